/*
 * Binds one key-list row: the item's image bitmap, held in a LiveData, and three text fields from
 * the item data. Changes are recorded as bits in dirtyFlags: 0x1 when the observed bitmap LiveData
 * fires, 0x2 when setViewModel is called, and 0x4 from invalidateAll. executeBindings consumes and
 * clears these bits. The image is refreshed on any bit (mask 7), but the texts only on 0x2 or 0x4
 * (mask 6). The item data must be supplied through setViewModel or setVariable before the row
 * shows content.
 */
package app.databinding;

import bindingadapter.ImageBindingAdapter;
import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import jp.co.melneren.digitalkey.R;

public class KeyRotationItemBinding3 extends KeyRotationKeyListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set, so the first executeBindings pass refreshes all views whichever
     * change comes first.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views with an id but no binding expression get fixed slots 5 to 7 in the 8-entry array
        // built by mapBindings; slots 0 to 4 hold the root and the views the bindings update.
        sViewsWithIds.put(R.id.mu110_06_key_constraint_layout, 5);
        sViewsWithIds.put(R.id.mu110_06_key_type, 6);
        sViewsWithIds.put(R.id.mu110_06_key_line, 7);
    }

    public KeyRotationItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Only fieldId 0, a change of the LiveData value itself, marks the image dirty; returning
     * false for other ids tells the base class that no rebind is needed.
     */
    private boolean onBitmapChanged(androidx.lifecycle.LiveData<Bitmap> dataImgBitmap, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        String itemVehicleName;
        String vehicleName;
        String number;
        // Flags are copied and cleared under the lock, so a change arriving during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_06_KeyRotationKeyList.KeyListItemData KeyListItemDataViewModel = this.mViewModel;
        Bitmap bitmap = null;
        if ((flags & 7) != 0) {
            LiveData<Bitmap> bitmapData = KeyListItemDataViewModel != null ? KeyListItemDataViewModel.getImgBitmap() : null;
            // Re-registers slot 0 on each pass, so switching to a new item moves observation to
            // the new bitmap LiveData; a null item or null LiveData leaves slot 0 unobserved and
            // the image is set to null.
            updateLiveDataRegistration(0, bitmapData);

            if (bitmapData != null) {
                bitmap = bitmapData.getValue();
            }
        }
        // Example: when only the bitmap fires, flags is 1, so 1 & 6 is 0 and the texts keep their
        // current values while only the image is updated.
        if ((6 & flags) != 0) {
            if (KeyListItemDataViewModel != null) {
                itemVehicleName = KeyListItemDataViewModel.getVehicleName();
                vehicleName = KeyListItemDataViewModel.getKeyName();
                number = KeyListItemDataViewModel.getNumber();
            } else {
                itemVehicleName = null;
                vehicleName = null;
                number = null;
            }
        } else {
            itemVehicleName = null;
            vehicleName = null;
            number = null;
        }

        if ((7 & flags) != 0) {
            ImageBindingAdapter.setImage(keyImage, bitmap);
        }
        if ((6 & flags) != 0) {
            // keyName receives the value from getKeyName, while getVehicleName goes to
            // keyVehicleName.
            TextViewBindingAdapter.setText(this.keyName,vehicleName);
            TextViewBindingAdapter.setText(this.keyNumber,number);
            TextViewBindingAdapter.setText(this.keyVehicleName,itemVehicleName);
        }
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_06_KeyRotationKeyList.KeyListItemData KeyListItemDataViewModel) {
        this.mViewModel = KeyListItemDataViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        // Uses the same id that setVariable accepts, so observers of the variable are told it
        // changed before the rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, but 0x4 alone passes both masks, so every view is
            // refreshed.
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private KeyRotationItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (ConstraintLayout) bindings[5],
                (ImageView) bindings[1],
                (View) bindings[7],
                (TextView) bindings[2],
                (TextView) bindings[4],
                (TextView) bindings[6],
                (TextView) bindings[3]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the layout tags that were used to locate these views. setRootTag then links the
        // root view to this binding, and invalidateAll schedules the first full pass.
        this.rootLayout.setTag(null);
        this.keyImage.setTag(null);
        this.keyName.setTag(null);
        this.keyNumber.setTag(null);
        this.keyVehicleName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        switch (index) {
            case 0:
                // Slot 0 is the only observable, registered by updateLiveDataRegistration(0, ...)
                // in executeBindings.
                return onBitmapChanged((androidx.lifecycle.LiveData<Bitmap>) object, fieldId);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false, so the caller knows this layout has no such
        // variable.
        if (3 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_06_KeyRotationKeyList.KeyListItemData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
