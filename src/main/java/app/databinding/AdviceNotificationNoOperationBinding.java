/*
 * Binds a notice screen's views to a view model that exposes two MutableLiveData<String> values,
 * title and message, and passes two clicks on to that view model. Changes come in through
 * setViewModel, or through onFieldChange when an observed LiveData fires; each sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * instance lock and updates only the views whose bits are set, so a title change leaves the
 * message text alone. The click listeners are attached only when the static-bindings bit 0x8 is
 * set, and each click reaches the view model only if one is present.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.co.melneren.digitalkey.R;

public class AdviceNotificationNoOperationBinding extends AdviceNotificationNoOperationFragmentBinding implements ClickCallbackHost.ClickHandler.ClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no expression of their own; each id maps to its index in the
        // bindings array, 5 to 7, and the private constructor casts those slots and hands them to
        // the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mu113_06_advice_notification_titleRelativeLayout, 5);
        sViewsWithIds.put(R.id.mu113_06_advice_notification_title_line, 6);
        sViewsWithIds.put(R.id.mu113_06_advice_notification_warning, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback371;
    @Nullable
    private final android.view.View.OnClickListener mCallback372;

    public AdviceNotificationNoOperationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 8 slots, indexes 0 to 7: slots 0 to 2 are kept in this
        // class, 3 and 4 go to the superclass with the id-only slots 5 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AdviceNotificationNoOperationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching the two slots that onFieldChange
        // and updateLiveDataRegistration use: 0 for title and 1 for message.
        super(bindingComponent, root, 2
            , (Button) bindings[4]
            , (TextView) bindings[3]
            , (android.view.View) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each bound view's tag is cleared once the view is stored, and setRootTag then links the
        // root view to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.okButton.setTag(null);
        this.stoppedStateDescription.setTag(null);
        setRootTag(root);
        // listeners
        mCallback371 = new ClickCallbackHost.ClickHandler(this, 1);
        mCallback372 = new ClickCallbackHost.ClickHandler(this, 2);
        // Comes last, so the first binding pass runs only after every view and listener field is
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 replaces any pending bits, but 0x8 alone still refreshes
                // everything: in executeBindings both 0x8 & 0xd and 0x8 & 0xe are nonzero, so
                // title and message are re-read, and 0x8 & 0x8 attaches the click listeners.
                mDirtyFlags = 0x8L;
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
        // 8 is the only variable id this binding accepts; any other id changes nothing and returns
        // false.
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_06_AdviceNotificationDigitalKeyNoOperation.NoOperationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_06_AdviceNotificationDigitalKeyNoOperation.NoOperationViewModel ViewModel) {
        // The field is set before the flag, so the rebind reads the new view model; a null view
        // model makes executeBindings pass null texts to setText and drop both LiveData
        // registrations.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both masks 0xd and 0xe, so a new view model re-reads and
            // re-registers title and message, but it does not reattach the click listeners,
            // because 0x4 & 0x8 is zero.
            mDirtyFlags |= 0x4L;
        }
        // Uses the same id 8 that setVariable accepts, telling observers of this binding's
        // bindable properties that the view model changed.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0 is
        // the title LiveData, 1 the message; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        // Only fieldId 0, a change of the LiveData's whole value, marks the title dirty; true
        // tells the caller that a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessage(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared in one locked step, so a change that arrives while
            // the views are being updated sets a fresh bit for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMessageJavaLangObjectNullViewModelMessageGetValue = null;
        java.lang.String viewModelTitleJavaLangObjectNullViewModelTitleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessage = null;
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_06_AdviceNotificationDigitalKeyNoOperation.NoOperationViewModel viewModel = mViewModel;

        // 0xf covers every bit, so this block runs on any pass with work; the two inner masks pick
        // which LiveData to read.
        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd is title (0x1), view model (0x4) and static (0x8). Example: after only the
                // title LiveData fires, dirtyFlags is 0x1, so this block runs, the 0xe block is
                // skipped and the message text keeps its value.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitle = viewModel.getTitle();
                        }
                        // Runs even when viewModelTitle is null, so a missing view model or title
                        // drops the old observation; otherwise the title LiveData is watched under
                        // slot 0 and its changes come back through onFieldChange.
                        updateLiveDataRegistration(0, viewModelTitle);


                        if (viewModelTitle != null) {
                            // read viewModelTitle.getValue()
                            viewModelTitleJavaLangObjectNullViewModelTitleGetValue = viewModelTitle.getValue();
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.message
                            viewModelMessage = viewModel.getMessage();
                        }
                        updateLiveDataRegistration(1, viewModelMessage);


                        if (viewModelMessage != null) {
                            // read viewModelMessage.getValue()
                            viewModelMessageJavaLangObjectNullViewModelMessageGetValue = viewModelMessage.getValue();
                        }
                }
        }
        // Only invalidateAll sets this bit, so the listeners are attached after construction or a
        // full invalidation, not on ordinary data changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView1.setOnClickListener(mCallback371);
            this.okButton.setOnClickListener(mCallback372);
        }
        // Same mask as the read above, so the view gets exactly the value read in this pass, or
        // null when no view model or LiveData was present.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitleJavaLangObjectNullViewModelTitleGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stoppedStateDescription, viewModelMessageJavaLangObjectNullViewModelMessageGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.message
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): static bindings
    flag mapping end*/
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Case 1 calls onClickCloseButton and case 2 calls onClickOKButton; any other sourceId
        // does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel
                jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_06_AdviceNotificationDigitalKeyNoOperation.NoOperationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click that comes while no view model is set is dropped without effect.
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickCloseButton();
                }
                break;
            }
            case 2: {
                // viewModel
                jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_06_AdviceNotificationDigitalKeyNoOperation.NoOperationViewModel viewModel = mViewModel;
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
}
