/*
 * Drives the owner-key vehicle-selection screen from four boolean LiveData values on its view
 * model and routes three trouble-help taps back to that model. Construction maps 21 views, hands
 * most of them to the superclass, creates three click listeners and calls invalidateAll. Each
 * LiveData is registered as a local field, so a value change lands in onFieldChange, sets one
 * dirty bit and schedules executeBindings. That pass recomputes only the visibility, gravity or
 * text tied to the set bits. Setting the view model sets bit 0x10, which lies inside every
 * section's mask, so all four LiveData are read and registered again against the new model.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.melneren.digitalkey.R;

public class OwnerKeyVehicleSelectBinding2 extends OwnerKeyVehicleSelectBinding implements ClickHandlers.ClickListener.ClickCallback {

    /**
     * Click listeners for flags 1, 2 and 3. _internalCallbackOnClick uses the flag to choose which
     * view-model handler runs.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to array slots 9 to 20. Slots 0 to 8 are the root and the eight views
        // whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topText, 9);
        sViewsWithIds.put(R.id.swiper_for_ListView, 10);
        sViewsWithIds.put(R.id.ownerKeyVehicleSelectScrollView, 11);
        sViewsWithIds.put(R.id.listViewLayout, 12);
        sViewsWithIds.put(R.id.listView, 13);
        sViewsWithIds.put(R.id.bottomLayout, 14);
        sViewsWithIds.put(R.id.engineSettingTextView, 15);
        sViewsWithIds.put(R.id.permissionEngineSettingTextView, 16);
        sViewsWithIds.put(R.id.trouble_line1, 17);
        sViewsWithIds.put(R.id.RegisteredFAQTextView, 18);
        sViewsWithIds.put(R.id.trouble_line2, 19);
        sViewsWithIds.put(R.id.IncompatibleFAQTextView, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public OwnerKeyVehicleSelectBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the size of the bindings array, one slot for each index from 0 to 20 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private OwnerKeyVehicleSelectBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the local field count, one for each LiveData that executeBindings registers under
        // ids 0 to 3.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ListView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[19]
            );
        // Clears each bound view's tag once it is mapped; the root is tagged separately through
        // setRootTag.
        this.failureLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.trouble03Layout.setTag(null);
        this.trouble04Layout.setTag(null);
        this.mu10307Trouble02.setTag(null);
        this.pleaseWaitText.setTag(null);
        this.progressBar.setTag(null);
        this.systemInformationIcon.setTag(null);
        this.textView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandlers.ClickListener(this, 1);
        mCallback3 = new ClickHandlers.ClickListener(this, 3);
        mCallback2 = new ClickHandlers.ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 lies inside all five masks used in executeBindings (0x31, 0x32, 0x34,
                // 0x38 and 0x20). This one bit therefore recomputes every view and re-attaches the
                // click listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true until executeBindings clears the flags; the initial all-ones value also
            // counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 8 is the view model. Other ids return false, so the caller knows nothing was
        // set.
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_01_OwnerKeyVehicleSelect.OwnerKeyVehicleSelectViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_01_OwnerKeyVehicleSelect.OwnerKeyVehicleSelectViewModel2 ViewModel) {
        // Stores the model before marking bit 0x10 so the next executeBindings reads the new one.
        // That pass replaces the old LiveData registrations through updateLiveDataRegistration.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the id given to updateLiveDataRegistration: 0 loadNotVehicle, 1
        // loadFailed, 2 visiblePleaseWait, 3 telemaLoading. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onLoadNotVehicleChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onLoadFailedChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onPleaseWaitChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onTelemaLoadingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onLoadNotVehicleChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoadNotVehicle, int fieldId) {
        // fieldId 0 means the LiveData value itself changed. Setting bit 0x1 makes the next pass
        // redo the 0x31 section, and returning true asks for that rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onLoadFailedChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoadFailed, int fieldId) {
        // Same pattern, with bit 0x2 feeding the failure-layout section.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onPleaseWaitChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPleaseWait, int fieldId) {
        // Bit 0x4 feeds the please-wait text section.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onTelemaLoadingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelTelemaLoading, int fieldId) {
        // Bit 0x8 feeds the progress-bar section.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock. Bits a concurrent change sets after
            // this point stay for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each computed local is used only by the view write guarded by the same mask. Its default
        // is therefore overwritten before use whenever that write runs.
        java.lang.Boolean ViewModelLoadNotVehicleGet = false;
        int ViewModelLoadFailedViewVISIBLEViewGONE = 0;
        int ViewModelPleaseWaitViewVISIBLEViewGONE = 0;
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_01_OwnerKeyVehicleSelect.OwnerKeyVehicleSelectViewModel2 viewModel = this.viewModel;
        int ViewModelTelemaLoadingViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoadNotVehicle = null;
        java.lang.Boolean ViewModelLoadFailedGet = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoadFailed = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelPleaseWait = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelTelemaLoading = null;
        int ViewModelLoadNotVehicleViewVISIBLEViewGONE = 0;
        java.lang.Boolean ViewModelTelemaLoadingGet = false;
        int ViewModelLoadNotVehicleTopTextViewAndroidGravityCenterInt171971 = 0;
        java.lang.Boolean ViewModelPleaseWaitGet = false;
        java.lang.String ViewModelLoadNotVehicleTopTextViewAndroidStringMu10301NotVehicleTopTextViewAndroidStringMu10301Failure = null;

        // 0x3f covers all six flag bits; when none is set, no LiveData is read.
        if ((dirtyFlags & 0x3fL) != 0) {

                // 0x31 combines loadNotVehicle (0x1), the view model (0x10) and the full refresh
                // (0x20).
                if ((dirtyFlags & 0x31L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.loadNotVehicle
                            ViewModelLoadNotVehicle = viewModel.getLoadNotVehicle();
                        }
                        // Registers under local id 0 even when the LiveData is null, which drops
                        // any registration left from a previous view model.
                        updateLiveDataRegistration(0, ViewModelLoadNotVehicle);


                        if (ViewModelLoadNotVehicle != null) {
                            // read viewModel.loadNotVehicle.getValue()
                            ViewModelLoadNotVehicleGet = ViewModelLoadNotVehicle.getValue();
                        }
                        // safeUnbox turns null into false, so a null model, a null LiveData and an
                        // unset value all take the false branch.
                        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadNotVehicleGet = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelLoadNotVehicleGet);
                        boolean viewModelLoadNotVehicleBooleanTrueViewModelLoadNotVehicleBooleanFalse = false;
                        if((dirtyFlags & 0x31L) != 0) {
                            if(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadNotVehicleGet) {
                                    dirtyFlags |= 0x800L;
                                    dirtyFlags |= 0x8000L;
                            }
                            else {
                                    dirtyFlags |= 0x400L;
                                    dirtyFlags |= 0x4000L;
                            }
                        }
                        if((dirtyFlags & 0x31L) != 0) {
                            if(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadNotVehicleGet) {
                                    viewModelLoadNotVehicleBooleanTrueViewModelLoadNotVehicleBooleanFalse = true;
                            }
                            else {
                                    viewModelLoadNotVehicleBooleanTrueViewModelLoadNotVehicleBooleanFalse = false;
                            }
                        }
                        if((dirtyFlags & 0x31L) != 0) {
                            if(viewModelLoadNotVehicleBooleanTrueViewModelLoadNotVehicleBooleanFalse) {
                                    dirtyFlags |= 0x20000L;
                            }
                            else {
                                    dirtyFlags |= 0x10000L;
                            }
                        }
                        // Worked example: loadNotVehicle true gives icon VISIBLE, gravity START
                        // and the mu103_01_not_vehicle string. False or null gives GONE, CENTER
                        // and mu103_01_failure.
                        if (!androidxDatabindingViewDataBindingSafeUnboxViewModelLoadNotVehicleGet) {
                            ViewModelLoadNotVehicleViewVISIBLEViewGONE = android.view.View.GONE;
                        }
                        else {
                            ViewModelLoadNotVehicleViewVISIBLEViewGONE = android.view.View.VISIBLE;
                        }
                        if (!viewModelLoadNotVehicleBooleanTrueViewModelLoadNotVehicleBooleanFalse) {
                            ViewModelLoadNotVehicleTopTextViewAndroidGravityCenterInt171971 = android.view.Gravity.CENTER;
                        }
                        else {
                            ViewModelLoadNotVehicleTopTextViewAndroidGravityCenterInt171971 = android.view.Gravity.START;
                        }
                        if (!viewModelLoadNotVehicleBooleanTrueViewModelLoadNotVehicleBooleanFalse) {
                            // Resolves the string through textView9's resources, so it comes from
                            // that view's context.
                            ViewModelLoadNotVehicleTopTextViewAndroidStringMu10301NotVehicleTopTextViewAndroidStringMu10301Failure = textView9.getResources().getString(R.string.mu103_01_failure);
                        }
                        else {
                            ViewModelLoadNotVehicleTopTextViewAndroidStringMu10301NotVehicleTopTextViewAndroidStringMu10301Failure = textView9.getResources().getString(R.string.mu103_01_not_vehicle);
                        }
                }

                // 0x32 combines loadFailed (0x2) with the view-model and full-refresh bits.
                if ((dirtyFlags & 0x32L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.loadFailed
                            ViewModelLoadFailed = viewModel.getLoadFailed();
                        }
                        // Local id 1, matching case 1 in onFieldChange.
                        updateLiveDataRegistration(1, ViewModelLoadFailed);


                        if (ViewModelLoadFailed != null) {
                            // read viewModel.loadFailed.getValue()
                            ViewModelLoadFailedGet = ViewModelLoadFailed.getValue();
                        }
                        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadFailedGet = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelLoadFailedGet);
                        if((dirtyFlags & 0x32L) != 0) {
                            if(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadFailedGet) {
                                    dirtyFlags |= 0x2000L;
                            }
                            else {
                                    dirtyFlags |= 0x1000L;
                            }
                        }
                        // Only a true value shows failureLayout. False or null hides it with GONE,
                        // which also removes it from layout.
                        if (!androidxDatabindingViewDataBindingSafeUnboxViewModelLoadFailedGet) {
                            ViewModelLoadFailedViewVISIBLEViewGONE = android.view.View.GONE;
                        }
                        else {
                            ViewModelLoadFailedViewVISIBLEViewGONE = android.view.View.VISIBLE;
                        }

                }

                // 0x34 combines visiblePleaseWait (0x4) with the view-model and full-refresh bits;
                // the model getter is getVisiblePleaseWait.
                if ((dirtyFlags & 0x34L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.visiblePleaseWait
                            ViewModelPleaseWait = viewModel.getVisiblePleaseWait();
                        }
                        updateLiveDataRegistration(2, ViewModelPleaseWait);


                        if (ViewModelPleaseWait != null) {
                            // read viewModel.visiblePleaseWait.getValue()
                            ViewModelPleaseWaitGet = ViewModelPleaseWait.getValue();
                        }
                        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPleaseWaitGet = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelPleaseWaitGet);
                        boolean viewModelPleaseWaitBooleanTrueViewModelPleaseWaitBooleanFalse = false;
                        if((dirtyFlags & 0x34L) != 0) {
                            if(androidxDatabindingViewDataBindingSafeUnboxViewModelPleaseWaitGet) {
                                    dirtyFlags |= 0x80L;
                            }
                            else {
                                    dirtyFlags |= 0x40L;
                            }
                        }
                        if((dirtyFlags & 0x34L) != 0) {
                            if(androidxDatabindingViewDataBindingSafeUnboxViewModelPleaseWaitGet) {
                                    viewModelPleaseWaitBooleanTrueViewModelPleaseWaitBooleanFalse = true;
                            }
                            else {
                                    viewModelPleaseWaitBooleanTrueViewModelPleaseWaitBooleanFalse = false;
                            }
                        }
                        // True shows pleaseWaitText; false or null hides it.
                        if (!viewModelPleaseWaitBooleanTrueViewModelPleaseWaitBooleanFalse) {
                            ViewModelPleaseWaitViewVISIBLEViewGONE = android.view.View.GONE;
                        }
                        else {
                            ViewModelPleaseWaitViewVISIBLEViewGONE = android.view.View.VISIBLE;
                        }

                }

                // 0x38 combines telemaLoading (0x8) with the view-model and full-refresh bits.
                if ((dirtyFlags & 0x38L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.telemaLoading
                            ViewModelTelemaLoading = viewModel.getTelemaLoading();
                        }
                        updateLiveDataRegistration(3, ViewModelTelemaLoading);


                        if (ViewModelTelemaLoading != null) {
                            // read viewModel.telemaLoading.getValue()
                            ViewModelTelemaLoadingGet = ViewModelTelemaLoading.getValue();
                        }
                        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelTelemaLoadingGet = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelTelemaLoadingGet);
                        boolean viewModelTelemaLoadingBooleanTrueViewModelTelemaLoadingBooleanFalse = false;
                        if((dirtyFlags & 0x38L) != 0) {
                            if(androidxDatabindingViewDataBindingSafeUnboxViewModelTelemaLoadingGet) {
                                    dirtyFlags |= 0x200L;
                            }
                            else {
                                    dirtyFlags |= 0x100L;
                            }
                        }
                        if((dirtyFlags & 0x38L) != 0) {
                            if(androidxDatabindingViewDataBindingSafeUnboxViewModelTelemaLoadingGet) {
                                    viewModelTelemaLoadingBooleanTrueViewModelTelemaLoadingBooleanFalse = true;
                            }
                            else {
                                    viewModelTelemaLoadingBooleanTrueViewModelTelemaLoadingBooleanFalse = false;
                            }
                        }
                        // Only a true telemaLoading shows the progress bar.
                        if (!viewModelTelemaLoadingBooleanTrueViewModelTelemaLoadingBooleanFalse) {
                            ViewModelTelemaLoadingViewVISIBLEViewGONE = android.view.View.GONE;
                        }
                        else {
                            ViewModelTelemaLoadingViewVISIBLEViewGONE = android.view.View.VISIBLE;
                        }

                }
        }
        // View writes happen after all values are computed, each guarded by the same mask as its
        // computation. A change to one LiveData therefore touches only its own views.
        if ((dirtyFlags & 0x32L) != 0) {

            this.failureLayout.setVisibility(ViewModelLoadFailedViewVISIBLEViewGONE);
        }
        // Only the full-refresh bit attaches listeners. They read the view model at click time, so
        // a new view model needs no re-attach.
        if ((dirtyFlags & 0x20L) != 0) {

            this.trouble03Layout.setOnClickListener(mCallback2);
            this.trouble04Layout.setOnClickListener(mCallback3);
            this.mu10307Trouble02.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.pleaseWaitText.setVisibility(ViewModelPleaseWaitViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.progressBar.setVisibility(ViewModelTelemaLoadingViewVISIBLEViewGONE);
        }
        // Icon visibility, text gravity and text all follow loadNotVehicle and are written
        // together.
        if ((dirtyFlags & 0x31L) != 0) {

            this.systemInformationIcon.setVisibility(ViewModelLoadNotVehicleViewVISIBLEViewGONE);
            this.textView9.setGravity(ViewModelLoadNotVehicleTopTextViewAndroidGravityCenterInt171971);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView9, ViewModelLoadNotVehicleTopTextViewAndroidStringMu10301NotVehicleTopTextViewAndroidStringMu10301Failure);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int flag, android.view.View view) {
        // Each case copies the view model to a local and calls its handler only when it is
        // non-null, so taps before setViewModel do nothing. An unknown flag matches no case and
        // does nothing.
        switch(flag) {
        case 1: {
            jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_01_OwnerKeyVehicleSelect.OwnerKeyVehicleSelectViewModel2 viewModel = this.viewModel;
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // Flag 1 comes from mu10307Trouble02 and calls onTrouble07Click.
                viewModel.onTrouble07Click();
            }
            break;
        }
        case 2: {
            jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_01_OwnerKeyVehicleSelect.OwnerKeyVehicleSelectViewModel2 viewModel = this.viewModel;
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // Flag 2 comes from trouble03Layout.
                viewModel.onTrouble03Click();
            }
            break;
        }
        case 3: {
            jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_01_OwnerKeyVehicleSelect.OwnerKeyVehicleSelectViewModel2 viewModel = this.viewModel;
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // Flag 3 comes from trouble04Layout.
                viewModel.onTrouble04Click();
            }
            break;
        }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loadNotVehicle
        flag 1 (0x2L): viewModel.loadFailed
        flag 2 (0x4L): viewModel.visiblePleaseWait
        flag 3 (0x8L): viewModel.telemaLoading
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
