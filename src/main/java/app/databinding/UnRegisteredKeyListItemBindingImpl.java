/*
 * Fills one row of the unregistered-key list from an UnRegisteredListItemData: a key image that
 * follows a LiveData bitmap, plus four texts taken from the vehicle name, key kind, key name and
 * number. Setting a new item marks everything dirty, while a later change of the bitmap LiveData
 * re-sets only the image. executeBindings applies both kinds of update after reading and clearing
 * mDirtyFlags.
 */
package app.databinding;

import bindingadapter.ImageBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;

public class UnRegisteredKeyListItemBindingImpl extends UnRegisteredKeyItemBinding  {

    private static final ViewDataBinding. IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 6 and 7 hold views found by id only; slots 1 to 5 hold the bound image and texts.
        sViewsWithIds.put(R.id.mu105_02_key_constraint_layout, 6);
        sViewsWithIds.put(R.id.mu105_02_key_line, 7);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mBoundView0;
    /**
     * Bits: 0x1 the bitmap LiveData changed, 0x2 a new item, 0x4 full rebind; -1 keeps everything
     * dirty until invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public UnRegisteredKeyListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private UnRegisteredKeyListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot, id 0, used for the bitmap LiveData.
        super(bindingComponent, root, 1
        ,(android.widget.ImageView) bindings[2]
        ,(androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        ,(android.view.View) bindings[7]
        ,(android.widget.TextView) bindings[3]
        ,(android.widget.TextView) bindings[5]
        ,(android.widget.TextView) bindings[1]
        ,(android.widget.TextView) bindings[4]
        );
        this.keyImage.setTag(null);

        this.mBoundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mBoundView0.setTag(null);

        this.keyName.setTag(null);

        this.keyNumber.setTag(null);

        this.keyType.setTag(null);

        this.vehicleName.setTag(null);

        setRootTag(root);
        // Requests the first pass; with bit 0x4 set it fills both the image and the texts.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDataImgBitmap((androidx.lifecycle.LiveData<android.graphics.Bitmap>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, a whole-value change, sets bit 0x1; the 0x7 mask picks this up for the
     * image, but the 0x6 mask skips the texts.
     */
    private boolean onChangeDataImgBitmap(androidx.lifecycle.LiveData<android.graphics.Bitmap> DataImgBitmap, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is in both masks, 0x7 and 0x6, so assigning it alone still refreshes the image
            // and the texts.
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 carries the row data and is the same id setViewModel notifies; any other
        // id returns false.
        if (3 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_02_KeyShareByShareUnRegisteredList.UnRegisteredListItemData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_02_KeyShareByShareUnRegisteredList.UnRegisteredListItemData Data){
        this.viewModel = Data;
        synchronized(this) {
            // 0x2 falls in both masks, so a new item re-registers the bitmap observer and rewrites
            // all four texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j = 0;
        String androidviewObservableFieldSafeUnboxViewModelKeyKind = null;
        String androidviewObservableFieldSafeUnboxViewModelKeyNumber = null;
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_02_KeyShareByShareUnRegisteredList.UnRegisteredListItemData ViewModel = this.viewModel;
        String androidviewObservableFieldSafeUnboxViewModelKeyName = null;
        String androidviewObservableFieldSafeUnboxViewModelVehicleName = null;
        android.graphics.Bitmap ViewModelImgBitmapGet = null;
        androidx.lifecycle.LiveData<android.graphics.Bitmap> viewModelImgBitmap = null;
        synchronized (this) {

            // Taking and clearing the flags under the lock lets changes during this pass schedule
            // a pass of their own.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((j & 0x7L) != 0) {
            if (ViewModel != null) {
                viewModelImgBitmap = ViewModel.getImgBitmap();
            }
            // Moves observer slot 0 to this item's bitmap LiveData, or to none, so a row given a
            // new item stops reacting to the previous item's image.
            updateLiveDataRegistration(0, viewModelImgBitmap);

            if (viewModelImgBitmap != null) {
                ViewModelImgBitmapGet = viewModelImgBitmap.getValue();
            }

            // the texts only change together with the item itself
            if ((j & 0x6L) != 0 && ViewModel != null) {
                androidviewObservableFieldSafeUnboxViewModelVehicleName = ViewModel.getVehicleName();
                androidviewObservableFieldSafeUnboxViewModelKeyKind = ViewModel.getKeyKind();
                androidviewObservableFieldSafeUnboxViewModelKeyName = ViewModel.getKeyName();
                androidviewObservableFieldSafeUnboxViewModelKeyNumber = ViewModel.getNumber();
            }
        }
        if ((j & 0x7L) != 0) {

            // Example: if only the bitmap changed, j is 0x1; 0x1 & 0x7 runs this line, and 0x1 &
            // 0x6 is 0, so the texts below stay as they were. The bitmap may be null when there is
            // no item or no value yet.
            ImageBindingAdapter.setImage(this.keyImage, ViewModelImgBitmapGet);
        }
        if ((j & 0x6L) != 0) {

            // With no item, the four strings stay null and are written as null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyName, androidviewObservableFieldSafeUnboxViewModelKeyName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyNumber, androidviewObservableFieldSafeUnboxViewModelKeyNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyType, androidviewObservableFieldSafeUnboxViewModelKeyKind);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vehicleName, androidviewObservableFieldSafeUnboxViewModelVehicleName);
        }
    }
}
