/*
 * Binds a key-detail view model to one screen. It fills text, an image, visibilities and a status
 * icon from the model's LiveData values, and it passes four values on to an included
 * common_function binding. Change notifications set bits in mDirtyFlags under the object lock.
 * executeBindings takes those bits and clears them, then re-reads only the LiveData whose own bit,
 * the view-model bit (0x100000) or the full-invalidate bit (0x200000) is set. It re-registers
 * observers, writes the results to the views and then runs the included binding. Four option
 * layouts send clicks back to whichever view model is set when the click happens.
 */
package app.databinding;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import bindingadapter.ImageBindingAdapter;
import app.databinding.ClickListener;
import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_06_MyPageDigitalKeyDetail.MU102_06_MyPageDigitalKeyDetailViewModel;

/**
 * Besides its own views, this binding also drives the included commonFunction binding. It passes
 * that binding the lifecycle owner, invalidation and pending-state checks, and it makes that
 * binding run its bindings at the end of every executeBindings pass.
 */
public class MyPageDigitalKeyDetailBindingImpl extends MyPageDigitalKeyDetailBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression are mapped to slots 18 to 27, above the
     * slots used by bound views. mapBindings uses this table to place those views in the bindings
     * array, so each index here must match the cast used in the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Index 28 is the total number of views tracked, 0 to 27. The layout at index 11,
        // supportFunctionLayout, includes common_function, whose binding lands at index 17 and
        // becomes commonFunction.
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        sIncludes.setIncludes(11, new String[] {"common_function"}, new int[] {17}, new int[] {R.layout.common_function});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.myPageDigitalKeyDetailNestedScrollView, 18);
        sViewsWithIds.put(R.id.vehicleImageLayout, 19);
        sViewsWithIds.put(R.id.view, 20);
        sViewsWithIds.put(R.id.bleRegisterStateLinearLayout, 21);
        sViewsWithIds.put(R.id.digitalKeyOptionLayout, 22);
        sViewsWithIds.put(R.id.imageView2, 23);
        sViewsWithIds.put(R.id.textView25, 24);
        sViewsWithIds.put(R.id.imageView3, 25);
        sViewsWithIds.put(R.id.imageView4, 26);
        sViewsWithIds.put(R.id.imageView5, 27);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * These text views take bound values, but they are not passed to the base-class constructor.
     * This class therefore keeps its own references, taken from fixed slots of the bindings array.
     */
    @NonNull
    private final TextView expirationDateText;
    @NonNull
    private final TextView bleStatusText;
    @NonNull
    private final TextView shareUserNameText;
    @NonNull
    private final TextView doorLockPermissionText;
    @NonNull
    private final TextView enginePermissionText;
    @NonNull
    private final TextView startDateText;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    /**
     * The four listeners are created once in the constructor with ids 2, 3, 4 and 1.
     * _internalCallbackOnClick switches on those same ids, so an id here and its case label must
     * change together.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    /**
     * mapBindings walks the inflated root and fills an array of 28 slots. Views with binding tags
     * go to their tag index, and views listed in sViewsWithIds go to the index given there.
     */
    public MyPageDigitalKeyDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * The 20 passed to the base class is the number of local observable ids, 0 to 19. They are the
     * same ids used by updateLiveDataRegistration and switched on in onFieldChange. A new observed
     * LiveData would need this count raised.
     */
    private MyPageDigitalKeyDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 20
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (app.databinding.FwUpdateBindingBase) bindings[17]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (androidx.core.widget.NestedScrollView) bindings[18]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[24]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[20]
            );
        // Each bound view's tag is set to null once mapBindings has used the layout tags to find
        // it, so the tags are not left on the views.
        this.bleRegisterStateImage.setTag(null);
        this.bleRegisterStateText.setTag(null);
        // This links commonFunction to this binding, so its rebind requests go through this one.
        setContainedBinding(this.commonFunction);
        this.digitalKeyAuthorityLayout.setTag(null);
        // initialize mboundView0
        mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        expirationDateText = (TextView) bindings[10];
        this.expirationDateText.setTag(null);
        bleStatusText = (TextView) bindings[12];
        this.bleStatusText.setTag(null);
        shareUserNameText = (TextView) bindings[3];
        this.shareUserNameText.setTag(null);
        doorLockPermissionText = (TextView) bindings[7];
        this.doorLockPermissionText.setTag(null);
        enginePermissionText = (TextView) bindings[8];
        this.enginePermissionText.setTag(null);
        startDateText = (TextView) bindings[9];
        this.startDateText.setTag(null);
        this.optionDeleteLayout.setTag(null);
        this.optionRegisterAndReceiptLayout.setTag(null);
        this.optionSettingLayout.setTag(null);
        this.optionShareLayout.setTag(null);
        this.supportFunctionLayout.setTag(null);
        this.vehicleImageView.setTag(null);
        this.vehicleNameTextView.setTag(null);
        // setRootTag links this binding to the root view, so the binding can be looked up from
        // that view later.
        setRootTag(root);
        // listeners
        mCallback19 = new ClickListener(this, 2);
        mCallback20 = new ClickListener(this, 3);
        mCallback21 = new ClickListener(this, 4);
        mCallback22 = new ClickListener(this, 1);
        // This sets the full-invalidate bit and requests a rebind. The first pass therefore reads
        // every LiveData and writes every view. It replaces the all-ones start value that the
        // field initializer gave mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning instead of OR-ing is enough, because every per-value mask in
            // executeBindings contains 0x200000. This single bit therefore forces all values to be
            // recomputed.
            mDirtyFlags = 0x200000L;
        }
        // The included binding keeps its own dirty state, so it is invalidated separately.
        // Otherwise a full rebind would leave its views stale.
        commonFunction.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including one set only by the included binding's handler (0x200),
            // counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too. A caller that waits for
        // no pending bindings therefore also waits for common_function.
        if (commonFunction.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The value 8 is the variable id that setViewModel also passes to notifyPropertyChanged.
        // Any other id returns false and leaves this binding unchanged, so the caller knows the
        // variable was not taken.
        if (8 == variableId) {
            setViewModel((MU102_06_MyPageDigitalKeyDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MU102_06_MyPageDigitalKeyDetailViewModel viewModel) {
        // The field is written before the flag is set, so the pass that the flag triggers reads
        // the new model. A null model is accepted, and each LiveData then counts as absent.
        this.viewModel = viewModel;
        synchronized(this) {
            // Every per-value mask in executeBindings contains 0x100000. A new model therefore
            // makes every LiveData be fetched again from that model and registered again.
            // Observers left on the old model's LiveData are replaced slot by slot.
            mDirtyFlags |= 0x100000L;
        }
        // Observers of this binding's own properties are told that variable 8 changed. The rebind
        // request then schedules the pass that applies it.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so its LiveData observers follow the same
        // lifecycle as this binding's observers.
        commonFunction.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, or 9 for commonFunction.
        // Each handler sets bit 1 << localFieldId. For example, slot 13 (vehicle image) sets
        // 0x2000, and that bit appears in the mask 0x302000 that guards the vehicle image. An id
        // outside 0 to 19 returns false, and nothing is marked.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelBleRegister((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelExpirationDateText((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeViewModelIsSettingOption((MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelVibrationSensor((MutableLiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeViewModelDoorLockPermission((MutableLiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeViewModelKeyInfoEvent((MutableLiveData<String>) object, fieldId);
            case 6:
                return onChangeViewModelStartDateText((MutableLiveData<String>) object, fieldId);
            case 7:
                return onChangeViewModelShareUserName((MutableLiveData<String>) object, fieldId);
            case 8:
                return onChangeViewModelIsChildKey((MutableLiveData<Boolean>) object, fieldId);
            case 9:
                return onChangeCommonFunction((app.databinding.FwUpdateBindingBase) object, fieldId);
            case 10:
                return onChangeViewModelEnginePermission((MutableLiveData<Boolean>) object, fieldId);
            case 11:
                return onChangeViewModelIsShareOption((MutableLiveData<Boolean>) object, fieldId);
            case 12:
                return onChangeViewModelBatteryInformation((MutableLiveData<Boolean>) object, fieldId);
            case 13:
                return onChangeViewModelVehicleImage((MutableLiveData<Bitmap>) object, fieldId);
            case 14:
                return onChangeViewModelBatteryInformationText((MutableLiveData<String>) object, fieldId);
            case 15:
                return onChangeViewModelShowShareUserName((MutableLiveData<Boolean>) object, fieldId);
            case 16:
                return onChangeViewModelIsOwnerKey((MutableLiveData<Boolean>) object, fieldId);
            case 17:
                return onChangeViewModelShowRegisterOrReceipt((MutableLiveData<Boolean>) object, fieldId);
            case 18:
                return onChangeViewModelVibrationSensorText((MutableLiveData<String>) object, fieldId);
            case 19:
                return onChangeViewModelVehicleName((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBleRegister(MutableLiveData<Boolean> viewModelBleRegister, int fieldId) {
        // Only fieldId 0, a change of the whole observed object, marks the value dirty. Other
        // field ids return false, so no rebind follows from them.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExpirationDateText(MutableLiveData<String> viewModelExpirationDateText, int fieldId) {
        // Slot 1 sets 0x2, which is part of mask 0x300002 and refreshes expirationDateText.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSettingOption(MutableLiveData<Boolean> viewModelIsSettingOption, int fieldId) {
        // Slot 2 sets 0x4, which is part of mask 0x300004 and controls optionSettingLayout
        // visibility.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVibrationSensor(MutableLiveData<Boolean> viewModelVibrationSensor, int fieldId) {
        // Slot 3 sets 0x8. The Boolean is then passed, without unboxing, to
        // commonFunction.setEnabled.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDoorLockPermission(MutableLiveData<Boolean> viewModelDoorLockPermission, int fieldId) {
        // Slot 4 sets 0x10 and reselects the permit or unpermit string for doorLockPermissionText.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelKeyInfoEvent(MutableLiveData<String> viewModelKeyInfoEvent, int fieldId) {
        // Slot 5 sets 0x20. Its string is the text of bleRegisterStateText.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStartDateText(MutableLiveData<String> viewModelStartDateText, int fieldId) {
        // Slot 6 sets 0x40 and refreshes startDateText.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShareUserName(MutableLiveData<String> viewModelShareUserName, int fieldId) {
        // Slot 7 sets 0x80 and refreshes the text of shareUserNameText. The visibility of that
        // view is driven separately, by slot 15.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsChildKey(MutableLiveData<Boolean> viewModelIsChildKey, int fieldId) {
        // Slot 8 sets 0x100. A true value hides supportFunctionLayout.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCommonFunction(app.databinding.FwUpdateBindingBase commonFunction, int fieldId) {
        // Slot 9 sets 0x200. The outer mask 0x3ffdff in executeBindings leaves out this bit, so it
        // alone recomputes none of this binding's values.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnginePermission(MutableLiveData<Boolean> viewModelEnginePermission, int fieldId) {
        // Slot 10 sets 0x400 and reselects the string for enginePermissionText.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShareOption(MutableLiveData<Boolean> viewModelIsShareOption, int fieldId) {
        // Slot 11 sets 0x800 and controls optionShareLayout visibility.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBatteryInformation(MutableLiveData<Boolean> viewModelBatteryInformation, int fieldId) {
        // Slot 12 sets 0x1000. The Boolean is passed to commonFunction.setVisible.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVehicleImage(MutableLiveData<Bitmap> viewModelVehicleImage, int fieldId) {
        // Slot 13 sets 0x2000 and refreshes vehicleImageView through ImageBindingAdapter.setImage.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBatteryInformationText(MutableLiveData<String> viewModelBatteryInformationText, int fieldId) {
        // Slot 14 sets 0x4000. The string becomes the title on commonFunction.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowShareUserName(MutableLiveData<Boolean> viewModelShowShareUserName, int fieldId) {
        // Slot 15 sets 0x8000 and controls shareUserNameText visibility.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsOwnerKey(MutableLiveData<Boolean> viewModelIsOwnerKey, int fieldId) {
        // Slot 16 sets 0x10000. A true value hides digitalKeyAuthorityLayout.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowRegisterOrReceipt(MutableLiveData<Boolean> viewModelShowRegisterOrReceipt, int fieldId) {
        // Slot 17 sets 0x20000 and controls optionRegisterAndReceiptLayout visibility.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVibrationSensorText(MutableLiveData<String> viewModelVibrationSensorText, int fieldId) {
        // Slot 18 sets 0x40000. The string becomes the message on commonFunction.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVehicleName(MutableLiveData<String> viewModelVehicleName, int fieldId) {
        // Slot 19 sets 0x80000 and refreshes vehicleNameTextView.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int _internalCallbackId, android.view.View component) {
        // The id is the one given to the ClickListener in the constructor. The model is read when
        // the click happens, not when the listener was attached, so a click follows the latest
        // setViewModel. An unknown id does nothing.
        switch (_internalCallbackId) {
            case 1: {
                MU102_06_MyPageDigitalKeyDetailViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModeljavaLangObjectNull = false;

                // A click that arrives before a model is set, or after it is cleared, is ignored,
                // and no exception is raised.
                viewModeljavaLangObjectNull = (viewModel) != (null);
                if (viewModeljavaLangObjectNull) {
                    viewModel.onItemDeleteClick();
                }
                break;
            }
            case 2: {
                MU102_06_MyPageDigitalKeyDetailViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModeljavaLangObjectNull = false;

                viewModeljavaLangObjectNull = (viewModel) != (null);
                if (viewModeljavaLangObjectNull) {
                    viewModel.onItemSettingClick();
                }
                break;
            }
            case 3: {
                MU102_06_MyPageDigitalKeyDetailViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModeljavaLangObjectNull = false;

                viewModeljavaLangObjectNull = (viewModel) != (null);
                if (viewModeljavaLangObjectNull) {
                    viewModel.onItemShareClick();
                }
                break;
            }
            case 4: {
                MU102_06_MyPageDigitalKeyDetailViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModeljavaLangObjectNull = false;

                viewModeljavaLangObjectNull = (viewModel) != (null);
                if (viewModeljavaLangObjectNull) {
                    viewModel.onRegisterOrReceiptClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the same lock the change handlers use. A change
        // that arrives during this pass sets a new bit, and a later pass picks it up instead of
        // losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A single read keeps the whole pass on one model, even if setViewModel runs while the
        // pass is in progress.
        MU102_06_MyPageDigitalKeyDetailViewModel viewModel = this.viewModel;
        String viewModelKeyInfoEventGetValue;
        int viewModelShowRegisterOrReceiptVisibility;
        String viewModelVehicleNameGetValue;
        String viewModelVibrationSensorTextGetValue;
        int viewModelIsSettingOptionVisibility;
        String doorLockPermissionString;
        String viewModelStartDateTextGetValue;
        int viewModelIsShareOptionVisibility;
        int viewModelIsChildKeyVisibility;
        Bitmap viewModelVehicleImageGetValue;
        int viewModelShowShareUserNameVisibility;
        int viewModelIsOwnerKeyVisibility;
        int viewModelBleRegisterVisibility;
        String viewModelExpirationDateTextGetValue;
        Boolean viewModelVibrationSensorGetValue;
        String viewModelBatteryInformationTextGetValue;
        Boolean viewModelBatteryInformationGetValue;
        Drawable viewModelBleRegisterDrawable;
        String viewModelShareUserNameGetValue;
        String enginePermissionString;

        // 0x3ffdff is every bit from 0x1 to 0x200000 except 0x200, the bit for the included
        // common_function binding. A change reported only by that binding skips all recomputation.
        // The defaults below are then never applied to views, and the pass ends by rebinding
        // commonFunction on its own.
        if ((dirtyFlags & 0x3ffdffL) != 0) {

            // The mask 0x300001 is slot 0's bit plus the view-model bit (0x100000) and the
            // full-invalidate bit (0x200000). Every block below builds its mask the same way from
            // its own slot bit.
            if ((dirtyFlags & 0x300001L) != 0) {
                LiveData<Boolean> viewModelBleRegister = null;
                if (viewModel != null) {
                    viewModelBleRegister = viewModel.getBleRegister();
                }
                // Registration moves slot 0's observer to the LiveData just fetched. If the model
                // is null, the LiveData is null and the slot is left without a source.
                updateLiveDataRegistration(0, viewModelBleRegister);
                // safeUnbox turns null into false. With a null model or an unset value, the status
                // image shows mobile_unlink and bleStatusText stays VISIBLE. With true, the image
                // shows the check-circle drawable and bleStatusText becomes GONE.
                boolean bleRegister = ViewDataBinding.safeUnbox(viewModelBleRegister != null ? viewModelBleRegister.getValue() : null);
                if ((dirtyFlags & 0x300001L) != 0) {
                    if (bleRegister) {
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x2000000000L;
                    }
                    else {
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x1000000000L;
                    }
                }
                // viewModel.bleRegister ? @drawable/ic_system_check_circle : @drawable/mobile_unlink
                viewModelBleRegisterDrawable = AppCompatResources.getDrawable(bleRegisterStateImage.getContext(),
                        bleRegister ? R.drawable.ic_system_check_circle : R.drawable.mobile_unlink);
                // viewModel.bleRegister ? View.GONE : View.VISIBLE
                viewModelBleRegisterVisibility = bleRegister ? View.GONE : View.VISIBLE;
            }
            else {
                // Zero equals View.VISIBLE, but the guard at the apply step uses this same mask,
                // so this default never reaches a view.
                viewModelBleRegisterVisibility = 0;
                viewModelBleRegisterDrawable = null;
            }
            // A missing model or LiveData leaves the text null. TextViewBindingAdapter.setText
            // then writes null to expirationDateText.
            if ((dirtyFlags & 0x300002L) != 0) {
                LiveData<String> viewModelExpirationDateText = null;
                if (viewModel != null) {
                    viewModelExpirationDateText = viewModel.getExpirationDateText();
                }
                updateLiveDataRegistration(1, viewModelExpirationDateText);
                if (viewModelExpirationDateText != null) {
                    viewModelExpirationDateTextGetValue = viewModelExpirationDateText.getValue();
                }
                else {
                    viewModelExpirationDateTextGetValue = null;
                }
            }
            else {
                viewModelExpirationDateTextGetValue = null;
            }
            if ((dirtyFlags & 0x300004L) != 0) {
                LiveData<Boolean> viewModelIsSettingOption = null;
                if (viewModel != null) {
                    viewModelIsSettingOption = viewModel.getIsSettingOption();
                }
                updateLiveDataRegistration(2, viewModelIsSettingOption);
                // Here, unlike the inverted flags, true means shown: true gives VISIBLE, and false
                // or null gives GONE for optionSettingLayout.
                boolean isSettingOption = ViewDataBinding.safeUnbox(viewModelIsSettingOption != null ? viewModelIsSettingOption.getValue() : null);
                if ((dirtyFlags & 0x300004L) != 0) {
                    dirtyFlags |= isSettingOption ? 0x800000000L : 0x400000000L;
                }
                // viewModel.isSettingOption ? View.VISIBLE : View.GONE
                viewModelIsSettingOptionVisibility = isSettingOption ? View.VISIBLE : View.GONE;
            }
            else {
                viewModelIsSettingOptionVisibility = 0;
            }
            if ((dirtyFlags & 0x300008L) != 0) {
                LiveData<Boolean> viewModelVibrationSensor = null;
                if (viewModel != null) {
                    viewModelVibrationSensor = viewModel.getVibrationSensor();
                }
                updateLiveDataRegistration(3, viewModelVibrationSensor);
                // The value stays a nullable Boolean and is passed to commonFunction without
                // unboxing. A null value therefore reaches the included binding as null rather
                // than false.
                if (viewModelVibrationSensor != null) {
                    viewModelVibrationSensorGetValue = viewModelVibrationSensor.getValue();
                }
                else {
                    viewModelVibrationSensorGetValue = null;
                }
            }
            else {
                viewModelVibrationSensorGetValue = null;
            }
            if ((dirtyFlags & 0x300010L) != 0) {
                LiveData<Boolean> viewModelDoorLockPermission = null;
                if (viewModel != null) {
                    viewModelDoorLockPermission = viewModel.getDoorLockPermission();
                }
                updateLiveDataRegistration(4, viewModelDoorLockPermission);
                // A null value counts as false here, so doorLockPermissionText shows the unpermit
                // string instead of staying empty.
                boolean doorLockPermission = ViewDataBinding.safeUnbox(viewModelDoorLockPermission != null ? viewModelDoorLockPermission.getValue() : null);
                if ((dirtyFlags & 0x300010L) != 0) {
                    dirtyFlags |= doorLockPermission ? 0x2000000L : 0x1000000L;
                }
                // The resources come from the target view, so the string is looked up in that
                // view's context.
                Resources resources = doorLockPermissionText.getResources();
                // viewModel.doorLockPermission ? @string/mu102_06_digital_key_authority_permit : @string/mu102_06_digital_key_authority_unpermit
                if (doorLockPermission) {
                    doorLockPermissionString = resources.getString(R.string.mu102_06_digital_key_authority_permit);
                }
                else {
                    doorLockPermissionString = resources.getString(R.string.mu102_06_digital_key_authority_unpermit);
                }
            }
            else {
                doorLockPermissionString = null;
            }
            // keyInfoEvent is read here as a plain string and shown as the text of
            // bleRegisterStateText.
            if ((dirtyFlags & 0x300020L) != 0) {
                LiveData<String> viewModelKeyInfoEvent = null;
                if (viewModel != null) {
                    viewModelKeyInfoEvent = viewModel.getKeyInfoEvent();
                }
                updateLiveDataRegistration(5, viewModelKeyInfoEvent);
                if (viewModelKeyInfoEvent != null) {
                    viewModelKeyInfoEventGetValue = viewModelKeyInfoEvent.getValue();
                }
                else {
                    viewModelKeyInfoEventGetValue = null;
                }
            }
            else {
                viewModelKeyInfoEventGetValue = null;
            }
            if ((dirtyFlags & 0x300040L) != 0) {
                LiveData<String> viewModelStartDateText = null;
                if (viewModel != null) {
                    viewModelStartDateText = viewModel.getStartDateText();
                }
                updateLiveDataRegistration(6, viewModelStartDateText);
                if (viewModelStartDateText != null) {
                    viewModelStartDateTextGetValue = viewModelStartDateText.getValue();
                }
                else {
                    viewModelStartDateTextGetValue = null;
                }
            }
            else {
                viewModelStartDateTextGetValue = null;
            }
            if ((dirtyFlags & 0x300080L) != 0) {
                LiveData<String> viewModelShareUserName = null;
                if (viewModel != null) {
                    viewModelShareUserName = viewModel.getShareUserName();
                }
                updateLiveDataRegistration(7, viewModelShareUserName);
                if (viewModelShareUserName != null) {
                    viewModelShareUserNameGetValue = viewModelShareUserName.getValue();
                }
                else {
                    viewModelShareUserNameGetValue = null;
                }
            }
            else {
                viewModelShareUserNameGetValue = null;
            }
            if ((dirtyFlags & 0x300100L) != 0) {
                LiveData<Boolean> viewModelIsChildKey = null;
                if (viewModel != null) {
                    viewModelIsChildKey = viewModel.getIsChildKey();
                }
                updateLiveDataRegistration(8, viewModelIsChildKey);
                // The value is inverted. isChildKey true gives GONE for supportFunctionLayout, and
                // false or null gives VISIBLE.
                boolean isChildKey = ViewDataBinding.safeUnbox(viewModelIsChildKey != null ? viewModelIsChildKey.getValue() : null);
                if ((dirtyFlags & 0x300100L) != 0) {
                    dirtyFlags |= isChildKey ? 0x8000000L : 0x4000000L;
                }
                // viewModel.isChildKey ? View.GONE : View.VISIBLE
                viewModelIsChildKeyVisibility = isChildKey ? View.GONE : View.VISIBLE;
            }
            else {
                viewModelIsChildKeyVisibility = 0;
            }
            if ((dirtyFlags & 0x300400L) != 0) {
                LiveData<Boolean> viewModelEnginePermission = null;
                if (viewModel != null) {
                    viewModelEnginePermission = viewModel.getEnginePermission();
                }
                updateLiveDataRegistration(10, viewModelEnginePermission);
                // A null value counts as false, as it does for the door-lock flag, and gives the
                // unpermit string. Both permission texts share the same two string resources.
                boolean enginePermission = ViewDataBinding.safeUnbox(viewModelEnginePermission != null ? viewModelEnginePermission.getValue() : null);
                if ((dirtyFlags & 0x300400L) != 0) {
                    dirtyFlags |= enginePermission ? 0x200000000L : 0x100000000L;
                }
                // viewModel.enginePermission ? @string/mu102_06_digital_key_authority_permit : @string/mu102_06_digital_key_authority_unpermit
                enginePermissionString = enginePermissionText.getResources().getString(enginePermission
                        ? R.string.mu102_06_digital_key_authority_permit
                        : R.string.mu102_06_digital_key_authority_unpermit);
            }
            else {
                enginePermissionString = null;
            }
            if ((dirtyFlags & 0x300800L) != 0) {
                LiveData<Boolean> viewModelIsShareOption = null;
                if (viewModel != null) {
                    viewModelIsShareOption = viewModel.getIsShareOption();
                }
                updateLiveDataRegistration(11, viewModelIsShareOption);
                // isShareOption true shows optionShareLayout. False or null hides it with GONE, so
                // the hidden layout takes no space.
                boolean isShareOption = ViewDataBinding.safeUnbox(viewModelIsShareOption != null ? viewModelIsShareOption.getValue() : null);
                if ((dirtyFlags & 0x300800L) != 0) {
                    dirtyFlags |= isShareOption ? 0x80000000L : 0x40000000L;
                }
                // viewModel.isShareOption ? View.VISIBLE : View.GONE
                viewModelIsShareOptionVisibility = isShareOption ? View.VISIBLE : View.GONE;
            }
            else {
                viewModelIsShareOptionVisibility = 0;
            }
            // The Boolean stays nullable, as it does for the vibration value, so commonFunction
            // can receive null.
            if ((dirtyFlags & 0x301000L) != 0) {
                LiveData<Boolean> viewModelBatteryInformation = null;
                if (viewModel != null) {
                    viewModelBatteryInformation = viewModel.getBatteryInformation();
                }
                updateLiveDataRegistration(12, viewModelBatteryInformation);
                if (viewModelBatteryInformation != null) {
                    viewModelBatteryInformationGetValue = viewModelBatteryInformation.getValue();
                }
                else {
                    viewModelBatteryInformationGetValue = null;
                }
            }
            else {
                viewModelBatteryInformationGetValue = null;
            }
            // The Bitmap, or null, is only read here. How a null image is shown is left to
            // ImageBindingAdapter.setImage.
            if ((dirtyFlags & 0x302000L) != 0) {
                LiveData<Bitmap> viewModelVehicleImage = null;
                if (viewModel != null) {
                    viewModelVehicleImage = viewModel.getVehicleImage();
                }
                updateLiveDataRegistration(13, viewModelVehicleImage);
                if (viewModelVehicleImage != null) {
                    viewModelVehicleImageGetValue = viewModelVehicleImage.getValue();
                }
                else {
                    viewModelVehicleImageGetValue = null;
                }
            }
            else {
                viewModelVehicleImageGetValue = null;
            }
            if ((dirtyFlags & 0x304000L) != 0) {
                LiveData<String> viewModelBatteryInformationText = null;
                if (viewModel != null) {
                    viewModelBatteryInformationText = viewModel.getBatteryInformationText();
                }
                updateLiveDataRegistration(14, viewModelBatteryInformationText);
                if (viewModelBatteryInformationText != null) {
                    viewModelBatteryInformationTextGetValue = viewModelBatteryInformationText.getValue();
                }
                else {
                    viewModelBatteryInformationTextGetValue = null;
                }
            }
            else {
                viewModelBatteryInformationTextGetValue = null;
            }
            if ((dirtyFlags & 0x308000L) != 0) {
                LiveData<Boolean> viewModelShowShareUserName = null;
                if (viewModel != null) {
                    viewModelShowShareUserName = viewModel.getShowShareUserName();
                }
                updateLiveDataRegistration(15, viewModelShowShareUserName);
                // Only the visibility of shareUserNameText is decided here. Its text comes from
                // slot 7, so a name can be set while the view is hidden.
                boolean showShareUserName = ViewDataBinding.safeUnbox(viewModelShowShareUserName != null ? viewModelShowShareUserName.getValue() : null);
                if ((dirtyFlags & 0x308000L) != 0) {
                    dirtyFlags |= showShareUserName ? 0x8000000000L : 0x4000000000L;
                }
                // viewModel.showShareUserName ? View.VISIBLE : View.GONE
                viewModelShowShareUserNameVisibility = showShareUserName ? View.VISIBLE : View.GONE;
            }
            else {
                viewModelShowShareUserNameVisibility = 0;
            }
            if ((dirtyFlags & 0x310000L) != 0) {
                LiveData<Boolean> viewModelIsOwnerKey = null;
                if (viewModel != null) {
                    viewModelIsOwnerKey = viewModel.getIsOwnerKey();
                }
                updateLiveDataRegistration(16, viewModelIsOwnerKey);
                // The value is inverted. isOwnerKey true hides digitalKeyAuthorityLayout, and
                // false or null shows it.
                boolean isOwnerKey = ViewDataBinding.safeUnbox(viewModelIsOwnerKey != null ? viewModelIsOwnerKey.getValue() : null);
                if ((dirtyFlags & 0x310000L) != 0) {
                    dirtyFlags |= isOwnerKey ? 0x20000000L : 0x10000000L;
                }
                // viewModel.isOwnerKey ? View.GONE : View.VISIBLE
                viewModelIsOwnerKeyVisibility = isOwnerKey ? View.GONE : View.VISIBLE;
            }
            else {
                viewModelIsOwnerKeyVisibility = 0;
            }
            if ((dirtyFlags & 0x320000L) != 0) {
                LiveData<Boolean> viewModelShowRegisterOrReceipt = null;
                if (viewModel != null) {
                    viewModelShowRegisterOrReceipt = viewModel.getShowRegisterOrReceipt();
                }
                updateLiveDataRegistration(17, viewModelShowRegisterOrReceipt);
                // showRegisterOrReceipt true shows optionRegisterAndReceiptLayout, and false or
                // null gives GONE.
                boolean showRegisterOrReceipt = ViewDataBinding.safeUnbox(viewModelShowRegisterOrReceipt != null ? viewModelShowRegisterOrReceipt.getValue() : null);
                if ((dirtyFlags & 0x320000L) != 0) {
                    dirtyFlags |= showRegisterOrReceipt ? 0x20000000000L : 0x10000000000L;
                }
                // viewModel.showRegisterOrReceipt ? View.VISIBLE : View.GONE
                viewModelShowRegisterOrReceiptVisibility = showRegisterOrReceipt ? View.VISIBLE : View.GONE;
            }
            else {
                viewModelShowRegisterOrReceiptVisibility = 0;
            }
            if ((dirtyFlags & 0x340000L) != 0) {
                LiveData<String> viewModelVibrationSensorText = null;
                if (viewModel != null) {
                    viewModelVibrationSensorText = viewModel.getVibrationSensorText();
                }
                updateLiveDataRegistration(18, viewModelVibrationSensorText);
                if (viewModelVibrationSensorText != null) {
                    viewModelVibrationSensorTextGetValue = viewModelVibrationSensorText.getValue();
                }
                else {
                    viewModelVibrationSensorTextGetValue = null;
                }
            }
            else {
                viewModelVibrationSensorTextGetValue = null;
            }
            // With a null model or an unset value, vehicleNameTextView receives null text.
            if ((dirtyFlags & 0x380000L) != 0) {
                LiveData<String> viewModelVehicleName = null;
                if (viewModel != null) {
                    viewModelVehicleName = viewModel.getVehicleName();
                }
                updateLiveDataRegistration(19, viewModelVehicleName);
                if (viewModelVehicleName != null) {
                    viewModelVehicleNameGetValue = viewModelVehicleName.getValue();
                }
                else {
                    viewModelVehicleNameGetValue = null;
                }
            }
            else {
                viewModelVehicleNameGetValue = null;
            }
        }
        else {
            // This branch runs only when the included binding's bit is the one set. None of these
            // defaults pass the apply guards below, because each guard needs a bit that the outer
            // mask covers.
            viewModelIsOwnerKeyVisibility = 0;
            viewModelShowShareUserNameVisibility = 0;
            enginePermissionString = null;
            viewModelShareUserNameGetValue = null;
            viewModelExpirationDateTextGetValue = null;
            viewModelBatteryInformationGetValue = null;
            doorLockPermissionString = null;
            viewModelBatteryInformationTextGetValue = null;
            viewModelBleRegisterVisibility = 0;
            viewModelBleRegisterDrawable = null;
            viewModelVibrationSensorGetValue = null;
            viewModelKeyInfoEventGetValue = null;
            viewModelVibrationSensorTextGetValue = null;
            viewModelIsChildKeyVisibility = 0;
            viewModelIsShareOptionVisibility = 0;
            viewModelIsSettingOptionVisibility = 0;
            viewModelShowRegisterOrReceiptVisibility = 0;
            viewModelStartDateTextGetValue = null;
            viewModelVehicleImageGetValue = null;
            viewModelVehicleNameGetValue = null;
        }
        // batch finished
        if ((dirtyFlags & 0x300001L) != 0) {
            // The drawable and the status visibility come from the one bleRegister value, so the
            // image and bleStatusText always change together.
            ImageViewBindingAdapter.setImageDrawable(this.bleRegisterStateImage, viewModelBleRegisterDrawable);
            this.bleStatusText.setVisibility(viewModelBleRegisterVisibility);
        }
        if ((dirtyFlags & 0x300020L) != 0) {
            TextViewBindingAdapter.setText(this.bleRegisterStateText, viewModelKeyInfoEventGetValue);
        }
        if ((dirtyFlags & 0x301000L) != 0) {
            // The four commonFunction setters are called here, before executeBindingsOn runs at
            // the end of the pass. The included binding therefore applies these new values in this
            // same pass.
            this.commonFunction.setVisible(viewModelBatteryInformationGetValue);
        }
        if ((dirtyFlags & 0x304000L) != 0) {
            this.commonFunction.setTitle(viewModelBatteryInformationTextGetValue);
        }
        if ((dirtyFlags & 0x300008L) != 0) {
            this.commonFunction.setEnabled(viewModelVibrationSensorGetValue);
        }
        if ((dirtyFlags & 0x340000L) != 0) {
            this.commonFunction.setMessage(viewModelVibrationSensorTextGetValue);
        }
        if ((dirtyFlags & 0x310000L) != 0) {
            // A true owner flag hides the authority layout. The permission texts inside it are
            // still updated even while it is hidden.
            this.digitalKeyAuthorityLayout.setVisibility(viewModelIsOwnerKeyVisibility);
        }
        if ((dirtyFlags & 0x300002L) != 0) {
            TextViewBindingAdapter.setText(this.expirationDateText, viewModelExpirationDateTextGetValue);
        }
        if ((dirtyFlags & 0x300080L) != 0) {
            TextViewBindingAdapter.setText(this.shareUserNameText, viewModelShareUserNameGetValue);
        }
        if ((dirtyFlags & 0x308000L) != 0) {
            // The text of shareUserNameText, set just above, and its visibility are written under
            // separate masks, so one can change without the other.
            this.shareUserNameText.setVisibility(viewModelShowShareUserNameVisibility);
        }
        if ((dirtyFlags & 0x300010L) != 0) {
            TextViewBindingAdapter.setText(this.doorLockPermissionText, doorLockPermissionString);
        }
        if ((dirtyFlags & 0x300400L) != 0) {
            TextViewBindingAdapter.setText(this.enginePermissionText, enginePermissionString);
        }
        if ((dirtyFlags & 0x300040L) != 0) {
            TextViewBindingAdapter.setText(this.startDateText, viewModelStartDateTextGetValue);
        }
        // Only a full invalidate attaches the click listeners. They never change with the view
        // model, because onClick reads this.viewModel at click time. Replacing the view model
        // therefore needs no reattachment.
        if ((dirtyFlags & 0x200000L) != 0) {
            // The listeners are attached once per full invalidate and stay the same objects,
            // because each one reaches the model through _internalCallbackOnClick.
            this.optionDeleteLayout.setOnClickListener(mCallback22);
            this.optionRegisterAndReceiptLayout.setOnClickListener(mCallback21);
            this.optionSettingLayout.setOnClickListener(mCallback19);
            this.optionShareLayout.setOnClickListener(mCallback20);
        }
        if ((dirtyFlags & 0x320000L) != 0) {
            // Visibility is written after the listener. A layout set to GONE keeps its listener
            // but receives no taps while hidden.
            this.optionRegisterAndReceiptLayout.setVisibility(viewModelShowRegisterOrReceiptVisibility);
        }
        if ((dirtyFlags & 0x300004L) != 0) {
            this.optionSettingLayout.setVisibility(viewModelIsSettingOptionVisibility);
        }
        if ((dirtyFlags & 0x300800L) != 0) {
            this.optionShareLayout.setVisibility(viewModelIsShareOptionVisibility);
        }
        if ((dirtyFlags & 0x300100L) != 0) {
            // supportFunctionLayout wraps the included common_function views, so hiding it for a
            // child key also hides everything commonFunction binds.
            this.supportFunctionLayout.setVisibility(viewModelIsChildKeyVisibility);
        }
        if ((dirtyFlags & 0x302000L) != 0) {
            // vehicleImageView is filled through the ImageBindingAdapter.setImage adapter, not
            // through the image-view adapter that bleRegisterStateImage uses.
            ImageBindingAdapter.setImage(this.vehicleImageView, viewModelVehicleImageGetValue);
        }
        if ((dirtyFlags & 0x380000L) != 0) {
            TextViewBindingAdapter.setText(this.vehicleNameTextView, viewModelVehicleNameGetValue);
        }
        // This runs on every pass, including one started only by the included binding's own bit,
        // so the included views always get their pending values.
        executeBindingsOn(commonFunction);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
