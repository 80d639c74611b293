/*
 * Binds the key-share verification-code screen to its view model in both directions. Four LiveData
 * values drive the apply button's enabled state, the visibility of the check text, and the text of
 * the check text and edit text views, while text typed into those two views flows back into the
 * view model's MutableLiveData strings. Each change sets a bit in mDirtyFlags and requests a
 * rebind; executeBindings later takes and clears the bits and updates only the views whose mask
 * matches. Until setViewModel is called, the views get null text, a disabled button and a gone
 * check text, and clicks on the apply button reach the view model through
 * _internalCallbackOnClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import jp.co.melneren.digitalkey.R;

public class KeyShareAuthCodeBindingImpl extends KeyShareAuthCodeBinding implements ClickHandlers.ClickListener.ClickCallback {

    /**
     * No included layouts, so mapBindings resolves every view from this layout alone.
     */
    private static final ViewDataBinding. IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mu105_01_description, 4);
        sViewsWithIds.put(R.id.mu105_01_verification_title, 5);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mBoundView0;
    private final android.widget.Button mApplyButton;
    private final android.view.View.OnClickListener mCallback21;
    /**
     * Bits: 0x1 button-active LiveData, 0x2 edit text, 0x4 required visibility, 0x8 check text,
     * 0x10 a new view model, 0x20 full rebind; starting at -1 marks everything dirty until the
     * constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public KeyShareAuthCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots match the indices 0 to 5 used by the private constructor's casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private KeyShareAuthCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of LiveData observer slots, matching ids 0 to 3 in onFieldChange and
        // updateLiveDataRegistration.
        super(bindingComponent, root, 4
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.EditText) bindings[1]
                , (android.widget.TextView) bindings[5]
        );
        this.mBoundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tag that mapBindings used to locate the view leaves the tag free for other
        // code.
        this.mBoundView0.setTag(null);

        this.mApplyButton = (android.widget.Button) bindings[3];
        this.mApplyButton.setTag(null);

        this.verificationCheckText.setTag(null);

        this.verificationEditText.setTag(null);

        // Stores this binding on the root view so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // listeners
        mCallback21 = new ClickHandlers.ClickListener(this, 1);
        // Schedules the first full pass; only passes with bit 0x20 attach the click and text
        // listeners.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelApplyForKeyShareButtonActive((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelVerificationEditText((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeViewModelRequiredVisibility((MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelVerificationCheckText((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 means the whole value changed; any other id is ignored and returns false, so no
     * rebind is requested for it.
     */
    private boolean onChangeViewModelRequiredVisibility(MutableLiveData<Boolean> ViewModelRequiredVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelVerificationEditText(MutableLiveData<String> ViewModelVerificationEditText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelVerificationCheckText(MutableLiveData<String> ViewModelVerificationCheckText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelApplyForKeyShareButtonActive(MutableLiveData<Boolean> ViewModelApplyForKeyShareButtonActive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which is enough because bit 0x20 is part of every mask
            // executeBindings tests.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 8, the id setViewModel itself notifies, is handled; any other id returns false
        // so the caller knows this binding has no such variable.
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01c_KeyShareByShareAuthCode.KeyShareByShareAuthCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public  void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01c_KeyShareByShareAuthCode.KeyShareByShareAuthCodeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x10 is in the masks 0x31, 0x32, 0x34 and 0x38, so a new view model refreshes
            // every bound view and re-registers all four observers.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Two-way binding for the check text: each text change reads the view's text and writes it
     * into the view model's MutableLiveData, and does nothing if the view model or that LiveData
     * is null.
     */
    private InverseBindingListener mTextChangedListener1 = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(verificationCheckText);
            jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01c_KeyShareByShareAuthCode.KeyShareByShareAuthCodeViewModel ViewModel = viewModel;

            boolean viewModelNotNull = (ViewModel != null);
            if (viewModelNotNull) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVerificationCheckText = ViewModel.getVerificationCheckText();

                boolean viewModelVerificationCheckTextNotNull = (viewModelVerificationCheckText != null);
                if (viewModelVerificationCheckTextNotNull) {
                    // The write fires the observer on slot 3, which sets bit 0x8 and sets the same
                    // text back; TextViewBindingAdapter.setText leaves the view alone when the
                    // text is unchanged, so the round trip stops there.
                    viewModelVerificationCheckText.setValue(((String) (textString)));
                }
            }
        }
    };
    /**
     * Same round trip for the edit field, feeding the view model's edit text LiveData, whose
     * observer sits in slot 1.
     */
    private InverseBindingListener mTextChangedListener2 = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(verificationEditText);

            jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01c_KeyShareByShareAuthCode.KeyShareByShareAuthCodeViewModel ViewModel = viewModel;

            boolean viewModelNotNull = (ViewModel != null);
            if (viewModelNotNull) {


                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVerificationEditText = ViewModel.getVerificationEditText();

                boolean viewModelVerificationEditTextNotNull = (viewModelVerificationEditText != null);
                if (viewModelVerificationEditTextNotNull) {
                    viewModelVerificationEditText.setValue(((String) (textString)));
                }
            }
        }
    };
    @Override
    protected void executeBindings() {
        long j = 0;
        String viewModelVerificationCheckText = null;
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01c_KeyShareByShareAuthCode.KeyShareByShareAuthCodeViewModel ViewModel = this.viewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVerificationEditText = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelApplyForKeyShareButtonActive = false;
        LiveData<java.lang.Boolean> viewModelRequiredVisibility = null;
        int androidxDatabindingBooleanToVisibilityViewModelRequiredVisibility = 0;
        Boolean viewModelRequiredVisibility0 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVerificationCheckText0 = null;
        LiveData<java.lang.Boolean> viewModelApplyForKeyShareButtonActive = null;
        Boolean viewModelApplyForKeyShareButtonActive0 = null;
        String viewModelVerificationEditText0 = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelRequiredVisibility = false;
        synchronized (this) {

            // Taking and clearing the flags under the lock means a change that arrives during this
            // pass sets fresh bits and gets a later pass of its own.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // 0x3f covers all six bits; inside it, each block reads its LiveData only when its own
        // bit, the view-model bit 0x10 or the full bit 0x20 is set.
        if ((j & 0x3fL) != 0) {
            if ((j & 0x31L) != 0) {
                if (ViewModel != null) {
                    viewModelApplyForKeyShareButtonActive = ViewModel.getApplyForKeyShareButtonActive();
                }
                // Moves observer slot 0 to the current LiveData, or to none when it is null, so a
                // replaced view model no longer triggers rebinds here.
                updateLiveDataRegistration(0, viewModelApplyForKeyShareButtonActive);

                if (viewModelApplyForKeyShareButtonActive != null) {
                    viewModelApplyForKeyShareButtonActive0 = viewModelApplyForKeyShareButtonActive.getValue();
                }
                // safeUnbox turns a null value into false, so the button is disabled when there is
                // no view model or no value yet.
                androidxDatabindingViewDataBindingSafeUnboxViewModelApplyForKeyShareButtonActive = androidx.databinding.ViewDataBinding.safeUnbox(viewModelApplyForKeyShareButtonActive0);
            }

            if ((j & 0x32L) != 0) {
                if (ViewModel != null) {
                    viewModelVerificationEditText = ViewModel.getVerificationEditText();
                }
                updateLiveDataRegistration(1, viewModelVerificationEditText);

                if (viewModelVerificationEditText != null) {
                    viewModelVerificationEditText0 = viewModelVerificationEditText.getValue();
                }
            }

            if ((j & 0x34L) != 0) {
                if (ViewModel != null) {
                    viewModelRequiredVisibility = ViewModel.getRequiredVisibility();
                }
                updateLiveDataRegistration(2, viewModelRequiredVisibility);

                if (viewModelRequiredVisibility != null) {
                    viewModelRequiredVisibility0 = viewModelRequiredVisibility.getValue();
                }
                androidxDatabindingViewDataBindingSafeUnboxViewModelRequiredVisibility = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRequiredVisibility0);
            }
            // Maps true to View.VISIBLE (0) and false to View.GONE (0x8); for example, a null
            // value unboxes to false and gives 0x8, removing the check text from the layout.
            if ((j & 0x34L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxViewModelRequiredVisibility) {
                    androidxDatabindingBooleanToVisibilityViewModelRequiredVisibility = 0;
                } else {
                    androidxDatabindingBooleanToVisibilityViewModelRequiredVisibility = 0x8;
                }
            }

            if ((j & 0x38L) != 0) {
                if (ViewModel != null) {
                    viewModelVerificationCheckText0 = ViewModel.getVerificationCheckText();
                }
                updateLiveDataRegistration(3, viewModelVerificationCheckText0);

                if (viewModelVerificationCheckText0 != null) {
                    viewModelVerificationCheckText = viewModelVerificationCheckText0.getValue();
                }
            }
        }
        if ((j & 0x31L) != 0) {

            this.mApplyButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelApplyForKeyShareButtonActive);
        }
        // Listeners are attached only on a full pass, since the click callback and both inverse
        // listeners stay the same after construction.
        if ((j & 0x20L) != 0) {
            jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt.setOnSingleClick(this.mApplyButton, this.mCallback21);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verificationCheckText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mTextChangedListener1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verificationEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mTextChangedListener2);
        }

        if ((j & 0x38L) != 0) {

            // Example: a change on slot 3 sets 0x8; 0x8 & 0x38 is nonzero so this line runs, while
            // 0x8 & 0x31, 0x32 and 0x34 are zero, so the other views stay untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verificationCheckText, viewModelVerificationCheckText);
        }
        if ((j & 0x34L) != 0) {

            this.verificationCheckText.setVisibility(androidxDatabindingBooleanToVisibilityViewModelRequiredVisibility);
        }
        if ((j & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verificationEditText, viewModelVerificationEditText0);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {

        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01c_KeyShareByShareAuthCode.KeyShareByShareAuthCodeViewModel ViewModel = this.viewModel;


        boolean viewModelNotNull = (ViewModel != null);
        if (viewModelNotNull) {


            ViewModel.onClickApplyForKeyShareButton();
        }
    }
}
