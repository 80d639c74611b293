/*
 * Connects the views of a key-sharing settings screen to ten LiveData fields of
 * MU104_05_KeyShareByOwnerDetailedSettingViewModel in both directions. Those views are a name
 * field, three switches, two date texts, the expiration rows, a validation message and an issue
 * button. The constructor maps views out of the layout, creates four click listeners and calls
 * invalidateAll. Later, a new view model or a change in any observed LiveData sets a bit in
 * mDirtyFlags and requests a rebind, and executeBindings pushes only the affected values into the
 * views. User edits flow back through the four InverseBindingListener fields, which write into the
 * LiveData and so mark their own bits dirty. Clicks on four views arrive in
 * _internalCallbackOnClick by source id and call into the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_05_KeyShareByOwnerDetailedSetting.MU104_05_KeyShareByOwnerDetailedSettingViewModel;

/**
 * Implements the click callback so that each ClickHandlers.ClickListener built in the constructor,
 * holding its own source id, calls back into _internalCallbackOnClick on this binding.
 */
public class KeyShareByOwnerDetailedSettingBinding extends KeyShareByOwnerDetailedSettingFragmentBinding implements ClickHandlers.ClickListener.ClickCallback  {

    /**
     * Null means the layout has no nested binding layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 15 to 29 of the 30-slot bindings array. These views carry no
        // bound expression and are found by id, while slots 0 to 14 are the views the binding
        // writes to or listens on.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mu104_05constraintLayout, 15);
        sViewsWithIds.put(R.id.headerImageView, 16);
        sViewsWithIds.put(R.id.headerTextView, 17);
        sViewsWithIds.put(R.id.introductionTextView, 18);
        sViewsWithIds.put(R.id.textView2, 19);
        sViewsWithIds.put(R.id.mu104_05textView4, 20);
        sViewsWithIds.put(R.id.engineSettingTextView, 21);
        sViewsWithIds.put(R.id.permissionEngineSettingTextView, 22);
        sViewsWithIds.put(R.id.separator1, 23);
        sViewsWithIds.put(R.id.textView9, 24);
        sViewsWithIds.put(R.id.separator2, 25);
        sViewsWithIds.put(R.id.startDateLabelTextView, 26);
        sViewsWithIds.put(R.id.startDateTextView, 27);
        sViewsWithIds.put(R.id.separator4, 28);
        sViewsWithIds.put(R.id.shareKeySettingsCautionTextView, 29);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    /**
     * mCallback6 to mCallback9 hold source ids 1 to 4. executeBindings attaches them to
     * expirationDateLabel, startExpirationLayout, endExpirationLayout and issueButton
     * respectively.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    // Inverse Binding Event Handlers

    private InverseBindingListener inputKeyNameListener = new InverseBindingListener() {
        // Installed on editText at the first full bind and runs on each text change. It copies the
        // current text into the inputKeyName LiveData. If the view model or its LiveData is still
        // null, the edit is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.getInputKeyName()
            String viewModelGetInputKeyName = TextViewBindingAdapter.getTextString(editText);
            MU104_05_KeyShareByOwnerDetailedSettingViewModel viewModel = KeyShareByOwnerDetailedSettingBinding.this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getInputKeyName()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInputKeyName = null;



            // The view model may be unset when the view first reports a change, so every step
            // after this is guarded.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelInputKeyName = viewModel.getInputKeyName();

                boolean viewModelInputKeyNameJavaLangObjectNull = false;

                viewModelInputKeyNameJavaLangObjectNull = (viewModelInputKeyName) != (null);
                if (viewModelInputKeyNameJavaLangObjectNull) {



                    // Storing the value notifies the observer registered as local field 1, which
                    // sets bit 0x2. The rebind then calls setText on editText with the same
                    // string, and the adapter leaves unchanged text alone, so the cursor and the
                    // watcher do not loop.
                    viewModelInputKeyName.setValue(((java.lang.String) (viewModelGetInputKeyName)));
                }
            }
        }
    };
    private InverseBindingListener doorLockSettingListener = new InverseBindingListener() {
        // Fires when toggleButton changes its checked state, through the listener set at the first
        // full bind. It copies the state into doorLockSetting, which is observed as local field 9
        // (bit 0x200).
        @Override
        public void onChange() {
            // Inverse of viewModel.getDoorLockSetting()
            //         is toggleButton.isChecked()
            boolean viewModelGetDoorLockSetting = toggleButton.isChecked();
            MU104_05_KeyShareByOwnerDetailedSettingViewModel viewModel = KeyShareByOwnerDetailedSettingBinding.this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getDoorLockSetting()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDoorLockSetting = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelDoorLockSetting = viewModel.getDoorLockSetting();

                boolean viewModelDoorLockSettingJavaLangObjectNull = false;

                viewModelDoorLockSettingJavaLangObjectNull = (viewModelDoorLockSetting) != (null);
                if (viewModelDoorLockSettingJavaLangObjectNull) {



                    // The primitive is boxed into a Boolean. A switch state is never null, so
                    // after a user toggle the LiveData holds a definite value.
                    viewModelDoorLockSetting.setValue(((boolean) (viewModelGetDoorLockSetting)));
                }
            }
        }
    };
    private InverseBindingListener engineSettingListener = new InverseBindingListener() {
        // Same round trip as the door lock listener, for toggleButton2 and the engineSetting
        // LiveData, observed as local field 3 (bit 0x8).
        @Override
        public void onChange() {
            // Inverse of viewModel.getEngineSetting()
            //         is toggleButton2.isChecked()
            boolean viewModelGetEngineSetting = toggleButton2.isChecked();
            MU104_05_KeyShareByOwnerDetailedSettingViewModel viewModel = KeyShareByOwnerDetailedSettingBinding.this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getEngineSetting()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEngineSetting = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelEngineSetting = viewModel.getEngineSetting();

                boolean viewModelEngineSettingJavaLangObjectNull = false;

                viewModelEngineSettingJavaLangObjectNull = (viewModelEngineSetting) != (null);
                if (viewModelEngineSettingJavaLangObjectNull) {



                    viewModelEngineSetting.setValue(((boolean) (viewModelGetEngineSetting)));
                }
            }
        }
    };
    private InverseBindingListener validExpirationDateListener = new InverseBindingListener() {
        // Same round trip for toggleButton4 and validExpirationDate, observed as local field 8
        // (bit 0x100). Toggling it also changes what the rebind writes back to toggleButton4.
        @Override
        public void onChange() {
            // Inverse of viewModel.getValidExpirationDate()
            //         is toggleButton4.isChecked()
            boolean viewModelGetValidExpirationDate = toggleButton4.isChecked();
            MU104_05_KeyShareByOwnerDetailedSettingViewModel viewModel = KeyShareByOwnerDetailedSettingBinding.this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getValidExpirationDate()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelValidExpirationDate = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelValidExpirationDate = viewModel.getValidExpirationDate();

                boolean viewModelValidExpirationDateJavaLangObjectNull = false;

                viewModelValidExpirationDateJavaLangObjectNull = (viewModelValidExpirationDate) != (null);
                if (viewModelValidExpirationDateJavaLangObjectNull) {



                    viewModelValidExpirationDate.setValue(((boolean) (viewModelGetValidExpirationDate)));
                }
            }
        }
    };
    /**
     * Bits 0x1 to 0x200 stand for local fields 0 to 9 in the order used by onFieldChange, 0x400
     * for a new view model and 0x800 for a full invalidation. It is read and written only under
     * synchronized(this), because LiveData observers, setViewModel and executeBindings may reach
     * it at different times. The -1L start value is replaced by 0x800 in the constructor.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view once and fills 30 slots, indexed as described above, before
     * the private constructor hands them to the superclass.
     */
    public KeyShareByOwnerDetailedSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private KeyShareByOwnerDetailedSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of observable local fields, ids 0 to 9, that
        // updateLiveDataRegistration and onFieldChange use. The casts must stay in the order of
        // the superclass constructor's parameters, because each slot is bound to a field by
        // position.
        super(bindingComponent, root, 10
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.EditText) bindings[1]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.Button) bindings[14]
            , (android.widget.ScrollView) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[24]
            , (android.widget.Switch) bindings[3]
            , (android.widget.Switch) bindings[4]
            , (android.widget.Switch) bindings[5]
            );
        // Clears the tags that located these views during mapping, so later lookups do not mistake
        // them for binding tags.
        this.datePicker.setTag(null);
        this.datePicker2.setTag(null);
        this.editText.setTag(null);
        this.endExpirationLayout.setTag(null);
        this.expirationDate.setTag(null);
        this.expirationDateLabel.setTag(null);
        this.issueButton.setTag(null);
        this.keyShareByOwnerDetailedSettingScrollView.setTag(null);
        this.separator5.setTag(null);
        this.separator6.setTag(null);
        this.startExpirationLayout.setTag(null);
        this.textView5.setTag(null);
        this.toggleButton.setTag(null);
        this.toggleButton2.setTag(null);
        this.toggleButton4.setTag(null);
        // Tags the root with this binding so the binding can be retrieved from the view later.
        setRootTag(root);
        // listeners
        mCallback7 = new ClickHandlers.ClickListener(this, 2);
        mCallback8 = new ClickHandlers.ClickListener(this, 3);
        mCallback6 = new ClickHandlers.ClickListener(this, 1);
        mCallback9 = new ClickHandlers.ClickListener(this, 4);
        // Called last, after all listeners exist, so the first executeBindings sees 0x800, reads
        // every field and attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, but 0x800 is part of every mask checked in
                // executeBindings, so every read and write branch still runs.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has values to push. It becomes false only
            // after executeBindings has cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Variable id 8 is the view model, and it is the same id passed to
            // notifyPropertyChanged. Any other id leaves the binding untouched and returns false,
            // so a caller can tell the variable does not belong to this layout.
            if (8 == variableId) {
                setViewModel((MU104_05_KeyShareByOwnerDetailedSettingViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MU104_05_KeyShareByOwnerDetailedSettingViewModel ViewModel) {
        // Bit 0x400 is part of every per-field mask (0xc01, 0xc02 and so on). A new view model
        // therefore makes the next bind re-read all ten LiveData fields and move each observer
        // registration from the old LiveData to the new one.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration in executeBindings, for
        // example 7 for the confirm-button LiveData. A true result tells the base class to
        // schedule a rebind, and an unknown id yields false.
        switch (localFieldId) {
            case 0 :
                return onExpirationDateTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onInputKeyNameChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onValidationTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onEngineSettingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onShowValidationChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onExpirationDateVisibilityChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onStartDateTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onConfirmButtonActiveChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onValidExpirationDateChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onDoorLockSettingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * All ten handlers follow one pattern. A LiveData value change arrives with fieldId 0 and sets
     * that field's own bit, while any other fieldId is ignored and triggers no rebind.
     */
    private boolean onExpirationDateTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ExpirationDateText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onInputKeyNameChanged(androidx.lifecycle.MutableLiveData<java.lang.String> InputKeyName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onValidationTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ValidationText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onEngineSettingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> EngineSetting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onShowValidationChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ShowValidation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onExpirationDateVisibilityChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ExpirationDateVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onStartDateTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> StartDateText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onConfirmButtonActiveChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ConfirmButtonActive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onValidExpirationDateChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ValidExpirationDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onDoorLockSettingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> DoorLockSetting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and clears them in one locked step. A change that arrives
        // while the views are being updated sets fresh bits and schedules another pass instead of
        // being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String expirationDateTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> expirationDateText = null;
        java.lang.String inputKeyNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> inputKeyName = null;
        java.lang.Boolean confirmButtonActiveGetValue = null;
        java.lang.Boolean showValidationGetValue = null;
        int showValidationViewGONEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> confirmButtonActive = null;
        java.lang.String validationTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> validationText = null;
        java.lang.Boolean engineSettingGetValue = null;
        boolean confirmButtonActiveGetValueBoolean = false;
        java.lang.Boolean validExpirationDateGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> expirationDateVisibility = null;
        java.lang.Boolean expirationDateVisibilityGetValue = null;
        java.lang.Boolean doorLockSettingGetValue = null;
        java.lang.String startDateTextGetValue = null;
        boolean doorLockSettingGetValueBoolean = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> validExpirationDate = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> startDateText = null;
        boolean validExpirationDateGetValueBoolean = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> showValidation = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> doorLockSetting = null;
        boolean expirationDateVisibilityGetValueBoolean = false;
        int viewModelExpirationDateVisibilityGetValueViewVISIBLEViewGONE = 0;
        boolean showValidationGetValueBoolean = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> engineSetting = null;
        boolean engineSettingGetValue1 = false;

        MU104_05_KeyShareByOwnerDetailedSettingViewModel viewModel = mViewModel;

        // 0xfff covers all twelve flag bits. When none is set, nothing is read, and every apply
        // block below is skipped as well.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Example: 0xc01 is 0x800 | 0x400 | 0x1. The expiration date text is re-read on a full
            // invalidation, a new view model, or a change of its own LiveData.
            if ((dirtyFlags & 0xc01L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getExpirationDateText()
                        expirationDateText = viewModel.getExpirationDateText();
                    }
                    // Runs even when the LiveData is null. That drops any observer left on a
                    // previous LiveData, so only the current view model's field can mark bit 0x1.
                    updateLiveDataRegistration(0, expirationDateText);


                    if (expirationDateText != null) {
                        // read viewModel.getExpirationDateText().getValue()
                        expirationDateTextGetValue = expirationDateText.getValue();
                    }
            }
            // The name text is read for editText. Registered as local field 1, it is the same
            // LiveData that inputKeyNameListener writes to.
            if ((dirtyFlags & 0xc02L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getInputKeyName()
                        inputKeyName = viewModel.getInputKeyName();
                    }
                    updateLiveDataRegistration(1, inputKeyName);


                    if (inputKeyName != null) {
                        // read viewModel.getInputKeyName().getValue()
                        inputKeyNameGetValue = inputKeyName.getValue();
                    }
            }
            // The issue button's enabled state comes from getConfirmSettingActive, registered as
            // local field 7. safeUnbox turns a null or unset value into false, so the button stays
            // disabled until the view model posts true.
            if ((dirtyFlags & 0xc80L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getConfirmSettingActive()
                        confirmButtonActive = viewModel.getConfirmSettingActive();
                    }
                    updateLiveDataRegistration(7, confirmButtonActive);


                    if (confirmButtonActive != null) {
                        // read viewModel.getConfirmSettingActive().getValue()
                        confirmButtonActiveGetValue = confirmButtonActive.getValue();
                    }


                    // read safeUnbox(viewModel.getConfirmSettingActive().getValue())
                    confirmButtonActiveGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(confirmButtonActiveGetValue);
            }
            // The validation message text, local field 2, goes to textView5, whose visibility is
            // governed separately by showValidation.
            if ((dirtyFlags & 0xc04L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getValidationText()
                        validationText = viewModel.getValidationText();
                    }
                    updateLiveDataRegistration(2, validationText);


                    if (validationText != null) {
                        // read viewModel.getValidationText().getValue()
                        validationTextGetValue = validationText.getValue();
                    }
            }
            // The engine switch state, local field 3. A null value unboxes to false, so
            // toggleButton2 shows unchecked.
            if ((dirtyFlags & 0xc08L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getEngineSetting()
                        engineSetting = viewModel.getEngineSetting();
                    }
                    updateLiveDataRegistration(3, engineSetting);


                    if (engineSetting != null) {
                        // read viewModel.getEngineSetting().getValue()
                        engineSettingGetValue = engineSetting.getValue();
                    }


                    // read safeUnbox(viewModel.getEngineSetting().getValue())
                    engineSettingGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(engineSettingGetValue);
            }
            // The mapping is inverted. showValidation true gives View.GONE and false or null gives
            // View.VISIBLE, so textView5 is visible unless the view model explicitly posts true.
            if ((dirtyFlags & 0xc10L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getShowValidation()
                        showValidation = viewModel.getShowValidation();
                    }
                    updateLiveDataRegistration(4, showValidation);


                    if (showValidation != null) {
                        // read viewModel.getShowValidation().getValue()
                        showValidationGetValue = showValidation.getValue();
                    }


                    // read safeUnbox(viewModel.getShowValidation().getValue())
                    showValidationGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(showValidationGetValue);
                if((dirtyFlags & 0xc10L) != 0) {
                    if(showValidationGetValueBoolean) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read (safeUnbox(viewModel.getShowValidation().getValue())) ? View.GONE : View.VISIBLE
                    showValidationViewGONEViewVISIBLE = ((showValidationGetValueBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // expirationDateVisibility true gives View.VISIBLE. False or a null value gives
            // View.GONE for all six expiration-related views set below.
            if ((dirtyFlags & 0xc20L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getExpirationDateVisibility()
                        expirationDateVisibility = viewModel.getExpirationDateVisibility();
                    }
                    updateLiveDataRegistration(5, expirationDateVisibility);


                    if (expirationDateVisibility != null) {
                        // read viewModel.getExpirationDateVisibility().getValue()
                        expirationDateVisibilityGetValue = expirationDateVisibility.getValue();
                    }


                    // read safeUnbox(viewModel.getExpirationDateVisibility().getValue())
                    expirationDateVisibilityGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(expirationDateVisibilityGetValue);
                if((dirtyFlags & 0xc20L) != 0) {
                    if(expirationDateVisibilityGetValueBoolean) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read (safeUnbox(viewModel.getExpirationDateVisibility().getValue())) ? View.VISIBLE : View.GONE
                    viewModelExpirationDateVisibilityGetValueViewVISIBLEViewGONE = ((expirationDateVisibilityGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The start date text, local field 6, is shown in datePicker.
            if ((dirtyFlags & 0xc40L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getStartDateText()
                        startDateText = viewModel.getStartDateText();
                    }
                    updateLiveDataRegistration(6, startDateText);


                    if (startDateText != null) {
                        // read viewModel.getStartDateText().getValue()
                        startDateTextGetValue = startDateText.getValue();
                    }
            }
            // 0xd00 is 0x800 | 0x400 | 0x100, for the valid-expiration switch state on
            // toggleButton4.
            if ((dirtyFlags & 0xd00L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getValidExpirationDate()
                        validExpirationDate = viewModel.getValidExpirationDate();
                    }
                    updateLiveDataRegistration(8, validExpirationDate);


                    if (validExpirationDate != null) {
                        // read viewModel.getValidExpirationDate().getValue()
                        validExpirationDateGetValue = validExpirationDate.getValue();
                    }


                    // read safeUnbox(viewModel.getValidExpirationDate().getValue())
                    validExpirationDateGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(validExpirationDateGetValue);
            }
            // 0xe00 is 0x800 | 0x400 | 0x200, for the door lock switch state on toggleButton.
            if ((dirtyFlags & 0xe00L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getDoorLockSetting()
                        doorLockSetting = viewModel.getDoorLockSetting();
                    }
                    updateLiveDataRegistration(9, doorLockSetting);


                    if (doorLockSetting != null) {
                        // read viewModel.getDoorLockSetting().getValue()
                        doorLockSettingGetValue = doorLockSetting.getValue();
                    }


                    // read safeUnbox(viewModel.getDoorLockSetting().getValue())
                    doorLockSettingGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(doorLockSettingGetValue);
            }
        }
        // From here on, the values read above are applied. Each view is touched only when its mask
        // matches, so an untouched field keeps whatever the view already shows.
        if ((dirtyFlags & 0xc40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.datePicker, startDateTextGetValue);
        }
        // datePicker2 shows the expiration date text, while datePicker above shows the start date.
        if ((dirtyFlags & 0xc01L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.datePicker2, expirationDateTextGetValue);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, inputKeyNameGetValue);
        }
        // Runs only when 0x800 is set, which in practice means the first bind after construction
        // or any later invalidateAll. Listeners are attached once rather than on every field
        // change.
        if ((dirtyFlags & 0x800L) != 0) {

            // Only the after-text-changed slot is filled, and inputKeyNameListener is passed
            // there, so each edit is copied into the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, inputKeyNameListener);
            // ViewBindingAdaptersKt.setOnSingleClick attaches the four click listeners. Source ids
            // 3, 1, 4 and 2 go to the end layout, label, issue button and start layout.
            ViewBindingAdaptersKt.setOnSingleClick(this.endExpirationLayout, mCallback8);
            ViewBindingAdaptersKt.setOnSingleClick(this.expirationDateLabel, mCallback6);
            ViewBindingAdaptersKt.setOnSingleClick(this.issueButton, mCallback9);
            ViewBindingAdaptersKt.setOnSingleClick(this.startExpirationLayout, mCallback7);
            // Only the inverse listener is given. A checked-state change on each switch reaches
            // its LiveData through the listeners defined at the top of the class.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.toggleButton, null, doorLockSettingListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.toggleButton2, null, engineSettingListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.toggleButton4, null, validExpirationDateListener);
        }
        // All six views share one computed visibility, so the expiration label, value, both
        // layouts and both separators always appear or vanish together.
        if ((dirtyFlags & 0xc20L) != 0) {

            this.endExpirationLayout.setVisibility(viewModelExpirationDateVisibilityGetValueViewVISIBLEViewGONE);
            this.expirationDate.setVisibility(viewModelExpirationDateVisibilityGetValueViewVISIBLEViewGONE);
            this.expirationDateLabel.setVisibility(viewModelExpirationDateVisibilityGetValueViewVISIBLEViewGONE);
            this.separator5.setVisibility(viewModelExpirationDateVisibilityGetValueViewVISIBLEViewGONE);
            this.separator6.setVisibility(viewModelExpirationDateVisibilityGetValueViewVISIBLEViewGONE);
            this.startExpirationLayout.setVisibility(viewModelExpirationDateVisibilityGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            this.issueButton.setEnabled(confirmButtonActiveGetValueBoolean);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView5, validationTextGetValue);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            // textView5 takes its text from validationText and its visibility from showValidation.
            // The two can change independently because they use separate bits.
            this.textView5.setVisibility(showValidationViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            // The adapter writes the checked state only when it differs from the current one, so
            // the write-back that follows a user toggle does not fire the listener again.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggleButton, doorLockSettingGetValueBoolean);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggleButton2, engineSettingGetValue1);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggleButton4, validExpirationDateGetValueBoolean);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        MU104_05_KeyShareByOwnerDetailedSettingViewModel viewModel = mViewModel;



        // The source id is the number given to ClickHandlers.ClickListener in the constructor. 1
        // is the expiration label, 2 the start layout, 3 the end layout and 4 the issue button.
        // Clicks made before a view model is set do nothing.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // The expiration label passes true, the same argument as the start layout in
                    // case 2.
                    viewModel.setSettingDateEvent(true);
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.setSettingDateEvent(true);
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Only the end layout passes false, so the view model can tell it apart from
                    // the other two date clicks.
                    viewModel.setSettingDateEvent(false);
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // The issue button calls goToInformation. Whether it is clickable is governed
                    // by the confirm-active field bound to setEnabled above.
                    viewModel.goToInformation();
                }
                break;
            }
        }
    }
}
