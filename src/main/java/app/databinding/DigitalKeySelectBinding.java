/*
 * Binds one key-selection list item to a MyPageDigitalKeySelectItemData, filling in the key name,
 * number, vehicle name, key-type badge, status text and colour, button clickability and key image.
 * Changes are stored as bits in mDirtyFlags and applied later in one executeBindings pass.
 * setViewModel sets 0x2, invalidateAll sets 0x4, and a change in the observed image LiveData sets
 * 0x1 through onFieldChange. executeBindings copies and clears those bits, reads only the
 * view-model values the set bits need, and writes them to the views. Plain getter values are read
 * again only when the view model is replaced or everything is invalidated. The image is the one
 * value observed live.
 */
package app.databinding;

import bindingadapter.ImageBindingAdapter;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.melneren.digitalkey.R;

public class DigitalKeySelectBinding extends KeySelectItemBinding2  {

    /**
     * There are no included layouts. The id map puts three views into slots 8 to 10 of the array
     * filled by mapBindings, and the other slots hold the bound views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu102_04_key_constraint_layout, 8);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.isShowLayout, 9);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.mu102_04_key_line, 10);
    }
    /**
     * Pending change bits are 0x1 for the image LiveData, 0x2 for a new view model and 0x4 for a
     * full invalidate. The field starts at -1 until the constructor's invalidateAll replaces it
     * with 0x4.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mainLayout;
    @NonNull
    private final android.widget.TextView statusText;

    public DigitalKeySelectBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns an 11-slot array, and the private constructor casts
        // each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DigitalKeySelectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class that one observable field is tracked: local id 0, the image
        // LiveData registered in executeBindings.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (android.view.View) bindings[10]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.Button) bindings[6]
                );
        // The bound views are found by now, so their tags are cleared.
        this.keyImage.setTag(null);
        this.mainLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.statusText = (android.widget.TextView) bindings[7];
        this.statusText.setTag(null);
        this.keyNameText.setTag(null);
        this.keyNumberText.setTag(null);
        this.keyTypeText.setTag(null);
        this.vehicleNameText.setTag(null);
        this.selectKeyButton.setTag(null);
        // Attaches this binding to root before the first bind is scheduled.
        setRootTag(root);
        // Schedules the first full bind, so every view gets filled from the view model or from the
        // null defaults.
        invalidateAll();
    }

    /**
     * Assigns 0x4 rather than ORing it in. That bit falls inside both the 0x6 and 0x7 masks in
     * executeBindings, so the next pass rebinds every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns true while any change bit is waiting for executeBindings, and reads it under the
     * same lock the writers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 3 is the only one this layout accepts, and any other id returns false. A value
     * of another type passed for id 3 makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_04_MyPageDigitalKeySelect.MyPageDigitalKeySelectItemData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the item, sets bit 0x2, notifies id 3 and schedules a rebind. The views change only
     * when executeBindings runs later.
     */
    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_04_MyPageDigitalKeySelect.MyPageDigitalKeySelectItemData viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Local id 0 is the image LiveData. Returning true tells the base class that a rebind is
     * needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onImageChanged((androidx.lifecycle.LiveData<android.graphics.Bitmap>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData updates arrive with fieldId 0, and only that case sets bit 0x1. That bit reaches
     * the image step through the 0x7 mask without rewriting any text.
     */
    private boolean onImageChanged(androidx.lifecycle.LiveData<android.graphics.Bitmap> viewModelImageImg, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int viewModelIsSelectedViewColorTextDisableViewColorTextPrimary = 0;
        java.lang.String viewModelIsSelectedViewStringMu102_04_button_selectedViewStringMu102_04_button_unselected = null;
        boolean viewModelIsSelectedViewBoolFalseViewBoolTrue = false;
        // Copies and clears the bits under the lock. A change that arrives while the views are
        // being written then sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable viewModelIsOwnerKeyViewDrawableShapeRoundedBackgroundBlueViewDrawableShapeRoundedBackgroundGray = null;
        java.lang.String viewModelDigitalKeyName = null;
        java.lang.String viewModelNumber = null;
        androidx.lifecycle.LiveData<android.graphics.Bitmap> viewModelImageImg = null;
        android.graphics.Bitmap viewModelImageImgGetValue = null;
        boolean viewModelIsOwnerKey = false;
        java.lang.String viewModelIsOwnerKeyViewStringMu102_04_key_type_owner_key_textViewStringMu102_04_key_type_share_key_text = null;
        boolean viewModelIsSelected = false;
        java.lang.String viewModelVehicleName = null;
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_04_MyPageDigitalKeySelect.MyPageDigitalKeySelectItemData viewModel = this.viewModel;

        // 0x7 matches any bit, while 0x6 matches only a new view model or a full invalidate.
        // Example: with only 0x1 set, 0x1 & 0x6 is 0, so the getter reads are skipped and only the
        // image is refreshed.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {

                    // With a null view model every local keeps its default: texts null, and
                    // isSelected and isOwnerKey false. The row then shows the unselected label in
                    // text_primary, a clickable button and the share-key text on the gray shape.
                    if (viewModel != null) {
                        // read viewModel.isOwnerKey
                        viewModelIsOwnerKey = viewModel.getKeyKindOwner();
                        // read viewModel.digitalKeyName
                        viewModelDigitalKeyName = viewModel.getDigitalKeyName();
                        // read viewModel.number
                        viewModelNumber = viewModel.getNumber();
                        // read viewModel.vehicleName
                        viewModelVehicleName = viewModel.getVehicleName();
                        // read viewModel.isSelected
                        viewModelIsSelected = viewModel.isSelected();
                    }


                    // Bits 0x8 to 0x400 are set only in the local copy, to record which branch
                    // each isSelected or isOwnerKey choice took. mDirtyFlags itself is not
                    // touched.
                    if((dirtyFlags & 0x6L) != 0) {
                        if(viewModelIsSelected) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                    if((dirtyFlags & 0x6L) != 0) {
                        if(viewModelIsSelected) {
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                    }


                    // read !viewModel.isSelected
                    viewModelIsSelectedViewBoolFalseViewBoolTrue = !viewModelIsSelected;


                    // read viewModel.isSelected ? @color/text_disable : @color/text_primary
                    viewModelIsSelectedViewColorTextDisableViewColorTextPrimary = viewModelIsSelected ? getColorFromResource(statusText, R.color.text_disable) : getColorFromResource(statusText, R.color.text_primary);


                    // Example: a selected owner key gets the owner-key text on the blue shape and
                    // the selected label in text_disable. Its button is made unclickable, because
                    // clickability is the negation of isSelected.
                    if((dirtyFlags & 0x6L) != 0) {
                        if(viewModelIsOwnerKey) {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                        }
                    }


                    // read viewModel.isSelected ? @string/mu102_04_button_selected : @string/mu102_04_button_unselected
                    viewModelIsSelectedViewStringMu102_04_button_selectedViewStringMu102_04_button_unselected = viewModelIsSelected ? statusText.getResources().getString(R.string.mu102_04_button_selected) : statusText.getResources().getString(R.string.mu102_04_button_unselected);


                    // read viewModel.isOwnerKey ? @string/mu102_04_key_type_owner_key_text : @string/mu102_04_key_type_share_key_text
                    viewModelIsOwnerKeyViewStringMu102_04_key_type_owner_key_textViewStringMu102_04_key_type_share_key_text = viewModelIsOwnerKey ? keyTypeText.getResources().getString(R.string.mu102_04_key_type_owner_key_text) : keyTypeText.getResources().getString(R.string.mu102_04_key_type_share_key_text);
                    // read viewModel.isOwnerKey ? @drawable/shape_rounded_background_blue : @drawable/shape_rounded_background_gray
                    viewModelIsOwnerKeyViewDrawableShapeRoundedBackgroundBlueViewDrawableShapeRoundedBackgroundGray = viewModelIsOwnerKey ? androidx.appcompat.content.res.AppCompatResources.getDrawable(keyTypeText.getContext(), R.drawable.shape_rounded_background_blue) : androidx.appcompat.content.res.AppCompatResources.getDrawable(keyTypeText.getContext(), R.drawable.shape_rounded_background_gray);
            }

                // The image LiveData is fetched outside the 0x6 block, so it is read again on any
                // change, including an image-only one.
                if (viewModel != null) {
                    // read viewModel.imgBitmap
                    viewModelImageImg = viewModel.getImgBitmap();
                }
                // Registers local id 0 on the LiveData currently returned by the view model, so
                // its later value changes call onFieldChange.
                updateLiveDataRegistration(0, viewModelImageImg);


                // LiveData.getValue returns null before any value is set, and that null is passed
                // on to setImage.
                if (viewModelImageImg != null) {
                    // read viewModel.imgBitmap.getValue()
                    viewModelImageImgGetValue = viewModelImageImg.getValue();
                }
        }
        // Every view fed by plain getters is written together whenever the view model changed or
        // everything was invalidated.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelIsSelectedViewStringMu102_04_button_selectedViewStringMu102_04_button_unselected);
            this.statusText.setTextColor(viewModelIsSelectedViewColorTextDisableViewColorTextPrimary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyNameText, viewModelDigitalKeyName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyNumberText, viewModelNumber);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.keyTypeText, viewModelIsOwnerKeyViewDrawableShapeRoundedBackgroundBlueViewDrawableShapeRoundedBackgroundGray);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyTypeText, viewModelIsOwnerKeyViewStringMu102_04_key_type_owner_key_textViewStringMu102_04_key_type_share_key_text);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vehicleNameText, viewModelVehicleName);
            this.selectKeyButton.setClickable(viewModelIsSelectedViewBoolFalseViewBoolTrue);
        }
        // The image is written on any change. setImage receives null when there is no view model,
        // no LiveData or no value yet.
        if ((dirtyFlags & 0x7L) != 0) {

            ImageBindingAdapter.setImage(this.keyImage, viewModelImageImgGetValue);
        }
    }
}
