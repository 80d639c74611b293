/*
 * Concrete data binding for the shared-key deletion preparation screen. The constructor maps the
 * layout's views into 19 slots, hands them to ShareKeyDeleteBySharePreparationBinding, and
 * schedules a full first pass. Four LiveData values from the view model are observed as local
 * fields 0 to 3: key name, checked state, vehicle name and car image. A change sets that field's
 * dirty bit, and executeBindings re-reads only the values whose bits are set and pushes them to
 * the views. The delete button's click goes through a ClickListener into _internalCallbackOnClick,
 * which calls the view model's onClickNextButton.
 */
package app.databinding;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import bindingadapter.ImageBindingAdapter;
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_01_ShareKeyDeleteBySharePreparation.ShareKeyDeletePreparationViewModel;
import app.databinding.ClickListener;

public class ShareKeyDeleteBySharePreparationBinding2 extends ShareKeyDeleteBySharePreparationBinding implements ClickListener.ClickCallback {

    @Nullable
        private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
        private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only views with ids are listed here, in slots 5 to 18. Slots 0 to 4 hold the tagged
        // views, including the root scroll view at 0 and the delete button at 4, which mapBindings
        // finds by binding tag instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu108_01_description, 5);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu108_01_delete_key_title, 6);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu108_01_key_constraint_layout, 7);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu108_01_key_type, 8);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu108_view1, 9);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu108_01_description_constraint_layout, 10);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu108_01_setting_description, 11);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu108_01_setting_description_constraint_layout1, 12);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu108_01_setting_description_num_1, 13);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu108_01_setting_description_text_1, 14);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu108_01_setting_description_constraint_layout_arrow, 15);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu108_01_setting_description_constraint_layout2, 16);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu108_01_setting_description_num_2, 17);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu108_01_setting_description_text_2, 18);
    }
    // dirty bits: 0x1 key name, 0x2 checked state, 0x4 vehicle name, 0x8 image, 0x10 view model, 0x20 full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.Button deleteButton;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener callback;

    public ShareKeyDeleteBySharePreparationBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {

        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));

    }

    private ShareKeyDeleteBySharePreparationBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of observed local fields, matching ids 0 to 3 in onFieldChange and
        // updateLiveDataRegistration. Arguments are positional, so each slot's cast has to line up
        // with the superclass parameter in the same place.
        super(bindingComponent, root, 4
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[11]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.widget.RelativeLayout) bindings[16]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[18]
                , (android.view.View) bindings[9]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ScrollView) bindings[0]
        );
        this.deleteButton = (android.widget.Button) bindings[4];
        // The binding tags are no longer needed once mapBindings has run, so they are cleared;
        // setRootTag then tags the root so the binding can be looked up from it.
        this.deleteButton.setTag(null);
        this.keyName.setTag(null);
        this.keyVehicleName.setTag(null);
        this.keyImage.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // listeners
        callback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the full-rebind bit and appears in every mask executeBindings checks, so the
            // next pass re-reads all four LiveData values and reattaches the click listener.
            mDirtyFlags = 0x20L;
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
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_01_ShareKeyDeleteBySharePreparation.ShareKeyDeletePreparationViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_01_ShareKeyDeleteBySharePreparation.ShareKeyDeletePreparationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x10 is in the masks for all four values, so swapping the view model re-reads and
            // re-registers every LiveData, moving observers off the old model's values. The click
            // listener is not reattached.
            mDirtyFlags |= 0x10L;
        }
        // 8 is the same variable id setVariable accepts, so property-change listeners on this
        // binding see the view-model change.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field ids follow the registration order in executeBindings: 0 key name, 1
                // checked state, 2 vehicle name, 3 car image. Each cast matches the LiveData type
                // registered under that id.
                return onChangeViewModelKeyName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelVehicleName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelImgBitmap((androidx.lifecycle.MutableLiveData<android.graphics.Bitmap>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelKeyName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelKeyName, int fieldId) {
        // fieldId 0 is the whole-value change reported for a LiveData. Only then is the key-name
        // bit 0x1 set and true returned, so a rebind is scheduled; other ids leave the flags
        // alone.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsChecked, int fieldId) {
        // Same rule as the key-name handler, with bit 0x2 for the checked state.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVehicleName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelVehicleName, int fieldId) {
        // Same rule, with bit 0x4 for the vehicle name.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImgBitmap(androidx.lifecycle.MutableLiveData<android.graphics.Bitmap> ViewModelImgBitmap, int fieldId) {
        // Same rule, with bit 0x8 for the car image.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives while views are
        // being updated sets fresh bits and is handled on the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelKeyNameGetValue = null;
        boolean ViewModelIsCheckedGetValue = false;
        java.lang.String ViewModelVehicleNameGetValue = null;
        ShareKeyDeletePreparationViewModel ViewModel = viewModel;
        LiveData<java.lang.String> viewModelKeyName = null;
        LiveData<java.lang.Boolean> viewModelIsChecked = null;
        LiveData<java.lang.String> viewModelVehicleName = null;
        Bitmap ViewModelImgBitmapGetValue = null;
        LiveData<Bitmap> viewModelKeyImage = null;

        // Each value's mask is its own bit plus 0x10 and 0x20. For example, if only the car image
        // LiveData changed, dirtyFlags is 0x08: 0x08 & 0x38 is nonzero while 0x31, 0x32 and 0x34
        // each give 0, so only the image is re-read and set.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (ViewModel != null) {
                    viewModelKeyName = ViewModel.getKeyName();
                }
                // Registration runs even when the view model is null; passing null drops any
                // observer left on the previous LiveData in slot 0.
                updateLiveDataRegistration(0, viewModelKeyName);
                if (viewModelKeyName != null) {
                    ViewModelKeyNameGetValue = viewModelKeyName.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (ViewModel != null) {
                    viewModelIsChecked = ViewModel.isChecked();
                }
                updateLiveDataRegistration(1, viewModelIsChecked);
                // safeUnbox turns a null Boolean into false, so with no view model or no value the
                // delete button ends up disabled.
                ViewModelIsCheckedGetValue = ViewDataBinding.safeUnbox(viewModelIsChecked != null ? viewModelIsChecked.getValue() : null);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (ViewModel != null) {
                    viewModelVehicleName = ViewModel.getVehicleName();
                }
                updateLiveDataRegistration(2, viewModelVehicleName);
                if (viewModelVehicleName != null) {
                    ViewModelVehicleNameGetValue = viewModelVehicleName.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (ViewModel != null) {
                    viewModelKeyImage = ViewModel.getCarImage();
                }
                updateLiveDataRegistration(3, viewModelKeyImage);
                if (viewModelKeyImage != null) {
                    ViewModelImgBitmapGetValue = viewModelKeyImage.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.deleteButton.setEnabled(ViewModelIsCheckedGetValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            ViewBindingAdaptersKt.setOnSingleClick(this.deleteButton, callback);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.keyName.setText(ViewModelKeyNameGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.keyVehicleName.setText(ViewModelVehicleNameGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // The bitmap is null when the view model or its value is absent, and it is passed to
            // the adapter as it is.
            ImageBindingAdapter.setImage(this.keyImage, ViewModelImgBitmapGetValue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean ViewModelJavaLangObjectNull = false;
        // viewModel
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_01_ShareKeyDeleteBySharePreparation.ShareKeyDeletePreparationViewModel ViewModel = viewModel;

        // viewModel is read once into a local, so a concurrent setViewModel cannot swap it between
        // the null check and the call; with no view model the click does nothing. sourceId is not
        // checked because the only callback uses id 1.
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {

            ViewModel.onClickNextButton();
        }
    }
}
