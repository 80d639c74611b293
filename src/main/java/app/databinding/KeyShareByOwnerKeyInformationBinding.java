/*
 * Fills a key information screen from a KeyInformationViewModel and lets the issue button call
 * issue(). Seven LiveData values (expiration date, door and engine permissions, image, start date,
 * grantor name label, share name label) feed text views and the vehicle image, each held in its
 * own observation slot 0–6. A value change goes through onFieldChange to one handler that sets one
 * bit (1, 2, 4 up to 64); setViewModel sets 128 and invalidateAll sets 256. executeBindings then
 * re-reads and re-registers only the LiveData whose mask matches and updates only those views,
 * turning the two Boolean permissions into authorized or unauthorized strings from resources.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import bindingadapter.ImageBindingAdapter;
import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt;

public class KeyShareByOwnerKeyInformationBinding extends KeyShareByOwnerKeyInformationBinding2 implements app.databinding.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Bits: 1 expiration date, 2 door permission, 4 engine permission, 8 image, 16 start date, 32
     * grantor name label, 64 share name label, 128 new view model, 256 full rebind. Starting at -1
     * keeps bindings pending until the first pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Untagged views found by id take slots 9–20; slots 1–8 are tagged views that receive data
        // or a click listener, and slot 0 is the root.
        sViewsWithIds.put(R.id.keyShareByOwnerKeyInformationScrollView, 9);
        sViewsWithIds.put(R.id.headerText, 10);
        sViewsWithIds.put(R.id.shareKeySettingLabelTextView, 11);
        sViewsWithIds.put(R.id.doorLockSettingLabelTextView, 12);
        sViewsWithIds.put(R.id.separator1, 13);
        sViewsWithIds.put(R.id.engineSettingTextView, 14);
        sViewsWithIds.put(R.id.separator2, 15);
        sViewsWithIds.put(R.id.startDateLabelTextView, 16);
        sViewsWithIds.put(R.id.separator4, 17);
        sViewsWithIds.put(R.id.expirationDateLabel, 18);
        sViewsWithIds.put(R.id.separator5, 19);
        sViewsWithIds.put(R.id.shareKeySettingsCautionTextView, 20);
    }

    public KeyShareByOwnerKeyInformationBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the binding array size, one more than the highest slot, 20.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private KeyShareByOwnerKeyInformationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 reserves observation slots 0–6, one for each LiveData registered in executeBindings.
        super(bindingComponent, root, 7, (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[14], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[18], (android.widget.TextView) bindings[10], (android.widget.Button) bindings[8], (android.widget.ScrollView) bindings[9], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.view.View) bindings[13], (android.view.View) bindings[15], (android.view.View) bindings[17], (android.view.View) bindings[19], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[20], (android.widget.TextView) bindings[16], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[2], (android.widget.ImageView) bindings[1]);
        // Clears the binding tags that mapBindings used to locate these views.
        this.expirationDate.setTag(null);
        this.issueButton.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.permissionDoorSettingLabel.setTag(null);
        this.permissionEngineSettingLabel.setTag(null);
        this.shareKeyNameTextView.setTag(null);
        this.startDate.setTag(null);
        this.userName.setTag(null);
        this.vehicleImage.setTag(null);
        setRootTag(root);
        // Only this one click callback exists, which is why _internalCallbackOnClick ignores its
        // source id.
        this.mCallback1 = new app.databinding.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 8 is recognised; any other id returns false.
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_07a_KeyShareByOwnerKeyInformation.KeyInformationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_07a_KeyShareByOwnerKeyInformation.KeyInformationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 128 is part of every per-field mask (385, 386 up to 448), so a new view model causes
            // all seven LiveData to be re-read and re-registered.
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 256 is also in every mask, and it is the only bit that attaches the issue button
            // listener.
            this.mDirtyFlags = 256;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateLiveDataRegistration calls in executeBindings; each slot
        // must lead to the handler whose bit feeds the matching mask, e.g. slot 3, registered from
        // getImage(), sets bit 8, which mask 392 tests.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelExpirationDate((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                return onChangeViewModelPermissionDoorSetting((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2:
                return onChangeViewModelPermissionEngineSetting((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3:
                return onChangeViewModelVehicleImage((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4:
                return onChangeViewModelStartDate((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5:
                return onChangeViewModelGrantorNameLabel((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 6:
                return onChangeViewModelShareNameLabel((androidx.lifecycle.MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelExpirationDate(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelExpirationDate, int fieldId) {
        // Only a change of the whole value (field id 0) counts; bit 1 selects mask 385 and the
        // expirationDate view, and returning true asks for a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelPermissionDoorSetting(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPermissionDoorSetting, int fieldId) {
        // Bit 2 selects mask 386, which recomputes the permissionDoorSettingLabel text.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelPermissionEngineSetting(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPermissionEngineSetting, int fieldId) {
        // Bit 4 selects mask 388, which recomputes the permissionEngineSettingLabel text.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelVehicleImage(androidx.lifecycle.MutableLiveData<android.graphics.Bitmap> ViewModelVehicleImage, int fieldId) {
        // Bit 8 selects mask 392, which re-reads the bitmap and passes it to vehicleImage.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeViewModelStartDate(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelStartDate, int fieldId) {
        // Bit 16 selects mask 400, which updates the startDate view.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeViewModelGrantorNameLabel(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelGrantorNameLabel, int fieldId) {
        // Bit 32 selects mask 416, which puts the grantor name label into userName.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeViewModelShareNameLabel(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelShareNameLabel, int fieldId) {
        // Bit 64 selects mask 448, which puts the share name label into shareKeyNameTextView.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_07a_KeyShareByOwnerKeyInformation.KeyInformationViewModel viewModel = this.viewModel;
        // With no view model set, the click does nothing.
        if (viewModel != null) {
            viewModel.issue();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean valueUnboxed;
        androidx.lifecycle.LiveData<java.lang.Boolean> liveData4;
        androidx.lifecycle.LiveData<java.lang.String> liveData5;
        synchronized (this) {
            // Flags are taken and cleared under the lock, so a LiveData change during this pass
            // sets fresh bits and schedules another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_07a_KeyShareByOwnerKeyInformation.KeyInformationViewModel viewModel2 = this.viewModel;
        String viewModelExpirationDateGetValue = null;
        String str = null;
        boolean z = false;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        android.graphics.Bitmap viewModelVehicleImageGetValue = null;
        // 511 is all nine bits together, so this block runs on any pending change; each inner test
        // adds 384 (128 + 256) to one field's bit, e.g. 385 = 256 + 128 + 1 for the expiration
        // date.
        if ((dirtyFlags & 511) != 0) {
            if ((dirtyFlags & 385) != 0) {
                if (viewModel2 != null) {
                    liveData5 = viewModel2.getExpirationDate();
                } else {
                    liveData5 = null;
                }
                // Registering with null removes the observer from an earlier view model's
                // LiveData, so stale values stop triggering rebinds.
                updateLiveDataRegistration(0, liveData5);
                if (liveData5 != null) {
                    viewModelExpirationDateGetValue = (java.lang.String) liveData5.getValue();
                }
            }
            if ((dirtyFlags & 386) != 0) {
                if (viewModel2 != null) {
                    liveData4 = viewModel2.getPermissionDoor();
                } else {
                    liveData4 = null;
                }
                updateLiveDataRegistration(1, liveData4);
                // A null view model, LiveData or value unboxes to false, so the label falls back
                // to the unauthorized string.
                valueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(liveData4 != null ? (java.lang.Boolean) liveData4.getValue() : null);
                if ((dirtyFlags & 386) != 0) {
                    if (valueUnboxed) {
                        dirtyFlags |= 4096;
                    } else {
                        dirtyFlags |= 2048;
                    }
                }
                if (valueUnboxed) {
                    // The text is looked up from the label's own resources on each pass instead of
                    // being supplied by the view model.
                    str3 = this.permissionDoorSettingLabel.getResources().getString(R.string.mu104_07a_permission_authorized);
                } else {
                    str3 = this.permissionDoorSettingLabel.getResources().getString(R.string.mu104_07a_permission_unauthorized);
                }
            }
            if ((dirtyFlags & 388) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> permissionEngine = null;
                if (viewModel2 != null) {
                    permissionEngine = viewModel2.getPermissionEngine();
                }
                updateLiveDataRegistration(2, permissionEngine);
                // Same rule as the door permission: anything null yields false and the
                // unauthorized string.
                z = androidx.databinding.ViewDataBinding.safeUnbox(permissionEngine != null ? (java.lang.Boolean) permissionEngine.getValue() : null);
                if ((dirtyFlags & 388) != 0) {
                    if (z) {
                        dirtyFlags |= 1024;
                    } else {
                        dirtyFlags |= 512;
                    }
                }
                if (z) {
                    str2 = this.permissionEngineSettingLabel.getResources().getString(R.string.mu104_07a_permission_authorized);
                } else {
                    str2 = this.permissionEngineSettingLabel.getResources().getString(R.string.mu104_07a_permission_unauthorized);
                }
            }
            if ((dirtyFlags & 392) != 0) {
                androidx.lifecycle.LiveData<android.graphics.Bitmap> viewModelImage = null;
                if (viewModel2 != null) {
                    viewModelImage = viewModel2.getImage();
                }
                updateLiveDataRegistration(3, viewModelImage);
                // A null LiveData leaves the bitmap null, and that null is passed to setImage as
                // it is.
                if (viewModelImage != null) {
                    viewModelVehicleImageGetValue = (android.graphics.Bitmap) viewModelImage.getValue();
                }
            }
            if ((dirtyFlags & 400) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelStartDate = null;
                if (viewModel2 != null) {
                    viewModelStartDate = viewModel2.getStartDate();
                }
                updateLiveDataRegistration(4, viewModelStartDate);
                if (viewModelStartDate != null) {
                    // A missing view model or LiveData leaves the start date null, so the view's
                    // text is set to null on this pass.
                    str = (java.lang.String) viewModelStartDate.getValue();
                }
            }
            if ((dirtyFlags & 416) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelGrantorNameLabel = null;
                if (viewModel2 != null) {
                    viewModelGrantorNameLabel = viewModel2.getGrantorNameLabel();
                }
                updateLiveDataRegistration(5, viewModelGrantorNameLabel);
                if (viewModelGrantorNameLabel != null) {
                    str4 = (java.lang.String) viewModelGrantorNameLabel.getValue();
                }
            }
            if ((dirtyFlags & 448) != 0) {
                LiveData<java.lang.String> liveData6 = null;
                if (viewModel2 != null) {
                    liveData6 = viewModel2.getShareNameLabel();
                }
                updateLiveDataRegistration(6, liveData6);
                if (liveData6 != null) {
                    str5 = (java.lang.String) liveData6.getValue();
                }
            }
        }
        // Each setter runs under the same mask that loaded its value, so a view is never written
        // with a value still at its null default from a skipped block.
        if ((dirtyFlags & 385) != 0) {
            TextViewBindingAdapter.setText(this.expirationDate, viewModelExpirationDateGetValue);
        }
        if ((dirtyFlags & 256) != 0) {
            // Attached only on full rebind (256), as it does not depend on view model data; the
            // listener goes through setOnSingleClick, not setOnClickListener.
            ViewBindingAdaptersKt.setOnSingleClick(this.issueButton, this.mCallback1);
        }
        if ((dirtyFlags & 386) != 0) {
            TextViewBindingAdapter.setText(this.permissionDoorSettingLabel, str3);
        }
        if ((dirtyFlags & 388) != 0) {
            TextViewBindingAdapter.setText(this.permissionEngineSettingLabel, str2);
        }
        // The pairing is by mask: 448 (share name label) drives shareKeyNameTextView and 416
        // (grantor name label) drives userName.
        if ((dirtyFlags & 448) != 0) {
            TextViewBindingAdapter.setText(this.shareKeyNameTextView, str5);
        }
        if ((dirtyFlags & 400) != 0) {
            TextViewBindingAdapter.setText(this.startDate, str);
        }
        if ((dirtyFlags & 416) != 0) {
            TextViewBindingAdapter.setText(this.userName, str4);
        }
        if ((dirtyFlags & 392) != 0) {
            // Runs for image changes, a new view model or a full rebind, each covered by mask 392.
            ImageBindingAdapter.setImage(this.vehicleImage, viewModelVehicleImageGetValue);
        }
    }
}
