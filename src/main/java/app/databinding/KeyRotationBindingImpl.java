/*
 * Binds a layout whose only mapped view is its root ConstraintLayout to a
 * KeyRotationCarvingViewModel, with no view reading the view model. The constructor maps one view,
 * clears the root's tag and calls invalidateAll, which sets one dirty bit and schedules a rebind.
 * executeBindings then just clears the flags, so hasPendingBindings turns false after the first
 * bind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class KeyRotationBindingImpl extends KeyRotationCarvingFragmentBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	@Nullable
	private static final SparseIntArray sViewsWithIds = null;

	@NonNull
	private final ConstraintLayout rootLayout;

	/**
	 * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
	 * invalidateAll runs.
	 */
	private long mDirtyFlags = -1L;

	public KeyRotationBindingImpl(@Nullable DataBindingComponent bindingComponent,
			@NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
	}

	private KeyRotationBindingImpl(DataBindingComponent bindingComponent, View root,
			Object[] bindings) {
		super(bindingComponent, root, 0);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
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
		// Only variable id 8 is accepted; any other id returns false to tell the caller this
		// layout has no such variable.
		if (8 == variableId) {
			setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_KeyRotation.KeyRotationCarvingViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_KeyRotation.KeyRotationCarvingViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			// No view depends on the view model, so a bind only resets the pending flags.
			mDirtyFlags = 0;
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
