/*
 * Binds a notice screen's check box two ways to a Boolean LiveData on its view model and passes
 * two clicks on to that view model. executeBindings reads the LiveData into the check box, while
 * an inverse listener, attached once with the static bit, writes the box's checked state back into
 * the same LiveData. Changes come in through setViewModel and onFieldChange, and each sets a bit
 * in mDirtyFlags. executeBindings takes and clears those bits under the instance lock. Clicks and
 * check changes reach the view model only while one is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import jp.co.melneren.digitalkey.R;

public class AdviceNotificationStoppedStateBinding extends AdviceNotificationStoppedStateBaseBinding implements ClickCallbackHost.ClickHandler.ClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views that have an id but no expression; each maps to its slot in the bindings array, 4
        // to 8, and those slots are cast and passed to the superclass constructor.
        sViewsWithIds.put(R.id.mu113_02_advice_notification_titleRelativeLayout, 4);
        sViewsWithIds.put(R.id.mu113_02_advice_notification_title_line, 5);
        sViewsWithIds.put(R.id.mu113_01_advice_notification_warning, 6);
        sViewsWithIds.put(R.id.mu113_02_advice_notification_stoppedstate_description, 7);
        sViewsWithIds.put(R.id.mu113_02_advice_notification_stoppedstate_description_sub, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback378;
    @Nullable
    private final android.view.View.OnClickListener mCallback379;

    public AdviceNotificationStoppedStateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 9 slots, indexes 0 to 8; slots 0 and 1 are kept in this class and 2 to
        // 8 are handed to the superclass constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AdviceNotificationStoppedStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only slot 0, the Boolean LiveData, is
        // registered in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (CheckBox) bindings[2]
            , (Button) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (android.view.View) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2.setTag(null);
        this.mboundView3.setTag(null);
        // Bound views have their tags cleared once stored, and setRootTag links the root view to
        // this binding.
        setRootTag(root);
        // listeners
        mCallback378 = new ClickCallbackHost.ClickHandler(this, 1);
        mCallback379 = new ClickCallbackHost.ClickHandler(this, 2);
        // Comes last, so the first pass runs after every view, listener and the inverse-listener
        // field are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone still refreshes everything: 0x4 & 0x7 is nonzero, so the check box
                // value is re-read, and 0x4 & 0x4 attaches all listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the only variable id accepted; any other id changes nothing and returns false.
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_02_AdviceNotificationStoppedState.AdviceNotificationStoppedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_02_AdviceNotificationStoppedState.AdviceNotificationStoppedViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 lies inside mask 0x7 but not 0x4, so a new view model re-reads and
            // re-registers the LiveData and resets the check box, but leaves the click and inverse
            // listeners as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the Boolean LiveData registered in executeBindings; any other slot reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsNextDisp((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsNextDisp(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsNextDisp, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData value, sets bit 0x1; true tells the
        // caller a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step keeps a change that arrives during the
            // update as a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsNextDispGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsNextDisp = null;
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_02_AdviceNotificationStoppedState.AdviceNotificationStoppedViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIsNextDispJavaLangObjectNullViewModelIsNextDispGetValue = null;

        // 0x7 covers every bit, so any pending change re-reads the LiveData. Example: with no view
        // model, viewModelIsNextDisp stays null, slot 0 is unregistered, and the check box ends up
        // unchecked.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isNextDisp
                    viewModelIsNextDisp = viewModel.getNextDispLiveData();
                }
                // Registering under slot 0 makes later setValue calls on this LiveData, including
                // those from the inverse listener, come back as onFieldChange(0, ..., 0) and set
                // bit 0x1.
                updateLiveDataRegistration(0, viewModelIsNextDisp);


                if (viewModelIsNextDisp != null) {
                        // read viewModel.isNextDisp.getValue()
                        viewModelIsNextDispJavaLangObjectNullViewModelIsNextDispGetValue = viewModelIsNextDisp.getValue();
                }


                // a missing value unboxes to false
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsNextDispGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsNextDispJavaLangObjectNullViewModelIsNextDispGetValue);
        }
        // The static bit attaches both click listeners and the inverse listener once; the null
        // OnCheckedChangeListener means only the inverse listener reacts to check changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback378);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView2, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView2androidCheckedAttrChanged);
            this.mboundView3.setOnClickListener(mCallback379);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: the user checks the box, the inverse listener stores true in the LiveData,
            // bit 0x1 is set, and the next pass sets the box to true, the state it already shows.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxViewModelIsNextDispGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isNextDisp
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): static bindings
    flag mapping end*/
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Case 1 calls onClickCloseButton and case 2 calls onClickOKButton; any other sourceId
        // does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel
                jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_02_AdviceNotificationStoppedState.AdviceNotificationStoppedViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click that comes while no view model is set is dropped.
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickCloseButton();
                }
                break;
            }
            case 2: {
                // viewModel
                jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_02_AdviceNotificationStoppedState.AdviceNotificationStoppedViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickOKButton();
                }
                break;
            }
        }
    }
    // Listeners
    private InverseBindingListener mboundView2androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isNextDisp.getValue()
            //         is viewModel.isNextDisp.setValue((java.lang.Boolean) viewModelIsNextDisp)
            // viewModel
            jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_02_AdviceNotificationStoppedState.AdviceNotificationStoppedViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.isNextDisp
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsNextDisp = null;
            // viewModel.isNextDisp != null
            boolean viewModelIsNextDispJavaLangObjectNull = false;


            // read the checked state from the view
            boolean isChecked = mboundView2.isChecked();


            // notify viewModel.isNextDisp.setValue((java.lang.Boolean) viewModelIsNextDisp)
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no view model, or when getNextDispLiveData returns null, the user's change
            // stays on the check box only.
            if (viewModelJavaLangObjectNull) {



                // The LiveData is fetched from the view model at each change, not taken from the
                // registration made in executeBindings.
                viewModelIsNextDisp = viewModel.getNextDispLiveData();
                viewModelIsNextDispJavaLangObjectNull = (viewModelIsNextDisp) != (null);
                if (viewModelIsNextDispJavaLangObjectNull) {




                    // LiveData.setValue has to run on the main thread; it notifies observers, and
                    // the slot 0 registration then sets bit 0x1 and schedules a pass.
                    viewModelIsNextDisp.setValue(isChecked);
                }
            }

        }
    };
}
