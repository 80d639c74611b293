/*
 * Binds the key rotation preparation views to a view model. The public constructor maps the
 * inflated tree into a 23-slot array, hands most views to the parent binding and links the
 * included common_function binding. Changes are recorded as bits in mDirtyFlags by setViewModel,
 * invalidateAll, or onFieldChange when one of five observed LiveData values changes. requestRebind
 * then leads to executeBindings, which reads and clears the bits under the instance lock and
 * updates only the views whose bits are set. The action button's click reaches
 * viewModel.onClickNext through _internalCallbackOnClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_02_KeyRotationPreparation.KeyRotationPreparationViewModel;

/**
 * Implements the click callback interface so that the ClickListener built in the constructor can
 * call back into _internalCallbackOnClick with its source id.
 */
public class KeyRotationPreparationBindingImpl extends KeyRotationPreparationBinding implements ClickHandlers.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids to binding slots 6 to 22 for views that mapBindings locates by id; slots 0 to
     * 4 and the include in slot 5 are not listed here, so they are located another way.
     */
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // 23 is the size of the bindings array and must equal the count passed to mapBindings in
        // the public constructor. The include sits under slot 1, and its binding is stored in slot
        // 5.
        includedLayouts = new ViewDataBinding.IncludedLayouts(23);
        includedLayouts.setIncludes(1, 
            new String[] {"common_function"},
            new int[] {5},
            new int[] { R.layout.common_function});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.mu110_02_image, 6);
        viewIdMap.put(R.id.mu110_02_title, 7);
        viewIdMap.put(R.id.mu110_02_description_text, 8);
        viewIdMap.put(R.id.mu110_02_description_constraint_layout, 9);
        viewIdMap.put(R.id.mu110_02_setting_description, 10);
        viewIdMap.put(R.id.mu110_02_setting_description_constraint_layout1, 11);
        viewIdMap.put(R.id.mu110_02_setting_description_num_1, 12);
        viewIdMap.put(R.id.mu110_02_setting_description_text_1, 13);
        viewIdMap.put(R.id.mu110_02_setting_description_constraint_layout_arrow, 14);
        viewIdMap.put(R.id.mu110_02_setting_description_constraint_layout2, 15);
        viewIdMap.put(R.id.mu110_02_setting_description_num_2, 16);
        viewIdMap.put(R.id.mu110_02_setting_description_text_2, 17);
        viewIdMap.put(R.id.mu110_02_setting_description_constraint_layout_arrow2, 18);
        viewIdMap.put(R.id.mu110_02_setting_description_constraint_layout3, 19);
        viewIdMap.put(R.id.mu110_02_setting_description_num_3, 20);
        viewIdMap.put(R.id.mu110_02_function, 21);
        viewIdMap.put(R.id.mu110_02_next_text, 22);
    }

    // views
    @NonNull
    private final Button actionButton;
    /**
     * A single listener instance, built with source id 1, is attached to the action button only in
     * an executeBindings pass that sees flag 0x80.
     */
    @Nullable
    private final View.OnClickListener actionButtonClickListener;

    /**
     * Fills a 23-element array, one entry per slot used below, before the private constructor
     * casts each entry to its view type.
     */
    public KeyRotationPreparationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, includedLayouts, viewIdMap));
    }
    private KeyRotationPreparationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots: slot 0 for the included binding and slots 1 to 5
        // for the LiveData values, matching the cases in onFieldChange. The casts are positional,
        // so each index must match that view's slot in the mapping above.
        super(bindingComponent, root, 6
            , (FwUpdateBindingBase) bindings[5]
            , (ScrollView) bindings[0]
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[21]
            , (ImageView) bindings[6]
            , (TextView) bindings[22]
            , (TextView) bindings[10]
            , (RelativeLayout) bindings[11]
            , (RelativeLayout) bindings[15]
            , (RelativeLayout) bindings[19]
            , (ImageView) bindings[14]
            , (ImageView) bindings[18]
            , (TextView) bindings[12]
            , (TextView) bindings[16]
            , (TextView) bindings[20]
            , (TextView) bindings[13]
            , (TextView) bindings[17]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            );
        // Marks commonFunction, filled from slot 5 by the parent constructor, as contained in this
        // binding, so its rebind requests are routed here; executeBindings then drives it at the
        // end of each pass.
        setContainedBinding(this.commonFunction);
        // Clears the tags that were used to find these views during mapping.
        this.keyRotationPreparationScrollView.setTag(null);
        // The action button has no field in the parent binding and no viewIdMap entry, so it is
        // read here from slot 4.
        this.actionButton = (Button) bindings[4];
        this.actionButton.setTag(null);
        this.description.setTag(null);
        this.settingText3.setTag(null);
        this.settingTextUx.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        actionButtonClickListener = new ClickHandlers.ClickListener(this, 1);
        // Leaves flag 0x80 set, so the first executeBindings enters every branch and attaches the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces any pending bits with 0x80 alone. Every mask in executeBindings includes 0x80,
        // so this refreshes all bindings; for example 0xc2 & 0x80 = 0x80, which is nonzero.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        // The included binding keeps its own pending state apart from mDirtyFlags, so it must be
        // reset separately.
        commonFunction.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work when this binding or the included one has unapplied changes, so a
        // caller waiting for settled views also waits on the include.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (commonFunction.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 8 is the view model, the same id notified in setViewModel; any other id is left
        // unhandled and reported as false.
        if (8 == variableId) {
            setViewModel((KeyRotationPreparationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable KeyRotationPreparationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x40 is part of every LiveData mask, so a new view model makes the next pass re-read
            // and re-register all five LiveData values.
            mDirtyFlags |= 0x40L;
        }
        // Announces the property change to observers of this binding before scheduling the rebind.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        commonFunction.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is 0 for the contained binding or the slot (1 to 5) given to
        // updateLiveDataRegistration; returning true marks the binding dirty, and false leaves it
        // untouched.
        switch (localFieldId) {
            case 0 :
                return onCommonFunctionChanged((FwUpdateBindingBase) object, fieldId);
            case 1 :
                return onVibrationSensorChanged((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onBatteryInformationChanged((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onBatteryInformationTextChanged((MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onVibrationSensorTextChanged((MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onIsUXVehicleChanged((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, meaning all properties, sets a bit; a change reported for a single property
     * of the include returns false and causes no rebind here.
     */
    private boolean onCommonFunctionChanged(FwUpdateBindingBase CommonFunction, int fieldId) {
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
    /**
     * Bit 0x2 is read through mask 0xc2 and refreshes setEnabled on the include.
     */
    private boolean onVibrationSensorChanged(MutableLiveData<java.lang.Boolean> VibrationSensor, int fieldId) {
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
    /**
     * Bit 0x4 is read through mask 0xc4 and refreshes setVisible on the include.
     */
    private boolean onBatteryInformationChanged(MutableLiveData<java.lang.Boolean> BatteryInformation, int fieldId) {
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
    /**
     * Bit 0x8 is read through mask 0xc8 and refreshes setTitle on the include.
     */
    private boolean onBatteryInformationTextChanged(MutableLiveData<java.lang.String> BatteryInformationText, int fieldId) {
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
    /**
     * Bit 0x10 is read through mask 0xd0 and refreshes setMessage on the include.
     */
    private boolean onVibrationSensorTextChanged(MutableLiveData<java.lang.String> VibrationSensorText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x20 is read through mask 0xe0 and refreshes both the settingText3 text and the
     * settingTextUx visibility.
     */
    private boolean onIsUXVehicleChanged(MutableLiveData<java.lang.Boolean> IsUXVehicle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The field is read once into a local, so the null check and the call use the same object
        // even if setViewModel runs meanwhile. With no view model, the click does nothing.
        KeyRotationPreparationViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelNotNull = false;



        viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {




            viewModel.onClickNext();
        }
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change that arrives while views are
        // being updated sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelBatteryInformationGet = null;
        int IsUXVehicleBooleanViewVISIBLEViewGONE = 0;
        LiveData<java.lang.Boolean> viewModelIsUXVehicle = null;
        LiveData<java.lang.String> viewModelBatteryInformationText = null;
        LiveData<java.lang.String> viewModelVibrationSensorText = null;
        java.lang.String viewModelBatteryInformationTextGet = null;
        LiveData<java.lang.Boolean> viewModelBatteryInformation = null;
        java.lang.Boolean viewModelVibrationSensorGet = null;
        java.lang.String viewModelVibrationSensorTextGet = null;
        boolean IsUXVehicleBoolean = false;
        java.lang.String settingDescriptionText = null;
        KeyRotationPreparationViewModel viewModel = this.viewModel;
        LiveData<java.lang.Boolean> viewModelVibrationSensor = null;
        java.lang.Boolean viewModelIsUXVehicleValue = null;

        // 0xfe covers every tracked bit except 0x1, so a change in the include alone skips all
        // reads here and reaches only executeBindingsOn at the end.
        if ((dirtyFlags & 0xfeL) != 0) {


            // Each block runs when its own bit, 0x40 (new view model) or 0x80 (full invalidation)
            // is set; for example 0xc2 = 0x80 | 0x40 | 0x2.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.vibrationSensor
                        viewModelVibrationSensor = viewModel.getVibrationSensor();
                    }
                    // Registration runs even with a null LiveData, so the observer on a previous
                    // model's LiveData is dropped and slot 1 follows the current model; the slot
                    // number must match case 1 in onFieldChange.
                    updateLiveDataRegistration(1, viewModelVibrationSensor);


                    if (viewModelVibrationSensor != null) {
                        // read viewModel.vibrationSensor.value
                        viewModelVibrationSensorGet = viewModelVibrationSensor.getValue();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.batteryInformation
                        viewModelBatteryInformation = viewModel.getBatteryInformation();
                    }
                    updateLiveDataRegistration(2, viewModelBatteryInformation);


                    if (viewModelBatteryInformation != null) {
                        // read viewModel.batteryInformation.value
                        viewModelBatteryInformationGet = (java.lang.Boolean) viewModelBatteryInformation.getValue();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.batteryInformationText
                        viewModelBatteryInformationText = viewModel.getBatteryInformationText();
                    }
                    updateLiveDataRegistration(3, viewModelBatteryInformationText);


                    if (viewModelBatteryInformationText != null) {
                        // read viewModel.batteryInformationText.value
                        viewModelBatteryInformationTextGet = viewModelBatteryInformationText.getValue();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.vibrationSensorText
                        viewModelVibrationSensorText = viewModel.getVibrationSensorText();
                    }
                    updateLiveDataRegistration(4, viewModelVibrationSensorText);


                    if (viewModelVibrationSensorText != null) {
                        // read viewModel.vibrationSensorText.value
                        viewModelVibrationSensorTextGet = viewModelVibrationSensorText.getValue();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isUXVehicle
                        viewModelIsUXVehicle = viewModel.isUXVehicle();
                    }
                    updateLiveDataRegistration(5, viewModelIsUXVehicle);


                    if (viewModelIsUXVehicle != null) {
                        // read viewModel.isUXVehicle.value
                        viewModelIsUXVehicleValue = viewModelIsUXVehicle.getValue();
                    }


                    // safeUnbox turns null (no view model, no LiveData or no value yet) into
                    // false, so each of those cases shows the mu110_02_setting_description_text_3
                    // string and hides settingTextUx.
                    IsUXVehicleBoolean = ViewDataBinding.safeUnbox(viewModelIsUXVehicleValue);
                if((dirtyFlags & 0xe0L) != 0) {
                    if(IsUXVehicleBoolean) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }


                // read viewModel.isUXVehicle ? @string/mu110_02_setting_description_text_ux1 : @string/mu110_02_setting_description_text_3
                settingDescriptionText = ((IsUXVehicleBoolean) ? (settingText3.getResources().getString(R.string.mu110_02_setting_description_text_ux1)) : (settingText3.getResources().getString(R.string.mu110_02_setting_description_text_3)));
                // read viewModel.isUXVehicle ? View.VISIBLE : View.GONE
                IsUXVehicleBooleanViewVISIBLEViewGONE = ((IsUXVehicleBoolean) ? (ViewDataBinding.safeUnbox(Integer.valueOf(View.VISIBLE))) : (ViewDataBinding.safeUnbox(Integer.valueOf(View.GONE))));
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc4L) != 0) {
            // The values read above go to the include: batteryInformation to setVisible,
            // batteryInformationText to setTitle, vibrationSensor to setEnabled and
            // vibrationSensorText to setMessage, with null passed along as read.
            this.commonFunction.setVisible(viewModelBatteryInformationGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.commonFunction.setTitle(viewModelBatteryInformationTextGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.commonFunction.setEnabled(viewModelVibrationSensorGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.commonFunction.setMessage(viewModelVibrationSensorTextGet);
        }
        // Only 0x80 attaches the listener, so it is set after construction and after each
        // invalidateAll, not on every data change.
        if ((dirtyFlags & 0x80L) != 0) {
            this.actionButton.setOnClickListener(actionButtonClickListener);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // Text and visibility come from the same unboxed flag in the same pass, so they always
            // agree.
            TextViewBindingAdapter.setText(this.settingText3, settingDescriptionText);
            this.settingTextUx.setVisibility(IsUXVehicleBooleanViewVISIBLEViewGONE);
        }
        // The include's pending bindings run last, after its setters above, so it binds the values
        // set in this pass.
        executeBindingsOn(commonFunction);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): commonFunction
        flag 1 (0x2L): viewModel.vibrationSensor
        flag 2 (0x4L): viewModel.batteryInformation
        flag 3 (0x8L): viewModel.batteryInformationText
        flag 4 (0x10L): viewModel.vibrationSensorText
        flag 5 (0x20L): viewModel.isUXVehicle
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.isUXVehicle is false
        flag 9 (0x200L): viewModel.isUXVehicle is true
        flag 10 (0x400L): viewModel.isUXVehicle is false
        flag 11 (0x800L): viewModel.isUXVehicle is true
    flag mapping end*/
}
