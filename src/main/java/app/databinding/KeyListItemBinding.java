/*
 * Binds a key list row layout that has no variables and no observed fields. It finds seven views
 * by id and hands them to the base class's fields, then has nothing to bind, so executeBindings
 * only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;

public class KeyListItemBinding extends KeyItemBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with all bits set, so the row counts as pending until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 1 to 6 of the bindings array; slot 0 is the root, which is passed
        // to the base class as keyConstraintLayout.
        sViewsWithIds.put(R.id.mu110_01_key_type, 1);
        sViewsWithIds.put(R.id.mu110_01_vehicle_image, 2);
        sViewsWithIds.put(R.id.mu110_01_key_name, 3);
        sViewsWithIds.put(R.id.mu110_01_key_vehicle_name, 4);
        sViewsWithIds.put(R.id.mu110_01_key_number, 5);
        sViewsWithIds.put(R.id.mu110_01_key_line, 6);
    }
    public KeyListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private KeyListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since this binding registers no observable.
        super(bindingComponent, root, 0
    , (android.widget.RelativeLayout) bindings[0], (android.view.View) bindings[6], (android.widget.TextView) bindings[3]
    , (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[4]
    , (android.widget.ImageView) bindings[2]
    );
        // The root is the only view found by layout tag, so only its tag is cleared before
        // setRootTag tags it with this binding.
        this.keyConstraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only bit, and it means a full rebind.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, a pass only resets the flags, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
