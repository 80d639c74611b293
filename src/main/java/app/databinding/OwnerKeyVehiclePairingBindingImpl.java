/*
 * Binds the owner-key vehicle-pairing screen to its view model. Five LiveData values (progress,
 * button active, UX vehicle, animation and stop time) decide visibility, enabled state and
 * clickability, plus a formatted stop message, and five click listeners send taps back to
 * view-model actions. setViewModel, invalidateAll and onFieldChange only set bits in mDirtyFlags
 * while holding the instance lock. executeBindings later takes a snapshot of those bits and clears
 * them, re-reads and re-registers just the LiveData whose bit or a broader bit is set, and updates
 * only the views tied to those bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import bindingadapter.ImageBindingAdapter;
import app.databinding.ClickListener;
import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_07_OwnerKeyVehiclePairing.OwnerKeyVehiclePairingViewModel;

/**
 * Also serves as the click callback: each ClickListener built in the constructor carries an id,
 * and that id comes back as sourceId in _internalCallbackOnClick.
 */
public class OwnerKeyVehiclePairingBindingImpl extends OwnerKeyVehiclePairingBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id and placed in slots 10 to 18 of the
        // bindings array. Slots 0 to 9 hold the views whose tags the constructor later clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout1, 10);
        sViewsWithIds.put(R.id.textView, 11);
        sViewsWithIds.put(R.id.constraintLayout2, 12);
        sViewsWithIds.put(R.id.buttonContainer, 13);
        sViewsWithIds.put(R.id.textView2, 14);
        sViewsWithIds.put(R.id.description_constraint_layout1, 15);
        sViewsWithIds.put(R.id.trouble_title, 16);
        sViewsWithIds.put(R.id.trouble_line1, 17);
        sViewsWithIds.put(R.id.trouble_text, 18);
    }
    // click listeners
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback5;

    // property setter
    @Override
    public void setViewModel(@Nullable OwnerKeyVehiclePairingViewModel ViewModel) {
        // Sets bit 0x20, which every mask in executeBindings includes, so a new model makes all
        // five LiveData be fetched and registered again. It does not set 0x40, so the one-time
        // listener and image setup is not repeated.
        this.viewModel = ViewModel;
        // The bit is set under the lock because executeBindings reads and clears mDirtyFlags under
        // the same lock.
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        // Property id 8 is the same id that setVariable accepts. requestRebind then schedules a
        // pass of executeBindings rather than running it straight away.
        notifyPropertyChanged(8);
        super.requestRebind();
    }


    public OwnerKeyVehiclePairingBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Walks the root view once and collects 19 views into an array indexed the way the private
        // constructor below expects.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private OwnerKeyVehiclePairingBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 5 is the number of observed LiveData slots, which matches local field ids 0 to 4
        // used by updateLiveDataRegistration and onFieldChange. Each cast must match its slot
        // number; for example, slot 0 is the root ScrollView.
        super(bindingComponent, root, 5
            , (ConstraintLayout) bindings[13]
            , (ConstraintLayout) bindings[10]
            , (ConstraintLayout) bindings[12]
            , (RelativeLayout) bindings[15]
            , (RelativeLayout) bindings[9]
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[8]
            , (ScrollView) bindings[0]
            , (Button) bindings[4]
            , (Button) bindings[3]
            , (ProgressBar) bindings[2]
            , (TextView) bindings[11]
            , (TextView) bindings[14]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (View) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[16]
            );
        // Clears the tags on the views that were collected by tag, before the root receives its
        // own binding tag.
        this.descriptionLayout2.setTag(null);
        this.gifImage.setTag(null);
        this.trouble1Layout.setTag(null);
        this.trouble2Layout.setTag(null);
        this.scrollView.setTag(null);
        this.pairingButton.setTag(null);
        this.pairingStopButton.setTag(null);
        this.progress.setTag(null);
        this.stoppingPairingText.setTag(null);
        this.uxText.setTag(null);
        setRootTag(root);
        // Ids handed out here: 5 for the sales-outlet area, 2 for the pairing button, 1 for the
        // stop button, and 3 and 4 for the two trouble rows, as wired up in executeBindings.
        mCallback2 = new ClickListener(this, 5);
        mCallback3 = new ClickListener(this, 1);
        mCallback4 = new ClickListener(this, 3);
        mCallback1 = new ClickListener(this, 2);
        mCallback5 = new ClickListener(this, 4);
        // Replaces the all-ones start value of mDirtyFlags with 0x40 alone. That makes the first
        // pass do the one-time setup and load every LiveData.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags instead of OR-ing into them, because 0x40 is part of every
                // mask in executeBindings and so already covers any pending bit. Bit legend: 0x1
                // to 0x10 are LiveData slots 0 to 4, 0x20 is a new model, and 0x40 is a full
                // refresh.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is due. Bits 0x80 and above exist only in the local copy
            // inside executeBindings, so they never show up here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 8 is accepted and routed to setViewModel; any other id returns false and leaves
        // the binding unchanged.
        if (8 == variableId) {
            setViewModel((OwnerKeyVehiclePairingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was given to updateLiveDataRegistration: 0 is progress, 1
        // button active, 2 UX vehicle, 3 animation and 4 stop time. Returning true asks the base
        // class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return updateRegistrationProgress((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return updateRegistrationStartPairingButtonActive((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return updateRegistrationIsUxVehicle((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return updateRegistrationIsAnimation((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return updateRegistrationShowingStopTime((MutableLiveData<Long>) object, fieldId);
        }
        // An unknown slot returns false, so no rebind is requested for it.
        return false;
    }
    private boolean updateRegistrationProgress(MutableLiveData<Boolean> ViewModelRegistrationProgress, int fieldId) {
        // LiveData changes arrive with fieldId 0, and only that case marks bit 0x1; any other
        // fieldId is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean updateRegistrationStartPairingButtonActive(MutableLiveData<Boolean> ViewModelStartPairingButtonActive, int fieldId) {
        // Bit 0x2 is read by masks 0x62 and 0x66, so a change here updates both the sales-outlet
        // clickability and the pairing button's enabled state.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean updateRegistrationIsUxVehicle(MutableLiveData<Boolean> ViewModelIsUXVehicle, int fieldId) {
        // Bit 0x4 is read by masks 0x64 and 0x66, so a UX change also re-evaluates whether the
        // pairing button is enabled.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean updateRegistrationIsAnimation(MutableLiveData<Boolean> ViewModelIsAnimation, int fieldId) {
        // Bit 0x8 is read only by mask 0x68, which re-applies the click handlers and clickability
        // of the two buttons.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean updateRegistrationShowingStopTime(MutableLiveData<Long> ViewModelShowingStopTime, int fieldId) {
        // Bit 0x10 is read only by mask 0x70, which rebuilds the stop message and its visibility.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes the snapshot and clears the field under the lock. A change that arrives while
        // views are being updated then adds new bits to the field and triggers another pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once into a local, so the whole pass works against one model even if setViewModel
        // runs at the same time.
        OwnerKeyVehiclePairingViewModel viewModel = this.viewModel;
        int startButtonVisibility;
        boolean startPairingButtonActive;
        boolean salesOutletClickable;
        LiveData<?> isUXVehicleData;
        Boolean isUXVehicleValue;
        int uxTextVisibility;
        boolean clickEnabled;
        int progressVisibility;
        String stopMessage;
        int stopMessageVisibility;
        // 0x7f covers the five LiveData bits, the model bit 0x20 and the full-refresh bit 0x40.
        // When none of them is set, every view mask below fails too, so no view is touched.
        if ((dirtyFlags & 0x7fL) != 0L) {
            // 0x61 is 0x40 | 0x20 | 0x1: a full refresh, a new model or a progress change. For
            // example, when only bit 0x2 is pending, this block is skipped and the progress views
            // keep their state.
            long progressDirty = dirtyFlags & 0x61L;
            int goneVisibility = 8;
            if (progressDirty != 0L) {
                LiveData<?> registrationProgress;
                if (viewModel != null) {
                    registrationProgress = viewModel.getRegistrationProgress();
                } else {
                    registrationProgress = null;
                }
                // Registering under slot 0 starts observing this LiveData in place of whatever was
                // in that slot before; passing null stops observing that slot.
                updateLiveDataRegistration(0, registrationProgress);
                // safeUnbox turns a null value, or a missing model, into false, so an unset
                // progress shows the idle state.
                boolean inProgress = ViewDataBinding.safeUnbox(registrationProgress != null ? (Boolean) registrationProgress.getValue() : null);
                if (progressDirty != 0L) {
                    long flags;
                    long extraFlags;
                    if (inProgress) {
                        flags = dirtyFlags | 0x1000L;
                        extraFlags = 65536L;
                    } else {
                        flags = dirtyFlags | 0x800L;
                        extraFlags = 32768L;
                    }
                    dirtyFlags = flags | extraFlags;
                }
                // 0 and 8 are View.VISIBLE and View.GONE. While in progress, the stop button and
                // spinner are shown and the pairing button is gone; when idle, it is the reverse.
                if (inProgress) {
                    progressVisibility = 0;
                } else {
                    progressVisibility = 8;
                }
                startButtonVisibility = inProgress ? 8 : 0;
            } else {
                progressVisibility = 0;
                startButtonVisibility = 0;
            }
            // 0x66 adds the UX bit 0x4 to the button-active bit, because the enabled state
            // computed further down also depends on whether the vehicle is a UX one.
            long buttonActiveDirty = dirtyFlags & 0x66L;
            if (buttonActiveDirty != 0L) {
                LiveData<?> startPairingButtonActiveData;
                if (viewModel != null) {
                    startPairingButtonActiveData = viewModel.getStartPairingButtonActive();
                } else {
                    startPairingButtonActiveData = null;
                }
                updateLiveDataRegistration(1, startPairingButtonActiveData);
                Boolean startPairingButtonActiveValue;
                if (startPairingButtonActiveData != null) {
                    startPairingButtonActiveValue = (Boolean) startPairingButtonActiveData.getValue();
                } else {
                    startPairingButtonActiveValue = null;
                }
                // A null value counts as inactive.
                startPairingButtonActive = ViewDataBinding.safeUnbox(startPairingButtonActiveValue);
                if (buttonActiveDirty != 0L) {
                    if (startPairingButtonActive) {
                        // Bit 0x400 records that the button is active. Only when it is set is the
                        // UX value read again further down.
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // The sales-outlet area is clickable exactly when the button is active. This is
                // recomputed only under mask 0x62, which leaves out the UX bit.
                salesOutletClickable = (dirtyFlags & 0x62L) != 0L ? ViewDataBinding.safeUnbox(startPairingButtonActiveValue) : false;
            } else {
                salesOutletClickable = false;
                startPairingButtonActive = false;
            }
            long uxVehicleDirty = dirtyFlags & 0x64L;
            if (uxVehicleDirty != 0L) {
                if (viewModel != null) {
                    isUXVehicleData = viewModel.getIsUXVehicle();
                } else {
                    isUXVehicleData = null;
                }
                updateLiveDataRegistration(2, isUXVehicleData);
                if (isUXVehicleData != null) {
                    isUXVehicleValue = (Boolean) isUXVehicleData.getValue();
                } else {
                    isUXVehicleValue = null;
                }
                boolean isUXVehicle = ViewDataBinding.safeUnbox(isUXVehicleValue);
                if (uxVehicleDirty != 0L) {
                    dirtyFlags |= isUXVehicle ? 16384L : 8192L;
                }
                // A UX vehicle shows the UX text; a null value counts as not UX and hides it.
                uxTextVisibility = isUXVehicle ? 0 : 8;
            } else {
                uxTextVisibility = 0;
                isUXVehicleData = null;
                isUXVehicleValue = null;
            }
            if ((dirtyFlags & 0x68L) != 0L) {
                LiveData<?> isAnimationData;
                if (viewModel != null) {
                    isAnimationData = viewModel.getIsAnimationLiveData();
                } else {
                    isAnimationData = null;
                }
                // A null animation value unboxes to false, so clicks stay enabled while no
                // animation state is known.
                updateLiveDataRegistration(3, isAnimationData);
                // clicks are only accepted while no animation is running
                clickEnabled = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(isAnimationData != null
                        ? (Boolean) isAnimationData.getValue() : null)));
            } else {
                clickEnabled = false;
            }
            long stopTimeDirty = dirtyFlags & 0x70L;
            if (stopTimeDirty != 0L) {
                LiveData<?> showingStopTimeData;
                if (viewModel != null) {
                    showingStopTimeData = viewModel.getShowingStopTime();
                } else {
                    showingStopTimeData = null;
                }
                updateLiveDataRegistration(4, showingStopTimeData);
                Long showingStopTime;
                if (showingStopTimeData != null) {
                    showingStopTime = (Long) showingStopTimeData.getValue();
                } else {
                    showingStopTime = null;
                }
                // The stop time, which may be null, is passed as the format argument of the string
                // resource. The text is rebuilt whenever bit 0x10, 0x20 or 0x40 is set.
                stopMessage = stoppingPairingText.getResources().getString(R.string.mu103_07_stopping_pairing_message, showingStopTime);
                // Null unboxes to 0, so the message shows only for a positive time: 3 shows it,
                // while 0 or null hides it with GONE.
                boolean hasStopTime = ViewDataBinding.safeUnbox(Boolean.valueOf(ViewDataBinding.safeUnbox(showingStopTime) > 0L));
                if (stopTimeDirty != 0L) {
                    dirtyFlags |= hasStopTime ? 256L : 128L;
                }
                stopMessageVisibility = hasStopTime ? 0 : goneVisibility;
            } else {
                stopMessageVisibility = 0;
                stopMessage = null;
            }
        } else {
            stopMessageVisibility = 0;
            progressVisibility = 0;
            salesOutletClickable = false;
            startButtonVisibility = 0;
            uxTextVisibility = 0;
            clickEnabled = false;
            startPairingButtonActive = false;
            stopMessage = null;
            isUXVehicleData = null;
            isUXVehicleValue = null;
        }
        boolean notUXVehicle;
        // Entered only when the button is active. The UX LiveData is read and registered again
        // under slot 2, then negated; otherwise notUXVehicle stays false.
        if ((dirtyFlags & 0x400L) != 0L) {
            if (viewModel != null) {
                isUXVehicleData = viewModel.getIsUXVehicle();
            }
            updateLiveDataRegistration(2, isUXVehicleData);
            // When there is no model, the value read in the earlier UX block is used instead.
            notUXVehicle = !ViewDataBinding.safeUnbox(isUXVehicleData != null ? (Boolean) isUXVehicleData.getValue() : isUXVehicleValue);
        } else {
            notUXVehicle = false;
        }
        long startButtonEnabledDirty = dirtyFlags & 0x66L;
        // Enabled only when the button is active and the vehicle is not UX. Active true with UX
        // false gives true, and UX true gives false; when mask 0x66 is clear, the false result is
        // not applied.
        boolean startButtonEnabled = startButtonEnabledDirty != 0L ? ViewDataBinding.safeUnbox(Boolean.valueOf(!startPairingButtonActive ? false : notUXVehicle)) : false;
        if ((dirtyFlags & 0x62L) != 0L) {
            this.descriptionLayout2.setClickable(salesOutletClickable);
        }
        // Runs only on a full refresh, because 0x40 is set solely by invalidateAll. A new model
        // alone does not redo the listeners or the fixed drawable.
        if ((dirtyFlags & 0x40L) != 0L) {
            // Taps on the sales-outlet area arrive at case 5 of _internalCallbackOnClick.
            ViewBindingAdaptersKt.setOnSingleClick(this.descriptionLayout2, this.mCallback2);
            ImageBindingAdapter.setImage(this.gifImage, R.drawable.tutorial_car, null);
            this.trouble1Layout.setOnClickListener(mCallback4);
            this.trouble2Layout.setOnClickListener(mCallback5);
        }
        if (startButtonEnabledDirty != 0L) {
            this.pairingButton.setEnabled(startButtonEnabled);
        }
        // The pairing and stop buttons swap visibility, and the spinner follows the stop button.
        if ((dirtyFlags & 0x61L) != 0L) {
            this.pairingButton.setVisibility(startButtonVisibility);
            this.pairingStopButton.setVisibility(progressVisibility);
            this.progress.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x68L) != 0L) {
            // setOnClick attaches the listener and also sets clickability from clickEnabled.
            // During an animation both buttons keep their listener but stop accepting taps.
            ViewBindingAdapter.setOnClick(this.pairingButton, mCallback1, clickEnabled);
            ViewBindingAdapter.setOnClick(this.pairingStopButton, mCallback3, clickEnabled);
        }
        if ((dirtyFlags & 0x70L) != 0L) {
            TextViewBindingAdapter.setText(this.stoppingPairingText, stopMessage);
            this.stoppingPairingText.setVisibility(stopMessageVisibility);
        }
        // The UX text visibility changes only under mask 0x64.
        if ((dirtyFlags & 0x64L) != 0L) {
            this.uxText.setVisibility(uxTextVisibility);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        OwnerKeyVehiclePairingViewModel viewModel = this.viewModel;



        // Ids 1 and 2 (the stop and pairing buttons) both call pushStartPairing. Ids 3 and 4 come
        // from the two trouble rows and open their pages, and id 5 starts sales-outlet pairing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.pushStartPairing()
                    viewModel.pushStartPairing();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.pushStartPairing()
                    viewModel.pushStartPairing();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.openCantPairingPage()
                    viewModel.openCantPairingPage();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.openCantGetKeyPage()
                    viewModel.openCantGetKeyPage();
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.pushStartSalesOutletPairing()
                    viewModel.pushStartSalesOutletPairing();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
