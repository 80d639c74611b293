/*
 * Binds the owner-key deletion preparation screen to its view model. The constructor maps nineteen
 * views, passes most to the superclass, keeps the delete button itself, creates one click listener
 * and marks everything dirty. Four LiveData values from the model (key name, checked state,
 * vehicle name and car image) are observed as local fields 0 to 3. Each one sets its own dirty bit
 * when it changes, and setViewModel sets bit 0x10. executeBindings then refreshes only the views
 * whose masks overlap the dirty bits. It enables the delete button from the checked state. The
 * button's clicks reach onClickNextButton on the model.
 */
package app.databinding;

import bindingadapter.ImageBindingAdapter;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;

/**
 * <p>オーナーキー削除準備画面(mu106_01)</p>
 */
public class OwnerKeyDeleteBinding2 extends OwnerKeyDeletePreparationBinding implements ClickHandlers.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These views have ids but no binding tags, so they take indices 5 to 18; indices 0 to 4
        // are the tagged views, with the ScrollView root at 0.
        sViewsWithIds.put(R.id.mu106_01_description, 5);
        sViewsWithIds.put(R.id.mu106_01_delete_key_title, 6);
        sViewsWithIds.put(R.id.mu106_01_key_constraint_layout, 7);
        sViewsWithIds.put(R.id.mu106_01_key_type, 8);
        sViewsWithIds.put(R.id.mu106_01_delete_key_underBar, 9);
        sViewsWithIds.put(R.id.mu106_01_description_constraint_layout, 10);
        sViewsWithIds.put(R.id.mu106_01_setting_description, 11);
        sViewsWithIds.put(R.id.mu106_01_setting_description_constraint_layout1, 12);
        sViewsWithIds.put(R.id.mu106_01_setting_description_num_1, 13);
        sViewsWithIds.put(R.id.mu106_01_setting_description_text_1, 14);
        sViewsWithIds.put(R.id.mu106_01_setting_description_constraint_layout_arrow, 15);
        sViewsWithIds.put(R.id.mu106_01_setting_description_constraint_layout2, 16);
        sViewsWithIds.put(R.id.mu106_01_setting_description_num_2, 17);
        sViewsWithIds.put(R.id.mu106_01_setting_description_text_2, 18);
    }
    @NonNull
    private final android.widget.Button deleteKeyButton;
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    public OwnerKeyDeleteBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots cover indices 0 to 18 of the map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private OwnerKeyDeleteBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 matches the four LiveData slots, 0 to 3, registered in
        // executeBindings.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[1]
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
            , (android.widget.ScrollView) bindings[0]
            );
        // The button is kept in this class rather than passed to the superclass, and is used only
        // here for enabling and the click listener.
        this.deleteKeyButton = (android.widget.Button) bindings[4];
        // Clearing the tags that mapBindings used to locate these views frees the tag for other
        // use.
        this.deleteKeyButton.setTag(null);
        this.keyImage.setTag(null);
        this.keyName.setTag(null);
        this.keyVehicleName.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickHandlers.ClickListener(this, 1);
        // Sets bit 0x20, which every refresh mask includes, so the first pass fills all views and
        // attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x20 alone reaches every block in executeBindings,
                // because each mask contains it.
                mDirtyFlags = 0x20l;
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
        // Id 8 is the view-model variable; any other id returns false.
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_01_OwnerkeyDeletePreparation.OwnerKeyDeletePreparationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_01_OwnerkeyDeletePreparation.OwnerKeyDeletePreparationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in all four masks (0x31, 0x32, 0x34, 0x38), so a new model re-reads and
            // re-registers every LiveData.
            mDirtyFlags |= 0x10l;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids are the slots passed to updateLiveDataRegistration: 0 key name, 1
        // checked state, 2 vehicle name, 3 car image.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelKeyName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelVehicleName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelImgBitmap((androidx.lifecycle.LiveData<android.graphics.Bitmap>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelKeyName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelKeyName, int fieldId) {
        // Only fieldId 0, a change of the whole value, sets bit 0x1; keyName emitting leaves
        // dirtyFlags 0x1, and only the 0x31 block and the keyName text update run.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsChecked, int fieldId) {
        // Sets 0x2, which only the 0x32 mask contains, so only the delete button's enabled state
        // is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVehicleName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelVehicleName, int fieldId) {
        // Sets 0x4, which only the 0x34 mask contains, so only the vehicle name text is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImgBitmap(androidx.lifecycle.LiveData<android.graphics.Bitmap> ViewModelImgBitmap, int fieldId) {
        // Sets 0x8, which only the 0x38 mask contains, so only the key image is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying the flags and clearing them under the lock means a change during binding
            // marks fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelKeyNameGetValue = null;
        java.lang.String viewModelVehicleNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelKeyName = null;
        boolean viewModelIsCheckedValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVehicleName = null;
        androidx.lifecycle.LiveData<android.graphics.Bitmap> viewModelImgBitmap = null;
        android.graphics.Bitmap viewModelImgBitmapGetValue = null;
        java.lang.Boolean viewModelIsCheckedGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsChecked = null;
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_01_OwnerkeyDeletePreparation.OwnerKeyDeletePreparationViewModel viewModel = this.viewModel;

        // 0x3f is the union of all six bits; any single bit enters here and then picks the
        // sub-blocks whose mask it shares.
        if ((dirtyFlags & 0x3fl) != 0) {


            if ((dirtyFlags & 0x31l) != 0) {

                if (viewModel != null) {
                    // read viewModel.keyName
                    viewModelKeyName = viewModel.getKeyName();
                }
                // Points slot 0 at the current model's LiveData, or at nothing when there is no
                // model, so values from a replaced model no longer mark this binding dirty.
                updateLiveDataRegistration(0, viewModelKeyName);


                if (viewModelKeyName != null) {
                    // read viewModel.keyName.getValue()
                    viewModelKeyNameGetValue = viewModelKeyName.getValue();
                }
            }
            if ((dirtyFlags & 0x32l) != 0) {

                if (viewModel != null) {
                    // read viewModel.isChecked()
                    viewModelIsChecked = viewModel.isChecked();
                }
                updateLiveDataRegistration(1, viewModelIsChecked);


                if (viewModelIsChecked != null) {
                    // read viewModel.isChecked().getValue()
                    viewModelIsCheckedGetValue = viewModelIsChecked.getValue();
                }


                // read safeUnbox(viewModel.isChecked().getValue())
                viewModelIsCheckedValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCheckedGetValue);
            }
            if ((dirtyFlags & 0x34l) != 0) {

                // read viewModel.vehicleName
                if (viewModel != null) {
                    viewModelVehicleName = viewModel.getVehicleName();
                }
                updateLiveDataRegistration(2, viewModelVehicleName);


                if (viewModelVehicleName != null) {
                    // read viewModel.vehicleName.getValue()
                    viewModelVehicleNameGetValue = viewModelVehicleName.getValue();
                }
            }
            if ((dirtyFlags & 0x38l) != 0) {

                // read viewModel.keyImage
                if (viewModel != null) {
                    // The image observed in slot 3 comes from getCarImage.
                    viewModelImgBitmap = viewModel.getCarImage();
                }
                updateLiveDataRegistration(3, viewModelImgBitmap);


                if (viewModelImgBitmap != null) {
                    // read viewModel.keyImage.getValue()
                    viewModelImgBitmapGetValue = viewModelImgBitmap.getValue();
                }
            }
        }
        // Example: isChecked changes to true, the flags become 0x2, 0x2 & 0x32 is nonzero, and the
        // button is enabled; the other view blocks are skipped.
        if ((dirtyFlags & 0x32l) != 0) {

            this.deleteKeyButton.setEnabled(viewModelIsCheckedValue);
        }
        if ((dirtyFlags & 0x20l) != 0) {

            // The listener is attached only on a full invalidation; it reads the model at click
            // time, so a model change does not need a new listener.
            this.deleteKeyButton.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x38l) != 0) {

            // With no model or no bitmap value, null is passed to the adapter.
            ImageBindingAdapter.setImage(this.keyImage, viewModelImgBitmapGetValue);
        }
        if ((dirtyFlags & 0x31l) != 0) {

            // A null value, as when there is no model, leaves the TextView empty.
            this.keyName.setText(viewModelKeyNameGetValue);
        }
        if ((dirtyFlags & 0x34l) != 0) {

            this.keyVehicleName.setText(viewModelVehicleNameGetValue);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_01_OwnerkeyDeletePreparation.OwnerKeyDeletePreparationViewModel viewModel = this.viewModel;



        // The model field is read once into a local, so the null check and the call use the same
        // reference; without a model the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onClickNextButton();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.keyName
        flag 1 (0x2L): viewModel.isDeleteEnabled
        flag 2 (0x4L): viewModel.vehicleName
        flag 3 (0x8L): viewModel.keyImage
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
