/*
 * Binds a view model's LiveData values to a page of status labels, status icons, a bottom sheet
 * and menu rows, and sends eleven click listeners back to view model methods. The constructor maps
 * the inflated view tree into an array by index, hands most views to the superclass, keeps five of
 * them locally, creates id-numbered listeners and schedules a full bind. Each LiveData change sets
 * one bit in mDirtyFlags through onFieldChange, setViewModel sets 0x800 and invalidateAll sets
 * 0x1000. executeBindings takes and clears those bits under the lock, re-reads only the LiveData
 * whose bits are set, re-registers their observers, then writes the results into the matching
 * views. Clicks reach _internalCallbackOnClick, which switches on the listener id and calls the
 * view model only when one is set.
 */
package app.databinding;

import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt;
import bindingadapter.ImageBindingAdapter;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.melneren.digitalkey.R;

/**
 * The superclass holds the public view fields and mViewModel that this class reads. Implementing
 * ClickCallback lets each ClickListener call back into _internalCallbackOnClick with the id it was
 * built with.
 */
public class MyPageKeyTopBinding extends MyPageDigitalKeyTopBinding2 implements ClickHandlers.ClickListener.ClickCallback {

    /**
     * Null means mapBindings has no included layouts to resolve for this page.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to array slots 24 to 56, so mapBindings can place views found by id
     * alone. Slots 0 to 23 are filled from the views that carry binding tags in the layout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Holds 33 entries, one for each slot from 24 to 56. The constructors cast bindings[24]
        // through bindings[56] on this mapping, so an id and its slot index must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout, 24);
        sViewsWithIds.put(R.id.topLogo, 25);
        sViewsWithIds.put(R.id.keyType, 26);
        sViewsWithIds.put(R.id.topArrow, 27);
        sViewsWithIds.put(R.id.shareKeyExpirationRelativeLayout, 28);
        sViewsWithIds.put(R.id.expirationTextView, 29);
        sViewsWithIds.put(R.id.view, 30);
        sViewsWithIds.put(R.id.bleLinkStatusLayout, 31);
        sViewsWithIds.put(R.id.icBleLinkStatus, 32);
        sViewsWithIds.put(R.id.bleLinkStatusLabel, 33);
        sViewsWithIds.put(R.id.loginStatusLayout, 34);
        sViewsWithIds.put(R.id.icLoginStatus, 35);
        sViewsWithIds.put(R.id.loginStatusLabel, 36);
        sViewsWithIds.put(R.id.imageView5, 37);
        sViewsWithIds.put(R.id.textView5, 38);
        sViewsWithIds.put(R.id.naviIcon5, 39);
        sViewsWithIds.put(R.id.keyShareSeparator, 40);
        sViewsWithIds.put(R.id.imageView7, 41);
        sViewsWithIds.put(R.id.textView6, 42);
        sViewsWithIds.put(R.id.naviIcon6, 43);
        sViewsWithIds.put(R.id.separator2, 44);
        sViewsWithIds.put(R.id.imageView9, 45);
        sViewsWithIds.put(R.id.engineSettingTextView, 46);
        sViewsWithIds.put(R.id.naviIcon9, 47);
        sViewsWithIds.put(R.id.keyInformationSeparator, 48);
        sViewsWithIds.put(R.id.imageView11, 49);
        sViewsWithIds.put(R.id.permissionEngineSettingTextView, 50);
        sViewsWithIds.put(R.id.naviIcon11, 51);
        sViewsWithIds.put(R.id.contractInformationSeparator, 52);
        sViewsWithIds.put(R.id.bottomSheetCoordinatorLayout, 53);
        sViewsWithIds.put(R.id.item_line, 54);
        sViewsWithIds.put(R.id.issueButton, 55);
        sViewsWithIds.put(R.id.button2, 56);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The five mboundView fields are views this class binds directly because the superclass
     * exposes no field for them. Slot 0 is the root layout.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.view.View mboundView21;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView4;
    /**
     * Each listener field is a ClickListener built with a fixed id from 1 to 11. That id, not the
     * field name, selects the branch in _internalCallbackOnClick. The fields are final and set
     * once in the constructor, so the listener block in executeBindings can attach them only on a
     * full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * Holds the pending-work bits. Bits 0x1 to 0x400 stand for the eleven LiveData slots, 0x800
     * for a new view model and 0x1000 for a full rebind. The all-ones start makes
     * hasPendingBindings report true until the constructor's invalidateAll replaces it with
     * 0x1000. Higher bits from 0x2000 to 0x10000000 are only set on the local copy inside
     * executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root and fills an array of 57 slots, indexes 0 to 56, placing tagged
     * views by their tag and the other views through sViewsWithIds. The private constructor then
     * casts each slot to its view type.
     */
    public MyPageKeyTopBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds));
    }
    /**
     * The 11 passed to the superclass is the number of observed LiveData slots. It matches the
     * localFieldId values 0 to 10 handled in onFieldChange and used with
     * updateLiveDataRegistration. Each argument's slot index must agree with the order of the
     * superclass constructor's parameters.
     */
    private MyPageKeyTopBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 11
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[33]
            , (android.widget.FrameLayout) bindings[31]
            , (android.widget.TextView) bindings[9]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[53]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.ImageButton) bindings[56]
            , (android.widget.ImageButton) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.view.View) bindings[52]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageButton) bindings[55]
            , (android.widget.ImageButton) bindings[22]
            , (android.view.View) bindings[54]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.view.View) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.view.View) bindings[40]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[36]
            , (android.widget.FrameLayout) bindings[34]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[47]
            , (android.view.View) bindings[20]
            , (android.widget.TextView) bindings[50]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.view.View) bindings[44]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[42]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[30]
            );
        // Clears the tags that mapBindings used to locate these views. This leaves each view's tag
        // free once the views are bound.
        this.bgBleLinkStatus.setTag(null);
        this.bgLoginStatus.setTag(null);
        this.bleLinkStatusTextView.setTag(null);
        this.bottomSheetLayout.setTag(null);
        this.button2Pressed.setTag(null);
        this.contractInformationLayout.setTag(null);
        this.expirationDateTextView.setTag(null);
        this.imageView.setTag(null);
        this.imageView12.setTag(null);
        this.issueButtonPressed.setTag(null);
        this.keyInformationLayout.setTag(null);
        this.keySettingLayout.setTag(null);
        this.keyShareLayout.setTag(null);
        this.loginStatusTextView.setTag(null);
        // The views with no superclass field are taken from their slots here and their tags are
        // cleared the same way.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (android.view.View) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.peekView.setTag(null);
        this.reconnectLayout.setTag(null);
        this.reconnectTextView.setTag(null);
        this.textView.setTag(null);
        this.topMenu.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback8 = new ClickHandlers.ClickListener(this, 8);
        // The order of creation does not matter, because only the number passed as the second
        // argument decides the dispatch.
        mCallback9 = new ClickHandlers.ClickListener(this, 9);
        mCallback1 = new ClickHandlers.ClickListener(this, 1);
        mCallback6 = new ClickHandlers.ClickListener(this, 6);
        mCallback10 = new ClickHandlers.ClickListener(this, 10);
        mCallback7 = new ClickHandlers.ClickListener(this, 7);
        mCallback11 = new ClickHandlers.ClickListener(this, 11);
        mCallback4 = new ClickHandlers.ClickListener(this, 4);
        mCallback5 = new ClickHandlers.ClickListener(this, 5);
        mCallback2 = new ClickHandlers.ClickListener(this, 2);
        mCallback3 = new ClickHandlers.ClickListener(this, 3);
        // Schedules the first full bind. Until it runs, the views show their layout defaults.
        invalidateAll();
    }

    /**
     * Assigns 0x1000 rather than OR-ing it in, so any single bits already pending are dropped.
     * That loses nothing, because every group mask in executeBindings includes 0x1000 and all
     * values are recomputed. requestRebind then schedules executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock their writers use. It reports true while any bit is set,
     * including the 0x1000 from invalidateAll.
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
     * Only variable id 8 is accepted. Any other id returns false and leaves the binding unchanged.
     * With id 8, a null variable clears the view model, and an object of another type fails the
     * cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
                setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_01_MyPageDigitalKeyTop.MyPageDigitalKeyTopViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model before taking the lock, then sets 0x800. Because 0x800 is in every group
     * mask, the next pass re-reads all eleven LiveData from the new model and moves each observer
     * onto the new instances. notifyPropertyChanged(8) tells listeners on this binding that the
     * variable changed.
     */
    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_01_MyPageDigitalKeyTop.MyPageDigitalKeyTopViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot index that executeBindings passed to updateLiveDataRegistration,
     * from 0 for bleLinkStatus to 10 for processingRemoteLock. Returning true means a bit was set
     * and a rebind should follow. Ids outside 0 to 10 return false and mark nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onBleLinkStatusChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onExpirationDateChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onVehicleImageChanged((androidx.lifecycle.MutableLiveData<android.graphics.Bitmap>) object, fieldId);
            case 3 :
                return onMyPageMainViewVisibleChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onVehicleNameChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onProcessingRemoteUnlockChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onSelectKeyTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onLoginStatusChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onDispBottomSheetChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onEnableReconnectChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onProcessingRemoteLockChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * A fieldId of 0 means the observed value itself changed. Each handler sets the bit 1 shifted
     * left by its slot, for example slot 0 gives 0x1 and slot 10 gives 0x400. Any other fieldId is
     * ignored.
     */
    private boolean onBleLinkStatusChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveDataBleLinkStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onExpirationDateChanged(androidx.lifecycle.MutableLiveData<java.lang.String> LiveDataExpirationDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onVehicleImageChanged(androidx.lifecycle.MutableLiveData<android.graphics.Bitmap> LiveDataVehicleImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onMyPageMainViewVisibleChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveDataMyPageMainViewVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onVehicleNameChanged(androidx.lifecycle.MutableLiveData<java.lang.String> LiveDataVehicleName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 belongs to mask 0x1c20. A change in the unlock state therefore re-runs the lock
     * group, which decides whether the two action buttons are clickable.
     */
    private boolean onProcessingRemoteUnlockChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveDataProcessingRemoteUnlock, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onSelectKeyTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> LiveDataSelectKeyText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onLoginStatusChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveDataLoginStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onDispBottomSheetChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ObservableDispBottomSheet, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onEnableReconnectChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ObservableEnableReconnect, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 shares mask 0x1c20 with the unlock bit, so a change in either state recomputes the
     * same enabled flag.
     */
    private boolean onProcessingRemoteLockChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveDataProcessingRemoteLock, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases. The first reads LiveData values for each dirty group and computes view
     * values. The second writes them to views, using the same masks so a view is only touched when
     * its inputs were read. With a null view model, every LiveData stays null, booleans become
     * false and strings and the bitmap stay null.
     */
    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being written then sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so a setViewModel call during this pass cannot mix values from
        // two models.
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_01_MyPageDigitalKeyTop.MyPageDigitalKeyTopViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> liveDataBleLinkStatus = null;
        boolean liveDataBleLinkStatusGetValue = false;
        java.lang.String liveDataBleLinkStatusTextViewAndroidStringMu102_01LabelBluetoothConnectionLiveDataBleLinkStatusTextViewAndroidStringMu102_01LabelBluetoothDisconnection = null;
        android.graphics.drawable.Drawable liveDataBleLinkStatusGetValueBgBleLinkStatusGetContextGetDrawableIcMoiledrawable25BgBleLinkStatusGetContextGetDrawableIcOff = null;
        androidx.lifecycle.LiveData<java.lang.String> liveDataExpirationDate = null;
        java.lang.String liveDataExpirationDateGetValue = null;
        androidx.lifecycle.LiveData<android.graphics.Bitmap> liveDataVehicleImage = null;
        android.graphics.Bitmap liveDataVehicleImageGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> liveDataMyPageMainViewVisible = null;
        boolean liveDataMyPageMainViewVisibleGetValue = false;
        int myPageMainViewVisibleViewINVISIBLEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.String> liveDataVehicleName = null;
        java.lang.String liveDataVehicleNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> liveDataSelectKeyText = null;
        java.lang.String liveDataSelectKeyTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> liveDataLoginStatus = null;
        boolean liveDataLoginStatusGetValue = false;
        java.lang.String liveDataLoginStatusGetValueLoginStatusTextViewAndroidStringMu102_01LabelLoginLoginStatusTextViewAndroidStringMu102_01LabelNotLogin = null;
        android.graphics.drawable.Drawable liveDataLoginStatusGetValueBgLoginStatusGetContextGetDrawableIcMoiledrawable25BgLoginStatusGetContextGetDrawableIcOff = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> observableDispBottomSheet = null;
        boolean observableDispBottomSheetGet = false;
        int observableDispBottomSheetGetViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> enableReconnect = null;
        java.lang.Boolean enableReconnectGet = null;
        boolean enableReconnectGet1 = false;
        boolean enableReconnectGet2 = false;
        float enableReconnectGetFloat = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> liveDataProcessingRemoteLock = null;
        boolean liveDataProcessingRemoteLockGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> liveDataProcessingRemoteUnlock = null;
        boolean liveDataProcessingRemoteUnlockGetValue = false;
        boolean liveDataProcessingRemoteLockViewModelProcessingRemoteLock = false;

        // 0x1fff covers every externally set bit from 0x1 to 0x1000. When none is set, the whole
        // read phase is skipped.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Each group mask is 0x1000 | 0x800 | the group's own bit, here 0x1801. A full rebind,
            // a new model or a bleLinkStatus change all re-read this value. The group then picks
            // the connection or disconnection string from the text view's resources and one of two
            // drawables, loaded through AppCompatResources with bgBleLinkStatus's context.
            if ((dirtyFlags & 0x1801L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bleLinkStatus
                        liveDataBleLinkStatus = viewModel.getBleLinkStatus();
                    }
                    // Registering again with whatever LiveData the model returns now moves the
                    // slot 0 observer onto that instance. Passing null leaves the slot without an
                    // observed LiveData.
                    updateLiveDataRegistration(0, liveDataBleLinkStatus);


                    // read viewModel.bleLinkStatus.getValue()
                    liveDataBleLinkStatusGetValue = safeUnbox(liveDataBleLinkStatus != null ? liveDataBleLinkStatus.getValue() : null);
                if((dirtyFlags & 0x1801L) != 0) {
                    if(liveDataBleLinkStatusGetValue) {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x800000L;
                    }
                }


                    // read viewModel.bleLinkStatus.getValue() ? BleLinkStatusTextView.getResources().getString(R.string.mu102_01_label_bluetooth_connection) : BleLinkStatusTextView.getResources().getString(R.string.mu102_01_label_bluetooth_disconnection)
                    liveDataBleLinkStatusTextViewAndroidStringMu102_01LabelBluetoothConnectionLiveDataBleLinkStatusTextViewAndroidStringMu102_01LabelBluetoothDisconnection = ((liveDataBleLinkStatusGetValue) ? (bleLinkStatusTextView.getResources().getString(R.string.mu102_01_label_bluetooth_connection)) : (bleLinkStatusTextView.getResources().getString(R.string.mu102_01_label_bluetooth_disconnection)));
                    // read viewModel.bleLinkStatus.getValue() ? linked drawable : unlinked drawable
                    liveDataBleLinkStatusGetValueBgBleLinkStatusGetContextGetDrawableIcMoiledrawable25BgBleLinkStatusGetContextGetDrawableIcOff = ((liveDataBleLinkStatusGetValue) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(bgBleLinkStatus.getContext(), 2131231001)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(bgBleLinkStatus.getContext(), 2131231000)));
            }

            if ((dirtyFlags & 0x1802L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.expirationDate
                        liveDataExpirationDate = viewModel.getExpirationDate();
                    }
                    // The expiration string is handed to setText unchanged, null included.
                    updateLiveDataRegistration(1, liveDataExpirationDate);


                    if (liveDataExpirationDate != null) {
                        // read viewModel.expirationDate.getValue()
                        liveDataExpirationDateGetValue = liveDataExpirationDate.getValue();
                    }
            }

            if ((dirtyFlags & 0x1804L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.vehicleImage
                        liveDataVehicleImage = viewModel.getVehicleImage();
                    }
                    // The bitmap may be null, for example when the model is null or the value is
                    // unset, and it is passed to ImageBindingAdapter.setImage as it is.
                    updateLiveDataRegistration(2, liveDataVehicleImage);


                    if (liveDataVehicleImage != null) {
                        // read viewModel.vehicleImage.getValue()
                        liveDataVehicleImageGetValue = liveDataVehicleImage.getValue();
                    }
            }

            // A true value gives View.VISIBLE. A false or null value gives View.INVISIBLE, which
            // keeps mboundView4's space in the layout, unlike the GONE used for the bottom sheet.
            if ((dirtyFlags & 0x1808L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.myPageMainViewVisible
                        liveDataMyPageMainViewVisible = viewModel.getMyPageMainViewVisible();
                    }
                    updateLiveDataRegistration(3, liveDataMyPageMainViewVisible);


                    // read viewModel.myPageMainViewVisible.getValue()
                    liveDataMyPageMainViewVisibleGetValue = safeUnbox(liveDataMyPageMainViewVisible != null ? liveDataMyPageMainViewVisible.getValue() : null);
                if((dirtyFlags & 0x1808L) != 0) {
                    if(liveDataMyPageMainViewVisibleGetValue) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read viewModel.myPageMainViewVisible.getValue() ? View.VISIBLE : View.INVISIBLE
                    myPageMainViewVisibleViewINVISIBLEViewVISIBLE = ((liveDataMyPageMainViewVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }

            if ((dirtyFlags & 0x1810L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.vehicleName
                        liveDataVehicleName = viewModel.getVehicleName();
                    }
                    // The vehicle name goes to the superclass's textView, null included.
                    updateLiveDataRegistration(4, liveDataVehicleName);


                    if (liveDataVehicleName != null) {
                        // read viewModel.vehicleName.getValue()
                        liveDataVehicleNameGetValue = liveDataVehicleName.getValue();
                    }
            }

            if ((dirtyFlags & 0x1840L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectKeyText
                        liveDataSelectKeyText = viewModel.getSelectKeyText();
                    }
                    // Slot 6 is used here. Slot 5, the unlock state, is read further down and only
                    // in one branch of the lock state.
                    updateLiveDataRegistration(6, liveDataSelectKeyText);


                    if (liveDataSelectKeyText != null) {
                        // read viewModel.selectKeyText.getValue()
                        liveDataSelectKeyTextGetValue = liveDataSelectKeyText.getValue();
                    }
            }

            // Same shape as the bleLinkStatus group. safeUnbox turns a null value into false, so a
            // missing login state shows the not-logged-in string and the second drawable.
            if ((dirtyFlags & 0x1880L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loginStatus
                        liveDataLoginStatus = viewModel.getLoginStatus();
                    }
                    // The login icon draws from the same two drawable ids as the link icon, picked
                    // by this value.
                    updateLiveDataRegistration(7, liveDataLoginStatus);


                    // read viewModel.loginStatus.getValue()
                    liveDataLoginStatusGetValue = safeUnbox(liveDataLoginStatus != null ? liveDataLoginStatus.getValue() : null);
                if((dirtyFlags & 0x1880L) != 0) {
                    if(liveDataLoginStatusGetValue) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read viewModel.loginStatus.getValue() ? LoginStatusTextView.getResources().getString(R.string.mu102_01_label_login) : LoginStatusTextView.getResources().getString(R.string.mu102_01_label_not_login)
                    liveDataLoginStatusGetValueLoginStatusTextViewAndroidStringMu102_01LabelLoginLoginStatusTextViewAndroidStringMu102_01LabelNotLogin = ((liveDataLoginStatusGetValue) ? (loginStatusTextView.getResources().getString(R.string.mu102_01_label_login)) : (loginStatusTextView.getResources().getString(R.string.mu102_01_label_not_login)));
                    // read viewModel.loginStatus.getValue() ? logged-in drawable : logged-out drawable
                    liveDataLoginStatusGetValueBgLoginStatusGetContextGetDrawableIcMoiledrawable25BgLoginStatusGetContextGetDrawableIcOff = ((liveDataLoginStatusGetValue) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(bgLoginStatus.getContext(), 2131231001)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(bgLoginStatus.getContext(), 2131231000)));
            }

            // This source is typed as LiveData rather than MutableLiveData. A true value shows
            // bottomSheetLayout, and false or null gives View.GONE.
            if ((dirtyFlags & 0x1900L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dispBottomSheet
                        observableDispBottomSheet = viewModel.getDispBottomSheet();
                    }
                    updateLiveDataRegistration(8, observableDispBottomSheet);


                    // read viewModel.dispBottomSheet.getValue()
                    observableDispBottomSheetGet = safeUnbox(observableDispBottomSheet != null ? observableDispBottomSheet.getValue() : null);
                if((dirtyFlags & 0x1900L) != 0) {
                    if(observableDispBottomSheetGet) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }


                    // read viewModel.dispBottomSheet.getValue() ? View.VISIBLE : View.GONE
                    observableDispBottomSheetGetViewVISIBLEViewGONE = ((observableDispBottomSheetGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if ((dirtyFlags & 0x1a00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enableReconnect
                        enableReconnect = viewModel.getEnableReconnect();
                    }
                    updateLiveDataRegistration(9, enableReconnect);


                    // The boxed value is read once and unboxed into two booleans. One sets the
                    // alpha and the other sets clickability. For example, null unboxes to false,
                    // which gives alpha 0.5f and makes reconnectLayout not clickable.
                    if (enableReconnect != null) {
                        // read viewModel.enableReconnect.getValue()
                        enableReconnectGet = enableReconnect.getValue();
                    }


                    // read viewModel.enableReconnect.getValue()
                    enableReconnectGet1 = safeUnbox(enableReconnectGet);
                    // read viewModel.enableReconnect.getValue()
                    enableReconnectGet2 = safeUnbox(enableReconnectGet);
                    // read viewModel.enableReconnect.getValue() ? 1 : 0.5f
                    enableReconnectGetFloat = ((enableReconnectGet1) ? (((float) 1)) : (0.5f));
                if((dirtyFlags & 0x1a00L) != 0) {
                    if(enableReconnectGet1) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
            }

            // Runs for a change in either processingRemoteLock (0x400) or processingRemoteUnlock
            // (0x20), as well as for a new model or a full rebind.
            if ((dirtyFlags & 0x1c20L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.processingRemoteLock
                        liveDataProcessingRemoteLock = viewModel.getProcessingRemoteLock();
                    }
                    updateLiveDataRegistration(10, liveDataProcessingRemoteLock);


                    // read viewModel.processingRemoteLock.getValue()
                    liveDataProcessingRemoteLockGetValue = safeUnbox(liveDataProcessingRemoteLock != null ? liveDataProcessingRemoteLock.getValue() : null);
                // 0x8000000 is set only when the lock value is false, and it is tested right after
                // this phase to decide whether the unlock state must be read at all.
                if((dirtyFlags & 0x1c20L) != 0) {
                    if(liveDataProcessingRemoteLockGetValue) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
            }
        }


    // the unlock state is only read while no remote lock is in progress
    if ((dirtyFlags & 0x8000000L) != 0)
    {
        if (viewModel != null)
        {
        // read viewModel.processingRemoteUnlock
        liveDataProcessingRemoteUnlock = viewModel.getProcessingRemoteUnlock();
        }
    // Slot 5 is registered and its value read only in the not-locking branch. When a lock is in
    // progress, the unlock value keeps its false default, which the expression below does not need
    // because the lock value alone decides it.
    updateLiveDataRegistration(5, liveDataProcessingRemoteUnlock);


        // read viewModel.processingRemoteUnlock.getValue()
        liveDataProcessingRemoteUnlockGetValue = safeUnbox(liveDataProcessingRemoteUnlock != null ? liveDataProcessingRemoteUnlock.getValue() : null);
    }

        // The buttons are enabled only when neither operation is in progress, computed as !(lock ?
        // true : unlock). For example, lock false and unlock true gives !true = false, so the
        // buttons are disabled. Both false gives true.
        if ((dirtyFlags & 0x1c20L) != 0) {

            // read !(viewModel.processingRemoteLock.getValue() ? true : viewModel.processingRemoteUnlock.getValue())
            liveDataProcessingRemoteLockViewModelProcessingRemoteLock = !((liveDataProcessingRemoteLockGetValue) ? (true) : (liveDataProcessingRemoteUnlockGetValue));
        }
        else {
            // This value only matters when 0x1c20 is set, and that is the same condition under
            // which it is applied below.
            liveDataProcessingRemoteLockViewModelProcessingRemoteLock = false;
        }

    // From here each mask matches its read group above, so the value written into a view is always
    // the one computed in this pass.
    if ((dirtyFlags & 0x1801L) != 0) {

        androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.bgBleLinkStatus, liveDataBleLinkStatusGetValueBgBleLinkStatusGetContextGetDrawableIcMoiledrawable25BgBleLinkStatusGetContextGetDrawableIcOff);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bleLinkStatusTextView, liveDataBleLinkStatusTextViewAndroidStringMu102_01LabelBluetoothConnectionLiveDataBleLinkStatusTextViewAndroidStringMu102_01LabelBluetoothDisconnection);
    }
        // The icon and the label are updated together so the login text and the drawable always
        // reflect the same boolean.
        if ((dirtyFlags & 0x1880L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.bgLoginStatus, liveDataLoginStatusGetValueBgLoginStatusGetContextGetDrawableIcMoiledrawable25BgLoginStatusGetContextGetDrawableIcOff);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginStatusTextView, liveDataLoginStatusGetValueLoginStatusTextViewAndroidStringMu102_01LabelLoginLoginStatusTextViewAndroidStringMu102_01LabelNotLogin);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            this.bottomSheetLayout.setVisibility(observableDispBottomSheetGetViewVISIBLEViewGONE);
        }
        // setOnClick attaches the listener and sets the view clickable to the computed flag. While
        // either remote operation is in progress, both buttons stay attached but cannot be
        // clicked.
        if ((dirtyFlags & 0x1c20L) != 0) {

            // button2Pressed carries id 11, which leads to onMenuAction(2). issueButtonPressed
            // carries id 10, which leads to onMenuAction(1).
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.button2Pressed, mCallback11, liveDataProcessingRemoteLockViewModelProcessingRemoteLock);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.issueButtonPressed, mCallback10, liveDataProcessingRemoteLockViewModelProcessingRemoteLock);
        }
        // The listeners never change after construction, so they are attached only on a full
        // rebind. The dispatch ids are: topMenu 1, mboundView2 2, keyShareLayout 3,
        // keySettingLayout 4, keyInformationLayout 5, contractInformationLayout 6, reconnectLayout
        // 7, peekView 8 and mboundView21 9. The rows use setOnSingleClick, while the three plain
        // views use setOnClickListener.
        if ((dirtyFlags & 0x1000L) != 0) {

            jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt.setOnSingleClick(this.contractInformationLayout, mCallback6);
            jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt.setOnSingleClick(this.keyInformationLayout, mCallback5);
            jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt.setOnSingleClick(this.keySettingLayout, mCallback4);
            jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt.setOnSingleClick(this.keyShareLayout, mCallback3);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView21.setOnClickListener(mCallback9);
            this.peekView.setOnClickListener(mCallback8);
            jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt.setOnSingleClick(this.reconnectLayout, mCallback7);
            jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt.setOnSingleClick(this.topMenu, mCallback1);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            // Written only when the expiration LiveData, the model or a full rebind marked it
            // dirty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expirationDateTextView, liveDataExpirationDateGetValue);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            // Updates the vehicle image through the app's own adapter rather than the library
            // ImageView adapter used for the status icons.
            ImageBindingAdapter.setImage(this.imageView, liveDataVehicleImageGetValue);
        }
        // A full rebind runs this block after the listener block above. The clickable value set
        // here is therefore the last one applied to reconnectLayout.
        if ((dirtyFlags & 0x1a00L) != 0) {

            // View.setAlpha is available from API level 11. Below that, the dimming is skipped but
            // clickability is still applied.
            if (getBuildSdkInt() >= 11) {
                    this.imageView12.setAlpha(enableReconnectGetFloat);
                    this.reconnectTextView.setAlpha(enableReconnectGetFloat);
            }
            // Clickability follows the same unboxed value as the alpha. A disabled reconnect row
            // is therefore both dimmed to 0.5f and ignores taps.
            this.reconnectLayout.setClickable(enableReconnectGet2);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            // mboundView3 shows the select-key text from slot 6, null included.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, liveDataSelectKeyTextGetValue);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            // Applies the VISIBLE or INVISIBLE value computed from myPageMainViewVisible.
            this.mboundView4.setVisibility(myPageMainViewVisibleViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            // textView shows the vehicle name from slot 4.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, liveDataVehicleNameGetValue);
        }
    }

        // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg0) {
        // localize variables for thread safety
        // viewModel
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_01_MyPageDigitalKeyTop.MyPageDigitalKeyTopViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The view model is captured once, so every branch calls the model that was set when the
        // click arrived. When no model is set, each branch does nothing, and an id outside 1 to 11
        // matches no case and is ignored.
        switch (sourceId) {
            case 1:
            {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onBackClick();
                }
                break;
            }
            // Id 2 belongs to mboundView2.
            case 2:
            {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onShareKeyClick();
                }
                break;
            }
            // Id 3 is attached to keyShareLayout and calls onExpirationClick.
            case 3:
            {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onExpirationClick();
                }
                break;
            }
            // Id 4 is attached to keySettingLayout and calls onBleLinkClick.
            case 4:
            {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onBleLinkClick();
                }
                break;
            }
            // Id 5 is attached to keyInformationLayout and calls onLoginStatusClick.
            case 5:
            {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onLoginStatusClick();
                }
                break;
            }
            // Id 6 is attached to contractInformationLayout and calls onKeyInformationClick.
            case 6:
            {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onKeyInformationClick();
                }
                break;
            }
            // Id 7 is attached to reconnectLayout. Its taps only arrive while enableReconnect is
            // true, since executeBindings sets the row's clickability from that value.
            case 7:
            {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onEngineSettingClick();
                }
                break;
            }
            // Ids 8 and 9 both call onSectionClick, so peekView and mboundView21 behave the same
            // when tapped.
            case 8:
            {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSectionClick();
                }
                break;
            }
            case 9:
            {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSectionClick();
                }
                break;
            }
            // Ids 10 and 11 share onMenuAction and differ only in the argument: 1 for
            // issueButtonPressed and 2 for button2Pressed.
            case 10:
            {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onMenuAction(1);
                }
                break;
            }
            case 11:
            {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onMenuAction(2);
                }
                break;
            }
        }

    }
}
