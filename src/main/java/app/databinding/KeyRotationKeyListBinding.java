/*
 * Binds a key list screen: whenever a view model is set, executeBindings fetches that view model's
 * KeyListAdapter and installs it on keyList. No LiveData is observed, so the adapter is read once
 * per pass; a different adapter returned later reaches the list only after setViewModel or
 * invalidateAll runs again. Bit 1 of mDirtyFlags marks a new view model and bit 2 a full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;

public class KeyRotationKeyListBinding extends KeyRotationKeyListBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRoot;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The untagged description and header views found by id go to slots 2 and 3; slot 0 is the
        // root and slot 1 the tagged keyList.
        sViewsWithIds.put(R.id.mu110_06_description, 2);
        sViewsWithIds.put(R.id.mu110_06_key_list_head, 3);
    }

    public KeyRotationKeyListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private KeyRotationKeyListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observation slots, which is why onFieldChange can return false for every call.
        super(bindingComponent, root, 0, (android.widget.ListView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3]);
        // Clears the binding tags that mapBindings used to locate these views.
        this.keyList.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true until executeBindings has consumed every bit set by setViewModel or
        // invalidateAll.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_06_KeyRotationKeyList.KeyRotationKeyListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_06_KeyRotationKeyList.KeyRotationKeyListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 1 makes the next pass read the adapter from the new view model.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone is enough to rebind everything because the 3 mask in executeBindings
            // covers it.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_06_KeyRotationKeyList.KeyListAdapter viewModelKeyListAdapter = null;
        synchronized (this) {
            // Flags are taken and cleared under the lock so a setViewModel call during the pass
            // schedules another one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_06_KeyRotationKeyList.KeyRotationKeyListViewModel viewModel2 = this.viewModel;
        // With a null view model the adapter stays null, and setAdapter(null) detaches any adapter
        // the list had before.
        if ((dirtyFlags & 3) != 0 && viewModel2 != null) {
            viewModelKeyListAdapter = viewModel2.getAdapter();
        }
        if ((dirtyFlags & 3) != 0) {
            this.keyList.setAdapter(viewModelKeyListAdapter);
        }
    }
}
