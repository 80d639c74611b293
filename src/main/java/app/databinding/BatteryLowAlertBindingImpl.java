/*
 * Keeps the battery-low alert settings screen and its view model in step in both directions. Five
 * LiveData values are observed and pushed into two switches, two spinners and the rows those
 * switches show or hide: two on/off flags, two selected positions and one shared entries list.
 * Four inverse listeners write user edits back into those same LiveData objects. Each observed
 * value owns one bit of mDirtyFlags (0x1 to 0x10), the view model owns 0x20 and a full refresh
 * owns 0x40. Change callbacks and setters only set bits; executeBindings later reads and clears
 * them under the object lock and updates only the views whose mask matches.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_05_AppSettingsBatteryLowAlert.AppSettingsBatteryLowAlertViewModel;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_05_AppSettingsBatteryLowAlert.SpinnerBindingAdapter;

/**
 * Implements ClickCallback so the single save-button listener built in the constructor can call
 * back into _internalCallbackOnClick; the view fields and mViewModel it uses are inherited from
 * AppSettingsBatteryLowAlertBinding.
 */
public class BatteryLowAlertBindingImpl extends AppSettingsBatteryLowAlertBinding implements ClickHandlers.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the layout ids of the five views that carry no binding expression to their slots 10 to
     * 14 in the 15-entry array mapBindings fills; slots 0 to 9 belong to the views whose tags the
     * constructor clears afterwards.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.mu112_05_appsettings_battery_lowalert_description, 10);
        sViewsWithIds.put(R.id.mu112_05_appsettings_battery_lowalert_20per_title, 11);
        sViewsWithIds.put(R.id.mu112_05_appsettings_battery_lowalert_20per_setting_on_off_switch_arrow, 12);
        sViewsWithIds.put(R.id.mu112_05_appsettings_battery_lowalert_10per_title, 13);
        sViewsWithIds.put(R.id.mu112_05_appsettings_battery_lowalert_10per_setting_on_off_switch_arrow, 14);
    }

    /**
     * Attached to the save button only when the 0x40 bit is processed, so a later setViewModel
     * does not reattach it; the click path reads mViewModel at click time instead.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    // Writes the 10% spinner position back to the view model
    private InverseBindingListener tenPerSpinnerListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int new_val = lowAlert10perSpinner.getSelectedItemPosition();
            AppSettingsBatteryLowAlertViewModel viewModel = mViewModel;
            // With no view model, or a null LiveData from the getter, the user's selection is
            // dropped and the view model never sees it.
            if (viewModel != null) {
                MutableLiveData<Integer> selectedPositionTenPer = viewModel.getSelectedPositionTenPer();
                if (selectedPositionTenPer != null) {
                    // setValue fires this binding's own observer on slot 1, which sets 0x2; the
                    // resulting pass hands the same position back to the spinner, so the round
                    // trip settles instead of looping.
                    selectedPositionTenPer.setValue(new_val);
                }
            }
        }
    };
    // Writes the 10% switch state back to the view model
    private InverseBindingListener tenPerSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean lowAlert10perSwitchIsChecked = lowAlert10perSwitch.isChecked();
            AppSettingsBatteryLowAlertViewModel viewModel = mViewModel;
            // Same null handling as the spinner listeners: a toggle made while no view model is
            // set is not recorded.
            if (viewModel != null) {
                MutableLiveData<Boolean> isEnabledTenPer = viewModel.isEnabledTenPer();
                if (isEnabledTenPer != null) {
                    // Triggers the slot 2 observer and bit 0x4, so the 10% detail rows are shown
                    // or hidden to match the switch the user just flipped.
                    isEnabledTenPer.setValue(lowAlert10perSwitchIsChecked);
                }
            }
        }
    };
    // Writes the 20% spinner position back to the view model
    private InverseBindingListener twentyPerSpinnerListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int new_val = lowAlert20perSpinner.getSelectedItemPosition();
            AppSettingsBatteryLowAlertViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<Integer> selectedPositionTwentyPer = viewModel.getSelectedPositionTwentyPer();
                if (selectedPositionTwentyPer != null) {
                    // Triggers the slot 0 observer and bit 0x1, which re-applies the 20% position
                    // in the next pass.
                    selectedPositionTwentyPer.setValue(new_val);
                }
            }
        }
    };
    // Writes the 20% switch state back to the view model
    private InverseBindingListener twentyPerSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean lowAlert20perSwitchIsChecked = lowAlert20perSwitch.isChecked();
            AppSettingsBatteryLowAlertViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> isEnabledTwentyPer = viewModel.isEnabledTwentyPer();
                if (isEnabledTwentyPer != null) {
                    // Triggers the slot 4 observer and bit 0x10, which updates the 20% rows'
                    // visibility.
                    isEnabledTwentyPer.setValue(lowAlert20perSwitchIsChecked);
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings collects the 15 views of the inflated layout into one array; the private
     * constructor needs that array before super can be called.
     */
    public BatteryLowAlertBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private BatteryLowAlertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of LiveData slots, matching localFieldId 0 to 4 in onFieldChange and
        // updateLiveDataRegistration.
        super(bindingComponent, root, 5
                , (android.widget.ScrollView) bindings[0]
                , (android.widget.TextView) bindings[6]
                , (android.widget.Spinner) bindings[7]
                , (android.view.View) bindings[8]
                , (android.widget.Switch) bindings[5]
                , (android.view.View) bindings[14]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[2]
                , (android.widget.Spinner) bindings[3]
                , (android.view.View) bindings[4]
                , (android.widget.Switch) bindings[1]
                , (android.view.View) bindings[12]
                , (android.widget.TextView) bindings[11]
                , (android.widget.Button) bindings[9]
                , (android.widget.TextView) bindings[10]
        );
        // Tags are cleared once the views have been located, so the views carry no leftover tag
        // values.
        this.scrollView.setTag(null);
        this.lowAlert10perDetail.setTag(null);
        this.lowAlert10perSpinner.setTag(null);
        this.lowAlert10perSpinnerArrow.setTag(null);
        this.lowAlert10perSwitch.setTag(null);
        this.lowAlert20perDetail.setTag(null);
        this.lowAlert20perSpinner.setTag(null);
        this.lowAlert20perSpinnerArrow.setTag(null);
        this.lowAlert20perSwitch.setTag(null);
        this.saveButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandlers.ClickListener(this, 1);
        // Replaces the all-ones starting value of mDirtyFlags with 0x40, which every mask in
        // executeBindings includes, so the first pass computes every value and attaches the
        // listeners; requestRebind schedules that pass rather than running it here.
        invalidateAll();
    }

    /**
     * Neither sourceId nor the view is read, so any click delivered here calls onSave; nothing
     * happens while no view model is set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        AppSettingsBatteryLowAlertViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onSave();
        }
    }

    /**
     * For each group whose mask (its own bit plus 0x20 and 0x40) meets the flags, this fetches the
     * LiveData, re-points the observer slot and unboxes the value, then writes only that group's
     * views. Example: only the 10% flag changed, so the flags are 0x4; 0x7f and 0x64 match while
     * 0x61, 0x62, 0x68, 0x70 and 0x40 all give 0, and only the 10% detail, spinner, arrow and
     * switch are touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear inside the lock: a LiveData change that arrives during the pass
            // sets a fresh bit for a later pass instead of being wiped by a clear at the end.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        AppSettingsBatteryLowAlertViewModel viewModel = mViewModel;
        // viewModel.selectedPositionTwentyPer
        MutableLiveData<Integer> viewModelSelectedPositionTwentyPer = null;
        // viewModel.selectedPositionTwentyPer.getValue()
        Integer viewModelSelectedPositionTwentyPerGetValue = null;
        int viewModelSelectedPositionTwentyPerGetValueJavaLa = 0;
        // viewModel.selectedPositionTenPer
        MutableLiveData<Integer> viewModelSelectedPositionTenPer = null;
        // viewModel.selectedPositionTenPer.getValue()
        Integer viewModelSelectedPositionTenPerGetValueJavaLangOb = null;
        int viewModelSelectedPositionTenPerGetValueJavaLangOb1 = 0;
        // viewModel.isEnabledTenPer
        LiveData<Boolean> viewModelGetIsEnabledAlarmTenPerJavaL = null;
        // viewModel.isEnabledTenPer.getValue()
        Boolean viewModelGetIsEnabledAlarmTenPerJavaLan = null;
        boolean viewModelIsEnabledAlarmTenPerGetValueJavaLangB = false;
        // viewModel.isEnabledTenPer.getValue() ? View.VISIBLE : View.GONE
        int viewModelIsEnabledAlarmTenPerGetValueViewVisibleVie = 0;
        // viewModel.batteryLowAlarmEntries
        LiveData<List<Object>> viewModelGetDkBatteryLowAlarm = null;
        // viewModel.batteryLowAlarmEntries.getValue()
        List<Object> viewModelDkBatteryLowAlarmGetValue = null;
        // viewModel.isEnabledTwentyPer
        LiveData<Boolean> viewModelGetIsEnabledAlarmTwentyPerJav1 = null;
        // viewModel.isEnabledTwentyPer.getValue()
        Boolean viewModelIsEnabledAlarmTwentyPerGetValue = null;
        boolean viewModelIsEnabledAlarmTwentyPerGetValueJavaLan = false;
        // viewModel.isEnabledTwentyPer.getValue() ? View.VISIBLE : View.GONE
        int viewModelIsEnabledAlarmTwentyPerGetValueViewVi = 0;

        // 0x7f is the union of every bit the callbacks and setters can set.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    viewModelSelectedPositionTwentyPer = viewModel.getSelectedPositionTwentyPer();
                }
                // Re-pointing slot 0 on every pass moves the observer off a replaced view model's
                // LiveData; with a null argument the slot is left without a source.
                updateLiveDataRegistration(0, viewModelSelectedPositionTwentyPer);


                if (viewModelSelectedPositionTwentyPer != null) {
                    viewModelSelectedPositionTwentyPerGetValue = viewModelSelectedPositionTwentyPer.getValue();
                }

                // safeUnbox turns a null Integer into 0, so a missing view model or unset value
                // selects the first spinner item.
                viewModelSelectedPositionTwentyPerGetValueJavaLa = ViewDataBinding.safeUnbox(viewModelSelectedPositionTwentyPerGetValue);
            }
            if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    viewModelSelectedPositionTenPer = viewModel.getSelectedPositionTenPer();
                }
                updateLiveDataRegistration(1, viewModelSelectedPositionTenPer);


                if (viewModelSelectedPositionTenPer != null) {
                    viewModelSelectedPositionTenPerGetValueJavaLangOb = viewModelSelectedPositionTenPer.getValue();
                }

                viewModelSelectedPositionTenPerGetValueJavaLangOb1 = ViewDataBinding.safeUnbox(viewModelSelectedPositionTenPerGetValueJavaLangOb);
            }
            if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    viewModelGetIsEnabledAlarmTenPerJavaL = viewModel.isEnabledTenPer();
                }
                updateLiveDataRegistration(2, viewModelGetIsEnabledAlarmTenPerJavaL);


                if (viewModelGetIsEnabledAlarmTenPerJavaL != null) {
                    viewModelGetIsEnabledAlarmTenPerJavaLan = viewModelGetIsEnabledAlarmTenPerJavaL.getValue();
                }

                // A null Boolean unboxes to false, which gives GONE below and an unchecked switch.
                viewModelIsEnabledAlarmTenPerGetValueJavaLangB = ViewDataBinding.safeUnbox(viewModelGetIsEnabledAlarmTenPerJavaLan);
                if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModelIsEnabledAlarmTenPerGetValueJavaLangB) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }


                // GONE rather than INVISIBLE, so the rows of a disabled threshold take no space in
                // the scroll view.
                viewModelIsEnabledAlarmTenPerGetValueViewVisibleVie = ((viewModelIsEnabledAlarmTenPerGetValueJavaLangB) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {
                    viewModelGetDkBatteryLowAlarm = viewModel.getBatteryLowAlarmEntries();
                }
                // Slot 3 holds the one entries list that both spinners share.
                updateLiveDataRegistration(3, viewModelGetDkBatteryLowAlarm);


                if (viewModelGetDkBatteryLowAlarm != null) {
                    viewModelDkBatteryLowAlarmGetValue = viewModelGetDkBatteryLowAlarm.getValue();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                if (viewModel != null) {
                    viewModelGetIsEnabledAlarmTwentyPerJav1 = viewModel.isEnabledTwentyPer();
                }
                updateLiveDataRegistration(4, viewModelGetIsEnabledAlarmTwentyPerJav1);


                if (viewModelGetIsEnabledAlarmTwentyPerJav1 != null) {
                    viewModelIsEnabledAlarmTwentyPerGetValue = viewModelGetIsEnabledAlarmTwentyPerJav1.getValue();
                }

                // Same null-to-false rule as the 10% flag, driving the 20% rows.
                viewModelIsEnabledAlarmTwentyPerGetValueJavaLan = ViewDataBinding.safeUnbox(viewModelIsEnabledAlarmTwentyPerGetValue);
                if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModelIsEnabledAlarmTwentyPerGetValueJavaLan) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }


                viewModelIsEnabledAlarmTwentyPerGetValueViewVi = ((viewModelIsEnabledAlarmTwentyPerGetValueJavaLan) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Visibility and checked state share mask 0x64, so the switch and the rows it controls
        // always change in the same pass.
        if ((dirtyFlags & 0x64L) != 0) {

            this.lowAlert10perDetail.setVisibility(viewModelIsEnabledAlarmTenPerGetValueViewVisibleVie);
            this.lowAlert10perSpinner.setVisibility(viewModelIsEnabledAlarmTenPerGetValueViewVisibleVie);
            this.lowAlert10perSpinnerArrow.setVisibility(viewModelIsEnabledAlarmTenPerGetValueViewVisibleVie);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.lowAlert10perSwitch, viewModelIsEnabledAlarmTenPerGetValueJavaLangB);
        }
        // Both spinners receive the same list, which is passed on as null when the view model or
        // its value is missing.
        if ((dirtyFlags & 0x68L) != 0) {

            SpinnerBindingAdapter.bindEntries(this.lowAlert10perSpinner, viewModelDkBatteryLowAlarmGetValue);
            SpinnerBindingAdapter.bindEntries(this.lowAlert20perSpinner, viewModelDkBatteryLowAlarmGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // After the entries, whose new adapter selects the first item. Like the switches,
            // the position is applied only when it differs from the current selection.
            androidx.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.lowAlert10perSpinner, viewModelSelectedPositionTenPerGetValueJavaLangOb1);
        }
        // Only 0x40 attaches the listeners, so they are set once after invalidateAll; a new view
        // model (0x20) needs no reattach because each listener reads mViewModel when it fires.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.lowAlert10perSpinner, (androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected) null, (androidx.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected) null, tenPerSpinnerListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.lowAlert10perSwitch, (android.widget.CompoundButton.OnCheckedChangeListener) null, tenPerSwitchListener);
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.lowAlert20perSpinner, (androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected) null, (androidx.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected) null, twentyPerSpinnerListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.lowAlert20perSwitch, (android.widget.CompoundButton.OnCheckedChangeListener) null, twentyPerSwitchListener);
            this.saveButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.lowAlert20perDetail.setVisibility(viewModelIsEnabledAlarmTwentyPerGetValueViewVi);
            this.lowAlert20perSpinner.setVisibility(viewModelIsEnabledAlarmTwentyPerGetValueViewVi);
            this.lowAlert20perSpinnerArrow.setVisibility(viewModelIsEnabledAlarmTwentyPerGetValueViewVi);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.lowAlert20perSwitch, viewModelIsEnabledAlarmTwentyPerGetValueJavaLan);
        }
        // Placed after the entries block, like the 10% position, so the chosen position is applied
        // to the new adapter.
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.lowAlert20perSpinner, viewModelSelectedPositionTwentyPerGetValueJavaLa);
        }
    }

    /**
     * Any set bit counts, including bits from setViewModel or invalidateAll, not only LiveData
     * changes.
     */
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Only id 8 is accepted, the same id setViewModel reports through notifyPropertyChanged; any
     * other id returns false and the argument is ignored. With id 8, an object of another type
     * fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((AppSettingsBatteryLowAlertViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The model is stored before 0x20 is set, so the next pass reads it; 0x20 is in all five
     * masks, so every slot is re-registered against the new model's getters and every bound view
     * refreshes.
     */
    @Override
    public void setViewModel(@Nullable AppSettingsBatteryLowAlertViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Dispatches by the slot numbers given to updateLiveDataRegistration in executeBindings; an
     * unknown slot returns false. A true result lets the base class request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onSelectedPositionTwentyPerChanged((MutableLiveData<Integer>) object, fieldId);
            case 1:
                return onSelectedPositionTenPerChanged((MutableLiveData<Integer>) object, fieldId);
            case 2:
                return onIsEnabledAlarmTenPerChanged((MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onDkBatteryLowAlarmChanged((MutableLiveData<List<Object>>) object, fieldId);
            case 4:
                return onIsEnabledAlarmTwentyPerChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 sets bit 0x1 and returns true; any other field id returns false and leaves
     * the flags unchanged. The next four handlers follow the same rule.
     */
    private boolean onSelectedPositionTwentyPerChanged(MutableLiveData<Integer> viewModelSelectedPositionTwentyPer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 feeds mask 0x62, the 10% position block.
     */
    private boolean onSelectedPositionTenPerChanged(MutableLiveData<Integer> viewModelSelectedPositionTenPer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 feeds mask 0x64, the 10% visibility and switch block.
     */
    private boolean onIsEnabledAlarmTenPerChanged(MutableLiveData<Boolean> viewModelIsEnabledAlarmTenPer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 feeds mask 0x68, which re-binds the entries of both spinners.
     */
    private boolean onDkBatteryLowAlarmChanged(MutableLiveData<List<Object>> viewModelGetDkBatteryLowAlarm, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 feeds mask 0x70, the 20% visibility and switch block.
     */
    private boolean onIsEnabledAlarmTwentyPerChanged(MutableLiveData<Boolean> viewModelIsEnabledAlarmTwentyPer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
}
