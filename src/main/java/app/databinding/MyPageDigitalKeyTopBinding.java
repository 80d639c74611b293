/*
 * Binds the digital-key top page, whose layout has no views bound to data. It maps only the root,
 * accepts the view model through setViewModel or through setVariable with id 8, and its binding
 * pass just clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_01_MyPageDigitalKeyTop.MU102_01_MyPageDigitalKeyCarvingTopViewModel;

public class MyPageDigitalKeyTopBinding extends MyPageDigitalKeyCarvingTopFragmentBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because no views are looked up by id; only the root occupies the single slot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1;
    @NonNull
    private final ConstraintLayout mboundView0;

    public MyPageDigitalKeyTopBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public void setViewModel(@Nullable MU102_01_MyPageDigitalKeyCarvingTopViewModel viewModel) {
        // Only stores the model. It sets no dirty bit and requests no rebind, since nothing in the
        // layout reads the model.
        this.mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending, and executeBindings resets it to zero.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private MyPageDigitalKeyTopBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 8 is the only variable accepted; passing a value of another type makes the cast throw
        // ClassCastException.
        if (8 == variableId) {
            setViewModel((MU102_01_MyPageDigitalKeyCarvingTopViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
