/*
 * Concrete binding for the ECU pairing unlock screen. It observes five LiveData values of the view
 * model and turns them into the visibility, enabled and click state of the pairing and stop
 * buttons, progress bar, UX text and stopping message. Each LiveData change or setViewModel call
 * sets a bit in dirtyFlags under a lock and requests a rebind. executeBindings later takes and
 * clears those bits and updates only the views whose mask overlaps them. Clicks go through five
 * ClickListener instances that call _internalCallbackOnClick with their id, which forwards to the
 * view model only when one is set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import bindingadapter.ImageBindingAdapter;
import app.databinding.ClickListener;
import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_10_KeyRotationVehiclePairingEcuUnlock.KeyRotationVehiclePairingEcuUnlockViewModel;

public class PairingEcuUnlockBinding extends KeyRotationPairingUnlockBinding implements ClickListener.ClickCallback {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 10 to 18 of the 19-entry array that mapBindings fills. The
     * constructor reads those slots by index, so any slot change here must match the casts there.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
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
    /**
     * Fixed listeners, one per click source. The number passed to each ClickListener is the
     * sourceId that _internalCallbackOnClick switches on.
     */
    @Nullable
    private final android.view.View.OnClickListener mOnClickCallback3;
    @Nullable
    private final android.view.View.OnClickListener mOnClickCallback2;
    @Nullable
    private final android.view.View.OnClickListener mOnClickCallback4;
    @Nullable
    private final android.view.View.OnClickListener mOnClickCallback5;
    @Nullable
    private final android.view.View.OnClickListener mOnClickCallback1;

    // Local field ids of the observed LiveData.
    static final int OLD_viewModel_RegistrationProgress = 0;
    static final int OLD_viewModel_StartPairingButtonActive = 1;
    static final int OLD_viewModel_IsUxVehicle = 2;
    static final int OLD_viewModel_IsAnimation = 3;
    static final int OLD_viewModel_ShowingStopTime = 4;


    // Invalidate flag for each group.
    private long dirtyFlags = -1;
    /**
     * mapBindings walks the root and fills 19 slots. dirtyFlags starts at -1, so every bit is set
     * and hasPendingBindings is true until the first pass; invalidateAll at the end of
     * construction narrows it to 0x40.
     */
    public PairingEcuUnlockBinding(@Nullable androidx.databinding.DataBindingComponent _bindingComponent, @NonNull View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 5 as the local field count, one slot per LiveData id declared above, then casts each
     * array slot to the view type the parent constructor takes.
     */
    private PairingEcuUnlockBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 5
            , (androidx.constraintlayout.widget.ConstraintLayout) _bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) _bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) _bindings[12]
            , (android.widget.RelativeLayout) _bindings[15]
            , (android.widget.RelativeLayout) _bindings[9]
            , (android.widget.ImageView) _bindings[1]
            , (android.widget.ScrollView) _bindings[0]
            , (android.widget.RelativeLayout) _bindings[7]
            , (android.widget.RelativeLayout) _bindings[8]
            , (android.widget.Button) _bindings[4]
            , (android.widget.Button) _bindings[3]
            , (android.widget.ProgressBar) _bindings[2]
            , (android.widget.TextView) _bindings[11]
            , (android.widget.TextView) _bindings[14]
            , (android.widget.TextView) _bindings[5]
            , (android.widget.TextView) _bindings[6]
            , (android.view.View) _bindings[17]
            , (android.widget.TextView) _bindings[18]
            , (android.widget.TextView) _bindings[16]
            );
        // Clears the lookup tags on these views once they have been mapped, leaving their tag
        // field free.
        this.descriptionLayout2.setTag(null);
        this.gifImage.setTag(null);
        this.scrollView.setTag(null);
        this.trouble1Layout.setTag(null);
        this.trouble2Layout.setTag(null);
        this.pairingButton.setTag(null);
        this.pairingStopButton.setTag(null);
        this.progress.setTag(null);
        this.stoppingPairingText.setTag(null);
        this.uxText.setTag(null);
        // Stores this binding on the root view so the binding can be retrieved from that view.
        setRootTag(_root);
        // listeners
        mOnClickCallback3 = new ClickListener(this, 3);
        mOnClickCallback2 = new ClickListener(this, 2);
        mOnClickCallback4 = new ClickListener(this, 4);
        mOnClickCallback5 = new ClickListener(this, 5);
        mOnClickCallback1 = new ClickListener(this, 1);
        // Schedules the first pass only after all listeners exist, because executeBindings
        // attaches them on the 0x40 pass.
        invalidateAll();
    }

    /**
     * Assigns 0x40 instead of ORing it in. That bit is in every mask checked in executeBindings,
     * so it alone forces a full rebind and any finer bits would add nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock the setters use. Any nonzero value, including the
     * initial -1, means a pass is due.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 8 is accepted, the same id setViewModel notifies; any other id returns
     * false and changes nothing. An object of the wrong type for id 8 throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((KeyRotationVehiclePairingEcuUnlockViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Routes a change from observed slot localFieldId (0 to 4, matching the constants above) to
     * the handler that sets its dirty bit. An unknown id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case OLD_viewModel_RegistrationProgress :
                return onChangeViewModelRegistrationProgress((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case OLD_viewModel_StartPairingButtonActive :
                return onChangeViewModelStartPairingButtonActive((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case OLD_viewModel_IsUxVehicle :
                return onChangeViewModelIsUxVehicle((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case OLD_viewModel_IsAnimation :
                return onChangeViewModelIsAnimation((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case OLD_viewModel_ShowingStopTime :
                return onChangeViewModelShowingStopTime((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1, and only for a whole-value change (fieldId 0). Returning true lets the base
     * class schedule a rebind.
     */
    private boolean onChangeViewModelRegistrationProgress(androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelRegistrationProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2, same pattern as above.
     */
    private boolean onChangeViewModelStartPairingButtonActive(androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelStartPairingButtonActive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4. This bit feeds both the UX text group and the pairing-button enabled state.
     */
    private boolean onChangeViewModelIsUxVehicle(androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsUxVehicle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8, which drives only button clickability.
     */
    private boolean onChangeViewModelIsAnimation(androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsAnimation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x10, which drives only the stopping message and its visibility.
     */
    private boolean onChangeViewModelShowingStopTime(androidx.lifecycle.MutableLiveData<java.lang.Long> viewModelShowingStopTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit layout: 0x1 RegistrationProgress, 0x2 StartPairingButtonActive, 0x4 IsUXVehicle, 0x8
     * IsAnimation, 0x10 ShowingStopTime, 0x20 new view model, 0x40 full invalidate. Every group
     * mask below includes 0x60, so a new model or invalidateAll recomputes every group.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under one lock. A change that arrives during this pass sets
        // fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads the model once so a concurrent setViewModel cannot swap models partway through.
        // With a null model no LiveData is read, and every value stays at its false, zero or null
        // default.
        KeyRotationVehiclePairingEcuUnlockViewModel viewModel = this.viewModel;
        int pairingButtonVisibility = 0;
        boolean startPairingButtonActive = false;
        boolean descriptionLayoutClickable = false;
        LiveData<Boolean> viewModelIsUxVehicle = null;
        Boolean viewModelIsUxVehicleGetValue = null;
        int uxTextVisibility = 0;
        boolean buttonsClickable = false;
        int progressVisibility = 0;
        String stoppingPairingMessage = null;
        int stoppingPairingTextVisibility = 0;

        // Skips all LiveData reads when none of the seven source bits is set.
        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x61L) != 0) {
                LiveData<Boolean> viewModelRegistrationProgress = null;
                if (viewModel != null) {
                    // read viewModel.RegistrationProgress
                    viewModelRegistrationProgress = viewModel.getRegistrationProgress();
                }
                // Points observer slot 0 at the current LiveData so later changes reach
                // onFieldChange. With a null model the slot has no source.
                updateLiveDataRegistration(OLD_viewModel_RegistrationProgress, viewModelRegistrationProgress);

                Boolean viewModelRegistrationProgressGetValue = null;
                if (viewModelRegistrationProgress != null) {
                    // read viewModel.RegistrationProgress.getValue()
                    viewModelRegistrationProgressGetValue = viewModelRegistrationProgress.getValue();
                }
                // safeUnbox turns a null value into false, so an unset LiveData shows the pairing
                // button and hides the progress views.
                boolean registrationProgress = ViewDataBinding.safeUnbox(viewModelRegistrationProgressGetValue);
                if ((dirtyFlags & 0x61L) != 0) {
                    if (registrationProgress) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                    }
                }
                // while registering, the progress and the stop button replace the pairing button
                progressVisibility = registrationProgress ? View.VISIBLE : View.GONE;
                pairingButtonVisibility = registrationProgress ? View.GONE : View.VISIBLE;
            }

            // Mask 0x66 includes the IsUXVehicle bit 0x4 because the pairing button's enabled
            // state depends on both values.
            if ((dirtyFlags & 0x66L) != 0) {
                LiveData<Boolean> viewModelStartPairingButtonActive = null;
                if (viewModel != null) {
                    // read viewModel.StartPairingButtonActive
                    viewModelStartPairingButtonActive = viewModel.getStartPairingButtonActive();
                }
                updateLiveDataRegistration(OLD_viewModel_StartPairingButtonActive, viewModelStartPairingButtonActive);

                Boolean viewModelStartPairingButtonActiveGetValue = null;
                if (viewModelStartPairingButtonActive != null) {
                    // read viewModel.StartPairingButtonActive.getValue()
                    viewModelStartPairingButtonActiveGetValue = viewModelStartPairingButtonActive.getValue();
                }
                startPairingButtonActive = ViewDataBinding.safeUnbox(viewModelStartPairingButtonActiveGetValue);
                // Bit 0x400 marks that pairing may start; only then is IsUXVehicle read again
                // below to finish the enabled state.
                if ((dirtyFlags & 0x66L) != 0) {
                    if (startPairingButtonActive) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // The description layout's clickability follows StartPairingButtonActive alone, so
                // only bits 0x2, 0x20 and 0x40 update it.
                if ((dirtyFlags & 0x62L) != 0) {
                    descriptionLayoutClickable = ViewDataBinding.safeUnbox(viewModelStartPairingButtonActiveGetValue);
                }
            }

            // Drives only the UX text visibility. A null value unboxes to false and hides the
            // text.
            if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel != null) {
                    // read viewModel.IsUXVehicle
                    viewModelIsUxVehicle = viewModel.isUXVehicle();
                }
                updateLiveDataRegistration(OLD_viewModel_IsUxVehicle, viewModelIsUxVehicle);

                if (viewModelIsUxVehicle != null) {
                    // read viewModel.IsUXVehicle.getValue()
                    viewModelIsUxVehicleGetValue = viewModelIsUxVehicle.getValue();
                }
                boolean isUxVehicle = ViewDataBinding.safeUnbox(viewModelIsUxVehicleGetValue);
                if ((dirtyFlags & 0x64L) != 0) {
                    if (isUxVehicle) {
                        dirtyFlags |= 0x4000L;
                    }
                    else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                uxTextVisibility = isUxVehicle ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x68L) != 0) {
                LiveData<Boolean> viewModelIsAnimation = null;
                if (viewModel != null) {
                    // read viewModel.IsAnimation
                    viewModelIsAnimation = viewModel.isAnimation();
                }
                updateLiveDataRegistration(OLD_viewModel_IsAnimation, viewModelIsAnimation);

                Boolean viewModelIsAnimationGetValue = null;
                if (viewModelIsAnimation != null) {
                    // read viewModel.IsAnimation.getValue()
                    viewModelIsAnimationGetValue = viewModelIsAnimation.getValue();
                }
                // the buttons take no clicks while the animation runs
                buttonsClickable = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(viewModelIsAnimationGetValue));
            }

            // Rebuilds the stopping message from the raw Long, which may be null, and shows it
            // only for a value above zero.
            if ((dirtyFlags & 0x70L) != 0) {
                LiveData<Long> viewModelShowingStopTime = null;
                if (viewModel != null) {
                    // read viewModel.ShowingStopTime
                    viewModelShowingStopTime = viewModel.getShowingStopTime();
                }
                updateLiveDataRegistration(OLD_viewModel_ShowingStopTime, viewModelShowingStopTime);

                Long viewModelShowingStopTimeGetValue = null;
                if (viewModelShowingStopTime != null) {
                    // read viewModel.ShowingStopTime.getValue()
                    viewModelShowingStopTimeGetValue = viewModelShowingStopTime.getValue();
                }
                // Formats the message with the Long as the format argument; this runs even when
                // the text is then hidden.
                stoppingPairingMessage = stoppingPairingText.getResources().getString(R.string.mu110_10_stopping_pairing_message, viewModelShowingStopTimeGetValue);

                // read safeUnbox(viewModel.ShowingStopTime.getValue()) > 0
                boolean hasStopTime = ViewDataBinding.safeUnbox(ViewDataBinding.safeUnbox(viewModelShowingStopTimeGetValue) > 0L);
                if ((dirtyFlags & 0x70L) != 0) {
                    if (hasStopTime) {
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // For example, 3L shows the text, while 0L, a negative value or null (unboxed to
                // 0) hides it.
                stoppingPairingTextVisibility = hasStopTime ? View.VISIBLE : View.GONE;
            }
        }

        // Computed only when 0x400 is set, that is when StartPairingButtonActive was true in this
        // pass. Otherwise it stays false, which is harmless because the enabled state is already
        // false.
        boolean notUxVehicle = false;
        if ((dirtyFlags & 0x400L) != 0) {
            if (viewModel != null) {
                // read viewModel.IsUXVehicle
                viewModelIsUxVehicle = viewModel.isUXVehicle();
            }
            updateLiveDataRegistration(OLD_viewModel_IsUxVehicle, viewModelIsUxVehicle);

            if (viewModelIsUxVehicle != null) {
                // read viewModel.IsUXVehicle.getValue()
                viewModelIsUxVehicleGetValue = viewModelIsUxVehicle.getValue();
            }
            notUxVehicle = !ViewDataBinding.safeUnbox(viewModelIsUxVehicleGetValue);
        }

        // the pairing button is enabled only when pairing may start and the vehicle is not a UX one
        boolean pairingButtonEnabled = false;
        // Example: active true and IsUXVehicle false gives enabled true; active true with a UX
        // vehicle, or active false in any case, gives false.
        if ((dirtyFlags & 0x66L) != 0) {
            pairingButtonEnabled = ViewDataBinding.safeUnbox(startPairingButtonActive ? notUxVehicle : false);
        }

        // Views are written only after every value is computed, each under the same mask that
        // produced its value, so an untouched group keeps its previous state.
        if ((dirtyFlags & 0x62L) != 0) {
            this.descriptionLayout2.setClickable(descriptionLayoutClickable);
        }
        // Done only on a full invalidate (0x40): the click listeners for the description and both
        // trouble layouts, and the fixed image. A new view model alone does not repeat this.
        if ((dirtyFlags & 0x40L) != 0) {
            ViewBindingAdaptersKt.setOnSingleClick(this.descriptionLayout2, this.mOnClickCallback5);
            ImageBindingAdapter.setImage(this.gifImage, R.drawable.tutorial_car, null);
            this.trouble1Layout.setOnClickListener(this.mOnClickCallback3);
            this.trouble2Layout.setOnClickListener(this.mOnClickCallback4);
        }
        if ((dirtyFlags & 0x66L) != 0) {
            this.pairingButton.setEnabled(pairingButtonEnabled);
        }
        // The stop button and the progress bar share one visibility, so they appear together while
        // registration runs and the pairing button is hidden.
        if ((dirtyFlags & 0x61L) != 0) {
            this.pairingButton.setVisibility(pairingButtonVisibility);
            this.pairingStopButton.setVisibility(progressVisibility);
            this.progress.setVisibility(progressVisibility);
        }
        // Passes buttonsClickable with each listener, so both buttons stop taking clicks while
        // IsAnimation is true.
        if ((dirtyFlags & 0x68L) != 0) {
            ViewBindingAdapter.setOnClick(this.pairingButton, this.mOnClickCallback2, buttonsClickable);
            ViewBindingAdapter.setOnClick(this.pairingStopButton, this.mOnClickCallback1, buttonsClickable);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.stoppingPairingText, stoppingPairingMessage);
            this.stoppingPairingText.setVisibility(stoppingPairingTextVisibility);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.uxText.setVisibility(uxTextVisibility);
        }
    }

    /**
     * Dispatches clicks by sourceId: 1 is the stop button, 2 the pairing button, 3 and 4 the
     * trouble layouts and 5 the description layout. Both buttons call onPairingClick.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        KeyRotationVehiclePairingEcuUnlockViewModel viewModel = this.viewModel;
        // Clicks are dropped while no view model is set.
        switch (sourceId) {
            case 1:
                if (viewModel != null) {
                    viewModel.onPairingClick();
                }
                break;
            case 2:
                if (viewModel != null) {
                    viewModel.onPairingClick();
                }
                break;
            case 3:
                if (viewModel != null) {
                    viewModel.onFirstLinkClick();
                }
                break;
            case 4:
                if (viewModel != null) {
                    viewModel.onSecondLinkClick();
                }
                break;
            case 5:
                if (viewModel != null) {
                    viewModel.onDescriptionClick();
                }
                break;
        }
    }

    /**
     * Stores the model and sets bit 0x20 so every group re-reads from it, then notifies id 8 to
     * bindable observers and schedules a pass. The views change on that pass, not during this
     * call.
     */
    @Override
    public void setViewModel(@Nullable KeyRotationVehiclePairingEcuUnlockViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
}
