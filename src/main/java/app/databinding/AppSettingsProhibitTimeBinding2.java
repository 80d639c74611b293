/*
 * Binds the operation-prohibit-time settings screen to its view model: an on/off switch, from and
 * to time rows, a save button and an error message. Each observed LiveData and the view model
 * itself own one bit in mDirtyFlags. Change callbacks set those bits and request a rebind.
 * executeBindings then snapshots the bits, re-reads only the affected values and pushes them into
 * the views. The switch writes back through switchInverseListener, and clicks reach the view model
 * through _internalCallbackOnClick. With a null view model every text binds to null and every
 * boolean to false.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.melneren.digitalkey.R;

public class AppSettingsProhibitTimeBinding2 extends AppSettingsProhibitTimeBinding implements ClickHandlers.ClickListener.ClickCallback {

    /**
     * No included layouts, so mapBindings only has to resolve plain views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives binding slots 8 to 14 to views that have ids but no expressions; slots 0 to 7 are
        // the views that carry expressions and are passed to the super constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.description, 8);
        sViewsWithIds.put(androidx.media.R.id.title, 9);
        sViewsWithIds.put(R.id.setting_separator1, 10);
        sViewsWithIds.put(R.id.mu112_02_appsettings_operation_prohibittime_from_time_title, 11);
        sViewsWithIds.put(R.id.setting_separator2, 12);
        sViewsWithIds.put(R.id.mu112_02_appsettings_operation_prohibittime_to_time_title, 13);
        sViewsWithIds.put(R.id.setting_separator4, 14);
    }
    /**
     * Each of the three listeners pairs this binding with a source id that
     * _internalCallbackOnClick switches on; the id, not the field name, decides the action.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // listeners
    private androidx.databinding.InverseBindingListener switchInverseListener = new androidx.databinding.InverseBindingListener() {
        // Does nothing when either the view model or its isEnabled LiveData is null, so a switch
        // toggled before setViewModel is not stored anywhere.
        @Override
        public void onChange() {
            // Writes the switch state back into viewModel.isEnabledOperationProhibitTime()
            boolean switchValue = settingSwitch.isChecked();
            // viewModel
            jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_02_AppSettingsOperationProhibitTime.ProhibitTimeViewModel viewModel = AppSettingsProhibitTimeBinding2.this.mViewModel;
            // viewModel.isEnabledOperationProhibitTime()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsEnabledLiveData = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // mViewModel is read once into a local so the null check and the later use see the
            // same instance even if setViewModel runs in between.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelIsEnabledLiveData = viewModel.isEnabledOperationProhibitTime();

                if (viewModelIsEnabledLiveData != null) {

                    // The switch's check callback runs on the UI thread, which is what
                    // LiveData.setValue requires. Setting the value fires onIsEnabledChanged, sets
                    // bit 0x8 and leads back to setChecked with the same value, so the state is
                    // written once and not bounced.
                    viewModelIsEnabledLiveData.setValue((switchValue));
                }
            }
        }
    };

    /**
     * mapBindings walks root and fills a 15-slot array, using sViewsWithIds for slots 8 to 14.
     */
    public AppSettingsProhibitTimeBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private AppSettingsProhibitTimeBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed LiveData slots (0 to 3) that onFieldChange dispatches
        // on.
        super(bindingComponent, root, 4
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[14]
            , (android.widget.Switch) bindings[1]
            , (android.widget.TextView) bindings[9]
            );
        // The tags are only needed to locate views during mapping; they are cleared once the views
        // are held in fields.
        this.scrollView.setTag(null);
        this.toContainer.setTag(null);
        this.fromContainer.setTag(null);
        this.fromTime.setTag(null);
        this.toTime.setTag(null);
        this.saveButton.setTag(null);
        this.errorMessage.setTag(null);
        this.settingSwitch.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickHandlers.ClickListener(this, 3);
        mCallback3 = new ClickHandlers.ClickListener(this, 1);
        mCallback1 = new ClickHandlers.ClickListener(this, 2);
        // Forces a full first bind, so the views and listeners are set even before a view model is
        // supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 on its own passes every mask tested in
                // executeBindings (0x31, 0x32, 0x38, 0x3c, 0x20), so every view is refreshed.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts with all bits set and the constructor replaces that with 0x20, so a
            // new binding always reports pending work until its first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the id of the viewModel variable. Any other id returns false so the caller knows
        // this layout does not declare it.
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_02_AppSettingsOperationProhibitTime.ProhibitTimeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_02_AppSettingsOperationProhibitTime.ProhibitTimeViewModel ViewModel) {
        // Bit 0x10 makes every LiveData be looked up again on the new view model.
        // notifyPropertyChanged tells observers of this binding, and requestRebind schedules
        // executeBindings.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 to-time, 1 from-time, 2
        // showError, 3 isEnabled. Any other slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onToTimeChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onFromTimeChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onShowErrorChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onIsEnabledChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onFromTimeChanged(androidx.lifecycle.MutableLiveData<java.lang.String> FromTimeLiveData, int fieldId) {
        // Only fieldId 0 sets the bit and returns true, which makes the base class request a
        // rebind; any other field id returns false and is ignored.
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
    private boolean onShowErrorChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ShowErrorLiveData, int fieldId) {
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
    private boolean onToTimeChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ToTimeLiveData, int fieldId) {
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
    private boolean onIsEnabledChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> IsEnabledLiveData, int fieldId) {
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
        // The flags are copied and cleared under the lock, so a change that arrives while the
        // views are being bound sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFromTimeLiveDataGetValue = null;
        java.lang.String viewModelToTimeLiveDataGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowErrorLiveData = null;
        java.lang.Boolean viewModelShowErrorLiveDataGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsEnabledLiveData = null;
        java.lang.Boolean viewModelIsEnabledLiveDataGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelToTimeLiveData = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFromTimeLiveData = null;
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_02_AppSettingsOperationProhibitTime.ProhibitTimeViewModel viewModel = mViewModel;
        boolean showError = false;
        boolean notShowError = false;
        boolean isEnabled = false;
        boolean notEnabled = false;
        int containerVisibility = 0;
        boolean saveButtonEnabled = false;
        int errorMessageVisibility = 0;

        // 0x3f is the union of every bit from 0x1 to 0x20, so this skips all value reads when only
        // the local marker bits could apply.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 means the to-time LiveData (0x1), the view model (0x10) or a full invalidate
            // (0x20). A new view model can return a different LiveData, so the getter is called
            // again, not just getValue.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getOperationProhibitTimeTo()
                        viewModelToTimeLiveData = viewModel.getOperationProhibitTimeTo();
                    }
                    // This is also called with null. That drops the observer on any LiveData from
                    // a previous view model, so it can no longer trigger rebinds.
                    updateLiveDataRegistration(0, viewModelToTimeLiveData);


                    if (viewModelToTimeLiveData != null) {
                        // read viewModel.getOperationProhibitTimeTo().getValue()
                        viewModelToTimeLiveDataGetValue = viewModelToTimeLiveData.getValue();
                    }
            }
            // Same steps for the from-time text, guarded by 0x32: from-time LiveData, view model
            // or full invalidate.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getOperationProhibitTimeFrom()
                        viewModelFromTimeLiveData = viewModel.getOperationProhibitTimeFrom();
                    }
                    updateLiveDataRegistration(1, viewModelFromTimeLiveData);


                    if (viewModelFromTimeLiveData != null) {
                        // read viewModel.getOperationProhibitTimeFrom().getValue()
                        viewModelFromTimeLiveDataGetValue = viewModelFromTimeLiveData.getValue();
                    }
            }
            // 0x3c covers showError (0x4) and isEnabled (0x8) as well as 0x10 and 0x20, because
            // the save button and error message depend on both values.
            if ((dirtyFlags & 0x3cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getShowError()
                        viewModelShowErrorLiveData = viewModel.getShowError();
                    }
                    updateLiveDataRegistration(2, viewModelShowErrorLiveData);


                    if (viewModelShowErrorLiveData != null) {
                        // read viewModel.getShowError().getValue()
                        viewModelShowErrorLiveDataGetValue = viewModelShowErrorLiveData.getValue();
                    }
                    // safeUnbox maps a null Boolean to false, so an unset showError counts as no
                    // error.
                    showError = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowErrorLiveDataGetValue);
                if((dirtyFlags & 0x3cL) != 0) {
                    if(showError) {
                            // Bits 0x40 to 0x2000 live only in the local copy and record which
                            // branch was taken. 0x2000 or 0x1000 is set for showError true or
                            // false.
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    notShowError = !showError;
                if((dirtyFlags & 0x3cL) != 0) {
                    if(notShowError) {
                            // 0x80 is set when there is no error and 0x40 when there is one; 0x40
                            // later decides whether notEnabled is computed.
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
            // 0x38 covers isEnabled, the view model and a full invalidate; a change to showError
            // alone does not enter here.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isEnabledOperationProhibitTime()
                        viewModelIsEnabledLiveData = viewModel.isEnabledOperationProhibitTime();
                    }
                    updateLiveDataRegistration(3, viewModelIsEnabledLiveData);


                    if (viewModelIsEnabledLiveData != null) {
                        // read viewModel.isEnabledOperationProhibitTime().getValue()
                        viewModelIsEnabledLiveDataGetValue = viewModelIsEnabledLiveData.getValue();
                    }
                    // A null isEnabled value unboxes to false, which hides both time rows.
                    isEnabled = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsEnabledLiveDataGetValue);
                if((dirtyFlags & 0x38L) != 0) {
                    if(isEnabled) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // time rows are only shown while the prohibit time is enabled
                    containerVisibility = isEnabled ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // Runs when showError is true. This also covers a pass where only showError changed (dirty
        // 0x4): the block above is skipped for that, so isEnabled is read here. Example: dirty 0x4
        // with showError true sets 0x2000 and 0x40, and this block reads isEnabled.
        if ((dirtyFlags & 0x2040L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isEnabledOperationProhibitTime()
                    viewModelIsEnabledLiveData = viewModel.isEnabledOperationProhibitTime();
                }
                updateLiveDataRegistration(3, viewModelIsEnabledLiveData);


                if (viewModelIsEnabledLiveData != null) {
                    // read viewModel.isEnabledOperationProhibitTime().getValue()
                    viewModelIsEnabledLiveDataGetValue = viewModelIsEnabledLiveData.getValue();
                }
                isEnabled = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsEnabledLiveDataGetValue);
                // notEnabled stays false when there is no error, but saveButtonEnabled does not
                // use it in that case.
                if ((dirtyFlags & 0x40L) != 0) {
                    notEnabled = !isEnabled;
                }
        }

        // Outcomes: no error gives an enabled save button and a GONE message. Error with the
        // switch on gives a disabled button and a VISIBLE message. Error with the switch off gives
        // an enabled button and a GONE message.
        if ((dirtyFlags & 0x3cL) != 0) {
            // the error is shown only when an error is flagged and the setting is enabled
            boolean errorShown = showError ? isEnabled : false;
            // When showError is true, the button is enabled only if the setting is switched off.
            saveButtonEnabled = notShowError ? true : notEnabled;
            if ((dirtyFlags & 0x3cL) != 0) {
                if (errorShown) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            errorMessageVisibility = errorShown ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // Listeners are installed only on a full invalidate. They do not capture the view model,
        // because the click path reads mViewModel at click time.
        if ((dirtyFlags & 0x20L) != 0) {

            this.toContainer.setOnClickListener(mCallback1);
            this.fromContainer.setOnClickListener(mCallback3);
            this.saveButton.setOnClickListener(mCallback2);
            // The null check-change listener leaves only the inverse listener, so toggling the
            // switch writes straight back into isEnabled.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.settingSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchInverseListener);
        }
        // Both time rows and the switch follow the same isEnabled value, so they change together.
        if ((dirtyFlags & 0x38L) != 0) {

            this.toContainer.setVisibility(containerVisibility);
            this.fromContainer.setVisibility(containerVisibility);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.settingSwitch, isEnabled);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // A null from-time value sets the text to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fromTime, viewModelFromTimeLiveDataGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toTime, viewModelToTimeLiveDataGetValue);
        }
        // Updated together under the same 0x3c mask as their shared inputs.
        if ((dirtyFlags & 0x3cL) != 0) {

            this.saveButton.setEnabled(saveButtonEnabled);
            this.errorMessage.setVisibility(errorMessageVisibility);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_02_AppSettingsOperationProhibitTime.ProhibitTimeViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // 3 saves, 1 starts editing the from time and 2 the to time. A click while the view model
        // is null does nothing.
        switch(sourceId) {
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSave();
                }
                    break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSetFrom();
                }
                    break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSetTo();
                }
                    break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
