/*
 * Binds a key-share verification request screen: an expiration date text, a request state text, a
 * state image chosen from a Boolean and a single button. Bits 0x1, 0x2 and 0x4 in mDirtyFlags
 * track the three observed LiveData, 0x8 a new view model and 0x10 a full invalidate. Change
 * callbacks set these bits, and executeBindings re-reads only the values whose masks are hit
 * before writing them to the views. The button's click goes through _internalCallbackOnClick to
 * the view model's confirmRequestButton.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.melneren.digitalkey.R;

public class KeyVerificationRequestBinding extends KeyShareVerificationRequestBinding2 implements ClickHandlers.ClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 5 to 7 are views with ids but no expressions; slots 0 to 4 are the views that
        // carry expressions.
        sViewsWithIds.put(R.id.expirationLinearLayout, 5);
        sViewsWithIds.put(R.id.expirationLabelTextView, 6);
        sViewsWithIds.put(R.id.verificationRequestTextView, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public KeyVerificationRequestBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 8-slot array, resolving slots 5 to 7 through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private KeyVerificationRequestBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed LiveData slots (0 to 2) handled by onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        // Tags are cleared once the views are held in fields, because they are only used while
        // mapping.
        this.expirationDateText.setTag(null);
        this.issueButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stateImage.setTag(null);
        this.requestStateText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new ClickHandlers.ClickListener(this, 1);
        // Sets up the first full bind so the click listener is attached even without a view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone passes every mask in executeBindings (0x19, 0x1a, 0x1c, 0x10), so
                // every view is refreshed.
                mDirtyFlags = 0x10L;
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
        // 8 is the viewModel variable id. Other ids return false to show the variable is not
        // declared here.
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06c_KeyShareByOwnerVerificationRequest.KeyShareByOwnerVerificationRequestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06c_KeyShareByOwnerVerificationRequest.KeyShareByOwnerVerificationRequestViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 forces all three LiveData to be fetched again from the new view model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the request text, 1 the expiration date and 2 the image flag, matching the
        // updateLiveDataRegistration calls. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onConfirmRequestTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onExpirationDateTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onConfirmRequestImageChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onConfirmRequestTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ConfirmRequestTextLiveData, int fieldId) {
        // Only fieldId 0 marks the slot dirty and returns true, which makes the base class request
        // a rebind; other ids are ignored.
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
    private boolean onExpirationDateTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ExpirationDateTextLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onConfirmRequestImageChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ConfirmRequestImageLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock, so changes during binding are kept
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelConfirmRequestTextLiveDataGetValue = null;
        java.lang.String viewModelExpirationDateTextLiveDataGetValue = null;
        android.graphics.drawable.Drawable stateImageDrawable = null;
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06c_KeyShareByOwnerVerificationRequest.KeyShareByOwnerVerificationRequestViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelConfirmRequestImageLiveData = null;
        boolean viewModelConfirmRequestImageLiveDataGetValueBooleanUnbox = false;
        java.lang.Boolean viewModelConfirmRequestImageLiveDataGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelConfirmRequestTextLiveData = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelExpirationDateTextLiveData = null;

        // 0x1f is the union of all five bits.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 means request-text LiveData (0x1), view model (0x8) or full invalidate (0x10).
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getConfirmRequestText()
                        viewModelConfirmRequestTextLiveData = viewModel.getConfirmRequestText();
                    }
                    // Passing a null LiveData drops any observer left from an earlier view model.
                    updateLiveDataRegistration(0, viewModelConfirmRequestTextLiveData);


                    if (viewModelConfirmRequestTextLiveData != null) {
                        // read viewModel.getConfirmRequestText().getValue()
                        viewModelConfirmRequestTextLiveDataGetValue = viewModelConfirmRequestTextLiveData.getValue();
                    }
            }
            // 0x1a covers the expiration-date LiveData, view model or full invalidate. The value
            // comes from getExpirationDate.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getExpirationDate()
                        viewModelExpirationDateTextLiveData = viewModel.getExpirationDate();
                    }
                    updateLiveDataRegistration(1, viewModelExpirationDateTextLiveData);


                    if (viewModelExpirationDateTextLiveData != null) {
                        // read viewModel.getExpirationDate().getValue()
                        viewModelExpirationDateTextLiveDataGetValue = viewModelExpirationDateTextLiveData.getValue();
                    }
            }
            // 0x1c covers the image flag, view model or full invalidate.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getConfirmRequestImage()
                        viewModelConfirmRequestImageLiveData = viewModel.getConfirmRequestImage();
                    }
                    updateLiveDataRegistration(2, viewModelConfirmRequestImageLiveData);


                    if (viewModelConfirmRequestImageLiveData != null) {
                        // read viewModel.getConfirmRequestImage().getValue()
                        viewModelConfirmRequestImageLiveDataGetValue = viewModelConfirmRequestImageLiveData.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getConfirmRequestImage().getValue())
                    viewModelConfirmRequestImageLiveDataGetValueBooleanUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelConfirmRequestImageLiveDataGetValue);
                // 0x40 and 0x20 exist only in the local copy and record whether the flag was true
                // or false.
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelConfirmRequestImageLiveDataGetValueBooleanUnbox) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // A true flag selects the system_sms drawable. False, null or a missing view model
                // selects system_information02, because safeUnbox turns null into false.
                if(viewModelConfirmRequestImageLiveDataGetValueBooleanUnbox) {
                        // read androidx.appcompat.content.res.AppCompatResources.getDrawable(stateImage.getContext(), R.drawable.system_sms)
                        stateImageDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(stateImage.getContext(), R.drawable.system_sms);
                }
                else {
                        // read androidx.appcompat.content.res.AppCompatResources.getDrawable(stateImage.getContext(), R.drawable.system_information02)
                        stateImageDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(stateImage.getContext(), R.drawable.system_information02);
                }
            }
        }

        // A null expiration value sets the text to null.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expirationDateText, viewModelExpirationDateTextLiveDataGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Runs whenever the image bits are hit, so the drawable is replaced even if the flag
            // kept its value.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.stateImage, stateImageDrawable);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.requestStateText, viewModelConfirmRequestTextLiveDataGetValue);
        }
        // The listener is attached only on a full invalidate. The click reads mViewModel when it
        // happens, so a later view model change needs no rebinding here.
        if ((dirtyFlags & 0x10L) != 0) {

            // The listener is attached through the setOnSingleClick adapter rather than
            // setOnClickListener.
            jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt.setOnSingleClick(this.issueButton, mCallback5);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06c_KeyShareByOwnerVerificationRequest.KeyShareByOwnerVerificationRequestViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked because mCallback5 is the only listener built here. A click
        // while the view model is null does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.confirmRequestButton();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
