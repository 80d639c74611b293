/*
 * Binds a completion layout: a text view shows the value of the view model's grantor-text
 * LiveData, and a button's single-click handler calls the view model's goToMyPage. Dirty bits
 * record three causes: 0x1 the LiveData value changed, 0x2 a view model was set, 0x4 a full
 * invalidation. setViewModel and LiveData callbacks set bits, and executeBindings takes and clears
 * them under the lock. It then re-registers the LiveData, writes the text and attaches the click
 * listener only on a full invalidation.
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

public class KeyShareByOwnerKeyRequestCompleteBindingImpl extends KeyRequestCompleteBinding implements ClickHandlers.ClickListener.ClickCallback {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		// Gives the image view, which has no binding expression, slot 3 of the bindings array so
		// mapBindings can find it by id.
		sViewsWithIds.put(R.id.imageView, 3);
	}

	@NonNull
	private final ConstraintLayout rootLayout;

	@Nullable
	private final View.OnClickListener mCallback;

	private long mDirtyFlags = -1L;

	public KeyShareByOwnerKeyRequestCompleteBindingImpl(@Nullable DataBindingComponent bindingComponent,
			@NonNull View root) {
		// Four slots: root 0, text view 1, button 2, image 3.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}

	private KeyShareByOwnerKeyRequestCompleteBindingImpl(DataBindingComponent bindingComponent,
			View root, Object[] bindings) {
		// A local field count of 1 provides one observable slot, used for the grantor-text
		// LiveData.
		super(bindingComponent, root, 1
			, (android.widget.Button) bindings[2]
			, (android.widget.ImageView) bindings[3]
			, (android.widget.TextView) bindings[1]
			);
		this.goMyPageButton.setTag(null);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.completeTextView.setTag(null);
		setRootTag(root);
		// listeners
		mCallback = new ClickHandlers.ClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				mDirtyFlags = 0x4L;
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
			setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_07c_KeyShareByOwnerKeyRequestComplete.KeyRequestCompleteViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_07c_KeyShareByOwnerKeyRequestComplete.KeyRequestCompleteViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized(this) {
			// Sets view-model bit 0x2 and notifies listeners of variable 8 before scheduling the
			// rebind.
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(8);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onViewModelTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
		}
		return false;
	}
	private boolean onViewModelTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelToGrantorText, int fieldId) {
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

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		java.lang.String viewModelTextGetValue = null;
		jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_07c_KeyShareByOwnerKeyRequestComplete.KeyRequestCompleteViewModel viewModel = this.viewModel;
		androidx.lifecycle.MutableLiveData<java.lang.String> viewModelText = null;

		// Mask 0x7 lets any of the three causes re-read the text. For example, a LiveData change
		// sets only 0x1, so the text refreshes and the click listener is left alone.
		if ((dirtyFlags & 0x7L) != 0) {

				if (viewModel != null) {
					viewModelText = viewModel.getGrantorText();
				}
				// If the view model or its LiveData is null, registering null drops the old
				// observer and the text is set to null.
				updateLiveDataRegistration(0, viewModelText);


				if (viewModelText != null) {
					viewModelTextGetValue = viewModelText.getValue();
				}
		}
		// The listener object never changes, so it is attached only on a full invalidation (0x4).
		if ((dirtyFlags & 0x4L) != 0) {
			jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt.setOnSingleClick(this.goMyPageButton, (android.view.View.OnClickListener)mCallback);
		}
		if ((dirtyFlags & 0x7L) != 0) {
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.completeTextView, viewModelTextGetValue);
		}
	}

	@Override
	public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
		jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_07c_KeyShareByOwnerKeyRequestComplete.KeyRequestCompleteViewModel viewModel = this.viewModel;
		// viewModel != null
		boolean viewModelJavaLangObjectNull = false;



		viewModelJavaLangObjectNull = (viewModel) != (null);
		// A click with no view model set does nothing.
		if (viewModelJavaLangObjectNull) {


			viewModel.goToMyPage();
		}
	}
}
