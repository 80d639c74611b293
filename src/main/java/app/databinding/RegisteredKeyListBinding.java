/*
 * Concrete data binding for the registered key list layout, built on
 * MyPageDigitalKeySelectFragmentBinding. Construction maps the root ConstraintLayout to slot 0 and
 * the registeredKeyListView ListView to slot 1, passes the list to the superclass, and schedules a
 * first pass through invalidateAll. The view model arrives through setVariable or setViewModel and
 * is kept in the inherited viewModel field. executeBindings writes nothing to the views and only
 * clears the dirty flags.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RegisteredKeyListBinding extends MyPageDigitalKeySelectFragmentBinding {

    @Nullable
        private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
        private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.registeredKeyListView, 1);
    }
    // 0x1 view model, 0x2 full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout keyListLayout;

    public RegisteredKeyListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {

        // Two binding slots: slot 0 for the root and slot 1 for the view whose id is registered in
        // sViewsWithIds; there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));

    }

    private RegisteredKeyListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means this binding observes no LiveData or observable fields,
        // which matches onFieldChange returning false.
        super(bindingComponent, root, 0
                , (android.widget.ListView) bindings[1]
        );
        this.keyListLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.keyListLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 8 is taken; any other id returns false so the caller knows the variable
        // was not consumed.
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_04_MyPageDigitalKeySelect.MyPageDigitalKeySelectViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_04_MyPageDigitalKeySelect.MyPageDigitalKeySelectViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass, so hasPendingBindings reports false once it
            // has run.
            mDirtyFlags = 0;
        }
    }
}
