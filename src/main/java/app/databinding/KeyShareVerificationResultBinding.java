/*
 * Shows a verification result whose two icons and title switch on one Boolean LiveData from the
 * view model, and forwards send-button clicks to that view model. Bits in dirtyFlags record a
 * change in that LiveData (0x1), a new view model (0x2) or a full invalidation (0x4).
 * executeBindings snapshots and clears them, reads the Boolean, and sets both icon visibilities
 * and the title text together. The click listener is built once in the constructor, attached only
 * on a full invalidation, and looks up the current view model when clicked.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import jp.co.melneren.digitalkey.R;

/**
 * Implementing the callback itself lets the listener created in the constructor call
 * _internalCallbackOnClick on this object.
 */
public class KeyShareVerificationResultBinding extends KeyShareVerificationRequestBinding implements ClickHandlers.ClickListener.ClickCallback {

	@Nullable
	private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
	private static final android.util.SparseIntArray sparseIncludes = new android.util.SparseIntArray();
	static {
		sparseIncludes.put(jp.co.melneren.digitalkey.R.id.mu105_01_system_check_circle, 5);
		sparseIncludes.put(jp.co.melneren.digitalkey.R.id.mu105_01_description, 6);
	}
	// views
	@NonNull
	private final androidx.constraintlayout.widget.ConstraintLayout mainLayout;
	@NonNull
	private final android.widget.ImageView statusIcon;
	@NonNull
	private final android.widget.ImageView checkIcon;
	@NonNull
	private final android.widget.Button sendButton;
	// listeners
	@Nullable
	private final android.view.View.OnClickListener clickListener;
	/**
	 * Begins with every bit set; the constructor's invalidateAll then narrows it to 0x4.
	 */
	private long dirtyFlags = -1L;

	public KeyShareVerificationResultBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
		// Seven view slots: indices 0 to 4 are read by the private constructor, and 5 and 6 come
		// from the two id-only entries above.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, sparseIncludes));
	}
	private boolean markVerificationDirty(androidx.lifecycle.MutableLiveData<java.lang.Boolean> object, int fieldId) {
		// Only a whole-value change (field id 0) sets bit 0x1; other field ids return false.
		if (fieldId == 0) {
			synchronized(this) {
				dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	@Override
	public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
		// viewModel != null
		boolean viewModelJavaLangObjectNull = false;
		// viewModel
		jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01d_KeyShareByShareVerificationResult.KeyShareVerificationRequestViewModel viewModel = mViewModel;

		viewModelJavaLangObjectNull = (viewModel) != (null);
		if (viewModelJavaLangObjectNull) {

			viewModel.okButtonClick();
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		java.lang.String verificationTitleString = null;
		int statusIconGONEStatusIconVISIBLE = 0;
		int checkIconVISIBLECheckIconGONE = 0;
		java.lang.Boolean verificationIsFromCodeGetValue = null;
		boolean verificationIsFromCodeVal = false;
		// viewModel != null
		boolean viewModelJavaLangObjectNull = false;
		// viewModel.isFromCode
		androidx.lifecycle.LiveData<java.lang.Boolean> verificationIsFromCode = null;
		// viewModel
		jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01d_KeyShareByShareVerificationResult.KeyShareVerificationRequestViewModel viewModel = mViewModel;

		// 0x7 covers all three input bits, so any change recomputes the visibilities and title
		// together.
		if ((dirtyFlags & 0x7L) != 0) {

			viewModelJavaLangObjectNull = (viewModel) != (null);
			if (viewModelJavaLangObjectNull) {

				verificationIsFromCode = viewModel.getIsFromCode();
			}
			// With no view model this passes null, which drops the old observer; the value then
			// unboxes to false.
			updateLiveDataRegistration(0, verificationIsFromCode);

			if (verificationIsFromCode != null) {
				verificationIsFromCodeGetValue = verificationIsFromCode.getValue();
			}
			// a missing value counts as false
			verificationIsFromCodeVal = ViewDataBinding.safeUnbox(verificationIsFromCodeGetValue);

			if((dirtyFlags & 0x7L) != 0) {
				if(verificationIsFromCodeVal) {
						dirtyFlags |= 0x10L;
						dirtyFlags |= 0x40L;
				}
				else {
						dirtyFlags |= 0x8L;
						dirtyFlags |= 0x20L;
				}
			}
			if((dirtyFlags & 0x7L) != 0) {
				if(verificationIsFromCodeVal) {
						dirtyFlags |= 0x100L;
				}
				else {
						dirtyFlags |= 0x80L;
				}
			}

			// The icons are opposites: true shows checkIcon and hides statusIcon, false does the
			// reverse, so exactly one is visible after each pass.
			statusIconGONEStatusIconVISIBLE = ((verificationIsFromCodeVal) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
			checkIconVISIBLECheckIconGONE = ((verificationIsFromCodeVal) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

			// The text comes through the title view's own resources, choosing one of two string
			// resources by the same flag.
			verificationTitleString = ((verificationIsFromCodeVal) ? (verificationTitle.getResources().getString(R.string.mu105_01d_send_request)) : (verificationTitle.getResources().getString(R.string.mu105_01d_verification_checking)));
		}
		if ((dirtyFlags & 0x7L) != 0) {

			this.statusIcon.setVisibility(statusIconGONEStatusIconVISIBLE);
			this.checkIcon.setVisibility(checkIconVISIBLECheckIconGONE);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verificationTitle, verificationTitleString);
		}
		// Only invalidateAll sets 0x4, so the listener is attached after construction and not
		// again on data changes.
		if ((dirtyFlags & 0x4L) != 0) {

			jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt.setOnSingleClick(this.sendButton, clickListener);
		}
	}

	@Override
	public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01d_KeyShareByShareVerificationResult.KeyShareVerificationRequestViewModel viewModel) {
		this.mViewModel = viewModel;
		synchronized(this) {
			dirtyFlags |= 0x2L;
		}
		// 8: binding id of the viewModel variable
		notifyPropertyChanged(8);
		super.requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Assigns rather than ORs; 0x4 alone passes the 0x7 mask and also reattaches the click
			// listener.
			dirtyFlags = 0x4L;
		}
		requestRebind();
	}

	private KeyShareVerificationResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 1 is the single LiveData slot, the one registered with updateLiveDataRegistration(0,
		// ...).
		super(bindingComponent, root, 1, (TextView) bindings[6], (ConstraintLayout) bindings[5], (TextView) bindings[3]);
		this.mainLayout = (ConstraintLayout) bindings[0];
		this.mainLayout.setTag(null);
		this.statusIcon = (ImageView) bindings[1];
		this.statusIcon.setTag(null);
		this.checkIcon = (ImageView) bindings[2];
		this.checkIcon.setTag(null);
		this.sendButton = (Button) bindings[4];
		this.sendButton.setTag(null);
		this.verificationTitle.setTag(null);
		setRootTag(root);
		// Created before invalidateAll so the first executeBindings has a listener to attach.
		clickListener = new ClickHandlers.ClickListener(this, 1);
		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Only slot 0, the Boolean LiveData, is observed; callbacks for any other slot are
		// ignored.
		if (localFieldId != 0) {
			return false;
		}
		return markVerificationDirty((MutableLiveData) object, fieldId);
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// Any variable id other than the view model's 8 returns false and changes nothing.
		if (8 == variableId) {
			setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01d_KeyShareByShareVerificationResult.KeyShareVerificationRequestViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}
	/* flag mapping
		flag 0 (0x1L): viewModel.isFromCode
		flag 1 (0x2L): viewModel
		flag 2 (0x4L): null
	flag mapping end*/
}
