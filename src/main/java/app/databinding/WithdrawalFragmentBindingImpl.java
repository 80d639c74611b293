/*
 * Binds the check box both ways to the model's isChecked LiveData and enables the button only
 * while that value is true. Ticking the box runs inverseCheckedListener, which writes the new
 * state into the LiveData. The LiveData observer then sets dirty bit 0x1, and executeBindings
 * reapplies the value to the box and the button. A new model or a full invalidation re-reads and
 * re-observes the LiveData in the same way. Button clicks go through a ClickListener to
 * _internalCallbackOnClick, which forwards them to the current model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;

public class WithdrawalFragmentBindingImpl extends WithdrawalFragmentBinding implements app.databinding.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The three views with no binding expression are found by id and placed at slots 3 to 5,
        // where the super call reads them.
        sViewsWithIds.put(R.id.imageView, 3);
        sViewsWithIds.put(R.id.textView2, 4);
        sViewsWithIds.put(R.id.textView3, 5);
    }
    /**
     * Fires when the check box changes state. If the model or its isChecked LiveData is null, the
     * new state is dropped and the model is not updated.
     */
    private InverseBindingListener inverseCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange(){
            // Inverse of viewModel.isChecked(): writes the check state back
            boolean callbackArg0 = checkBox.isChecked();
            // localize variables for thread safety
            // viewModel
            jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md116_Withdrawal.mu116_01_Withdrawal.WithdrawalViewModel viewModel = WithdrawalFragmentBindingImpl.this.viewModel;
            // viewModel.isChecked()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsChecked = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelIsChecked = viewModel.isChecked();

                boolean viewModelIsCheckedJavaLangObjectNull = false;
                viewModelIsCheckedJavaLangObjectNull = (viewModelIsChecked) != (null);
                if (viewModelIsCheckedJavaLangObjectNull) {


                    // setValue reaches the observer, which marks bit 0x1 and rebinds; the rebind
                    // passes the same value back to setChecked on the box.
                    viewModelIsChecked.setValue(((boolean) (callbackArg0)));
                }
            }
        }
    };
    // dirty flags: 0x1 isChecked, 0x2 viewModel, 0x4 full rebind
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public WithdrawalFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 6 slots: the ScrollView root at 0, the check box at 1 and the button at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WithdrawalFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1, because only the isChecked LiveData is observed, in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ScrollView) bindings[0]
            );
        this.button.setTag(null);
        this.checkBox.setTag(null);
        this.withdrawalScrollView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new app.databinding.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit is set here. It lies inside the 0x7 mask, so the first
                // pass also reads the value.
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
        // Only id 8 maps to the model. Other ids return false.
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md116_Withdrawal.mu116_01_Withdrawal.WithdrawalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md116_Withdrawal.mu116_01_Withdrawal.WithdrawalViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read isChecked from the new model and move the
            // observer onto it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsChecked, int fieldId) {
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
            // Copy-and-clear under the lock keeps bits set during binding for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsCheckedGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsChecked = null;
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md116_Withdrawal.mu116_01_Withdrawal.WithdrawalViewModel viewModel = this.viewModel;
        java.lang.Boolean viewModelIsCheckedGetValueJavaLangObject = null;

        // Any of the three bits triggers this block. For example, a LiveData emission sets 0x1,
        // and 0x1 & 0x7 is nonzero, so the value is re-read.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.isChecked()
                    viewModelIsChecked = viewModel.isChecked();
                }
                // Called even when the LiveData is null, so an old model's LiveData stops
                // triggering rebinds.
                updateLiveDataRegistration(0, viewModelIsChecked);


                if (viewModelIsChecked != null) {
                    // read viewModel.isChecked().getValue()
                    viewModelIsCheckedGetValueJavaLangObject = viewModelIsChecked.getValue();
                }


                // read viewModel.isChecked().getValue()
                viewModelIsCheckedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCheckedGetValueJavaLangObject);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A value of true gives a checked box and an enabled button. false, or a null value
            // after safeUnbox, gives an unchecked box and a disabled button.
            this.button.setEnabled(viewModelIsCheckedGetValue);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelIsCheckedGetValue);
        }
        // Bit 0x4 is set only on full rebind, so the listeners are attached once. No
        // OnCheckedChangeListener is passed, only the inverse listener.
        if ((dirtyFlags & 0x4L) != 0) {

            this.button.setOnClickListener(mCallback1);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, inverseCheckedListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md116_Withdrawal.mu116_01_Withdrawal.WithdrawalViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Reads the model once. A click with no model set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onClickWithdrawalButton();
        }
    }
}
