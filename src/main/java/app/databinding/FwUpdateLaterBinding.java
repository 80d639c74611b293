/*
 * Binds a screen with an agreement check box, an OK button and a cancel button to a view model
 * whose agreement LiveData is kept in step with the box in both directions. A change of agreement
 * or of the view model sets bits in mDirtyFlags and requests a rebind. executeBindings takes and
 * clears those bits, reads agreement once, checks or unchecks the box, and enables OK only when
 * agreement is true. Ticking the box runs checkBoxViewCheckedAttrChanged, which writes isChecked
 * back into agreement. Two click listeners, attached after invalidateAll, send OK and cancel taps
 * to the view model.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import jp.co.melneren.digitalkey.R;

public class FwUpdateLaterBinding extends FwUpdateLaterBinding2 implements ClickHandlers.ClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 8 of the bindings array are found by resource id; slots 0 to 3 hold the root,
        // the two buttons and the check box.
        sViewsWithIds.put(R.id.titleView, 4);
        sViewsWithIds.put(R.id.underBar, 5);
        sViewsWithIds.put(R.id.textView1, 6);
        sViewsWithIds.put(R.id.textView2, 7);
        sViewsWithIds.put(R.id.textView3, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    // writes the check box state back to viewModel.agreement
    private InverseBindingListener checkBoxViewCheckedAttrChanged = new InverseBindingListener() {
        // Called when the box's checked state changes. The new isChecked value is stored only if
        // both the view model and its agreement LiveData exist; otherwise the change is not
        // recorded anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.agreement.value
            //         is viewModel.agreement.setValue(checkBoxView.isChecked())
            boolean callbackArg_0 = FwUpdateLaterBinding.this.checkBoxView.isChecked();
            jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_02c_FwUpdateLater.FwUpdateLaterViewModel viewModel = FwUpdateLaterBinding.this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.agreement
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAgreement = null;
            // viewModel.agreement != null
            boolean viewModelAgreementJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAgreement = viewModel.getAgreement();

                viewModelAgreementJavaLangObjectNull = (viewModelAgreement) != (null);
                if (viewModelAgreementJavaLangObjectNull) {


                    // Once the LiveData's observer on local field 0 reports this value,
                    // onChangeViewModelAgreement marks bit 0. The rebind then enables or disables
                    // OK to match the box.
                    viewModelAgreement.setValue(callbackArg_0);
                }
            }
        }
    };

    public FwUpdateLaterBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 9 slots, because the highest index used below is 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FwUpdateLaterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the agreement LiveData at index 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            );
        // Each view taken from a tagged slot has its tag cleared once it is held in a field.
        this.cancelButton.setTag(null);
        this.checkBoxView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.okButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new ClickHandlers.ClickListener(this, 1);
        mCallback6 = new ClickHandlers.ClickListener(this, 2);
        // Replaces the all-ones initial flags with bit 2, so the first pass wires the listeners
        // and applies agreement.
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
            // Stays true from any setter or LiveData change until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is accepted and cast to the view model type; any other id returns
        // false.
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_02c_FwUpdateLater.FwUpdateLaterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_02c_FwUpdateLater.FwUpdateLaterViewModel ViewModel) {
        // Bit 1 makes the next pass read agreement from the new model and move the registration on
        // local field 0 to its LiveData.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers under the same id 8 that setVariable accepts.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the agreement LiveData; no other local field exists.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAgreement((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAgreement(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAgreement, int fieldId) {
        // Field id 0 alone marks bit 0 and returns true; other ids change nothing.
        if (fieldId == 0) {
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
            // Because the flags are taken and cleared under the lock, a change made during this
            // pass, such as a write-back from the check box, sets a fresh bit and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelAgreementGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAgreement = null;
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_02c_FwUpdateLater.FwUpdateLaterViewModel viewModel = mViewModel;
        boolean viewModelAgreementValue = false;
        boolean viewModelAgreementJavaLangObjectNull = false;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.agreement
                    viewModelAgreement = viewModel.getAgreement();
                }
                // This runs even when the LiveData is null, so the observed field always follows
                // the current view model.
                updateLiveDataRegistration(0, viewModelAgreement);


                if (viewModelAgreement != null) {
                    // read viewModel.agreement.value
                    viewModelAgreementGet = viewModelAgreement.getValue();
                }


                // A null value, from no model, no LiveData or no value set, leaves
                // viewModelAgreementValue false. Example: agreement true gives a checked box and
                // an enabled OK button, while false or null gives an unchecked box and a disabled
                // one.
                viewModelAgreementJavaLangObjectNull = (viewModelAgreementGet) != (null);
                if (viewModelAgreementJavaLangObjectNull) {


                    viewModelAgreementValue = viewModelAgreementGet;
                }
        }
        // Under bit 2 only, the two buttons are wired and the box gets a checked-change hook that
        // calls checkBoxViewCheckedAttrChanged. The null argument means no other checked-change
        // listener is added.
        if ((dirtyFlags & 0x4L) != 0) {

            this.cancelButton.setOnClickListener(mCallback6);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxView, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkBoxViewCheckedAttrChanged);
            this.okButton.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxView, viewModelAgreementValue);
            // After this pass, the OK button's enabled state equals the value the box was set to.
            this.okButton.setEnabled(viewModelAgreementValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The model is read into a local once per case, so the null check and the call see the
        // same object; with no view model set, a click does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_02c_FwUpdateLater.FwUpdateLaterViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source id 1 comes from mCallback5 on the OK button.
                    viewModel.onClickOKButton();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_02c_FwUpdateLater.FwUpdateLaterViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source id 2 comes from mCallback6 on the cancel button.
                    viewModel.onClickCancelButton();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.agreement
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
