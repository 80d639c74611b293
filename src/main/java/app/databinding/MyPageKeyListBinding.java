/*
 * Binds a page holding two list views with their headings inside a scroll view. It keeps a view
 * model reference but observes nothing. setViewModel only stores the value without marking dirty
 * or requesting a rebind, and executeBindings just clears the flags. Any data in the lists has to
 * be supplied through the exposed views by other code.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.brivovik.dklib.R;

public class MyPageKeyListBinding extends MyPageKeyListBindingBase {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The scrollView id comes from a different R class than the other five ids.
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.availableKeyListTextView, 2);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.availableKeyListView, 3);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.suspendKeyListDescription, 4);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.suspendKeyListTextView, 5);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.suspendKeyListView, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MyPageKeyListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 7 slots: the root at 0 and six id-mapped views at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MyPageKeyListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed LiveData slots, so onFieldChange is never reached with real work.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ListView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ListView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit; no other bits are used.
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
        // 8 is the viewModel variable id; other ids return false.
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_05_MyPageDigitalKeyList.MyPageDigitalKeyListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_05_MyPageDigitalKeyList.MyPageDigitalKeyListViewModel ViewModel) {
        // Nothing is marked dirty and no rebind is requested, because no expression reads the view
        // model.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since nothing is registered for observation.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // There are no expressions to evaluate, so a bind only resets the pending state
                // that hasPendingBindings reports.
                mDirtyFlags = 0x0L;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
