/*
 * Binds a send-SMS form to MU104_06b_KeyShareByOwnerSendSMSViewModel in both directions. Four
 * LiveData values drive the send button's enabled state, the phone number text, the validation
 * message and its visibility, and typing in telNumberEditText writes back into the phoneNumber
 * LiveData. Each LiveData has one observed slot (0 sendButtonActive, 1 phoneNumber, 2
 * validationText, 3 showValidation), and a change in slot n sets bit 1<<n in mDirtyFlags. Bit 0x10
 * marks a new view model and 0x20 a full invalidation. executeBindings clears the bits under the
 * lock and updates only the views whose mask includes a set bit.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt;

public class KeyShareSendSmsBinding2 extends KeyShareSendSmsBinding  implements app.databinding.generated.callback.OnClickListener.Listener {

    /**
     * No layouts are included here. sViewsWithIds gives slots 4 and 5 to headerTextView and
     * telNumberEditTextTag, and the other four slots come from binding tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.headerTextView, 4);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.telNumberEditTextTag, 5);
    }
    /**
     * The click callback uses source id 1; the click handler has a single path and does not check
     * the id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    // Inverse Binding Event Handlers
    private InverseBindingListener telNumberInverseBindingListener = new InverseBindingListener() {
        // Runs on each text change once executeBindings installs it as a text watcher. It copies
        // the edit text's current string into viewModel.phoneNumber and skips the write when the
        // view model or its LiveData is null. The write comes back as a slot 1 change and sets
        // 0x2, and the next pass calls setText with the same string.
        @Override
        public void onChange() {
            // Inverses of expressions
            // viewModel.phoneNumber.setValue(((java.lang.String) callbackArg_0))
            java.lang.String textViewTxtTelNumberEditText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(telNumberEditText);
            // viewModel
            jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06b_KeyShareByOwnerSendSMS.MU104_06b_KeyShareByOwnerSendSMSViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.phoneNumber
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInputPhoneNumber = viewModel.getPhoneNumber();
                if ((viewModelInputPhoneNumber) != (null)) {
                    // LiveData.setValue must run on the main thread, which is where text watcher
                    // callbacks run.
                    viewModelInputPhoneNumber.setValue(textViewTxtTelNumberEditText);
                }
            }
        }
    };

    /**
     * mapBindings returns 6 slots, matching the indices cast in the private constructor.
     */
    public KeyShareSendSmsBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private KeyShareSendSmsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is one observed slot for each LiveData read in executeBindings. Each cast index
        // must match a tag or sViewsWithIds slot.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[4]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags on the four tagged views; the two views found by id are left as
        // they are.
        this.keyShareSendSmsScrollView.setTag(null);
        this.sendSmsButton.setTag(null);
        this.telNumberEditText.setTag(null);
        this.telNumberValidationText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback40 = new app.databinding.generated.callback.OnClickListener(this, 1);
        // Sets 0x20 and schedules the first pass, which writes every view and registers all four
        // LiveData slots.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x20 alone is enough, because it is part of every mask: 0x31, 0x32,
                // 0x34, 0x38 and 0x3f.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit means some view still lags its data.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is handled, the id setViewModel also sends through
        // notifyPropertyChanged; other ids return false.
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06b_KeyShareByOwnerSendSMS.MU104_06b_KeyShareByOwnerSendSMSViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06b_KeyShareByOwnerSendSMS.MU104_06b_KeyShareByOwnerSendSMSViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of every per-field mask. A new view model therefore rereads all four
            // LiveData and moves each registration to the new objects.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateLiveDataRegistration calls in executeBindings: slot 1
        // is phoneNumber and slot 2 is validationText.
        switch (localFieldId) {
            case 0 :
                return onSendButtonActiveChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onInputPhoneNumberChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onValidationTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onShowValidationChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onSendButtonActiveChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSendButtonActive, int fieldId) {
        // On field id 0 this sets the slot 0 bit, so the next pass reruns only the blocks under
        // 0x31. Returning true asks for a rebind.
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
    private boolean onValidationTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelValidationText, int fieldId) {
        // Slot 2 sets 0x4, which reruns only the validation text block.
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
    private boolean onShowValidationChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowValidation, int fieldId) {
        // Slot 3 sets 0x8, which reruns only the visibility block.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onInputPhoneNumberChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelInputPhoneNumber, int fieldId) {
        // Slot 1 sets 0x2, which reruns the copy of phoneNumber into telNumberEditText, including
        // after the inverse listener's own write.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock keeps any change that arrives during
            // this pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelSendButtonActive = null;
        java.lang.String viewModelInputPhoneNumberGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSendButtonActive1 = null;
        int viewModelShowValidationViewVISIBLEViewGONE = 0;
        boolean viewModelShowValidationGet = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelValidationText = null;
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06b_KeyShareByOwnerSendSMS.MU104_06b_KeyShareByOwnerSendSMSViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInputPhoneNumber1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowValidation = null;
        java.lang.String viewModelValidationTextGet = null;

        // 0x3f covers every data and invalidation bit, and each inner block tests its own slot bit
        // plus 0x10 and 0x20. Example: if only phoneNumber changed, dirtyFlags is 0x2. Then 0x2 &
        // 0x32 is nonzero while 0x31, 0x34 and 0x38 give zero, so only the setText on
        // telNumberEditText runs.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.sendButtonActive
                    viewModelSendButtonActive1 = viewModel.getSendButtonActive();
                }
                // Points slot 0 at the current LiveData, or clears it when the view model or its
                // getter gives null.
                updateLiveDataRegistration(0, viewModelSendButtonActive1);

                // read viewModel.sendButtonActive.getValue()
                viewModelSendButtonActive = ((viewModelSendButtonActive1) != (null)) ? viewModelSendButtonActive1.getValue() : null;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.phoneNumber
                    viewModelInputPhoneNumber1 = viewModel.getPhoneNumber();
                }
                updateLiveDataRegistration(1, viewModelInputPhoneNumber1);

                // A null LiveData leaves the text null.
                if (viewModelInputPhoneNumber1 != null) {
                    // read viewModel.phoneNumber.getValue()
                    viewModelInputPhoneNumberGet = viewModelInputPhoneNumber1.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.validationText
                    viewModelValidationText = viewModel.getValidationText();
                }
                updateLiveDataRegistration(2, viewModelValidationText);

                if (viewModelValidationText != null) {
                    // read viewModel.validationText.getValue()
                    viewModelValidationTextGet = viewModelValidationText.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showValidation
                    viewModelShowValidation = viewModel.getShowValidation();
                }
                // Registers slot 3. safeUnbox then turns a missing view model, LiveData or value
                // into false, so the message is GONE unless showValidation holds true.
                updateLiveDataRegistration(3, viewModelShowValidation);

                // read viewModel.showValidation.getValue()
                viewModelShowValidationGet = androidx.databinding.ViewDataBinding.safeUnbox(((viewModelShowValidation) != (null)) ? viewModelShowValidation.getValue() : null);
             if((dirtyFlags & 0x38L) != 0) {
                 if(viewModelShowValidationGet) {
                         dirtyFlags |= 0x80L;
                 }
                 else {
                         dirtyFlags |= 0x40L;
                 }
             }

                // read viewModel.showValidation.getValue() ? View.VISIBLE : View.GONE
                viewModelShowValidationViewVISIBLEViewGONE = ((viewModelShowValidationGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        if ((dirtyFlags & 0x31L) != 0) {
            // safeUnbox maps a missing value to false, so the button stays disabled until
            // sendButtonActive holds true.
            this.sendSmsButton.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(viewModelSendButtonActive));
        }
        // Only 0x20 attaches the click adapter and the text watcher, so each is set once per full
        // invalidation. The watcher gets no before, on or after callbacks, only the inverse
        // listener.
        if ((dirtyFlags & 0x20L) != 0) {
            ViewBindingAdaptersKt.setOnSingleClick(this.sendSmsButton, mCallback40);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.telNumberEditText, null, null, null, telNumberInverseBindingListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // TextViewBindingAdapter.setText returns without touching the view when the text
            // already matches. Echoing the user's own input back therefore leaves the view as it
            // is and ends the round trip.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.telNumberEditText, viewModelInputPhoneNumberGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.telNumberValidationText, viewModelValidationTextGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // GONE also frees the space the message would take in the layout.
            this.telNumberValidationText.setVisibility(viewModelShowValidationViewVISIBLEViewGONE);
        }
    }
    /**
     * sourceId is not checked because mCallback40 is the only callback. The click is dropped when
     * no view model is set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06b_KeyShareByOwnerSendSMS.MU104_06b_KeyShareByOwnerSendSMSViewModel viewModel = mViewModel;



        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.sendSms();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.sendButtonActive
        flag 1 (0x2L): viewModel.phoneNumber
        flag 2 (0x4L): viewModel.validationText
        flag 3 (0x8L): viewModel.showValidation
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.showValidation.getValue() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.showValidation.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
