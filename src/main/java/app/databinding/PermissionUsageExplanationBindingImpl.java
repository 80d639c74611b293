/*
 * Concrete binding for the permission usage explanation layout. It maps the root and four views,
 * observes no LiveData, and wires one click on the approval button to notifyApproved on the
 * current view model. The only work executeBindings does is attaching that click listener when bit
 * 0x2, set by invalidateAll, is present. Because the handler reads mViewModel when the click
 * happens, a later setViewModel redirects clicks without rebinding the button.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt;
import jp.co.melneren.digitalkey.product.unique.pd30_VariousContentsDisplay.md39_PermissionUsageExplanation.mu39_01_PermissionUsageExplanation.PermissionUsageViewModel;

public class PermissionUsageExplanationBindingImpl extends PermissionUsageExplanationBinding implements ClickHandlers.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views reached by id go into slots 2 to 4, and slots 0 and 1 are the tagged root and
        // approval button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.explanation_title, 2);
        sViewsWithIds.put(R.id.explanation1, 3);
        sViewsWithIds.put(R.id.explanation_content1, 4);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public PermissionUsageExplanationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PermissionUsageExplanationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields: nothing here is LiveData, so onFieldChange never receives a slot to
        // handle.
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        this.approvalButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandlers.ClickListener(this, 1);
        // Replaces the all-ones initial flags with 0x2, the only bit executeBindings tests.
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
            // 8 is the variable id of viewModel
            if (8 == variableId) {
                setViewModel((PermissionUsageViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PermissionUsageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x1 is never tested in executeBindings, so a new view model alone triggers an
            // empty pass. The click handler reads this.mViewModel at click time, so it still
            // follows the swap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so no change notification can lead to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs on the first pass and after each invalidateAll. setOnSingleClick comes from the
        // app's binding adapters and receives the shared callback.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdaptersKt.setOnSingleClick(this.approvalButton, mCallback1);
        }
    }

    /**
     * sourceId is ignored because 1 is the only callback id created. With no view model set, the
     * click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // viewModel.notifyApproved()
        PermissionUsageViewModel viewModel = this.mViewModel;

        if (viewModel != null) {
            viewModel.notifyApproved();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
