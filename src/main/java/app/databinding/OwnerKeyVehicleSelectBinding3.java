/*
 * Binds one vehicle row in the owner-key vehicle-select list: the vehicle image, name and number,
 * with the row dimmed when the item is disabled or not available. The dirty bits are 0x1 for the
 * observed bitmap LiveData, 0x2 for setViewModel and 0x4 for invalidateAll. executeBindings also
 * sets higher bits in its local copy of the flags to record which branch it took. Dimming drives
 * image alpha, name colour and the texts together, and all of these refresh only on bits 0x2 or
 * 0x4.
 */
package app.databinding;

import bindingadapter.ImageBindingAdapter;
import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import jp.co.melneren.digitalkey.R;

public class OwnerKeyVehicleSelectBinding3 extends VehicleSelectItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * All bits are set initially, so the first pass binds everything.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views with no binding expression take fixed slots 4 to 7 of the 8-entry array; slots 0
        // to 3 are the root and the image, name and number views.
        sViewsWithIds.put(R.id.annotationLayout, 4);
        sViewsWithIds.put(R.id.digikeyCompatibleView, 5);
        sViewsWithIds.put(R.id.ownerKeyRegisterStatusView, 6);
        sViewsWithIds.put(R.id.item_line, 7);
    }

    public OwnerKeyVehicleSelectBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Only fieldId 0, a change of the bitmap value, dirties bit 0x1; other ids are reported as no
     * change.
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
        boolean notAvailable;
        int colorFromResource = 0;
        boolean isDisabled;
        String number;
        String vehicleName;
        // Copy-and-clear under the lock, so changes arriving mid-pass set new bits and trigger
        // another pass.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_01_OwnerKeyVehicleSelect.MU103_01_OwnerKeyVehicleSelectItemData viewModelValue = viewModel;
        Bitmap bitmap = null;
        if ((flags & 7) != 0) {

            // This inner check is needed because mask 7 also passes for a bitmap-only change
            // (flags 1), where the item fields are not reread.
            if ((flags & 6) != 0) {
                if (viewModelValue != null) {
                    isDisabled = viewModelValue.isDisabled();
                    number = viewModelValue.getNumber();
                    vehicleName = viewModelValue.getVehicleName();
                } else {
                    isDisabled = false;
                    number = null;
                    vehicleName = null;
                }

                if ((flags & 6) != 0) {
                    // Bit 64 or 32 records the disabled branch in the local copy only; bit 32
                    // later decides whether isAvailable is queried at all.
                    if (isDisabled) {
                        flags |= 64;
                    } else {
                        flags |= 32;
                    }
                }
            } else {
                isDisabled = false;
                number = null;
                vehicleName = null;
            }
            // Registration happens whenever any of the three bits is set, so the observed LiveData
            // follows the current item; a null item or null LiveData leaves slot 0 unobserved and
            // the bitmap null.
            LiveData<Bitmap> bitmapData = viewModelValue != null ? viewModelValue.getImgBitmap() : null;
            updateLiveDataRegistration(0, bitmapData);

            if ((bitmapData != null)) {
                bitmap = bitmapData.getValue();
            }
        } else {
            isDisabled = false;
            number = null;
            vehicleName = null;
        }

        if ((flags & 32) != 0) {
            // A null item counts as not available. Example: after setViewModel(null), isDisabled
            // is false, so bit 32 is set, notAvailable becomes true and the row is drawn dimmed.
            notAvailable = !(viewModelValue != null ? viewModelValue.isAvailable() : false);
        } else {
            notAvailable = false;
        }

        float alpha = 0.0f;
        if (((flags & 6) != 0)) {
            // dimmed when disabled or not available
            boolean dimmed = ViewDataBinding.safeUnbox(!isDisabled ? notAvailable : true);
            if ((flags & 6) != 0) {
                flags = dimmed ? flags | 16 | 256 : flags | 8 | 128;
            }
            // Example: a disabled item, or an enabled but unavailable one, gets alpha 0.5 and
            // text_secondary; an enabled, available item gets 1.0 and text_primary.
            alpha = dimmed ? (float) 0.5 : (float) 1.0;

            if (dimmed) {
                // The colour is resolved through the name view's resources.
                colorFromResource = ViewDataBinding.getColorFromResource(vehicleNameView, R.color.text_secondary);
            } else {
                colorFromResource = ViewDataBinding.getColorFromResource(vehicleNameView, R.color.text_primary);
            }
        }

        if ((6 & flags) != 0) {
            // api target 11
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                // View.setAlpha exists from API 11, so builds below that keep the image opaque.
                imageView.setAlpha(alpha);
            }

            TextViewBindingAdapter.setText(this.vehicleNameView, vehicleName);
            this.vehicleNameView.setTextColor(colorFromResource);
            TextViewBindingAdapter.setText(this.vehicleNumberView, number);
        }

        if ((7 & flags) != 0) {
            // Runs after the alpha is set; for a bitmap-only change (flags 1) only this call runs,
            // leaving alpha, colour and texts as they were.
            ImageBindingAdapter.setImage(imageView, bitmap);
        }
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_01_OwnerKeyVehicleSelect.MU103_01_OwnerKeyVehicleSelectItemData viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x4, which passes both masks and so refreshes every view.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private OwnerKeyVehicleSelectBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (FrameLayout) bindings[4],
                (TextView) bindings[5],
                (ImageView) bindings[1],
                (View) bindings[7],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[6]);

        // Tags are cleared once the views are resolved. setRootTag links the root to this binding,
        // and invalidateAll schedules the first full pass.
        this.imageView.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.vehicleNameView.setTag(null);
        this.vehicleNumberView.setTag(null);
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
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3, the same id notified by setViewModel, is accepted; others return
        // false.
        if (3 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_01_OwnerKeyVehicleSelect.MU103_01_OwnerKeyVehicleSelectItemData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
