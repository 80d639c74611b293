/*
 * Connects a screen's view model to its views and to an included common-function binding. The
 * constructor finds the views with mapBindings, links the included binding, creates three click
 * listeners and forces a first full bind. LiveData changes reach onFieldChange, and setViewModel
 * and invalidateAll also run; each of these sets bits in mDirtyFlags and schedules a rebind.
 * executeBindings takes and clears those bits under a lock, re-reads and re-observes only the
 * LiveData whose bits are set, then sets visibility and enabled state on the views and passes
 * title, message, visible and enabled values to the included binding. Clicks come back through
 * _internalCallbackOnClick, which forwards them by source id to the current view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt;

/**
 * Implements the click callback so that each ClickListener created below can report its source id
 * back to this binding.
 */
public class KeyShareSharePreparationBinding extends KeyShareBySharePreparationBinding implements ClickHandlers.ClickListener.ClickCallback {

    /**
     * Holds one included layout: the view at slot 1 contains the common_function layout, and its
     * binding is stored at slot 6 of the 36-slot array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    @Nullable
    private static final android.util.SparseIntArray VIEW_INDEX_BY_ID;
    static {
        // The size 36 must match the count passed to mapBindings, because slots run from 0 to 35.
        INCLUDED_LAYOUTS = new androidx.databinding.ViewDataBinding.IncludedLayouts(36);
        INCLUDED_LAYOUTS.setIncludes(1, 
            new String[] {"common_function"},
            new int[] {6},
            new int[] {jp.co.melneren.digitalkey.R.layout.common_function});
        // Maps layout ids to slots 7 to 35 so that mapBindings can place these views by id; slots
        // 0 to 5 are the views whose tags are cleared in the constructor.
        VIEW_INDEX_BY_ID = new SparseIntArray();
        VIEW_INDEX_BY_ID.put(R.id.mu105_05_image, 7);
        VIEW_INDEX_BY_ID.put(R.id.mu105_05_title, 8);
        VIEW_INDEX_BY_ID.put(R.id.mu105_01_description, 9);
        VIEW_INDEX_BY_ID.put(R.id.mu105_01_request_title, 10);
        VIEW_INDEX_BY_ID.put(R.id.mu105_05_description_constraint_layout, 11);
        VIEW_INDEX_BY_ID.put(R.id.mu105_05_setting_description, 12);
        VIEW_INDEX_BY_ID.put(R.id.mu105_05_setting_description_constraint_layout1, 13);
        VIEW_INDEX_BY_ID.put(R.id.mu105_05_setting_description_num_1, 14);
        VIEW_INDEX_BY_ID.put(R.id.mu105_05_setting_description_text_1, 15);
        VIEW_INDEX_BY_ID.put(R.id.mu105_05_setting_description_constraint_layout_arrow, 16);
        VIEW_INDEX_BY_ID.put(R.id.mu105_05_setting_description_constraint_layout2, 17);
        VIEW_INDEX_BY_ID.put(R.id.mu105_05_setting_description_num_2, 18);
        VIEW_INDEX_BY_ID.put(R.id.mu105_05_setting_description_text_2, 19);
        VIEW_INDEX_BY_ID.put(R.id.mu105_05_setting_description_constraint_layout_arrow2, 20);
        VIEW_INDEX_BY_ID.put(R.id.mu105_05_setting_description_constraint_layout3, 21);
        VIEW_INDEX_BY_ID.put(R.id.mu105_05_setting_description_num_3, 22);
        VIEW_INDEX_BY_ID.put(R.id.mu105_05_setting_description_text_3, 23);
        VIEW_INDEX_BY_ID.put(R.id.mu105_05_setting_description_constraint_layout_arrow3, 24);
        VIEW_INDEX_BY_ID.put(R.id.mu105_05_setting_description_constraint_layout4, 25);
        VIEW_INDEX_BY_ID.put(R.id.mu105_05_setting_description_num_4, 26);
        VIEW_INDEX_BY_ID.put(R.id.mu105_05_setting_description_text_4, 27);
        VIEW_INDEX_BY_ID.put(R.id.mu105_05_setting_description_constraint_layout_arrow4, 28);
        VIEW_INDEX_BY_ID.put(R.id.mu105_05_setting_description_constraint_layout5, 29);
        VIEW_INDEX_BY_ID.put(R.id.mu105_05_setting_description_num_5, 30);
        VIEW_INDEX_BY_ID.put(R.id.mu105_05_setting_description_text_5, 31);
        VIEW_INDEX_BY_ID.put(R.id.mu105_05_function, 32);
        VIEW_INDEX_BY_ID.put(R.id.mu105_01_title, 33);
        VIEW_INDEX_BY_ID.put(R.id.mu105_01_note_caution, 34);
        VIEW_INDEX_BY_ID.put(R.id.mu105_01_note_text, 35);
    }
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mClickListenerTwo;
    @Nullable
    private final android.view.View.OnClickListener mClickListenerThree;
    /**
     * Listener for the request button; its source id 1 sends clicks to onClickRequestButton.
     */
    @Nullable
    private final android.view.View.OnClickListener mClickListenerOne;

    /**
     * mapBindings walks the view tree from root and fills an array of 36 slots, which the private
     * constructor then casts into typed fields.
     */
    public KeyShareSharePreparationBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, INCLUDED_LAYOUTS, VIEW_INDEX_BY_ID));
    }
    private KeyShareSharePreparationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of local field ids (0 to 6) that onFieldChange can receive; the slot
        // casts that follow must match the layout's view types, or they throw ClassCastException.
        super(bindingComponent, root, 7
            , (FwUpdateBindingBase) bindings[6]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[35]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[32]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[8]
            );
        // Links the included binding to this one, so that its changes are reported here and it is
        // bound together with this binding.
        setContainedBinding(this.commonFunction);
        // The tags on these views were used by mapBindings to find them; they are cleared once the
        // views are mapped.
        this.scrollView.setTag(null);
        this.noteConstraintLayout.setTag(null);
        this.qrRelativeLayout.setTag(null);
        this.requestButton.setTag(null);
        this.smartphoneRelativeLayout.setTag(null);
        this.preparationConstraintLayout.setTag(null);
        // Ties this binding to the root view, so that the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mClickListenerTwo = new ClickHandlers.ClickListener(this, 2);
        mClickListenerThree = new ClickHandlers.ClickListener(this, 3);
        mClickListenerOne = new ClickHandlers.ClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Assigning 0x100 rather than OR-ing it is enough, because 0x100 is part of every mask tested
     * in executeBindings and so causes every section to run again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        // The included binding is invalidated as well, because its own values are re-applied and
        // then re-executed at the end of executeBindings.
        commonFunction.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if any local bit is set or if the included binding still has
        // pending bindings of its own.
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
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_05_KeyShareBySharePreparation.KeyShareBySharePreparationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_05_KeyShareBySharePreparation.KeyShareBySharePreparationViewModel ViewModel) {
        // The field is assigned before the bit is set, so the bind that the bit triggers reads the
        // new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is in every LiveData mask (0x181, 0x182, 0x188, 0x190, 0x1a0, 0x1c0), so a
            // new model causes every LiveData to be re-read and re-registered from that model.
            mDirtyFlags |= 0x80L;
        }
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
        switch (localFieldId) {
            case 0 :
                return onCodeEnableChanged((MutableLiveData) object, fieldId);
            case 1 :
                return onVibrationSensorChanged((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onCommonFunctionChanged((FwUpdateBindingBase) object, fieldId);
            case 3 :
                return onRequestBtnActiveChanged((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onBatteryStatusChanged((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onBatteryInformationTextChanged((MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onVibrationSensorTextChanged((MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change that a LiveData reports, sets bit 0x1; a true result
     * asks for a rebind, which then recomputes the note's visibility and the enabled state of both
     * rows.
     */
    private boolean onCodeEnableChanged(MutableLiveData<java.lang.Boolean> ViewModelIsCodeEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 causes executeBindings to re-read vibrationSensor and pass it to the included
     * binding's setEnabled.
     */
    private boolean onVibrationSensorChanged(MutableLiveData<java.lang.Boolean> ViewModelVibrationSensor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4 when the included binding reports fieldId 0.
     */
    private boolean onCommonFunctionChanged(FwUpdateBindingBase CommonFunction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 causes the request button's enabled state to be re-read and set.
     */
    private boolean onRequestBtnActiveChanged(MutableLiveData<java.lang.Boolean> ViewModelRequestBtnActive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 causes batteryStatus to be re-read and passed to the included binding's setVisible.
     */
    private boolean onBatteryStatusChanged(MutableLiveData<java.lang.Boolean> ViewModelBatteryInformation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 causes BatteryInformationText to be re-read and passed to the included binding's
     * setTitle.
     */
    private boolean onBatteryInformationTextChanged(MutableLiveData<java.lang.String> ViewModelBatteryInformationText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 causes VibrationSensorText to be re-read and passed to the included binding's
     * setMessage.
     */
    private boolean onVibrationSensorTextChanged(MutableLiveData<java.lang.String> ViewModelVibrationSensorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets new bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // While the view model or a LiveData is null, these defaults stay in place: null for
        // Boolean and String values, false for primitive booleans.
        java.lang.Boolean viewModelRequestBtnActiveGetValue = null;
        boolean viewModelCodeEnableGetValueBoolean = false;
        java.lang.Boolean viewModelVibrationSensorGetValue = null;
        java.lang.String viewModelVibrationSensorTextGetValue = null;
        LiveData<java.lang.String> viewModelBatteryInformationTextGet = null;
        LiveData<java.lang.Boolean> viewModelRequestBtnActiveGet = null;
        boolean viewModelRequestBtnActiveGetValueBoolean = false;
        java.lang.Boolean viewModelBatteryStatusGetValue = null;
        LiveData<java.lang.Boolean> viewModelBatteryStatusGet = null;
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_05_KeyShareBySharePreparation.KeyShareBySharePreparationViewModel viewModel = mViewModel;
        LiveData<java.lang.String> viewModelVibrationSensorTextGet = null;
        LiveData<java.lang.Boolean> viewModelCodeEnableGet = null;
        java.lang.String viewModelBatteryInformationTextGetValue = null;
        LiveData<java.lang.Boolean> viewModelVibrationSensorGet = null;
        java.lang.Boolean viewModelCodeEnableGetValueBoolean2 = null;
        int viewModelCodeEnableViewGONEViewVISIBLE = 0;

        // 0x1fb covers bits 0, 1, 3, 4, 5, 6, 7 and 8, so when only bit 0x4 is set, no view model
        // value is read.
        if ((dirtyFlags & 0x1fbL) != 0) {

                // 0x181 combines the codeEnable bit 0x1, the view model bit 0x80 and the full-bind
                // bit 0x100; for example, after setViewModel the flags are 0x80, and 0x80 & 0x181
                // is nonzero.
                if ((dirtyFlags & 0x181L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.codeEnable
                            viewModelCodeEnableGet = viewModel.getCodeEnable();
                        }
                        // Registering in slot 0 replaces any earlier observer there; when the
                        // value is null, the old one is removed, so a replaced model's LiveData no
                        // longer triggers this binding.
                        updateLiveDataRegistration(0, viewModelCodeEnableGet);


                        if (viewModelCodeEnableGet != null) {
                            // read viewModel.codeEnable.getValue()
                            viewModelCodeEnableGetValueBoolean2 = viewModelCodeEnableGet.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.codeEnable.getValue())
                        viewModelCodeEnableGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCodeEnableGetValueBoolean2);
                    if((dirtyFlags & 0x181L) != 0) {
                        if(viewModelCodeEnableGetValueBoolean) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.codeEnable.getValue()) ? View.GONE : View.VISIBLE
                        viewModelCodeEnableViewGONEViewVISIBLE = viewModelCodeEnableGetValueBoolean ? View.GONE : View.VISIBLE;
                }
                // 0x182 is the vibrationSensor bit 0x2 together with the model bit and the
                // full-bind bit.
                if ((dirtyFlags & 0x182L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.vibrationSensor
                            viewModelVibrationSensorGet = viewModel.getVibrationSensor();
                        }
                        // The registration slot 1 matches the case 1 in onFieldChange, which sets
                        // bit 0x2.
                        updateLiveDataRegistration(1, viewModelVibrationSensorGet);


                        if (viewModelVibrationSensorGet != null) {
                            // read viewModel.vibrationSensor.getValue()
                            viewModelVibrationSensorGetValue = viewModelVibrationSensorGet.getValue();
                        }
                }
                // 0x188 is the requestBtnActive bit 0x8 together with the model bit and the
                // full-bind bit.
                if ((dirtyFlags & 0x188L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.requestBtnActive
                            viewModelRequestBtnActiveGet = viewModel.getRequestBtnActive();
                        }
                        updateLiveDataRegistration(3, viewModelRequestBtnActiveGet);


                        if (viewModelRequestBtnActiveGet != null) {
                            // read viewModel.requestBtnActive.getValue()
                            viewModelRequestBtnActiveGetValue = viewModelRequestBtnActiveGet.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.requestBtnActive.getValue())
                        viewModelRequestBtnActiveGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRequestBtnActiveGetValue);
                }
                // 0x190 is the batteryStatus bit 0x10 together with the model bit and the
                // full-bind bit; the value is kept boxed and may be passed on as null.
                if ((dirtyFlags & 0x190L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.batteryStatus
                            viewModelBatteryStatusGet = viewModel.getBatteryStatus();
                        }
                        updateLiveDataRegistration(4, viewModelBatteryStatusGet);


                        if (viewModelBatteryStatusGet != null) {
                            // read viewModel.batteryStatus.getValue()
                            viewModelBatteryStatusGetValue = viewModelBatteryStatusGet.getValue();
                        }
                }
                // 0x1a0 is the BatteryInformationText bit 0x20 together with the model bit and the
                // full-bind bit.
                if ((dirtyFlags & 0x1a0L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.BatteryInformationText
                            viewModelBatteryInformationTextGet = viewModel.getBatteryInformationText();
                        }
                        updateLiveDataRegistration(5, viewModelBatteryInformationTextGet);


                        if (viewModelBatteryInformationTextGet != null) {
                            // read viewModel.BatteryInformationText.getValue()
                            viewModelBatteryInformationTextGetValue = viewModelBatteryInformationTextGet.getValue();
                        }
                }
                // 0x1c0 is the VibrationSensorText bit 0x40 together with the model bit and the
                // full-bind bit.
                if ((dirtyFlags & 0x1c0L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.VibrationSensorText
                            viewModelVibrationSensorTextGet = viewModel.getVibrationSensorText();
                        }
                        updateLiveDataRegistration(6, viewModelVibrationSensorTextGet);


                        if (viewModelVibrationSensorTextGet != null) {
                            // read viewModel.VibrationSensorText.getValue()
                            viewModelVibrationSensorTextGetValue = viewModelVibrationSensorTextGet.getValue();
                        }
                }
        }
        // The values are applied here under the same masks as the reads above, so each view
        // changes only when its own value was read in this pass.
        if ((dirtyFlags & 0x190L) != 0) {

            this.commonFunction.setVisible(viewModelBatteryStatusGetValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.commonFunction.setTitle(viewModelBatteryInformationTextGetValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            this.commonFunction.setEnabled(viewModelVibrationSensorGetValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            this.commonFunction.setMessage(viewModelVibrationSensorTextGetValue);
        }
        // With codeEnable true, the note is hidden and the QR and smartphone rows are enabled;
        // with false or null, the note shows and both rows are disabled.
        if ((dirtyFlags & 0x181L) != 0) {

            this.noteConstraintLayout.setVisibility(viewModelCodeEnableViewGONEViewVISIBLE);
                this.qrRelativeLayout.setEnabled(viewModelCodeEnableGetValueBoolean);
                this.smartphoneRelativeLayout.setEnabled(viewModelCodeEnableGetValueBoolean);
        }
        // The listeners are final and do not depend on the model, so they are attached only on a
        // full bind, the bit set by invalidateAll.
        if ((dirtyFlags & 0x100L) != 0) {

            ViewBindingAdaptersKt.setOnSingleClick(this.qrRelativeLayout, mClickListenerTwo);
            ViewBindingAdaptersKt.setOnSingleClick(this.requestButton, mClickListenerOne);
            ViewBindingAdaptersKt.setOnSingleClick(this.smartphoneRelativeLayout, mClickListenerThree);
        }
        // Follows the unboxed requestBtnActive value computed under the same mask.
        if ((dirtyFlags & 0x188L) != 0) {

            this.requestButton.setEnabled(viewModelRequestBtnActiveGetValueBoolean);
        }
        // Runs the included binding's pending bindings after its setters, so its views show the
        // new values in this same pass.
        executeBindingsOn(commonFunction);
    }
    // dispatches the click listeners by their source id
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_05_KeyShareBySharePreparation.KeyShareBySharePreparationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Source ids 1, 2 and 3 match the listeners created in the constructor. mViewModel is read
        // when the click happens, so a click made while no model is set is ignored.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickRequestButton();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickQrButton();
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickAuthCodeButton();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.codeEnable
        flag 1 (0x2L): viewModel.vibrationSensor
        flag 2 (0x4L): commonFunction
        flag 3 (0x8L): viewModel.requestBtnActive
        flag 4 (0x10L): viewModel.batteryStatus
        flag 5 (0x20L): viewModel.BatteryInformationText
        flag 6 (0x40L): viewModel.VibrationSensorText
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
        flag 9 (0x200L): viewModel.codeEnable == false ? View.VISIBLE
        flag 10 (0x400L): viewModel.codeEnable == true ? View.GONE
    flag mapping end*/
}
