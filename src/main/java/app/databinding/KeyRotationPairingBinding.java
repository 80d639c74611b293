/*
 * Drives a vehicle pairing screen from its view model. Two LiveData booleans, animation and
 * pairing, decide whether the cancel and pairing buttons are clickable, which description string
 * is shown, and which of the pairing button or pairing layout is visible. Four click listeners,
 * created once in the constructor with ids 1 to 4, route back through _internalCallbackOnClick to
 * view-model methods. dirtyFlags records what changed: 0x1 animation value, 0x2 pairing value, 0x4
 * view model replaced, 0x8 full refresh. executeBindings snapshots and clears those bits, re-reads
 * only the LiveData whose inputs changed, and updates only the views that depend on them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_07_KeyRotationVehiclePairingNormal.KeyRotationVehiclePairingNormalViewModel;

public class KeyRotationPairingBinding extends VehiclePairingNormalBinding implements ClickHandlers.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These six views carry no binding expression, so they are located by resource id into
        // slots 7 to 12 of the thirteen-slot binding array.
        sViewsWithIds.put(R.id.mu110_07_keyConstraintLayout, 7);
        sViewsWithIds.put(R.id.mu110_07_image, 8);
        sViewsWithIds.put(R.id.mu110_07_progress, 9);
        sViewsWithIds.put(R.id.mu110_07_trouble_constraint_layout, 10);
        sViewsWithIds.put(R.id.mu110_07_trouble_title, 11);
        sViewsWithIds.put(R.id.mu110_07_trouble_bar, 12);
    }
    @NonNull
    private final android.widget.RelativeLayout keyRotationLayout;
    @Nullable
    private final android.view.View.OnClickListener selectButtonListener;
    @Nullable
    private final android.view.View.OnClickListener toggleListener;
    @Nullable
    private final android.view.View.OnClickListener layoutClickListener;
    @Nullable
    private final android.view.View.OnClickListener cancelListener;

    private long dirtyFlags = -1;

    public KeyRotationPairingBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private KeyRotationPairingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observer slots 0 and 1 for the animation and pairing
        // LiveData registered in executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.Button) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.view.View) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        this.keyRotationLayout = (android.widget.RelativeLayout) bindings[6];
        this.keyRotationLayout.setTag(null);
        this.scrollView.setTag(null);
        this.cancelButton.setTag(null);
        this.descriptionText.setTag(null);
        this.pairingButton.setTag(null);
        this.pairingLayout.setTag(null);
        this.troubleLayout.setTag(null);
        setRootTag(root);
        // listeners
        selectButtonListener = new ClickHandlers.ClickListener(this, 3);
        toggleListener = new ClickHandlers.ClickListener(this, 1);
        layoutClickListener = new ClickHandlers.ClickListener(this, 4);
        cancelListener = new ClickHandlers.ClickListener(this, 2);
        // Runs after the listeners are assigned, because the first binding pass attaches them to
        // the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the refresh bit 0x8 is set; it is part of every mask tested in
                // executeBindings (0xd, 0xe and 0x8), so every bound view is updated.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is accepted; any other id is ignored and reported as not set.
        if (8 == variableId) {
            setViewModel((KeyRotationVehiclePairingNormalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable KeyRotationVehiclePairingNormalViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 lies in both 0xd and 0xe, so a new view model re-reads both LiveData and
            // rebinds clickability, text and visibility, but does not reattach the fixed layout
            // listeners.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observed LiveData emits; slot 0 is the animation LiveData and slot 1 the
        // pairing LiveData, and returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onAnimationChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onPairingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onAnimationChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Animation, int fieldId) {
        // Only fieldId 0 marks the animation bit 0x1; any other id is reported as no change.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPairingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Pairing, int fieldId) {
        // Only fieldId 0 marks the pairing bit 0x2, which falls in mask 0xe and so refreshes the
        // description and the visibilities.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Case numbers are the ids given to the listeners in the constructor; a click that arrives
        // while no view model is set is dropped.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                KeyRotationVehiclePairingNormalViewModel viewModel1 = mViewModel;
                boolean viewModel1JavaLangObjectNull = false;

                viewModel1JavaLangObjectNull = (viewModel1) != (null);
                if (viewModel1JavaLangObjectNull) {
                    viewModel1.pushStartPairing();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                KeyRotationVehiclePairingNormalViewModel viewModel2 = mViewModel;
                boolean viewModel2JavaLangObjectNull = false;

                viewModel2JavaLangObjectNull = (viewModel2) != (null);
                if (viewModel2JavaLangObjectNull) {
                    viewModel2.onClickCancel();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                KeyRotationVehiclePairingNormalViewModel viewModel3 = mViewModel;
                boolean viewModel3JavaLangObjectNull = false;

                viewModel3JavaLangObjectNull = (viewModel3) != (null);
                if (viewModel3JavaLangObjectNull) {
                    viewModel3.pushCantPairing();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                KeyRotationVehiclePairingNormalViewModel viewModel4 = mViewModel;
                boolean viewModel4JavaLangObjectNull = false;

                viewModel4JavaLangObjectNull = (viewModel4) != (null);
                if (viewModel4JavaLangObjectNull) {
                    viewModel4.pushCantGetKey();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Taking and zeroing the flags under the lock means a LiveData change during this pass
            // sets fresh bits and schedules another pass.
            this.dirtyFlags = 0;
        }
        KeyRotationVehiclePairingNormalViewModel viewModel = mViewModel;
        boolean viewModelBooleanPairing = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsAnimationLiveData = null;
        int viewModelIsAnimationLiveDataBooleanNotViewModelIsAnimationLiveDataInt1Int0 = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsPairingLiveData = null;
        java.lang.String viewModelBooleanPairingValue = null;
        int viewModelBooleanPairingInt8Int0 = 0;
        int viewModelBooleanPairingBooleanNotViewModelBooleanPairingInt8Int0 = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd covers an animation change, a new view model and a full refresh.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isAnimation
                        viewModelIsAnimationLiveData = viewModel.isAnimationLiveData();
                    }
                    // Re-registering slot 0 moves the observer to the current LiveData, or drops
                    // it when null, so later emissions reach onFieldChange as local field 0.
                    updateLiveDataRegistration(0, viewModelIsAnimationLiveData);


                    // safeUnbox turns a null view model, null LiveData or null value into false,
                    // so by default the buttons stay clickable.
                    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsAnimation_ = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsAnimationLiveData != null ? viewModelIsAnimationLiveData.getValue() : null);
                    boolean viewModelIsAnimationLiveDataBooleanNotViewModelIsAnimationLiveData = !(androidxDatabindingViewDataBindingSafeUnboxViewModelIsAnimation_);
                    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsAnimationLiveDataBooleanNotViewModelIsAnimationLiveData = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsAnimationLiveDataBooleanNotViewModelIsAnimationLiveData);
                    // buttons are clickable only while no animation is running
                    viewModelIsAnimationLiveDataBooleanNotViewModelIsAnimationLiveDataInt1Int0 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsAnimationLiveDataBooleanNotViewModelIsAnimationLiveData) ? (1) : (0));
            }
            // Mask 0xe covers a pairing change, a new view model and a full refresh.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPairing
                        viewModelIsPairingLiveData = viewModel.isPairingLiveData();
                    }
                    updateLiveDataRegistration(1, viewModelIsPairingLiveData);


                    // A null anywhere in this chain reads as not pairing.
                    viewModelBooleanPairing = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPairingLiveData != null ? viewModelIsPairingLiveData.getValue() : null);
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelBooleanPairing) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }
                    // 8 and 0 are View.GONE and View.VISIBLE: pairing true hides the pairing
                    // button (8) and shows the pairing layout (0), pairing false does the reverse.
                    viewModelBooleanPairingInt8Int0 = ((viewModelBooleanPairing) ? (8) : (0));

                    // The same flag picks the text: pairing_description while pairing, the plain
                    // description otherwise.
                    viewModelBooleanPairingValue = this.descriptionText.getResources().getString(
                    ((viewModelBooleanPairing) ? R.string.mu110_07_pairing_description : R.string.mu110_07_description)
                    );

                    viewModelBooleanPairingBooleanNotViewModelBooleanPairingInt8Int0 = ((viewModelBooleanPairing) ? (0) : (8));
            }
        }
        // Only a full refresh attaches these two listeners, since they never change after
        // construction.
        if ((dirtyFlags & 0x8L) != 0) {
            this.keyRotationLayout.setOnClickListener(layoutClickListener);
            this.troubleLayout.setOnClickListener(selectButtonListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // setOnClick installs the listener and sets clickable from the flag, so while the
            // animation runs both buttons keep their listener but are made non-clickable.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.cancelButton, cancelListener, (viewModelIsAnimationLiveDataBooleanNotViewModelIsAnimationLiveDataInt1Int0!=0));
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.pairingButton, toggleListener, (viewModelIsAnimationLiveDataBooleanNotViewModelIsAnimationLiveDataInt1Int0!=0));
        }
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, viewModelBooleanPairingValue);
            this.pairingButton.setVisibility(viewModelBooleanPairingInt8Int0);
            this.pairingLayout.setVisibility(viewModelBooleanPairingBooleanNotViewModelBooleanPairingInt8Int0);
        }
    }
}
