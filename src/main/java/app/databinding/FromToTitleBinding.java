/*
 * Keeps three text views in step with three string LiveData values of a maintenance view model,
 * and redraws only what changed. Three events each set a bit in dirtyFlags: a change in an
 * observed LiveData, a new view model, or a full invalidation. executeBindings takes and clears
 * those bits under the object lock, re-registers and reads each LiveData whose bit group is set,
 * then writes only the matching views. LiveData slots 0, 1 and 2 hold title, from-to and body, and
 * onFieldChange routes callbacks by the same slot numbers, so both places must keep them in
 * agreement.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

public class FromToTitleBinding extends MaintenanceFragmentBinding {

	@Nullable
	private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
	private static final android.util.SparseIntArray sparseIncludes = new android.util.SparseIntArray();
	static {
		// These views have ids but no bound expressions; the numbers are their positions in the
		// array that mapBindings fills, next to positions 0 to 3 read by the private constructor.
		sparseIncludes.put(jp.co.melneren.digitalkey.R.id.imageView, 4);
		sparseIncludes.put(jp.co.melneren.digitalkey.R.id.fromToTitle, 5);
	}
	// views
	@NonNull
	private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
	/**
	 * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x10; any
	 * nonzero value means a rebind is pending.
	 */
	private long dirtyFlags = -1L;

	public FromToTitleBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, sparseIncludes));
	}
	private boolean markFromToDirty(androidx.lifecycle.MutableLiveData<java.lang.String> object, int fieldId) {
		// Only a whole-value change (field id 0) sets the from-to bit 0x2; other field ids are
		// reported as not handled.
		if (fieldId == 0) {
			synchronized(this) {
				dirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	private boolean markTitleDirty(androidx.lifecycle.MutableLiveData<java.lang.String> object, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean markBodyDirty(androidx.lifecycle.MutableLiveData<java.lang.String> object, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				dirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Copying then clearing under the lock means a change that arrives while views are being
		// written sets a fresh bit for the next pass instead of being lost.
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		java.lang.String fromToFromToLiveDataGetValueJavaLangObjectNull = null;
		java.lang.String bodyBodyLiveDataGetValueJavaLangObjectNull = null;
		// viewModel != null
		boolean viewModelJavaLangObjectNull = false;
		// viewModel
		jp.co.melneren.digitalkey.product.unique.pd30_VariousContentsDisplay.md36_Maintenance.mu36_01_Maintenance.MaintenanceViewModel viewModel = mViewModel;
		java.lang.String titleTitleLiveDataGetValueJavaLangObjectNull = null;
		// viewModel.titleLiveData
		androidx.lifecycle.LiveData<java.lang.String> titleTitleLiveData = null;
		// viewModel.fromToLiveData
		androidx.lifecycle.LiveData<java.lang.String> fromToFromToLiveData1 = null;
		// viewModel.bodyLiveData
		androidx.lifecycle.LiveData<java.lang.String> bodyBodyLiveData1 = null;

		// 0x1f is the union of all five flags. Each group below also contains 0x8 and 0x10, so a
		// new view model or invalidateAll refreshes every view. A title change alone gives 0x1,
		// which matches 0x19 but not 0x1a or 0x1c, so only the title is re-read and rewritten.
		if ((dirtyFlags & 0x1fL) != 0) {

			viewModelJavaLangObjectNull = (viewModel) != (null);
			if ((dirtyFlags & 0x19L) != 0) {

				if (viewModelJavaLangObjectNull) {
					// read viewModel.titleLiveData
					titleTitleLiveData = viewModel.getTitleLiveData();
				}
				// Runs even when the LiveData is null, so switching to a null view model drops the
				// old slot 0 observer and the title is then set to null.
				updateLiveDataRegistration(0, titleTitleLiveData);

				if (titleTitleLiveData != null) {
					// read viewModel.titleLiveData.getValue()
					titleTitleLiveDataGetValueJavaLangObjectNull = titleTitleLiveData.getValue();
				}
			}
			if ((dirtyFlags & 0x1aL) != 0) {

				if (viewModelJavaLangObjectNull) {
					// read viewModel.fromToLiveData
					fromToFromToLiveData1 = viewModel.getFromToLiveData();
				}
				updateLiveDataRegistration(1, fromToFromToLiveData1);

				if (fromToFromToLiveData1 != null) {
					// read viewModel.fromToLiveData.getValue()
					fromToFromToLiveDataGetValueJavaLangObjectNull = fromToFromToLiveData1.getValue();
				}
			}
			if ((dirtyFlags & 0x1cL) != 0) {

				if (viewModelJavaLangObjectNull) {
					// read viewModel.bodyLiveData
					bodyBodyLiveData1 = viewModel.getBodyLiveData();
				}
				updateLiveDataRegistration(2, bodyBodyLiveData1);

				if (bodyBodyLiveData1 != null) {
					// read viewModel.bodyLiveData.getValue()
					bodyBodyLiveDataGetValueJavaLangObjectNull = bodyBodyLiveData1.getValue();
				}
			}
		}
		if ((dirtyFlags & 0x1cL) != 0) {

			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyText, bodyBodyLiveDataGetValueJavaLangObjectNull);
		}
		if ((dirtyFlags & 0x1aL) != 0) {

			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView4, fromToFromToLiveDataGetValueJavaLangObjectNull);
		}
		if ((dirtyFlags & 0x19L) != 0) {

			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleTitleLiveDataGetValueJavaLangObjectNull);
		}
	}

	@Override
	public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd30_VariousContentsDisplay.md36_Maintenance.mu36_01_Maintenance.MaintenanceViewModel viewModel) {
		this.mViewModel = viewModel;
		synchronized(this) {
			// 0x8 lies in all three masks, so a new view model refreshes every text view at the
			// next rebind.
			dirtyFlags |= 0x8L;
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
			// Assigns rather than ORs: 0x10 alone satisfies every mask, so all three values are
			// re-read.
			dirtyFlags = 0x10L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId is the slot number given to updateLiveDataRegistration; any slot other than
		// 0, 1 or 2 returns false.
		switch (localFieldId) {
			case 0 :
				return markTitleDirty((MutableLiveData) object, fieldId);
			case 1 :
				return markFromToDirty((MutableLiveData) object, fieldId);
			case 2 :
				return markBodyDirty((MutableLiveData) object, fieldId);
		}
		return false;
	}

	private FromToTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 3 is the number of LiveData slots this binding observes.
		super(bindingComponent, root, 3, (TextView) bindings[2], (TextView) bindings[5], (ImageView) bindings[4],
				(TextView) bindings[3], (TextView) bindings[1]);
		// Clears the tags that mapBindings used to find these views once they are stored.
		this.bodyText.setTag(null);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.textView4.setTag(null);
		this.titleText.setTag(null);
		setRootTag(root);
		// Runs last so every view field is assigned before the first executeBindings reads it.
		invalidateAll();
	}

	/* flag mapping
		flag 0 (0x1L): viewModel.titleLiveData
		flag 1 (0x2L): viewModel.fromToLiveData
		flag 2 (0x4L): viewModel.bodyLiveData
		flag 3 (0x8L): viewModel
		flag 4 (0x10L): null
	flag mapping end*/
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// Only the view model's id is accepted; any other id changes nothing and returns false.
		if (8 == variableId) {
			setViewModel((jp.co.melneren.digitalkey.product.unique.pd30_VariousContentsDisplay.md36_Maintenance.mu36_01_Maintenance.MaintenanceViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

}
