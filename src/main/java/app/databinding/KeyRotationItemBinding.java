/*
 * Binds a key rotation list item whose layout has no bound variables. The constructor maps the
 * root and seven id-tagged views into an eight-slot array and hands them to the superclass.
 * invalidateAll then sets the one dirty bit and requests a rebind. executeBindings only clears
 * that bit, so hasPendingBindings turns false after the first pass and stays false.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class KeyRotationItemBinding extends KeyRotationDeviceItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are layout view ids and values are array slots. No id maps to slot 0, which the
        // constructor still reads, and the highest slot is 7, so the array needs 8 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu110_01_keyRotationItem, 1);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu110_01_dispNum, 2);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu110_01_deviceName, 3);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu110_01_keyLinearLayout, 4);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu110_01_device_line, 5);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu110_01_changeLayout, 6);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.take_over, 7);
    }

    public KeyRotationItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings must fill the array before the private constructor runs, because every view
        // handed to the superclass comes out of it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private KeyRotationItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields; none exist here, which matches
        // onFieldChange returning false. Each cast reads the slot that sViewsWithIds gave that
        // view, e.g. slot 6 holds the change layout.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[6]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[7]
            );
        this.keyRotationItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag mapping lists only bit 0x1, so this marks a single pending pass.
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
        synchronized(this) {
            // There is nothing to push to views, so a pass only clears the flags. mDirtyFlags
            // starts at all ones, so hasPendingBindings reports true until the first pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
