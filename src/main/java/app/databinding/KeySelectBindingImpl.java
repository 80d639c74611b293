/*
 * Binds one selectable key row (a check box, a title text and a separator inside a constraint
 * layout) to a key selection view model, and keeps the check box's checked state in two-way sync
 * with the view model's dataSelected LiveData. setViewModel and changes to that LiveData set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object's lock and updates only the views whose sources changed. User taps flow back through
 * checkedChangeListener, which writes the new checked state into the same LiveData. The
 * constructor ends with invalidateAll so the first pass binds everything and installs that
 * listener.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import jp.co.melneren.digitalkey.R;

public class KeySelectBindingImpl extends KeySelectItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no id lookups, mapBindings finds every view of this row
        // through its layout tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private androidx.databinding.InverseBindingListener checkedChangeListener = new androidx.databinding.InverseBindingListener() {
        // Runs when the check box's checked state changes and copies isChecked into
        // viewModel.getDataSelected(); it does nothing when the view model or that LiveData is
        // null. Setting the LiveData fires onFieldChange, which marks 0x1 and rebinds.
        // CompoundButtonBindingAdapter.setChecked only touches the view when the value differs, so
        // the round trip stops there.
        @Override
        public void onChange() {
            // Inverse of viewModel.dataSelected.getValue()
            //         is viewModel.dataSelected.setValue((value))
            boolean inverseViewModelIsSelected = checkBox.isChecked();
            // viewModel's value
            jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_12_KeyShareByShareDigitalKeySelect.KeySelectViewModel viewModel = KeySelectBindingImpl.this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.dataSelected
                MutableLiveData<Boolean> viewModelDataSelected = viewModel.getDataSelected();
                if (viewModelDataSelected != null) {
                    viewModelDataSelected.setValue(((boolean) (inverseViewModelIsSelected)));
                }
            }
        }
    };
    // dirty flags: 0x1 dataSelected, 0x2 viewModel, 0x4 initial binding
    private long mDirtyFlags = -1L;

    /**
     * mapBindings collects 4 view slots from the tagged layout; the private constructor casts them
     * as 0 root layout, 1 title text, 2 check box and 3 separator.
     */
    public KeySelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private KeySelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0, which updateLiveDataRegistration
        // and onFieldChange both use for the dataSelected LiveData.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        // Removes the binding tag from each view that mapBindings located through it.
        this.checkBox.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.separator.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Overwrites the -1 start value with 0x4 alone. Because 0x4 falls inside both the 0x7 and
        // 0x6 masks, the first executeBindings reads every view model value and also installs the
        // check box listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all flags instead of OR-ing them, because 0x4 alone already drives
                // every branch of executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one added by a change that arrived during a
            // rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted, the same id that setViewModel announces through
        // notifyPropertyChanged; any other id returns false and leaves the binding unchanged.
        if (3 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_12_KeyShareByShareDigitalKeySelect.KeySelectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_12_KeyShareByShareDigitalKeySelect.KeySelectViewModel ViewModel) {
        // The field is assigned before the flag is set, so the pass scheduled by requestRebind
        // sees the new view model. A null view model is allowed: it gives disabled colours, a
        // hidden check box, a visible title and an unchecked state.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the dataSelected LiveData registered in executeBindings; returning true
        // tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onDataSelectedChange((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onDataSelectedChange(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDataSelected, int fieldId) {
        // Only field id 0 marks 0x1; any other id is ignored and returns false, so no rebind
        // follows.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change arriving during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_12_KeyShareByShareDigitalKeySelect.KeySelectViewModel viewModel = mViewModel;
        // viewModel.dataSelected.getValue()
        boolean viewModelDataSelectedValue = false;
        // viewModel.subjectText()
        java.lang.String viewModelSubjectText;
        // viewModel.messageAvailable()
        boolean viewModelMassageAvailable;
        // text color of the check box
        int checkBoxTextColor;
        // text color of the title
        int titleTextColor;
        // visibility of the title
        int titleTextVisibility;
        // visibility of the check box and the separator
        int checkBoxVisibility;
        // viewModel.password()
        java.lang.String viewModelPassword;

        // Example: a LiveData-only change arrives with dirtyFlags 0x1. The 0x7 mask matches but
        // 0x6 does not, so the view model reads are skipped and only dataSelected is re-read. Only
        // setChecked runs, and text, colours and visibility stay as they were.
        if ((dirtyFlags & 0x7L) != 0) {
            long viewModelDirtyFlags = dirtyFlags & 0x6L;
            if (viewModelDirtyFlags != 0) {
                // viewModel.isSelected()
                boolean viewModelIsSelected;
                // With a null view model every value falls back to false or null, which renders as
                // not selected with no message available.
                if (viewModel != null) {
                    // read viewModel.subjectText()
                    viewModelSubjectText = viewModel.getSubjectText();
                    // read viewModel.isSelected()
                    viewModelIsSelected = viewModel.isSelected();
                    // read viewModel.messageAvailable()
                    viewModelMassageAvailable = viewModel.isMessageAvailable();
                    // read viewModel.password()
                    viewModelPassword = viewModel.getPassword();
                } else {
                    viewModelIsSelected = false;
                    viewModelMassageAvailable = false;
                    viewModelSubjectText = null;
                    viewModelPassword = null;
                }
                if (viewModelDirtyFlags != 0) {
                    if (viewModelMassageAvailable) {
                            dirtyFlags |= 0x10L;
                                    dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                                    dirtyFlags |= 0x200L;
                    }
                }
                // !viewModel.isSelected()
                boolean viewModelIsSelectedNot = !viewModelIsSelected;
                boolean viewModelIsSelectedBooleanValue = ViewDataBinding.safeUnbox(Boolean.valueOf(viewModelIsSelected));
                CheckBox checkBoxView = this.checkBox;
                // When messageAvailable is true, both the check box and the title get
                // text_primary; otherwise both get text_disable.
                checkBoxTextColor = viewModelMassageAvailable ? ViewDataBinding.getColorFromResource(checkBoxView, R.color.text_primary)
                        : ViewDataBinding.getColorFromResource(checkBoxView, R.color.text_disable);
                titleTextColor = viewModelMassageAvailable ? ViewDataBinding.getColorFromResource(this.titleText, R.color.text_primary)
                        : ViewDataBinding.getColorFromResource(this.titleText, R.color.text_disable);
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= viewModelIsSelectedBooleanValue ? 0x100L : 0x80L;
                }
                boolean viewModelIsSelectedNotBooleanValue = ViewDataBinding.safeUnbox(Boolean.valueOf(viewModelIsSelectedNot));
                // Visibility follows isSelected. True shows the check box and separator and hides
                // the title; false hides the check box and separator and shows the title.
                titleTextVisibility = android.view.View.GONE;
                if (viewModelIsSelectedBooleanValue) {
                    checkBoxVisibility = android.view.View.VISIBLE;
                } else {
                    checkBoxVisibility = android.view.View.GONE;
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= viewModelIsSelectedNotBooleanValue ? 0x40L : 0x20L;
                }
                if (viewModelIsSelectedNotBooleanValue) {
                    titleTextVisibility = android.view.View.VISIBLE;
                }
            } else {
                // These zeros never reach a view, because this branch runs only when 0x6 is clear
                // and the 0x6 block below is then skipped.
                titleTextColor = 0;
                checkBoxTextColor = 0;
                titleTextVisibility = 0;
                checkBoxVisibility = 0;
                viewModelMassageAvailable = false;
                viewModelSubjectText = null;
                viewModelPassword = null;
            }
            // viewModel.dataSelected
            MutableLiveData<Boolean> viewModelDataSelected;
            // The LiveData is re-read on every pass inside the 0x7 mask, since a new view model
            // may expose a different LiveData instance.
            if (viewModel != null) {
                // read viewModel.dataSelected
                viewModelDataSelected = viewModel.getDataSelected();
            } else {
                viewModelDataSelected = null;
            }
            // Registers the LiveData in slot 0 so its changes reach onFieldChange; a different
            // instance replaces the old observation, and null drops it.
            updateLiveDataRegistration(0, viewModelDataSelected);
            // read viewModel.dataSelected.getValue().booleanValue()
            viewModelDataSelectedValue = ViewDataBinding.safeUnbox(viewModelDataSelected != null ? viewModelDataSelected.getValue() : null);
        } else {
            // No view update below runs when none of the three flags is set, so these values stay
            // unused.
            titleTextColor = 0;
            checkBoxTextColor = 0;
            titleTextVisibility = 0;
            checkBoxVisibility = 0;
            viewModelMassageAvailable = false;
            viewModelPassword = null;
            viewModelSubjectText = null;
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // Runs for any of the three flags, so both a new view model and a LiveData change
            // refresh the checked state.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelDataSelectedValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.checkBox.setText(viewModelSubjectText);
            this.checkBox.setTextColor(checkBoxTextColor);
            this.checkBox.setVisibility(checkBoxVisibility);
            // The enabled state of both views mirrors messageAvailable, matching the colours
            // chosen above.
            this.checkBox.setEnabled(viewModelMassageAvailable);
            this.titleText.setTextColor(titleTextColor);
            this.titleText.setText(viewModelPassword);
            this.titleText.setVisibility(titleTextVisibility);
            this.titleText.setEnabled(viewModelMassageAvailable);
            // The separator shares the check box's visibility, so it shows only while the item is
            // selected.
            this.separator.setVisibility(checkBoxVisibility);
        }
        // Only passes carrying 0x4, which invalidateAll sets, attach the listener; view model or
        // LiveData changes alone leave the listener as it is.
        if ((dirtyFlags & 0x4L) != 0) {
            // two-way binding of the checked state
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkedChangeListener);
        }
    }
}
