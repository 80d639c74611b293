/*
 * Binds the owner's share-key deletion preparation screen to a
 * ShareKeyDeleteByOwnerPreparationViewModel: key name, vehicle name, car image, the delete
 * button's enabled state and its click handler. Four MutableLiveData values are observed under
 * local ids 0 to 3, each with its own dirty bit (0x1 key name, 0x2 isChecked, 0x4 vehicle name,
 * 0x8 car image). 0x10 marks a new view model and 0x20 a full invalidate. executeBindings tests
 * each field against a mask of its own bit plus 0x30, so a change in one LiveData reads and
 * rewrites only that field's view. Clicks on deleteButton go through mCallback to
 * onClickNextButton on the view model current at click time.
 */
package app.databinding;

import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt;
import bindingadapter.ImageBindingAdapter;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ShareKeyDeleteOwnerBinding extends ShareKeyDeleteByOwnerPreparationBinding implements app.databinding.ClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Thirteen views found by id fill slots 5 to 17 of the 18-slot bindings array, and the
        // bound views take slots 0 to 4.
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu107_01_description, 5);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu107_01_delete_key_title, 6);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu107_01_key_constraint_layout, 7);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu107_01_delete_key_underBar, 8);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu107_01_description_constraint_layout, 9);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu107_01_setting_description, 10);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu107_01_setting_description_constraint_layout1, 11);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu107_01_setting_description_num_1, 12);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu107_01_setting_description_text_1, 13);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu107_01_setting_description_constraint_layout_arrow, 14);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu107_01_setting_description_constraint_layout2, 15);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu107_01_setting_description_num_2, 16);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu107_01_setting_description_text_2, 17);
    }
    /**
     * Holds -1 until the constructor's invalidateAll replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.Button deleteButton;
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    public ShareKeyDeleteOwnerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ShareKeyDeleteOwnerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable fields tracked. It matches the cases 0 to 3 in
        // onFieldChange and the registration ids used in executeBindings.
        super(bindingComponent, root, 4
                , (android.widget.TextView) bindings[6]
                , (android.view.View) bindings[8]
                , (android.widget.TextView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[10]
                , (android.widget.RelativeLayout) bindings[11]
                , (android.widget.RelativeLayout) bindings[15]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[17]
                , (android.widget.ScrollView) bindings[0]
                );
        // deleteButton lives in this class rather than in the superclass and comes from slot 4.
        this.deleteButton = (android.widget.Button) bindings[4];
        this.deleteButton.setTag(null);
        this.keyImage.setTag(null);
        this.keyName.setTag(null);
        this.keyVehicleName.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new app.databinding.ClickListener(this, 1);
        // Follows the listener's creation, so this first pass can attach mCallback under bit 0x20.
        invalidateAll();
    }

    /**
     * 0x20 alone satisfies every mask in executeBindings, because each one includes it, so every
     * view is rebound.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_01_ShareKeyDeleteByOwnerPreparation.ShareKeyDeleteByOwnerPreparationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_01_ShareKeyDeleteByOwnerPreparation.ShareKeyDeleteByOwnerPreparationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x10 is part of all four field masks. A new view model therefore rereads all four
            // LiveData and moves each registration to the new model's objects.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Local ids follow the updateLiveDataRegistration calls: 0 keyName, 1 isChecked, 2 vehicleName
     * and 3 carImage. A true return requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onKeyNameChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onIsCheckedChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onVehicleNameChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onImgBitmapChanged((androidx.lifecycle.MutableLiveData<android.graphics.Bitmap>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData changes are reported with fieldId 0. Each handler sets only its own field's bit for
     * that id and returns false for any other id.
     */
    private boolean onIsCheckedChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsChecked, int fieldId) {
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
    private boolean onVehicleNameChanged(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVehicleName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onKeyNameChanged(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelKeyName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onImgBitmapChanged(androidx.lifecycle.MutableLiveData<android.graphics.Bitmap> viewModelImgBitmap, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so changes made while the views are written
        // wait for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelKeyNameGetValue = null;
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_01_ShareKeyDeleteByOwnerPreparation.ShareKeyDeleteByOwnerPreparationViewModel viewModel = this.viewModel;
        boolean viewModelIsCheckedGetValueUnboxed = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsChecked = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVehicleName = null;
        androidx.lifecycle.MutableLiveData<android.graphics.Bitmap> viewModelImgBitmap = null;
        android.graphics.Bitmap viewModelImgBitmapGetValue = null;
        java.lang.String viewModelVehicleNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelKeyName = null;

        // 0x3f matches any bit, and each inner mask combines one LiveData bit with 0x10 and 0x20.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: after only keyName posts a value, dirtyFlags is 0x1. 0x1 & 0x31 is nonzero,
            // while 0x1 & 0x32, 0x34 and 0x38 are all zero, so only keyName is reread and only the
            // keyName view is rewritten.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.keyName
                        viewModelKeyName = viewModel.getKeyName();
                    }
                    // Called whether or not the LiveData is null, so local id 0 always tracks the
                    // current view model's keyName.
                    updateLiveDataRegistration(0, viewModelKeyName);


                    if (viewModelKeyName != null) {
                        // read viewModel.keyName.getValue()
                        viewModelKeyNameGetValue = viewModelKeyName.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isChecked
                        viewModelIsChecked = viewModel.isChecked();
                    }
                    updateLiveDataRegistration(1, viewModelIsChecked);


                    // safeUnbox turns a null Boolean into false, so an unset isChecked leaves the
                    // button disabled.
                    if (viewModelIsChecked != null) {
                        // read viewModel.isChecked.getValue()
                        viewModelIsCheckedGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelIsChecked.getValue());
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.vehicleName
                        viewModelVehicleName = viewModel.getVehicleName();
                    }
                    updateLiveDataRegistration(2, viewModelVehicleName);


                    if (viewModelVehicleName != null) {
                        // read viewModel.vehicleName.getValue()
                        viewModelVehicleNameGetValue = viewModelVehicleName.getValue();
                    }
            }
            // The car image goes to local id 3; its handler is onImgBitmapChanged, which sets bit
            // 0x8.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.carImage
                        viewModelImgBitmap = viewModel.getCarImage();
                    }
                    updateLiveDataRegistration(3, viewModelImgBitmap);


                    if (viewModelImgBitmap != null) {
                        // read viewModel.carImage.getValue()
                        viewModelImgBitmapGetValue = viewModelImgBitmap.getValue();
                    }
            }
        }
        // Example: isChecked posting true sets bit 0x2, and 0x2 & 0x32 is nonzero, so the button
        // is enabled without touching the texts or the image.
        if ((dirtyFlags & 0x32L) != 0) {

            this.deleteButton.setEnabled(viewModelIsCheckedGetValueUnboxed);
        }
        // The click listener is attached only on a full invalidate and not on a new view model,
        // because the callback reads the view model at click time.
        if ((dirtyFlags & 0x20L) != 0) {

            jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt.setOnSingleClick(this.deleteButton, mCallback);
        }
        // setImage receives null when there is no view model, no LiveData or no value yet.
        if ((dirtyFlags & 0x38L) != 0) {

            ImageBindingAdapter.setImage(this.keyImage, viewModelImgBitmapGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Written with TextView.setText directly rather than through a binding adapter, so a
            // null value shows as empty text.
            this.keyName.setText(viewModelKeyNameGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.keyVehicleName.setText(viewModelVehicleNameGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_01_ShareKeyDeleteByOwnerPreparation.ShareKeyDeleteByOwnerPreparationViewModel viewModel = this.viewModel;



        // A null view model makes the click do nothing, so onClickNextButton is reached only while
        // a view model is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onClickNextButton();
        }
    }
}
