/*
 * Keeps the user menu views in step with one view model through a dirty-bit scheme. setViewModel
 * sets bit 0x10, and a change in any of the four observed LiveData sets one of bits 0x1 to 0x8.
 * invalidateAll sets 0x20. Each of these requests a rebind. executeBindings snapshots and clears
 * the bits under the object lock, re-reads only the values whose masks match, re-registers the
 * LiveData observers, and then writes the views. Listeners are built once in the constructor,
 * attached only on a 0x20 pass, and every tap returns through _internalCallbackOnClick keyed by a
 * source id.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds the user menu layout to MU102_03_MyPageUserMenuViewModel. Four LiveData values and the app version
 * drive the texts, the row visibility and the firmware-update row. Eleven click sources route into
 * the view model through _internalCallbackOnClick.
 */
public class UserMenuBinding extends MyPageUserMenuBinding implements app.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // This map covers slots 17 to 44, which are the 28 views that are only referenced and
        // never written. The constructor also reads slots 0 to 16, which are not listed here. The
        // top slot, 44, is why the array passed to mapBindings has 45 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.oneIdConstraintLayout, 17);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.toyotaLexusId, 18);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.loginStatus, 19);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.registerInfoTitle, 20);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.registerMenu, 21);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.registerInfoSeparator, 22);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.inquery, 23);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.inqueryMenu, 24);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.inquerySeparator, 25);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.setting, 26);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.settingMenu, 27);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.settingSeparator1, 28);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.settingMenu2, 29);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.appInfoSeparator5, 30);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.logTransferText, 31);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.appInfoSeparator6, 32);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.appInfo, 33);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.appInfoMenu1, 34);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.appInfoSeparator1, 35);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.appInfoMenu2, 36);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.appInfoSeparator2, 37);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.appInfoMenu3, 38);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.appInfoSeparator3, 39);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.appInfoMenu4, 40);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.appInfoSeparator4, 41);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.appInfoMenu5ConstraintLayout, 42);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.appVersion, 43);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.appVersionSeparator, 44);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener logTransferClickListener;
    /**
     * Each listener field holds a callback wrapper that carries a fixed source id. The id, not the
     * field name, picks the view model method in _internalCallbackOnClick; this one carries id 3.
     */
    @Nullable
    private final android.view.View.OnClickListener inqueryMenuClickListener;
    @Nullable
    private final android.view.View.OnClickListener appInfoMenu4ClickListener;
    @Nullable
    private final android.view.View.OnClickListener appInfoMenu1ClickListener;
    @Nullable
    private final android.view.View.OnClickListener settingMenu1ClickListener;
    @Nullable
    private final android.view.View.OnClickListener appInfoMenu2ClickListener;
    @Nullable
    private final android.view.View.OnClickListener setting2ClickListener;
    @Nullable
    private final android.view.View.OnClickListener loginStatusClickListener;
    @Nullable
    private final android.view.View.OnClickListener appInfoMenu3ClickListener;
    @Nullable
    private final android.view.View.OnClickListener fwUpdateClickListener;
    @Nullable
    private final android.view.View.OnClickListener registerMenuClickListener;
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.oneIdUserName
        flag 1 (0x2L): viewModel.existBleIcSwVersion
        flag 2 (0x4L): viewModel.smartPhoneButtonVisible
        flag 3 (0x8L): viewModel.oneIdEmail
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): !viewModel.existBleIcSwVersion is false
        flag 7 (0x80L): !viewModel.existBleIcSwVersion is true
        flag 8 (0x100L): viewModel.smartPhoneButtonVisible is false
        flag 9 (0x200L): viewModel.smartPhoneButtonVisible is true
    flag mapping end*/
    private long mDirtyFlags = -1L;

    /**
     * mapBindings has to build the 45-slot array first, since every view reference passed to the
     * superclass is taken from it.
     */
    public UserMenuBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private UserMenuBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields: the LiveData slots 0 to 3 used by
        // updateLiveDataRegistration and onFieldChange. Each cast below reads the slot its view
        // was mapped to.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[39]
            , (android.view.View) bindings[41]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[32]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[44]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.view.View) bindings[25]
            , (android.widget.TextView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ScrollView) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.view.View) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[29]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[18]
            );
        // Except for the scroll view, every view whose tag is cleared here is later given text,
        // alpha, visibility or a click listener in executeBindings.
        this.appInfoMenu1Layout.setTag(null);
        this.appInfoMenu2Layout.setTag(null);
        this.appInfoMenu3Layout.setTag(null);
        this.appInfoMenu4Layout.setTag(null);
        this.appVersionInfo.setTag(null);
        this.fwUpdateText.setTag(null);
        this.fwUpdateTextLayout.setTag(null);
        this.inqueryMenuLayout.setTag(null);
        this.logTransferTextLayout.setTag(null);
        this.loginStatusImage.setTag(null);
        this.myPageUserMenuScrollView.setTag(null);
        this.oneIdMailAddress.setTag(null);
        this.oneIdName.setTag(null);
        this.registerInfoLayout.setTag(null);
        this.setting2Layout.setTag(null);
        this.settingLayout.setTag(null);
        this.settingSeparator2.setTag(null);
        setRootTag(root);
        // listeners
        logTransferClickListener = new app.databinding.generated.callback.OnClickListener(this, 7);
        // The listeners are created once, with this binding as the target. Re-binding reuses these
        // instances and only attaches them again on a 0x20 pass.
        inqueryMenuClickListener = new app.databinding.generated.callback.OnClickListener(this, 3);
        appInfoMenu4ClickListener = new app.databinding.generated.callback.OnClickListener(this, 11);
        appInfoMenu1ClickListener = new app.databinding.generated.callback.OnClickListener(this, 8);
        settingMenu1ClickListener = new app.databinding.generated.callback.OnClickListener(this, 4);
        appInfoMenu2ClickListener = new app.databinding.generated.callback.OnClickListener(this, 9);
        setting2ClickListener = new app.databinding.generated.callback.OnClickListener(this, 5);
        loginStatusClickListener = new app.databinding.generated.callback.OnClickListener(this, 1);
        appInfoMenu3ClickListener = new app.databinding.generated.callback.OnClickListener(this, 10);
        fwUpdateClickListener = new app.databinding.generated.callback.OnClickListener(this, 6);
        registerMenuClickListener = new app.databinding.generated.callback.OnClickListener(this, 2);
        // This call must come after the listener fields are assigned, because the pass it
        // schedules attaches them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x20 is set, yet every read mask below also contains it (0x30, 0x31, 0x32,
                // 0x34, 0x38). A full invalidation therefore re-reads every value and also
                // attaches the listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit waits for executeBindings. Because the field starts at
            // -1, it is true even before the constructor calls invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 8 is the only one this layout accepts. Any other id returns false so the
        // caller can tell the value was not applied.
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_03_MyPageUserMenu.MU102_03_MyPageUserMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_03_MyPageUserMenu.MU102_03_MyPageUserMenuViewModel ViewModel) {
        // The field is written before the flag is set, so a pass that sees 0x10 reads the new
        // model. Every read mask contains 0x10, so swapping the model refreshes every text,
        // visibility and the firmware row.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that variable 8 changed. requestRebind then schedules
        // executeBindings to run.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 name, 1 firmware-version
        // flag, 2 phone-button visibility, 3 email. Each handler sets bit 1 << id, so slot 3 sets
        // 0x8. An unknown slot returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOneIdUserName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelExistBleIcSwVersion((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSmartPhoneButtonVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelOneIdEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOneIdUserName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelOneIdUserName, int fieldId) {
        // Only fieldId 0 marks the bit and returns true. Any other fieldId returns false and
        // leaves the flags as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExistBleIcSwVersion(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelExistBleIcSwVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSmartPhoneButtonVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelVisibleChangeSmartPhoneButton, int fieldId) {
        // Bit 0x4 feeds one visibility value that is applied to both the second setting row and
        // its separator.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOneIdEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelOneIdEmail, int fieldId) {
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
        // The bits are copied and then cleared while holding the lock. A change that arrives
        // during the pass sets fresh bits in mDirtyFlags, which leads to another pass instead of
        // being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelOneIdUserName = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelExistBleIcSwVersion = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelVisibleChangeSmartPhoneButton = null;
        java.lang.String viewModelAppVersion = null;
        int viewModelVisibleChangeSmartPhoneButtonViewVISIBLEViewGONE = 0;
        float fwUpdateTextLayoutViewModelExistBleIcSwVersionBooleanFalseFloat05FwUpdateTextLayoutViewModelExistBleIcSwVersionBooleanFalseFloat10 = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelOneIdEmail = null;
        java.lang.String viewModelOneIdEmailGetValue = null;
        java.lang.String viewModelOneIdUserNameGetValue = null;
        java.lang.Boolean viewModelVisibleChangeSmartPhoneButtonGetValue = null;
        java.lang.Boolean viewModelExistBleIcSwVersionGetValue = null;
        // The model is read once into a local, so the whole pass uses one instance. If it is null,
        // every read below is skipped: both texts get null, the second setting row is GONE, the
        // firmware text shows at 0.5 alpha and its row is not clickable.
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_03_MyPageUserMenu.MU102_03_MyPageUserMenuViewModel viewModel = mViewModel;
        boolean viewModelExistBleIcSwVersionBooleanFalse = false;
        boolean viewModelExistBleIcSwVersionGetValueBoolean = false;
        boolean viewModelVisibleChangeSmartPhoneButtonGetValueBoolean = false;

        // Mask 0x3f covers bits 0 through 5, so any LiveData change, a model swap or a full
        // invalidation enters the read block.
        if ((dirtyFlags & 0x3fL) != 0) {


            // appVersion comes from a plain getter, not LiveData. It is refreshed only on 0x10 or
            // 0x20, never when one of the observed values changes.
            if ((dirtyFlags & 0x30L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.appVersion
                        viewModelAppVersion = viewModel.getAppVersion();
                    }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.oneIdUserName
                        viewModelOneIdUserName = viewModel.getOneIdUserName();
                    }
                    // Registration runs each time this branch runs, so slot 0 follows whichever
                    // LiveData the current model returns, including null.
                    updateLiveDataRegistration(0, viewModelOneIdUserName);


                    if (viewModelOneIdUserName != null) {
                        // read viewModel.oneIdUserName.getValue()
                        viewModelOneIdUserNameGetValue = viewModelOneIdUserName.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.existBleIcSwVersion
                        viewModelExistBleIcSwVersion = viewModel.getBleIcSwVersionExists();
                    }
                    updateLiveDataRegistration(1, viewModelExistBleIcSwVersion);


                    if (viewModelExistBleIcSwVersion != null) {
                        // read viewModel.existBleIcSwVersion.getValue()
                        viewModelExistBleIcSwVersionGetValue = viewModelExistBleIcSwVersion.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.existBleIcSwVersion.getValue())
                    viewModelExistBleIcSwVersionGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelExistBleIcSwVersionGetValue);
                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.existBleIcSwVersion.getValue())
                    viewModelExistBleIcSwVersionBooleanFalse = !viewModelExistBleIcSwVersionGetValueBoolean;
                // The 0x40 and 0x80 bits are set only on the local copy to record which side of
                // the negation was taken. They are not written back to mDirtyFlags.
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelExistBleIcSwVersionBooleanFalse) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.existBleIcSwVersion.getValue()) ? 0.5f : 1.0f
                    fwUpdateTextLayoutViewModelExistBleIcSwVersionBooleanFalseFloat05FwUpdateTextLayoutViewModelExistBleIcSwVersionBooleanFalseFloat10 = (viewModelExistBleIcSwVersionBooleanFalse) ? (0.5f) : (1.0f);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.smartPhoneButtonVisible
                        viewModelVisibleChangeSmartPhoneButton = viewModel.getSmartPhoneButtonVisible();
                    }
                    // Slot 2 must match the case in onFieldChange that sets 0x4. A mismatch would
                    // mark the wrong bit and leave the row visibility stale.
                    updateLiveDataRegistration(2, viewModelVisibleChangeSmartPhoneButton);


                    if (viewModelVisibleChangeSmartPhoneButton != null) {
                        // read viewModel.smartPhoneButtonVisible.getValue()
                        viewModelVisibleChangeSmartPhoneButtonGetValue = viewModelVisibleChangeSmartPhoneButton.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.smartPhoneButtonVisible.getValue())
                    viewModelVisibleChangeSmartPhoneButtonGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVisibleChangeSmartPhoneButtonGetValue);
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelVisibleChangeSmartPhoneButtonGetValueBoolean) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.smartPhoneButtonVisible.getValue()) ? android.view.View.VISIBLE : android.view.View.GONE
                    viewModelVisibleChangeSmartPhoneButtonViewVISIBLEViewGONE = ((viewModelVisibleChangeSmartPhoneButtonGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.oneIdEmail
                        viewModelOneIdEmail = viewModel.getOneIdEmail();
                    }
                    // Re-registers slot 3 so that later email changes reach
                    // onChangeViewModelOneIdEmail and set 0x8.
                    updateLiveDataRegistration(3, viewModelOneIdEmail);


                    if (viewModelOneIdEmail != null) {
                        // read viewModel.oneIdEmail.getValue()
                        viewModelOneIdEmailGetValue = viewModelOneIdEmail.getValue();
                    }
            }
        }
        // Listeners are attached only when 0x20 is set, which happens after construction and after
        // any invalidateAll. Ordinary value changes never re-attach them.
        if ((dirtyFlags & 0x20L) != 0) {

            this.appInfoMenu1Layout.setOnClickListener(appInfoMenu1ClickListener);
            this.appInfoMenu2Layout.setOnClickListener(appInfoMenu2ClickListener);
            this.appInfoMenu3Layout.setOnClickListener(appInfoMenu3ClickListener);
            this.appInfoMenu4Layout.setOnClickListener(appInfoMenu4ClickListener);
            this.inqueryMenuLayout.setOnClickListener(inqueryMenuClickListener);
            this.logTransferTextLayout.setOnClickListener(logTransferClickListener);
            this.loginStatusImage.setOnClickListener(loginStatusClickListener);
            this.registerInfoLayout.setOnClickListener(registerMenuClickListener);
            this.setting2Layout.setOnClickListener(setting2ClickListener);
            this.settingLayout.setOnClickListener(settingMenu1ClickListener);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appVersionInfo, viewModelAppVersion);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // setAlpha is called only when getBuildSdkInt reports API level 11 or higher.
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 11) {
                this.fwUpdateText.setAlpha(fwUpdateTextLayoutViewModelExistBleIcSwVersionBooleanFalseFloat05FwUpdateTextLayoutViewModelExistBleIcSwVersionBooleanFalseFloat10);
            }
            // The same safeUnbox result decides whether the firmware row is clickable. So with a
            // false or null value, the row is dimmed to 0.5 and also made not clickable in the
            // same pass.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.fwUpdateTextLayout, fwUpdateClickListener, viewModelExistBleIcSwVersionGetValueBoolean);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // A null email, whether from a missing model or an unset LiveData, is passed straight
            // to setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.oneIdMailAddress, viewModelOneIdEmailGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.oneIdName, viewModelOneIdUserNameGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // One computed value drives both the row and its separator, so they always appear and
            // disappear together.
            this.setting2Layout.setVisibility(viewModelVisibleChangeSmartPhoneButtonViewVISIBLEViewGONE);
            this.settingSeparator2.setVisibility(viewModelVisibleChangeSmartPhoneButtonViewVISIBLEViewGONE);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_03_MyPageUserMenu.MU102_03_MyPageUserMenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickSmartPhoneRegister();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_03_MyPageUserMenu.MU102_03_MyPageUserMenuViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source 2, from the register row, asks the model to reload rather than
                    // navigate.
                    viewModel.requestReload();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_03_MyPageUserMenu.MU102_03_MyPageUserMenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source 3 calls the same method as source 1, so the inquiry row and the login
                    // image behave the same.
                    viewModel.onClickSmartPhoneRegister();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_03_MyPageUserMenu.MU102_03_MyPageUserMenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickSmartPhoneDelete();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_03_MyPageUserMenu.MU102_03_MyPageUserMenuViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source 5 comes from the second setting row, which is attached even while
                    // that row is GONE.
                    viewModel.onClickChangeSmartPhone();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_03_MyPageUserMenu.MU102_03_MyPageUserMenuViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source 6 is the firmware row's listener, which setOnClick attaches on every
                    // pass that matches 0x32.
                    viewModel.onClickFwUpdate();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_03_MyPageUserMenu.MU102_03_MyPageUserMenuViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source 7 opens a confirmation step through the model rather than starting a
                    // log transfer directly.
                    viewModel.showLogTransferStartCheckDialog();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_03_MyPageUserMenu.MU102_03_MyPageUserMenuViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Sources 8 through 11 serve app info rows one to four, in that order.
                    viewModel.onClickAppAgreement();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_03_MyPageUserMenu.MU102_03_MyPageUserMenuViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openConfigUrl();
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // viewModel
                jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_03_MyPageUserMenu.MU102_03_MyPageUserMenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.navigateToSmartPhoneSetup();
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_03_MyPageUserMenu.MU102_03_MyPageUserMenuViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source 11 is the fourth app info row and the highest id created in the
                    // constructor.
                    viewModel.onClickSmartPhoneKeyCheck();
                }
                break;
            }
        }
    }
}
