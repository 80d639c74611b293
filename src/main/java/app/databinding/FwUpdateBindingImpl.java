/*
 * Binds the views of an update screen to a view model. Each LiveData it reads is registered under
 * a local id from 0 to 10, and a change to one sets a matching bit in mDirtyFlags. executeBindings
 * later reads only the values whose bits are set and pushes them to the views. setViewModel and
 * invalidateAll set bits that every update mask includes, so a new view model or a full rebind
 * refreshes everything. The transfer status picks which layouts, texts and buttons are shown, and
 * the connect flag gates the update button and the message text. The checkbox writes back into the
 * agreement LiveData, and button clicks reach the view model through _internalCallbackOnClick by
 * source id.
 */
package app.databinding;

import bindingadapter.ImageBindingAdapter;
import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_02a_FwUpdate.MU114_02a_BleFwUpdateFwUpdateViewModel;

public class FwUpdateBindingImpl extends FwUpdateBinding implements app.databinding.ClickHandlers.ClickListener.ClickCallback {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but no expressions get fixed slots 18 to 23 of the bindings array, so
     * mapBindings can place them; slot 0 is the root and slots 1 to 17 hold the bound views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view1, 18);
        sViewsWithIds.put(R.id.viewLabels, 19);
        sViewsWithIds.put(R.id.key_constraint_layout, 20);
        sViewsWithIds.put(R.id.key_type, 21);
        sViewsWithIds.put(R.id.underBar, 22);
        sViewsWithIds.put(R.id.progressBar, 23);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Click listeners for the cancel (id 3), later (id 2) and update (id 1) buttons. Each passes
     * its id to _internalCallbackOnClick, which switches on it.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    @Nullable
    private final android.view.View.OnClickListener mCallback35;
    @Nullable
    private final android.view.View.OnClickListener mCallback34;
    // listeners
    private InverseBindingListener checkedListener = new InverseBindingListener() {
        // Runs when the user toggles the checkbox and copies isChecked into
        // viewModel.isAgreement(). If the view model or its LiveData is null, the change is simply
        // dropped. Setting the value fires the observers at local ids 0 and 10, which queue a
        // rebind that pushes the same value back to the checkbox.
        @Override
        public void onChange() {
            // Inverse of viewModel.isAgreement()
            //         is viewModel.isAgreement().setValue((boolean) callbackArg_0)
            boolean callbackArg_0 = checkBoxView.isChecked();
            // localize variables for thread safety
            // viewModel
            MU114_02a_BleFwUpdateFwUpdateViewModel viewModel = FwUpdateBindingImpl.this.viewModel;
            // viewModel.isAgreement()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsAgreement = null;
            // viewModel != null
            boolean isViewModelNotNull = (viewModel) != (null);
            // viewModel.isAgreement() != null
            boolean viewModelIsAgreement2 = false;
            if (isViewModelNotNull) {
                viewModelIsAgreement = viewModel.isAgreement();
                viewModelIsAgreement2 = (viewModelIsAgreement) != (null);
                if (viewModelIsAgreement2) {
                    viewModelIsAgreement.setValue(((boolean) callbackArg_0));
                }
            }
        }
    };

    /**
     * mapBindings walks root and fills a 24-slot array (indices 0 to 23) from the tagged views and
     * sViewsWithIds, and the private constructor then casts each slot to its view type.
     */
    public FwUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FwUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of LiveData fields this binding can observe, matching local ids 0 to 10
        // in onFieldChange. The casts are positional, so their order must follow the parent
        // constructor's parameter order.
        super(bindingComponent, root, 11
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[17]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[21]
            , (android.widget.Button) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ProgressBar) bindings[23]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[22]
            , (android.widget.Button) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            );
        // Clears the tags mapBindings used to find the bound views, so those tags are not left on
        // the views.
        this.agreeText.setTag(null);
        this.cancelButton.setTag(null);
        this.checkBoxView.setTag(null);
        this.currentVersion.setTag(null);
        this.keyName.setTag(null);
        this.laterButton.setTag(null);
        // The root ScrollView sits in slot 0 and is held in this class's own field.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.newVersion.setTag(null);
        this.titleText.setTag(null);
        this.statusText.setTag(null);
        this.messageText.setTag(null);
        this.detailText.setTag(null);
        this.updateButton.setTag(null);
        this.updateCancelLayout.setTag(null);
        this.updateStartLayout.setTag(null);
        this.vehicleImage.setTag(null);
        this.vehicleName.setTag(null);
        this.vehicleVersionLayout.setTag(null);
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root);
        // listeners
        mCallback36 = new app.databinding.ClickHandlers.ClickListener(this, 3);
        mCallback35 = new app.databinding.ClickHandlers.ClickListener(this, 2);
        mCallback34 = new app.databinding.ClickHandlers.ClickListener(this, 1);
        // Sets only the full-rebind bit 0x1000 and schedules the first executeBindings. This
        // replaces the all-ones start value of mDirtyFlags.
        invalidateAll();
    }

    /**
     * 0x1000 is part of every mask executeBindings tests (0x1801, 0x1818, 0x1d00 and the rest), so
     * one pass reloads every value. It also attaches the listeners, which only the 0x1000 check
     * does.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, which drops other pending bits; 0x1000 already covers
                // all of them.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set in mDirtyFlags, meaning a change is marked but executeBindings has
     * not yet cleared it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter. Variable id 8 is the only id accepted, and it is routed to setViewModel. Any
     * other id returns false and changes nothing. An object of the wrong type for id 8 throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_02a_FwUpdate.MU114_02a_BleFwUpdateFwUpdateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_02a_FwUpdate.MU114_02a_BleFwUpdateFwUpdateViewModel ViewModel) {
        // The model is stored before the bit is marked, so the pass this schedules sees the new
        // model.
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x800 is in every mask of executeBindings, so the next pass re-reads every LiveData
            // from the new model and moves the registrations onto it. A null model is accepted:
            // every read then yields null, which unboxes to false or 0.
            mDirtyFlags |= 0x800L;
        }
        // Tells observers of id 8 that the view model changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Called when a registered LiveData emits. localFieldId is the id passed to
     * updateLiveDataRegistration in executeBindings, so this switch must stay in step with those
     * ids and with the flag mapping at the end. Returning true asks for a rebind; unknown ids
     * return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsAgreement((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelKeyName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelNewFWVersion((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelUpdateWaitMinute((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelUpdateTransferStatus((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelExecutingCancel((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelCurrentFWVersion((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelVehicleImage((androidx.lifecycle.LiveData<android.graphics.Bitmap>) object, fieldId);
            case 8 :
                return onChangeViewModelBleConnectFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelVehicleName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelIsAgreementEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler acts only on fieldId 0 and sets its own bit in mDirtyFlags; any other fieldId
     * returns false and schedules nothing.
     */
    private boolean onChangeViewModelIsAgreement(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsAgreement, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelKeyName(androidx.lifecycle.LiveData<java.lang.String> ViewModelKeyName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNewFWVersion(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNewFWVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateWaitMinute(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUpdateWaitMinute, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Example: a status change at id 4 sets 0x10. That bit matches masks 0x1818 and 0x1810, so the
     * agree text and all status-driven visibilities are refreshed.
     */
    private boolean onChangeViewModelUpdateTransferStatus(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelUpdateTransferStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExecutingCancel(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelExecutingCancel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentFWVersion(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCurrentFWVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVehicleImage(androidx.lifecycle.LiveData<android.graphics.Bitmap> ViewModelVehicleImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBleConnectFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBleConnectFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVehicleName(androidx.lifecycle.LiveData<java.lang.String> ViewModelVehicleName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Watches the same LiveData as id 0 under its own registration. Once registered here, one
     * isAgreement change sets both 0x1 (checkbox) and 0x400 (update button, through mask 0x1d00).
     */
    private boolean onChangeViewModelIsAgreementEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsAgreement, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock. A change that arrives during this pass sets
        // fresh bits and triggers another pass instead of being lost. Bits above 0x1000 are added
        // only to the local copy, as branch flags for this pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field initialization
        MU114_02a_BleFwUpdateFwUpdateViewModel viewModel = this.viewModel;
        // These defaults hold when the model or a LiveData is null: false, null text, and 0, which
        // equals View.VISIBLE.
        boolean viewModelIsAgreementValue = false;
        String keyNameValue = null;
        String newVersionText = null;
        int updateStartLayoutVisibility = 0;
        int updateCancelLayoutVisibility = 0;
        int cancelButtonVisibility = 0;
        int statusTextVisibility = 0;
        int titleTextVisibility = 0;
        int vehicleVersionLayoutVisibility = 0;
        String detailTextValue = null;
        boolean isStatusNotTwo = false;
        boolean cancelButtonEnabled = false;
        String currentVersionText = null;
        Bitmap vehicleImageValue = null;
        boolean viewModelBleConnectFlagValue = false;
        int messageTextVisibility = 0;
        String vehicleNameValue = null;
        String agreeTextValue = null;
        boolean viewModelIsAgreementEnabledValue = false;
        boolean updateButtonEnabled = false;

        // 0x1fff covers all thirteen mapped bits. Each inner block tests its own field bit
        // together with 0x1800 (new view model or full rebind).
        if ((dirtyFlags & 0x1fffL) != 0) {
            if ((dirtyFlags & 0x1801L) != 0) {
                MutableLiveData<Boolean> viewModelIsAgreement = null;
                if (viewModel != null) {
                    // read viewModel.isAgreement()
                    viewModelIsAgreement = viewModel.isAgreement();
                }
                // Registers or swaps the observer for local id 0. A null LiveData unregisters the
                // previous one, so a null model stops updates for this field.
                updateLiveDataRegistration(0, viewModelIsAgreement);

                if (viewModelIsAgreement != null) {
                    // read viewModel.isAgreement().value
                    viewModelIsAgreementValue = ViewDataBinding.safeUnbox(viewModelIsAgreement.getValue());
                }
            }
            if ((dirtyFlags & 0x1802L) != 0) {
                androidx.lifecycle.LiveData<String> viewModelKeyName = null;
                if (viewModel != null) {
                    // read viewModel.keyName()
                    viewModelKeyName = viewModel.keyName();
                }
                updateLiveDataRegistration(1, viewModelKeyName);

                if (viewModelKeyName != null) {
                    // read viewModel.keyName().value
                    keyNameValue = viewModelKeyName.getValue();
                }
            }
            if ((dirtyFlags & 0x1804L) != 0) {
                MutableLiveData<String> viewModelNewFWVersion = null;
                String viewModelNewFWVersionValue = null;
                if (viewModel != null) {
                    // read viewModel.newFWVersion()
                    viewModelNewFWVersion = viewModel.newFWVersion();
                }
                updateLiveDataRegistration(2, viewModelNewFWVersion);

                // If the LiveData is null, the version argument stays null but the string is still
                // formatted, so the text is refreshed either way.
                if (viewModelNewFWVersion != null) {
                    // read viewModel.newFWVersion().value
                    viewModelNewFWVersionValue = viewModelNewFWVersion.getValue();
                }

                // read @string/mu114_02a_fw_update_text4(viewModel.newFWVersion().value)
                newVersionText = newVersion.getResources().getString(R.string.mu114_02a_fw_update_text4, viewModelNewFWVersionValue);
            }
            // Runs on a status change (0x10) or a wait-minute change (0x8). The wait minutes
            // matter only when the status is not 2, so the status must be re-read to choose the
            // agree text.
            if ((dirtyFlags & 0x1818L) != 0) {
                MutableLiveData<Integer> viewModelUpdateTransferStatus = null;
                Integer viewModelUpdateTransferStatusValue = null;
                if (viewModel != null) {
                    // read viewModel.updateTransferStatus()
                    viewModelUpdateTransferStatus = viewModel.updateTransferStatus();
                }
                updateLiveDataRegistration(4, viewModelUpdateTransferStatus);

                if (viewModelUpdateTransferStatus != null) {
                    // read viewModel.updateTransferStatus().value
                    viewModelUpdateTransferStatusValue = viewModelUpdateTransferStatus.getValue();
                }
                // A null status unboxes to 0, the same as the start state.
                int updateTransferStatus = ViewDataBinding.safeUnbox(viewModelUpdateTransferStatusValue);

                // 0x1810 leaves out the wait-minute bit, so a wait-minute change alone skips this
                // visibility part.
                if ((dirtyFlags & 0x1810L) != 0) {
                    // Visibility by status, traced through the code. Status 0 shows only the start
                    // layout. Status 1 shows the cancel layout, the cancel button and detail
                    // text7_1. Status 2 shows the cancel layout and the status text but hides the
                    // cancel button, title and version layout. Any other value, for example 3,
                    // shows the cancel layout with neither the cancel button nor the status text,
                    // and with detail text7_2.
                    boolean showUpdateStartLayout = updateTransferStatus == 0;
                    boolean showUpdateCancelLayout = updateTransferStatus != 0;
                    boolean showStatusText = updateTransferStatus == 2;
                    boolean showCancelButton = updateTransferStatus == 1;
                    if ((dirtyFlags & 0x1810L) != 0) {
                        dirtyFlags |= showUpdateStartLayout ? 0x100000L : 0x80000L;
                    }
                    if ((dirtyFlags & 0x1810L) != 0) {
                        dirtyFlags |= showUpdateCancelLayout ? 0x10000000L : 0x8000000L;
                    }
                    if ((dirtyFlags & 0x1810L) != 0) {
                        if (showCancelButton) {
                            dirtyFlags |= 0x1000000L | 0x40000000L;
                        }
                        else {
                            dirtyFlags |= 0x800000L | 0x20000000L;
                        }
                    }
                    // GONE is used, so hidden layouts take no space.
                    updateStartLayoutVisibility = showUpdateStartLayout ? View.VISIBLE : View.GONE;
                    updateCancelLayoutVisibility = showUpdateCancelLayout ? View.VISIBLE : View.GONE;
                    cancelButtonVisibility = showCancelButton ? View.VISIBLE : View.GONE;
                    // read status == 1 ? @string/mu114_02a_fw_update_text7_1 : @string/mu114_02a_fw_update_text7_2
                    detailTextValue = detailText.getResources().getString(showCancelButton
                            ? R.string.mu114_02a_fw_update_text7_1 : R.string.mu114_02a_fw_update_text7_2);
                    if ((dirtyFlags & 0x1810L) != 0) {
                        dirtyFlags |= showStatusText ? 0x100000000L : 0x80000000L;
                    }
                    statusTextVisibility = showStatusText ? View.VISIBLE : View.GONE;
                }
                // Computed for both status and wait-minute changes, because it also chooses the
                // agree text below.
                isStatusNotTwo = updateTransferStatus != 2;
                if ((dirtyFlags & 0x1818L) != 0) {
                    // 0x400000 marks a status other than 2. The wait-minute block after the main
                    // section runs only when this bit is set.
                    dirtyFlags |= isStatusNotTwo ? 0x400000L : 0x200000L;
                }
                if ((dirtyFlags & 0x1810L) != 0) {
                    dirtyFlags |= isStatusNotTwo ? 0x400000000L : 0x200000000L;
                }
                if ((dirtyFlags & 0x1810L) != 0) {
                    vehicleVersionLayoutVisibility = isStatusNotTwo ? View.VISIBLE : View.GONE;
                    dirtyFlags |= isStatusNotTwo ? 0x40000L : 0x20000L;
                    titleTextVisibility = isStatusNotTwo ? View.VISIBLE : View.GONE;
                }
            }
            // A null executingCancel unboxes to false, which leaves the cancel button enabled; the
            // button is disabled only while the value is true.
            if ((dirtyFlags & 0x1820L) != 0) {
                MutableLiveData<Boolean> viewModelExecutingCancel = null;
                Boolean viewModelExecutingCancelValue = null;
                if (viewModel != null) {
                    // read viewModel.executingCancel()
                    viewModelExecutingCancel = viewModel.executingCancel();
                }
                updateLiveDataRegistration(5, viewModelExecutingCancel);

                if (viewModelExecutingCancel != null) {
                    // read viewModel.executingCancel().value
                    viewModelExecutingCancelValue = viewModelExecutingCancel.getValue();
                }

                // read !(viewModel.executingCancel().value)
                cancelButtonEnabled = !ViewDataBinding.safeUnbox(viewModelExecutingCancelValue);
            }
            if ((dirtyFlags & 0x1840L) != 0) {
                MutableLiveData<String> viewModelCurrentFWVersion = null;
                String viewModelCurrentFWVersionValue = null;
                if (viewModel != null) {
                    // read viewModel.currentFWVersion()
                    viewModelCurrentFWVersion = viewModel.currentFWVersion();
                }
                updateLiveDataRegistration(6, viewModelCurrentFWVersion);

                if (viewModelCurrentFWVersion != null) {
                    // read viewModel.currentFWVersion().value
                    viewModelCurrentFWVersionValue = viewModelCurrentFWVersion.getValue();
                }

                // read @string/mu114_02a_fw_update_text3(viewModel.currentFWVersion().value)
                currentVersionText = currentVersion.getResources().getString(R.string.mu114_02a_fw_update_text3, viewModelCurrentFWVersionValue);
            }
            // The image may be null and is passed on as is to ImageBindingAdapter.setImage.
            if ((dirtyFlags & 0x1880L) != 0) {
                androidx.lifecycle.LiveData<Bitmap> viewModelVehicleImage = null;
                if (viewModel != null) {
                    // read viewModel.vehicleImage()
                    viewModelVehicleImage = viewModel.vehicleImage();
                }
                updateLiveDataRegistration(7, viewModelVehicleImage);

                if (viewModelVehicleImage != null) {
                    // read viewModel.vehicleImage().value
                    vehicleImageValue = viewModelVehicleImage.getValue();
                }
            }
            // The mask adds 0x400, the agreement bit for the button, because the update button's
            // enabled state depends on both values and must be recomputed when either one changes.
            // messageText uses the narrower 0x1900.
            if ((dirtyFlags & 0x1d00L) != 0) {
                MutableLiveData<Boolean> viewModelBleConnectFlag = null;
                Boolean viewModelBleConnectFlagJavaLangBoolean = null;
                if (viewModel != null) {
                    // read viewModel.bleConnectFlag()
                    viewModelBleConnectFlag = viewModel.bleConnectFlag();
                }
                updateLiveDataRegistration(8, viewModelBleConnectFlag);

                if (viewModelBleConnectFlag != null) {
                    // read viewModel.bleConnectFlag().value
                    viewModelBleConnectFlagJavaLangBoolean = viewModelBleConnectFlag.getValue();
                }
                // A null flag unboxes to false and is treated as not connected.
                viewModelBleConnectFlagValue = ViewDataBinding.safeUnbox(viewModelBleConnectFlagJavaLangBoolean);
                if ((dirtyFlags & 0x1d00L) != 0) {
                    // 0x10000 marks the connected case. Only then is isAgreement read for the
                    // update button below.
                    if (viewModelBleConnectFlagValue) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x1900L) != 0) {
                    dirtyFlags |= viewModelBleConnectFlagValue ? 0x4000000L : 0x2000000L;
                }
                // INVISIBLE keeps the message's space in the layout while connected; it is VISIBLE
                // otherwise.
                if ((dirtyFlags & 0x1900L) != 0) {
                    // read (viewModel.bleConnectFlag().value) ? (View.INVISIBLE) : (View.VISIBLE)
                    messageTextVisibility = viewModelBleConnectFlagValue ? View.INVISIBLE : View.VISIBLE;
                }
            }
            if ((dirtyFlags & 0x1a00L) != 0) {
                androidx.lifecycle.LiveData<String> viewModelVehicleName = null;
                if (viewModel != null) {
                    // read viewModel.vehicleName()
                    viewModelVehicleName = viewModel.vehicleName();
                }
                updateLiveDataRegistration(9, viewModelVehicleName);

                if (viewModelVehicleName != null) {
                    // read viewModel.vehicleName().value
                    vehicleNameValue = viewModelVehicleName.getValue();
                }
            }
        }
        // only needed while the transfer status is not 2
        if ((dirtyFlags & 0x400000L) != 0) {
            MutableLiveData<String> viewModelUpdateWaitMinute = null;
            String viewModelUpdateWaitMinuteValue = null;
            if (viewModel != null) {
                // read viewModel.updateWaitMinute()
                viewModelUpdateWaitMinute = viewModel.updateWaitMinute();
            }
            // Id 3 is registered here only while the status is not 2. With status 2 this block is
            // skipped, and no wait-minute text is built.
            updateLiveDataRegistration(3, viewModelUpdateWaitMinute);

            if (viewModelUpdateWaitMinute != null) {
                // read viewModel.updateWaitMinute().value
                viewModelUpdateWaitMinuteValue = viewModelUpdateWaitMinute.getValue();
            }

            // read @string/mu114_02a_fw_update_text2_1(viewModel.updateWaitMinute().value, viewModel.updateWaitMinute().value)
            agreeText.getResources().getString(R.string.mu114_02a_fw_update_text2_1, viewModelUpdateWaitMinuteValue, viewModelUpdateWaitMinuteValue);
            // The same wait-minute value fills both format arguments of the text.
            agreeTextValue = agreeText.getResources().getString(R.string.mu114_02a_fw_update_text2_1, viewModelUpdateWaitMinuteValue, viewModelUpdateWaitMinuteValue);
        }
        // only needed while BLE is connected
        if ((dirtyFlags & 0x10000L) != 0) {
            MutableLiveData<Boolean> viewModelIsAgreementEnabled = null;
            if (viewModel != null) {
                // read viewModel.isAgreement()
                viewModelIsAgreementEnabled = viewModel.isAgreement();
            }
            // Id 10 is registered only while connected. The value read here feeds
            // updateButtonEnabled.
            updateLiveDataRegistration(10, viewModelIsAgreementEnabled);

            if (viewModelIsAgreementEnabled != null) {
                // read viewModel.isAgreement().value
                viewModelIsAgreementEnabledValue = ViewDataBinding.safeUnbox(viewModelIsAgreementEnabled.getValue());
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                dirtyFlags |= viewModelIsAgreementEnabledValue ? 0x4000L : 0x2000L;
            }
        }
        // Example: connected and agreed enables the button. When not connected,
        // viewModelIsAgreementEnabledValue keeps its default false, so the button stays disabled
        // whatever the checkbox shows.
        if ((dirtyFlags & 0x1d00L) != 0) {
            // read (viewModel.bleConnectFlag().value) && (viewModel.isAgreement().value)
            updateButtonEnabled = viewModelBleConnectFlagValue && viewModelIsAgreementEnabledValue;
        }
        if ((dirtyFlags & 0x1818L) != 0) {
            // Status 2 replaces the wait-minute text with the fixed text2_2. Other statuses keep
            // the value built above.
            if (!isStatusNotTwo) {
                // read @string/mu114_02a_fw_update_text2_2
                agreeTextValue = agreeText.getResources().getString(R.string.mu114_02a_fw_update_text2_2);
            }
        }
        else {
            agreeTextValue = null;
        }
        if ((dirtyFlags & 0x1818L) != 0) {
            TextViewBindingAdapter.setText(this.agreeText, agreeTextValue);
        }
        // Listeners are attached only on a full rebind. The click callbacks read the view model at
        // click time and the inverse listener reads it on each change, so a new view model needs
        // no reattaching. The null change listener leaves only the inverse listener that writes
        // back isAgreement.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.cancelButton.setOnClickListener(mCallback36);
            CompoundButtonBindingAdapter.setListeners(this.checkBoxView, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkedListener);
            this.laterButton.setOnClickListener(mCallback35);
            this.updateButton.setOnClickListener(mCallback34);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            this.cancelButton.setEnabled(cancelButtonEnabled);
        }
        // All status-driven values are applied together under the same mask they were computed
        // under, so they never mix old and new status.
        if ((dirtyFlags & 0x1810L) != 0) {
            this.cancelButton.setVisibility(cancelButtonVisibility);
            this.titleText.setVisibility(titleTextVisibility);
            this.statusText.setVisibility(statusTextVisibility);
            TextViewBindingAdapter.setText(this.detailText, detailTextValue);
            this.updateCancelLayout.setVisibility(updateCancelLayoutVisibility);
            this.updateStartLayout.setVisibility(updateStartLayoutVisibility);
            this.vehicleVersionLayout.setVisibility(vehicleVersionLayoutVisibility);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            // The androidx adapter calls setChecked on the view only when the state differs, so
            // the write-back from the inverse listener does not loop.
            CompoundButtonBindingAdapter.setChecked(this.checkBoxView, viewModelIsAgreementValue);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            TextViewBindingAdapter.setText(this.currentVersion, currentVersionText);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
            this.keyName.setText(keyNameValue);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            TextViewBindingAdapter.setText(this.newVersion, newVersionText);
        }
        if ((dirtyFlags & 0x1900L) != 0) {
            this.messageText.setVisibility(messageTextVisibility);
        }
        if ((dirtyFlags & 0x1d00L) != 0) {
            this.updateButton.setEnabled(updateButtonEnabled);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            ImageBindingAdapter.setImage(this.vehicleImage, vehicleImageValue);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {
            this.vehicleName.setText(vehicleNameValue);
        }
    }

    /**
     * Receives clicks from the three ClickListener instances. sourceId 1 goes to onClickUpdate, 2
     * to onClickLater and 3 to onClickCancel. A click made while no view model is set is ignored,
     * and any other sourceId does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        if (sourceId == 1) {
            // localize variables for thread safety
            MU114_02a_BleFwUpdateFwUpdateViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.onClickUpdate();
            }
        }
        else if (sourceId == 2) {
            MU114_02a_BleFwUpdateFwUpdateViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.onClickLater();
            }
        }
        else if (sourceId == 3) {
            MU114_02a_BleFwUpdateFwUpdateViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.onClickCancel();
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isAgreement()
        flag 1 (0x2L): viewModel.keyName()
        flag 2 (0x4L): viewModel.newFWVersion()
        flag 3 (0x8L): viewModel.updateWaitMinute()
        flag 4 (0x10L): viewModel.updateTransferStatus()
        flag 5 (0x20L): viewModel.executingCancel()
        flag 6 (0x40L): viewModel.currentFWVersion()
        flag 7 (0x80L): viewModel.vehicleImage()
        flag 8 (0x100L): viewModel.bleConnectFlag()
        flag 9 (0x200L): viewModel.vehicleName()
        flag 10 (0x400L): viewModel.isAgreement() for the update button
        flag 11 (0x800L): viewModel
        flag 12 (0x1000L): full rebind
    flag mapping end*/
}
