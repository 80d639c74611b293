/*
 * Binds the key-share registration-complete screen's button to its view model's onButtonClick.
 * Construction maps the inflated views into a four-slot array, passes the image and title views to
 * the superclass, keeps the root and the button, creates one click listener, and calls
 * invalidateAll so the first executeBindings attaches that listener. Setting the view model marks
 * a dirty bit and requests a rebind. The click path reads the view model only when a click
 * arrives, so a null or replaced view model needs no view update.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.melneren.digitalkey.R;

public class KeyShareRegistrationCompleteBinding extends KeyShareByShareRegistrationCompleteFragmentBinding implements ClickHandlers.ClickListener.ClickCallback {

    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots 2 and 3 of the bindings array. Slots 0 and 1 hold the root and
        // the button, whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mu105_10_system_check_circle, 2);
        sViewsWithIds.put(R.id.mu105_10_verification_text_title, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;

    public KeyShareRegistrationCompleteBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private KeyShareRegistrationCompleteBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tag on the root and the button once they are mapped; setRootTag then
        // tags the root for this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandlers.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the initial all-ones value with bit 0x2, the only bit executeBindings
                // acts on.
                mDirtyFlags = 0x2L;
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
        // 8 is the variable id this binding uses for its view model. Any other id returns false,
        // telling the caller nothing was set.
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_10_KeyShareByShareRegistrationComplete.MU105_10_KeyShareByShareRegistrationCompleteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_10_KeyShareByShareRegistrationComplete.MU105_10_KeyShareByShareRegistrationCompleteViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the superclass is 0, so no observable is registered and
        // a change notification never marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock, so bits a concurrent setter adds after
            // this point remain for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt.setOnSingleClick(this.mboundView1, mCallback1);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int flag, android.view.View view) {
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_10_KeyShareByShareRegistrationComplete.MU105_10_KeyShareByShareRegistrationCompleteViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click that arrives before a view model is set does nothing.
        if (viewModelJavaLangObjectNull) {


            viewModel.onButtonClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
