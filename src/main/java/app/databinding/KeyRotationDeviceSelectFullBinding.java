/*
 * Binds the views of a key-rotation device-selection screen to a DeviceSelectViewModel. Six
 * LiveData values control the screen: five set the visibility of pleaseWaitText, failureLayout,
 * myDeviceTitle, progressBar and myDeviceLayout, and one supplies the text of mboundView8. Three
 * click listeners send taps back to the view model. Each change sets a bit in mDirtyFlags and asks
 * for a rebind: bits 0x1 to 0x20 are the LiveData fields, 0x40 is a new view model and 0x80 is a
 * full invalidate. executeBindings then takes and clears those bits under the object's lock and
 * updates only the views whose masks overlap them. Each LiveData is registered under its local
 * field id inside executeBindings, so its later changes come back through onFieldChange with that
 * id.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.co.melneren.digitalkey.R;

/**
 * The abstract parent holds the named view fields and mViewModel; this class fills the fields from
 * the mapped view array and handles the click callback for its three listeners.
 */
public class KeyRotationDeviceSelectFullBinding extends KeyRotationDeviceSelectBinding
        implements app.databinding.ClickHandlers.ClickListener.ClickCallback {

/**
 * No included layouts, so mapBindings gets null for that argument.
 */
@Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes
        = null;
/**
 * Views found by resource id rather than by a binding tag, each mapped to its slot in the bindings
 * array; slots 10 to 16 come from here, and slots 0 to 9 are the views whose tags the constructor
 * clears.
 */
@Nullable
    private static final android.util.SparseIntArray sViewsWithIds
        = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.reloadText, 10);
        sViewsWithIds.put(R.id.yourDeviceText, 11);
        sViewsWithIds.put(R.id.roatation_title, 12);
        sViewsWithIds.put(R.id.text_secondary, 13);
        sViewsWithIds.put(R.id.keyRotationLinearLayout, 14);
        sViewsWithIds.put(R.id.startDateLabelTextView, 15);
        sViewsWithIds.put(R.id.imageView2, 16);
    }
    // views
    @NonNull
    private final android.widget.Button mboundView4;
    /**
     * Text view in slot 8 with no field in the parent; executeBindings writes the rotationText
     * value into it.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * Built in the constructor with source ids 3, 1 and 2 for mCallback4, mCallback2 and
     * mCallback3; the field suffixes differ from the ids, so match a listener to its case in
     * _internalCallbackOnClick by the id passed to ClickListener.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public KeyRotationDeviceSelectFullBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 17 is one more than the highest slot used, 16 for imageView2; mapBindings
        // walks the view tree from root and puts each tagged or id-listed view into its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private KeyRotationDeviceSelectFullBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of local observable fields, matching the LiveData ids 0 to 5 used by
        // onFieldChange and updateLiveDataRegistration; each cast must match the view's type in
        // the layout, or a ClassCastException is thrown here.
        super(bindingComponent, root, 6
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[11]
            );
        // Clears the tags that mapBindings matched on, one for each view in slots 0 to 9.
        this.failureButton.setTag(null);
        this.failureLayout.setTag(null);
        this.deviceSelectScroll.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.progressBar.setTag(null);
        this.myDeviceLayout.setTag(null);
        this.myDeviceTitle.setTag(null);
        this.pleaseWaitText.setTag(null);
        this.reloadImage.setTag(null);
        // Stores this binding on the root view so that the binding can be looked up from that view
        // later.
        setRootTag(root);
        // listeners
        mCallback4 = new app.databinding.ClickHandlers.ClickListener(this, 3);
        mCallback2 = new app.databinding.ClickHandlers.ClickListener(this, 1);
        mCallback3 = new app.databinding.ClickHandlers.ClickListener(this, 2);
        // invalidateAll sets only 0x80, but every mask tested in executeBindings includes 0x80, so
        // the first pass refreshes every view and also attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing them, because 0x80 alone already selects
                // every block in executeBindings.
                mDirtyFlags = 0x80L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that the writers use; zero means every recorded change has
            // already been applied to the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is taken, the same id that setViewModel reports through
        // notifyPropertyChanged; any other id returns false, and an object of the wrong type fails
        // on the cast.
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_01_KeyRotationDeviceSelect.DeviceSelectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_01_KeyRotationDeviceSelect.DeviceSelectViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is part of every mask, so a new model recomputes all six values; with a
            // null model every LiveData stays null and unboxes to false, which hides
            // pleaseWaitText and shows progressBar.
            mDirtyFlags |= 0x40L;
        }
        // Reports the bindable viewModel property as changed, then schedules the view update.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id a LiveData was registered under in executeBindings; ids outside 0
        // to 5 return false, so nothing is marked dirty.
        switch (localFieldId) {
            case 0 :
                return onVisiblePleaseWaitChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onFailureGetInfoChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onIsNotRotationWarningChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onRotationTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onIsKeyRotationChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onHaveStorageKeyInfoChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onVisiblePleaseWaitChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VisiblePleaseWait, int fieldId) {
        // Only fieldId 0, the id the library reports when a LiveData's value changes, marks the
        // field dirty; returning true makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onFailureGetInfoChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> FailureGetInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 selects the failureLayout block, mask 0xc2.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onIsNotRotationWarningChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> IsNotRotationWarning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 selects the myDeviceTitle block, mask 0xc4.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onRotationTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> RotationText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x8 selects the mboundView8 text block, mask 0xc8.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onIsKeyRotationChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> IsKeyRotation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x10 selects the progressBar block, mask 0xd0.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onHaveStorageKeyInfoChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> HaveStorageKeyInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x20 selects the myDeviceLayout block, mask 0xe0.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means that a change arriving while views are
            // updated sets new bits and triggers another pass, and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean haveStorageKeyInfoGetValue = null;
        int pleaseWaitTextVISIBRelPleaseWaitTextVISIBGONE = 0;
        int failureLayoutVISIBRelFailureLayoutVISIB = 0;
        java.lang.Boolean visiblePleaseWaitGetValue = null;
        int myDeviceTitleVISIBRelMyDeviceTitleVISIBGONE = 0;
        java.lang.Boolean failureGetInfoGetValue = null;
        // The view model is read once, and every block below uses this snapshot.
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_01_KeyRotationDeviceSelect.DeviceSelectViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> haveStorageKeyInfo = null;
        int myDeviceLayoutVISIBRelMyDeviceLayoutVISIBGONE = 0;
        int progressBarVISIBRelProgressBarVISIBGONE = 0;
        java.lang.String rotationTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> visiblePleaseWait = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> failureGetInfo = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> isNotRotationWarning = null;
        java.lang.Boolean isNotRotationWarningGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> rotationText = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> isKeyRotation = null;
        java.lang.Boolean isKeyRotationGetValue = null;
        boolean visiblePleaseWaitGetValueBoolean = false;
        boolean failureGetInfoGetValueBoolean = false;
        boolean isNotRotationWarningGetValueBoolean = false;
        boolean isKeyRotationGetValueBoolean = false;
        boolean haveStorageKeyInfoGetValueBoolean = false;

        // 0xff covers the six field bits plus 0x40 and 0x80; with none of them set, there is
        // nothing to recompute.
        if ((dirtyFlags & 0xffL) != 0) {


            // Mask 0xc1 is 0x80, 0x40 and 0x1 combined: a full invalidate, a new model or a
            // visiblePleaseWait change. Example: with only 0x10 pending, 0x10 & 0xc1 is 0, so this
            // block is skipped.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.visiblePleaseWait
                        visiblePleaseWait = viewModel.getVisiblePleaseWait();
                    }
                // Registering under id 0 attaches the observer to the current model's LiveData and
                // drops any earlier registration for that id; with null, observation under this id
                // stops.
                updateLiveDataRegistration(0, visiblePleaseWait);


                if (visiblePleaseWait != null) {
                    // read ViewModel.visiblePleaseWait.getValue()
                    visiblePleaseWaitGetValue = visiblePleaseWait.getValue();
                }

                if ((dirtyFlags & 0xc1L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(visiblePleaseWaitGetValue)) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.visiblePleaseWait.getValue())
                    visiblePleaseWaitGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(visiblePleaseWaitGetValue);
                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.visiblePleaseWait.getValue()) ? View.VISIBLE : View.GONE
                pleaseWaitTextVISIBRelPleaseWaitTextVISIBGONE = ((visiblePleaseWaitGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0xc2: a null or false failureGetInfo hides failureLayout with GONE.
            if ((dirtyFlags & 0xc2L) != 0) {


                    if (viewModel != null) {
                        // read ViewModel.failureGetInfo
                        failureGetInfo = viewModel.getFailureGetInfo();
                    }
                updateLiveDataRegistration(1, failureGetInfo);


                if (failureGetInfo != null) {
                    // read ViewModel.failureGetInfo.getValue()
                    failureGetInfoGetValue = failureGetInfo.getValue();
                }

                if ((dirtyFlags & 0xc2L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(failureGetInfoGetValue)) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.failureGetInfo.getValue())
                    failureGetInfoGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(failureGetInfoGetValue);
                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.failureGetInfo.getValue()) ? View.VISIBLE : View.GONE
                failureLayoutVISIBRelFailureLayoutVISIB = ((failureGetInfoGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0xc4: isNotRotationWarning, read through isNotRotationWarning() rather than a
            // getter, shows myDeviceTitle when true.
            if ((dirtyFlags & 0xc4L) != 0) {


                    if (viewModel != null) {
                        // read ViewModel.isNotRotationWarning
                        isNotRotationWarning = viewModel.isNotRotationWarning();
                    }
                updateLiveDataRegistration(2, isNotRotationWarning);


                if (isNotRotationWarning != null) {
                    // read ViewModel.isNotRotationWarning.getValue()
                    isNotRotationWarningGetValue = isNotRotationWarning.getValue();
                }

                if ((dirtyFlags & 0xc4L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(isNotRotationWarningGetValue)) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.isNotRotationWarning.getValue())
                    isNotRotationWarningGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isNotRotationWarningGetValue);
                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.isNotRotationWarning.getValue()) ? View.VISIBLE : View.GONE
                myDeviceTitleVISIBRelMyDeviceTitleVISIBGONE = ((isNotRotationWarningGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0xc8: the string is passed on unchanged, and a null LiveData or a null value
            // gives null text.
            if ((dirtyFlags & 0xc8L) != 0) {


                    if (viewModel != null) {
                        // read ViewModel.rotationText
                        rotationText = viewModel.getRotationText();
                    }
                updateLiveDataRegistration(3, rotationText);


                if (rotationText != null) {
                    // read ViewModel.rotationText.getValue()
                    rotationTextGetValue = rotationText.getValue();
                }
            }
            // Mask 0xd0, with the mapping inverted: true hides the progress bar, and false or null
            // shows it. Example: onFieldChange(4) sets 0x10; here 0x10 & 0xd0 is 0x10, the value
            // true gives GONE, and every other block is skipped.
            if ((dirtyFlags & 0xd0L) != 0) {


                    if (viewModel != null) {
                        // read ViewModel.isKeyRotation
                        isKeyRotation = viewModel.isKeyRotation();
                    }
                updateLiveDataRegistration(4, isKeyRotation);


                if (isKeyRotation != null) {
                    // read ViewModel.isKeyRotation.getValue()
                    isKeyRotationGetValue = isKeyRotation.getValue();
                }

                if ((dirtyFlags & 0xd0L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(isKeyRotationGetValue)) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.isKeyRotation.getValue())
                    isKeyRotationGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isKeyRotationGetValue);
                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.isKeyRotation.getValue()) ? View.GONE : View.VISIBLE
                progressBarVISIBRelProgressBarVISIBGONE = ((isKeyRotationGetValueBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Mask 0xe0: true shows myDeviceLayout, and false or null hides it.
            if ((dirtyFlags & 0xe0L) != 0) {


                    if (viewModel != null) {
                        // read ViewModel.haveStorageKeyInfo
                        haveStorageKeyInfo = viewModel.getHaveStorageKeyInfo();
                    }
                updateLiveDataRegistration(5, haveStorageKeyInfo);


                if (haveStorageKeyInfo != null) {
                    // read ViewModel.haveStorageKeyInfo.getValue()
                    haveStorageKeyInfoGetValue = haveStorageKeyInfo.getValue();
                }

                if ((dirtyFlags & 0xe0L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(haveStorageKeyInfoGetValue)) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.haveStorageKeyInfo.getValue())
                    haveStorageKeyInfoGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(haveStorageKeyInfoGetValue);
                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.haveStorageKeyInfo.getValue()) ? View.VISIBLE : View.GONE
                myDeviceLayoutVISIBRelMyDeviceLayoutVISIBGONE = ((haveStorageKeyInfoGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Listeners are attached only on a full invalidate, not on a model change, because they
        // read mViewModel at click time through this binding.
        if ((dirtyFlags & 0x80L) != 0) {

            // failureButton and reloadImage both end in onClickReload; mboundView4 ends in
            // onClickButton.
            this.failureButton.setOnClickListener(mCallback4);
            this.mboundView4.setOnClickListener(mCallback3);
            this.reloadImage.setOnClickListener(mCallback2);
        }
        // Each setter uses the same mask as the block that computed its value, so a view is
        // touched only when its input may have changed.
        if ((dirtyFlags & 0xc2L) != 0) {

            this.failureLayout.setVisibility(failureLayoutVISIBRelFailureLayoutVISIB);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // The adapter leaves the view alone when the new text matches the current text.
            TextViewBindingAdapter.setText(this.mboundView8, rotationTextGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            this.progressBar.setVisibility(progressBarVISIBRelProgressBarVISIBGONE);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            this.myDeviceLayout.setVisibility(myDeviceLayoutVISIBRelMyDeviceLayoutVISIBGONE);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            this.myDeviceTitle.setVisibility(myDeviceTitleVISIBRelMyDeviceTitleVISIBGONE);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.pleaseWaitText.setVisibility(pleaseWaitTextVISIBRelPleaseWaitTextVISIBGONE);
        }
    }
    // routes a click to the view model by the listener's source id
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_01_KeyRotationDeviceSelect.DeviceSelectViewModel viewModel;
        // Every case does nothing when the model is null, so a click before setViewModel or after
        // the model is cleared is dropped; source ids with no case are ignored.
        switch(sourceId) {
            // Source id 3 comes from failureButton through mCallback4.
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickReload();
                }
                break;
            }
            // Source id 1 comes from reloadImage through mCallback2 and reaches the same
            // onClickReload as case 3.
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickReload();
                }
                break;
            }
            // Source id 2 comes from mboundView4 through mCallback3, the only listener that
            // reaches onClickButton.
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickButton();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
