/*
 * Binds the vehicle pairing screen of key sharing to a
 * MU105_09_KeyShareByShareVehiclePairingViewModel: the view model's isPairing LiveData picks the
 * description string and which of the pairing button or pairing layout is visible, and four views
 * forward clicks to view model methods. State is tracked in dirtyFlags: setViewModel, a LiveData
 * value change and invalidateAll each set a bit that leads to a rebind, and executeBindings later
 * takes and clears those bits and does only the work they call for. Click listeners are
 * ClickHandlers.ClickListener objects that call back into _internalCallbackOnClick with a numeric
 * source id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_09_KeyShareByShareVehiclePairing.MU105_09_KeyShareByShareVehiclePairingViewModel;

public class VehiclePairingBinding extends KeyShareVehiclePairingBinding implements ClickHandlers.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 7 to 12 of the 13-entry bindings array built in the public
     * constructor; slots 0 to 6 are not in this map.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mu105_09_keyConstraintLayout, 7);
        sViewsWithIds.put(R.id.mu105_09_image, 8);
        sViewsWithIds.put(R.id.mu105_09_progress, 9);
        sViewsWithIds.put(R.id.mu105_09_trouble_constraint_layout, 10);
        sViewsWithIds.put(R.id.mu105_09_trouble_title, 11);
        sViewsWithIds.put(R.id.mu105_09_trouble_bar, 12);
    }
    /**
     * Bit 0x1 means the isPairing value changed, 0x2 that a new view model was set, and 0x4 a full
     * invalidation that also installs click listeners; the starting -1 is replaced by 0x4 when the
     * constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout keyLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener callback1;
    @Nullable
    private final android.view.View.OnClickListener callback2;
    @Nullable
    private final android.view.View.OnClickListener callback3;
    @Nullable
    private final android.view.View.OnClickListener callback4;

    public VehiclePairingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private VehiclePairingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed field, slot 0, used for the isPairing LiveData; bindings[6]
        // is not passed up but kept here as keyLayout.
        super(bindingComponent, root, 1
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
        // Each bound view's tag is reset to null before setRootTag tags the root for this binding.
        this.cancelButton.setTag(null);
        this.description.setTag(null);
        this.pairingButton.setTag(null);
        this.pairingConstraintLayout.setTag(null);
        this.trouble01.setTag(null);
        this.scrollView.setTag(null);
        this.keyLayout = (android.widget.RelativeLayout) bindings[6];
        this.keyLayout.setTag(null);
        setRootTag(root);
        // listeners
        callback1 = new ClickHandlers.ClickListener(this, 4);
        callback2 = new ClickHandlers.ClickListener(this, 2);
        callback3 = new ClickHandlers.ClickListener(this, 1);
        callback4 = new ClickHandlers.ClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR drops earlier bits, which is enough because 0x4 alone
                // passes every check in executeBindings.
                dirtyFlags = 0x4L;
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
            // Only id 8, the same id setViewModel passes to notifyPropertyChanged, is accepted;
            // any other id returns false so the caller knows this layout has no such variable.
            if (8 == variableId) {
                setViewModel((MU105_09_KeyShareByShareVehiclePairingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MU105_09_KeyShareByShareVehiclePairingViewModel ViewModel) {
        // The rebind is only requested, so text and visibility change on the next executeBindings,
        // not here.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local slot 0 is observed; any other slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsPairing, int fieldId) {
        // A fieldId of 0 sets bit 0x1 and returns true so the base class schedules a rebind; other
        // field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means changes that arrive during binding set
            // fresh bits and lead to another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean mViewModelIsPairing0 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsPairing = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsPairing = false;
        java.lang.String descriptionText = null;
        int pairingButtonVisibility = 0;
        int pairingLayoutVisibility = 0;
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_09_KeyShareByShareVehiclePairing.MU105_09_KeyShareByShareVehiclePairingViewModel mViewModel = this.mViewModel;

        // Example: after setViewModel alone the flags are 0x2, which passes this 0x7 check so text
        // and visibility are recomputed, but fails the 0x4 check below so listeners are left
        // alone.
        if ((dirtyFlags & 0x7L) != 0) {



                if (mViewModel != null) {
                    // read ViewModelIsPairing
                    ViewModelIsPairing = mViewModel.isPairingLiveData();
                }
                // Registering slot 0 again on every pass moves observation to the current view
                // model's LiveData; with a null view model the slot gets null.
                updateLiveDataRegistration(0, ViewModelIsPairing);


                // A null view model, null LiveData or null value all become false after safeUnbox,
                // giving the not-pairing state.
                if (ViewModelIsPairing != null) {
                    // read ViewModelIsPairing.getValue()
                    mViewModelIsPairing0 = ViewModelIsPairing.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModelIsPairing.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsPairing = androidx.databinding.ViewDataBinding.safeUnbox(mViewModelIsPairing0);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsPairing) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }
            // If isPairing is true the text is mu105_09_description2, the button GONE and the
            // pairing layout VISIBLE; if false the text is mu105_09_description, the button
            // VISIBLE and the layout GONE, so exactly one of the two shows.
            if((dirtyFlags & 0x7L) != 0) {

                    // read ViewModelIsPairing.getValue() ? description2 : description
                    descriptionText = this.description.getResources().getString((androidxDatabindingViewDataBindingSafeUnboxViewModelIsPairing) ? (R.string.mu105_09_description2) : (R.string.mu105_09_description));
                    // read ViewModelIsPairing.getValue() ? View.GONE : View.VISIBLE
                    pairingButtonVisibility = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsPairing) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read ViewModelIsPairing.getValue() ? View.VISIBLE : View.GONE
                    pairingLayoutVisibility = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsPairing) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // The listeners are final, so they are set only on a full invalidation, not on view model
        // or LiveData updates.
        if ((dirtyFlags & 0x4L) != 0) {

            ViewBindingAdaptersKt.setOnSingleClick(this.keyLayout, callback1);
            ViewBindingAdaptersKt.setOnSingleClick(this.cancelButton, callback2);
            ViewBindingAdaptersKt.setOnSingleClick(this.pairingButton, callback3);
            ViewBindingAdaptersKt.setOnSingleClick(this.trouble01, callback4);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, descriptionText);
            this.pairingButton.setVisibility(pairingButtonVisibility);
            this.pairingConstraintLayout.setVisibility(pairingLayoutVisibility);
        }
    }
    // dispatches clicks by the listener's source id
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Each case reads mViewModel at click time and does nothing while it is null, so clicks
        // before setViewModel or after setting null are dropped.
        switch(sourceId) {
            case 1: {
                // viewModel
                jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_09_KeyShareByShareVehiclePairing.MU105_09_KeyShareByShareVehiclePairingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onPairingClick();
                }
                break;
            }
            case 2: {
                // viewModel
                jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_09_KeyShareByShareVehiclePairing.MU105_09_KeyShareByShareVehiclePairingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCancelClick();
                }
                break;
            }
            case 3: {
                // viewModel
                jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_09_KeyShareByShareVehiclePairing.MU105_09_KeyShareByShareVehiclePairingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onTroubleClick(1);
                }
                break;
            }
            case 4: {
                // viewModel
                jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_09_KeyShareByShareVehiclePairing.MU105_09_KeyShareByShareVehiclePairingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onTroubleClick(2);
                }
                break;
            }
        }
    }

}
