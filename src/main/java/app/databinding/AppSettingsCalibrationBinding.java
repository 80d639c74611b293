/*
 * Binds the calibration settings screen to a CalibrationViewModel in both directions. Three
 * LiveData values drive the views: agreement drives the checkbox and the button, calibration
 * drives the seek bar, and resourceId drives the image. User edits to the checkbox and the seek
 * bar are written back through two inverse listeners. Each change sets a bit in mDirtyFlags, and
 * requestRebind later runs executeBindings, which takes and clears the flags under the lock and
 * updates only the views whose bits are set. LiveData slots 0 to 2 follow agreement, calibration
 * and resourceId, so a replaced LiveData is observed again on the next pass. Button taps go
 * through one click callback that calls save on the current view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_06_AppSettingsCalibration.CalibrationViewModel;

public class AppSettingsCalibrationBinding extends AppSettingsCalibrationBinding2 implements ClickHandlers.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views without a binding expression are found by id. Each entry gives the slot
        // mapBindings fills, here slots 5 to 19, while slots 0 to 4 hold the views tagged in the
        // layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mu112_06_appsettings_calibration_description, 5);
        sViewsWithIds.put(R.id.mu112_06_appsettings_calibration_details_title1, 6);
        sViewsWithIds.put(R.id.mu112_06_appsettings_calibration_details_title1_text0, 7);
        sViewsWithIds.put(R.id.mu112_06_appsettings_calibration_details_title1_point1, 8);
        sViewsWithIds.put(R.id.mu112_06_appsettings_calibration_details_title1_text1, 9);
        sViewsWithIds.put(R.id.mu112_06_appsettings_calibration_details_title1_point2, 10);
        sViewsWithIds.put(R.id.mu112_06_appsettings_calibration_details_title1_text2, 11);
        sViewsWithIds.put(R.id.mu112_06_appsettings_calibration_details_title1_point3, 12);
        sViewsWithIds.put(R.id.mu112_06_appsettings_calibration_details_title1_text3, 13);
        sViewsWithIds.put(R.id.mu112_06_appsettings_calibration_details_title2, 14);
        sViewsWithIds.put(R.id.mu112_06_appsettings_calibration_details_title2_text0, 15);
        sViewsWithIds.put(R.id.mu112_06_appsettings_calibration_details_title2_point1, 16);
        sViewsWithIds.put(R.id.mu112_06_appsettings_calibration_details_title2_text1, 17);
        sViewsWithIds.put(R.id.mu112_06_appsettings_calibration_details_title2_point2, 18);
        sViewsWithIds.put(R.id.mu112_06_appsettings_calibration_details_title2_text2, 19);
    }
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Runs when the checkbox changes and copies isChecked into the agreement LiveData. Nothing is
     * written if the view model or its LiveData is null. The write then marks bit 0x1, and the
     * follow-up rebind calls setChecked with the same value, which the adapter skips because the
     * box already has that state.
     */
    private InverseBindingListener checkedInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.agreement.getValue()
            boolean viewModelIsAgreementGetValue = AppSettingsCalibrationBinding.this.agreementCheck.isChecked();
            // viewModel
            CalibrationViewModel viewModel = mViewModel;

            if (viewModel != null) {
                // viewModel.agreement
                MutableLiveData<Boolean> viewModelIsAgreement = viewModel.getAgreement();
                if (viewModelIsAgreement != null) {
                    viewModelIsAgreement.setValue(viewModelIsAgreementGetValue);
                }
            }
        }
    };
    /**
     * Runs when the seek bar changes and writes its progress to the calibration LiveData. For
     * example, dragging to 40 stores 40, and the follow-up rebind passes 40 back to setProgress,
     * which does nothing because the bar already shows 40.
     */
    private InverseBindingListener progressInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.calibration.getValue()
            int viewModelCalibrationGetValue = AppSettingsCalibrationBinding.this.calibrationBar.getProgress();
            // viewModel
            CalibrationViewModel viewModel = mViewModel;

            if (viewModel != null) {
                // viewModel.calibration
                MutableLiveData<Integer> viewModelCalibration = viewModel.getCalibration();
                if (viewModelCalibration != null) {
                    viewModelCalibration.setValue(viewModelCalibrationGetValue);
                }
            }
        }
    };

    public AppSettingsCalibrationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 20-entry array, indexed by layout
        // tag or by the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private AppSettingsCalibrationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields and matches the three LiveData slots
        // handled in onFieldChange. The casts must follow the parent constructor's parameter
        // order.
        super(bindingComponent, root, 3
            , (ScrollView) bindings[0]
            , (Button) bindings[4]
            , (CheckBox) bindings[3]
            , (SeekBar) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            , (TextView) bindings[12]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[16]
            , (TextView) bindings[18]
            , (TextView) bindings[15]
            , (TextView) bindings[17]
            , (TextView) bindings[19]
            , (ImageView) bindings[1]
            );
        // The layout tags used for mapping are cleared once the views are captured, and setRootTag
        // then ties the root view to this binding.
        this.calibrationScrollView.setTag(null);
        this.agreementButton.setTag(null);
        this.agreementCheck.setTag(null);
        this.calibrationBar.setTag(null);
        this.imageView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandlers.ClickListener(this, 1);
        // Runs after the field initializer has set mDirtyFlags to all ones and replaces it with
        // 0x10, so the first pass reads every value and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask tested in executeBindings, so a full pass rereads all
                // three values and reattaches the listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, the initial-pass bit included, means executeBindings still has work to
            // do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other id, so the caller learns that this layout has no such
        // variable.
        boolean variableSet = true;
            // 8 is the variable id of viewModel
            if (8 == variableId) {
                setViewModel((CalibrationViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CalibrationViewModel ViewModel) {
        // executeBindings and the click callback both read mViewModel, so swapping it redirects
        // both. Bit 0x8 is in all three masks, so the next pass rereads every value from the new
        // model and moves the LiveData registrations to it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // 8 is the viewModel id also used in setVariable, so observers of this binding's viewModel
        // property are told of the change.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is agreement, 1 is
        // calibration and 2 is resourceId. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAgreement((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelCalibration((MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelResourceId((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAgreement(MutableLiveData<Boolean> ViewModelAgreement, int fieldId) {
        // fieldId 0 signals a new LiveData value, and returning true makes the base class request
        // a rebind.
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
    private boolean onChangeViewModelCalibration(MutableLiveData<Integer> ViewModelCalibration, int fieldId) {
        // Marks bit 0x2, so only the seek bar progress is refreshed.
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
    private boolean onChangeViewModelResourceId(MutableLiveData<Integer> ViewModelResourceId, int fieldId) {
        // Marks bit 0x4, so only the image is refreshed.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change arriving during the pass sets
        // fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean viewModelIsAgreementGetValue = null;
        MutableLiveData<Boolean> viewModelIsAgreement = null;
        Integer viewModelResourceIdGetValue = null;
        Integer viewModelProgressCalibrationGetValue = null;
        boolean viewModelIsAgreementGetValueJavaLangObjectNullBooleanFalse = false;
        int viewModelResourceIdGetValueJavaLangObjectNullInt0 = 0;
        int viewModelProgressCalibrationGetValueJavaLangObjectNullInt0 = 0;
        MutableLiveData<Integer> viewModelCalibration = null;
        MutableLiveData<Integer> viewModelResourceId = null;
        CalibrationViewModel viewModel = mViewModel;

        // 0x1f is the union of all five bits. Each inner block reads its value only when its own
        // bit, the viewModel bit 0x8 or the initial bit 0x10 is set. Example: an agreement change
        // sets only 0x1, which meets 0x19 but not 0x1a or 0x1c, so only the button and the
        // checkbox are updated.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.agreement
                        viewModelIsAgreement = viewModel.getAgreement();
                    }
                    // Registering null when there is no view model drops the earlier observer on
                    // slot 0.
                    updateLiveDataRegistration(0, viewModelIsAgreement);

                    // A missing LiveData or value leaves the Boolean null, which safeUnbox turns
                    // into false, so the box is unchecked and the button disabled.
                    if (viewModelIsAgreement != null) {
                        // read viewModel.agreement.getValue()
                        viewModelIsAgreementGetValue = viewModelIsAgreement.getValue();
                    }

                    // read safeUnbox(viewModel.agreement.getValue())
                    viewModelIsAgreementGetValueJavaLangObjectNullBooleanFalse = ViewDataBinding.safeUnbox(viewModelIsAgreementGetValue);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.calibration
                        viewModelCalibration = viewModel.getCalibration();
                    }
                    updateLiveDataRegistration(1, viewModelCalibration);

                    // A null calibration value unboxes to 0, which moves the bar to 0.
                    if (viewModelCalibration != null) {
                        // read viewModel.calibration.getValue()
                        viewModelProgressCalibrationGetValue = viewModelCalibration.getValue();
                    }

                    // read safeUnbox(viewModel.calibration.getValue())
                    viewModelProgressCalibrationGetValueJavaLangObjectNullInt0 = ViewDataBinding.safeUnbox(viewModelProgressCalibrationGetValue);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.resourceId
                        viewModelResourceId = viewModel.getResourceId();
                    }
                    updateLiveDataRegistration(2, viewModelResourceId);

                    // A null resourceId unboxes to 0, and that 0 is passed to setImageResource.
                    if (viewModelResourceId != null) {
                        // read viewModel.resourceId.getValue()
                        viewModelResourceIdGetValue = viewModelResourceId.getValue();
                    }

                    // read safeUnbox(viewModel.resourceId.getValue())
                    viewModelResourceIdGetValueJavaLangObjectNullInt0 = ViewDataBinding.safeUnbox(viewModelResourceIdGetValue);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The button is enabled only while agreement is true.
            this.agreementButton.setEnabled(viewModelIsAgreementGetValueJavaLangObjectNullBooleanFalse);
            CompoundButtonBindingAdapter.setChecked(this.agreementCheck, viewModelIsAgreementGetValueJavaLangObjectNullBooleanFalse);
        }
        // Listeners are attached only on a full pass. They read mViewModel when they fire, so they
        // need no refresh when the model changes.
        if ((dirtyFlags & 0x10L) != 0) {
            this.agreementButton.setOnClickListener(mCallback1);
            CompoundButtonBindingAdapter.setListeners(this.agreementCheck, null, checkedInverseListener);
            // The three nulls leave the start, stop and progress callbacks unset, so only the
            // inverse listener reacts to progress changes.
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.calibrationBar, null, null, null, progressInverseListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            SeekBarBindingAdapter.setProgress(this.calibrationBar, viewModelProgressCalibrationGetValueJavaLangObjectNullInt0);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.imageView.setImageResource(viewModelResourceIdGetValueJavaLangObjectNullInt0);
        }
    }

    /**
     * sourceId is not checked because only one click callback exists. A click while no view model
     * is set does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // viewModel.save()
        CalibrationViewModel viewModel = mViewModel;

        if (viewModel != null) {
            viewModel.save();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.agreement
        flag 1 (0x2L): viewModel.calibration
        flag 2 (0x4L): viewModel.resourceId
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
