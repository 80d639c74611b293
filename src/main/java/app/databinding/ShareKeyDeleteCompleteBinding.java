/*
 * Binds the share-key deletion completion screen's goToMyPage button to a
 * ShareKeyDeleteCompleteViewModel. No view-model value is shown. executeBindings only attaches
 * mCallback through setOnSingleClick when the full-invalidate bit 0x2 is set, as the constructor
 * does. A click reaches _internalCallbackOnClick, which reads mViewModel at that moment and calls
 * postCompletionState when one is set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ShareKeyDeleteCompleteBinding extends ShareKeyDeleteCompleteBinding2 implements app.databinding.ClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // checkMark and deleteShareKeyText are found by id into slots 2 and 3 of the four-slot
        // array. The button fills slot 1 and the root ConstraintLayout slot 0.
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.checkMark, 2);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.deleteShareKeyText, 3);
    }
    /**
     * 0x1 marks a new view model and 0x2 a full invalidate. The field holds -1 until the
     * constructor's invalidateAll assigns 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    public ShareKeyDeleteCompleteBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ShareKeyDeleteCompleteBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.Button) bindings[1]
                );
        this.goToMyPage.setTag(null);
        // The root layout is kept in this class's own mRoot field rather than passed to the
        // superclass, and its tag is cleared like the button's.
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new app.databinding.ClickListener(this, 1);
        // Runs after mCallback is created, because executeBindings attaches it on this first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 8 is accepted. A value of another type makes the cast throw
        // ClassCastException, and any other id returns false.
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_04c_ShareKeyDeleteByShareComplete.ShareKeyDeleteCompleteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_04c_ShareKeyDeleteByShareComplete.ShareKeyDeleteCompleteViewModel viewModel) {
        // Stored in mViewModel. Bit 0x1 triggers no view work in executeBindings, because the
        // click handler reads the field itself when the button is tapped.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so there is never a field change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is attached only on a full invalidate and is not attached again when the
        // view model is replaced.
        if ((dirtyFlags & 0x2L) != 0) {

            jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt.setOnSingleClick(this.goToMyPage, mCallback);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_04c_ShareKeyDeleteByShareComplete.ShareKeyDeleteCompleteViewModel mu108_05_ShareKeyDeleteByShareConfirm = mViewModel;
        // view model != null
        boolean mu108_05_ShareKeyDeleteByShareConfirmJavaLangObjectNull = false;



        // A null view model makes the click do nothing, so no completion state is posted.
        mu108_05_ShareKeyDeleteByShareConfirmJavaLangObjectNull = (mu108_05_ShareKeyDeleteByShareConfirm) != (null);
        if (mu108_05_ShareKeyDeleteByShareConfirmJavaLangObjectNull) {




            mu108_05_ShareKeyDeleteByShareConfirm.postCompletionState();
        }
    }
}
