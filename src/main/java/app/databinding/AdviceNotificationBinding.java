/*
 * Connects one inflated layout to an AdviceNotificationProhibitTimeViewModel: the view model's
 * stoppedTime LiveData drives the text of etcTimeText, and three views pass clicks to the view
 * model's close, OK and setting handlers. The constructor collects the views through mapBindings,
 * creates the click callbacks and calls invalidateAll, which schedules the first executeBindings
 * pass. After that, setViewModel and LiveData changes reported through onFieldChange only set bits
 * in mDirtyFlags and request a rebind. executeBindings takes those bits under the lock, clears
 * them, and updates only the views whose bits are set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdviceNotificationBinding extends AdviceNotificationProhibitTimeBinding implements app.databinding.generated.callback.OnClickListener.Listener {

    /**
     * No layouts are included into this one, so the null tells mapBindings there are no included
     * bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives slots 5 to 9 of the bindings array to views found by id; mapBindings fills slots 0
        // to 4 from the views' binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu113_14_advice_notification_titleRelativeLayout, 5);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu113_14_advice_notification_title_line, 6);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu113_14_advice_notification_warning, 7);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu113_14_advice_notification_stoppedstate_description, 8);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu113_14_advice_notification_description_sub, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The image view in slot 1 gets mCallback48 in executeBindings, so tapping it reaches
     * onClickCloseButton.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback49;
    @Nullable
    private final android.view.View.OnClickListener mCallback48;
    @Nullable
    private final android.view.View.OnClickListener mCallback50;

    /**
     * mapBindings walks root and returns 10 slots, indexed the way the private constructor casts
     * them.
     */
    public AdviceNotificationBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AdviceNotificationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and slot 0 is the stoppedTime LiveData
        // registered in executeBindings. The cast order must match the superclass constructor's
        // parameters. Each array index must match the slot assigned by binding tag or by
        // sViewsWithIds.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // setTag(null) removes the binding tag that mapBindings used to find each of these views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.okButton.setTag(null);
        this.settingButton.setTag(null);
        this.etcTimeText.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback49 = new app.databinding.generated.callback.OnClickListener(this, 2);
        mCallback48 = new app.databinding.generated.callback.OnClickListener(this, 1);
        mCallback50 = new app.databinding.generated.callback.OnClickListener(this, 3);
        // Replaces the all-ones start value with 0x4 and schedules the first pass. Because 0x4
        // lies inside the 0x7 mask, that pass runs every block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned here, not ORed, because 0x4 alone already forces both
                // blocks of executeBindings.
                mDirtyFlags = 0x4L;
        }
        // requestRebind schedules executeBindings instead of running it here, so several changes
        // in a row collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means the views still lag the data; there are no included bindings to
            // ask as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is accepted, the same id setViewModel passes to
        // notifyPropertyChanged; any other id returns false and changes nothing.
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_14_AdviceNotificationOperationProhibitTime.AdviceNotificationProhibitTimeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_14_AdviceNotificationOperationProhibitTime.AdviceNotificationProhibitTimeViewModel ViewModel) {
        // The field is written before the flag is set so that the pass scheduled below reads the
        // new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks a new view model. executeBindings then rereads stoppedTime and moves
            // the slot 0 registration to the new LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field; any other slot returns false and no rebind is
                // requested.
                return onStoppedTimeChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onStoppedTimeChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelStoppedTime, int fieldId) {
        switch (fieldId) {
            // On field id 0, setting bit 0x1 and returning true makes the caller schedule a rebind
            // that refreshes etcTimeText.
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
        synchronized(this) {
            // Copying and clearing the flags under the lock means a change that arrives during
            // this pass sets fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelStoppedTimeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelStoppedTime = null;
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_14_AdviceNotificationOperationProhibitTime.AdviceNotificationProhibitTimeViewModel viewModel = mViewModel;

        // Mask 0x7 covers a stoppedTime change, a new view model and the invalidate-all bit.
        // Example: a new stoppedTime value leaves dirtyFlags at 0x1, so this block and setText
        // run, while 0x1 & 0x4 is zero and the listeners are not reattached.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel::getStoppedTime
                    viewModelStoppedTime = viewModel.getStoppedTimeData();
                }
                // Moves the slot 0 observer to the current LiveData, or drops it when the view
                // model or its LiveData is null, so later value changes reach
                // onStoppedTimeChanged.
                updateLiveDataRegistration(0, viewModelStoppedTime);


                // With no view model or no LiveData, the value stays null and etcTimeText is given
                // null text.
                if (viewModelStoppedTime != null) {
                    // read viewModel::getStoppedTime.getValue()
                    viewModelStoppedTimeGetValue = viewModelStoppedTime.getValue();
                }
        }
        // Only invalidateAll sets 0x4, so the listeners are attached once per full invalidation,
        // not on every data change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback48);
            this.okButton.setOnClickListener(mCallback49);
            this.settingButton.setOnClickListener(mCallback50);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etcTimeText, viewModelStoppedTimeGetValue);
        }
    }
    /**
     * Each branch reads mViewModel at click time and ignores the click when it is null, so a tap
     * before setViewModel does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_14_AdviceNotificationOperationProhibitTime.AdviceNotificationProhibitTimeViewModel viewModel = mViewModel;



                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickOKButton();
                }
                break;
            }
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_14_AdviceNotificationOperationProhibitTime.AdviceNotificationProhibitTimeViewModel viewModel = mViewModel;



                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickCloseButton();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_14_AdviceNotificationOperationProhibitTime.AdviceNotificationProhibitTimeViewModel viewModel = mViewModel;



                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickSettingButton();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.stoppedTime
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
