/*
 * Binds a deletion layout to a ShareKeyDeleteByOwnerViewModel through two LiveData values: the
 * description text, and a progress flag that toggles the delete button against the progress bar
 * and progress text. Dirty bits are 0x1 description changed, 0x2 progress changed, 0x4 view model
 * set and 0x8 full invalidation. executeBindings takes and clears them under the lock, then redoes
 * only the groups whose masks match. Clicks on the delete button reach _internalCallbackOnClick
 * and then the view model's onClickDeleteStartButton.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;

public class ShareKeyDeleteByOwnerBindingImpl extends ShareKeyDeleteByOwnerBinding2 implements ClickHandlers.ClickListener.ClickCallback {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		// These two views have no binding expressions. The map puts them in slots 5 and 6 so
		// mapBindings can find them by id.
		sViewsWithIds.put(R.id.mu107_04_share_image, 5);
		sViewsWithIds.put(R.id.mu107_04_description2, 6);
	}

	@NonNull
	private final ConstraintLayout rootLayout;

	@Nullable
	private final View.OnClickListener mCallback;

	private long mDirtyFlags = -1L;

	public ShareKeyDeleteByOwnerBindingImpl(@Nullable DataBindingComponent bindingComponent,
			@NonNull View root) {
		// Seven slots: root 0, description 1, delete button 2, progress description 3, progress
		// bar 4, image 5, second description 6.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
	}

	private ShareKeyDeleteByOwnerBindingImpl(DataBindingComponent bindingComponent, View root,
			Object[] bindings) {
		// Two observable slots: 0 holds the description LiveData and 1 the progress LiveData.
		// Views are passed in the superclass's parameter order, not in slot order.
		super(bindingComponent, root, 2
			, (android.widget.Button) bindings[2]
			, (android.widget.TextView) bindings[1]
			, (android.widget.TextView) bindings[6]
			, (android.widget.TextView) bindings[3]
			, (android.widget.ImageView) bindings[5]
			, (android.widget.ProgressBar) bindings[4]
			);
		// Clearing the tags of the bound views removes the markers mapBindings used to locate
		// them.
		this.deleteButton.setTag(null);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.description.setTag(null);
		this.progressDescription.setTag(null);
		this.progressBar.setTag(null);
		setRootTag(root);
		// listeners
		mCallback = new ClickHandlers.ClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Bit 0x8 is part of every mask below, so a full invalidation runs every branch of
				// executeBindings.
				mDirtyFlags = 0x8L;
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
		if (8 == variableId) {
			setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_04_ShareKeyDeleteByOwner.ShareKeyDeleteByOwnerViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_04_ShareKeyDeleteByOwner.ShareKeyDeleteByOwnerViewModel viewModel) {
		this.mViewModel = viewModel;
		synchronized(this) {
			// Bit 0x4 sits in both masks 0xd and 0xe, so a new view model refreshes the text and
			// the progress state.
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(8);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Slot numbers match the first argument of the updateLiveDataRegistration calls in
		// executeBindings.
		switch (localFieldId) {
			case 0 :
				return onDescriptionChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
			case 1 :
				return onProgressChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
		}
		return false;
	}
	private boolean onDescriptionChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDescriptionText, int fieldId) {
		switch (fieldId) {
			// LiveData changes arrive with field id 0. Returning true reports that the binding
			// became dirty.
			case 0: {
				synchronized(this) {
						mDirtyFlags |= 0x1L;
				}
				return true;
			}
		}
		return false;
	}
	private boolean onProgressChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowProgress, int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized(this) {
						mDirtyFlags |= 0x2L;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDescriptionText = null;
		java.lang.Boolean viewModelShowProgressGetValue = null;
		androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowProgress = null;
		java.lang.String viewModelDescriptionTextGetValue = null;
		jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_04_ShareKeyDeleteByOwner.ShareKeyDeleteByOwnerViewModel viewModel = this.mViewModel;
		boolean showProgress = false;
		boolean deleteButtonEnabled = false;
		int deleteButtonVisibility = 0;
		int progressVisibility = 0;

		if ((dirtyFlags & 0xfL) != 0) {


			// Mask 0xd is 0x1, 0x4 and 0x8. A progress-only change (0x2) therefore skips
			// re-reading the description.
			if ((dirtyFlags & 0xdL) != 0) {

				if (viewModel != null) {
					viewModelDescriptionText = viewModel.getDescriptionText();
				}
				updateLiveDataRegistration(0, viewModelDescriptionText);


				if (viewModelDescriptionText != null) {
					viewModelDescriptionTextGetValue = viewModelDescriptionText.getValue();
				}
			}

			if ((dirtyFlags & 0xeL) != 0) {

				if (viewModel != null) {
					viewModelShowProgress = viewModel.getShowProgress();
				}
				// If the view model or its LiveData is null, registering null drops the previous
				// observer.
				updateLiveDataRegistration(1, viewModelShowProgress);


				if (viewModelShowProgress != null) {
					viewModelShowProgressGetValue = viewModelShowProgress.getValue();
				}
				// safeUnbox turns a null value into false. For example, if getShowProgress returns
				// null, the button stays visible and enabled and both progress views are
				// INVISIBLE.
				showProgress = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowProgressGetValue);
				// while in progress the delete button is hidden and disabled and the progress views are shown
				progressVisibility = showProgress ? View.VISIBLE : View.INVISIBLE;
				deleteButtonVisibility = showProgress ? View.INVISIBLE : View.VISIBLE;
				deleteButtonEnabled = !showProgress;
			}
		}
		// The listener object is fixed, so it is attached only on a full invalidation.
		if ((dirtyFlags & 0x8L) != 0) {
			jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt.setOnSingleClick(this.deleteButton, (android.view.View.OnClickListener)mCallback);
		}
		// Mask 0xe is 0x2, 0x4 and 0x8, the same mask as the block that computed these values, so
		// stale defaults are never applied.
		if ((dirtyFlags & 0xeL) != 0) {
			this.deleteButton.setEnabled(deleteButtonEnabled);
			this.deleteButton.setVisibility(deleteButtonVisibility);
			this.progressDescription.setVisibility(progressVisibility);
			this.progressBar.setVisibility(progressVisibility);
		}
		if ((dirtyFlags & 0xdL) != 0) {
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, viewModelDescriptionTextGetValue);
		}
	}

	@Override
	public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
		jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_04_ShareKeyDeleteByOwner.ShareKeyDeleteByOwnerViewModel viewModel = this.mViewModel;
		// viewModel != null
		boolean viewModelJavaLangObjectNull = false;



		viewModelJavaLangObjectNull = (viewModel) != (null);
		// A click with no view model set does nothing.
		if (viewModelJavaLangObjectNull) {


			viewModel.onClickDeleteStartButton();
		}
	}
}
