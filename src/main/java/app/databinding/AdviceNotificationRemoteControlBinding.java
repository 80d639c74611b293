package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.melneren.digitalkey.R;

/**
 * Binding for mu113_01_advice_notification_remotecontrol_fragment: every view of AdviceNotificationRemoteControlBinding2 is found by its id;
 * adviceImage shows the view model's advicePicResource and okButton calls its onClickOKButton.
 */
public class AdviceNotificationRemoteControlBinding extends AdviceNotificationRemoteControlBinding2 implements ClickHandlers.ClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.adviceImage, 1);
        sViewsWithIds.put(R.id.okButton, 2);
        sViewsWithIds.put(R.id.descriptionText, 3);
        sViewsWithIds.put(R.id.descriptionSubText, 4);
        sViewsWithIds.put(R.id.titleLine, 5);
        sViewsWithIds.put(R.id.titleLayout, 6);
        sViewsWithIds.put(R.id.warningImage, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flags: 0x1L viewModel.advicePicResource, 0x2L viewModel, 0x4L initial binding
    private long mDirtyFlags = -1L;

    public AdviceNotificationRemoteControlBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AdviceNotificationRemoteControlBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandlers.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_01_AdviceNotificationRemoteControl.AdviceNotificationRemoteControlViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_01_AdviceNotificationRemoteControl.AdviceNotificationRemoteControlViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_01_AdviceNotificationRemoteControl.AdviceNotificationRemoteControlViewModel viewModel = mViewModel;
        int viewModelAdvicePicResource = 0;

        if ((dirtyFlags & 0x7L) != 0) {
                // read viewModel.advicePicResource
                androidx.lifecycle.MutableLiveData<java.lang.Integer> advicePicResource = (viewModel != null) ? viewModel.getAdvicePicResource() : null;
                updateLiveDataRegistration(0, advicePicResource);
                if (advicePicResource != null) {
                    viewModelAdvicePicResource = androidx.databinding.ViewDataBinding.safeUnbox(advicePicResource.getValue());
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            this.adviceImage.setImageResource(viewModelAdvicePicResource);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.okButton.setOnClickListener(mCallback1);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_01_AdviceNotificationRemoteControl.AdviceNotificationRemoteControlViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onClickOKButton();
        }
    }
}
