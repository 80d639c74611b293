/*
 * Keeps three notification switches in two-way sync with Boolean LiveData on a
 * NotificationSettingViewModel, and sends button clicks to the model's saveSettings. Setting the
 * model, or a change in an observed LiveData, ORs a bit into mDirtyFlags. The framework then calls
 * executeBindings, which takes a snapshot of the bits, clears them, re-reads only the sources
 * whose bits are set and pushes those values into the switches. In the other direction, each
 * switch's inverse listener writes its checked state back into the matching LiveData, which leads
 * to onFieldChange and the same rebind path. The flag mapping at the end of the class lists the
 * five bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_03_AppSettingsNotificationDisplay.NotificationSettingViewModel;

/**
 * Implements the click callback so that the single ClickListener built in the constructor can
 * route button1 clicks back into _internalCallbackOnClick.
 */
public class AppSettingsNotificationDisplayBinding extends AppSettingsNotificationDisplayBinding2 implements ClickHandlers.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener mCallback;

    /**
     * Fired by the binding adapter when switch1's checked state changes, and copies that state
     * into the model's remote-control-failure LiveData. If the model or its LiveData is null, the
     * toggle is dropped and the switch keeps its own state until the next rebind.
     */
    private InverseBindingListener notifyRemoteControlFailureListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getRemoteControlFailureLive().getValue()
            boolean notifyRemoteControlFailure = switch1.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getRemoteControlFailureLive() != null
            boolean viewModelRemoteControlFailurePTdvFromGetRemoteControlFailureLiveViewModelJavaLangObjectNull = false;
            // viewModel
            NotificationSettingViewModel viewModel = AppSettingsNotificationDisplayBinding.this.viewModel;
            // viewModel.getRemoteControlFailureLive()
            MutableLiveData<Boolean> viewModelRemoteControlFailure = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelRemoteControlFailure = viewModel.getRemoteControlFailureLive();

                viewModelRemoteControlFailurePTdvFromGetRemoteControlFailureLiveViewModelJavaLangObjectNull = (viewModelRemoteControlFailure) != (null);
                if (viewModelRemoteControlFailurePTdvFromGetRemoteControlFailureLiveViewModelJavaLangObjectNull) {



                    // setValue notifies observers, including this binding's registration at local
                    // field 2, so the write sets dirty bit 0x4 and schedules a rebind of switch1.
                    viewModelRemoteControlFailure.setValue(((notifyRemoteControlFailure)));
                }
            }
        }
    };
    /**
     * Writes switch2's checked state into getNoOperationLive, the same LiveData that
     * executeBindings reads for switch2. Null model or LiveData is skipped, as for switch1.
     */
    private InverseBindingListener notifyStoppedStateListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getNoOperationLive().getValue()
            boolean notifyStoppedState = switch2.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getNoOperationLive() != null
            boolean viewModelNoOperationPTdvFromGetNoOperationLiveViewModelJavaLangObjectNull = false;
            // viewModel
            NotificationSettingViewModel viewModel = AppSettingsNotificationDisplayBinding.this.viewModel;
            // viewModel.getNoOperationLive()
            MutableLiveData<Boolean> viewModelNoOperation = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelNoOperation = viewModel.getNoOperationLive();

                viewModelNoOperationPTdvFromGetNoOperationLiveViewModelJavaLangObjectNull = (viewModelNoOperation) != (null);
                if (viewModelNoOperationPTdvFromGetNoOperationLiveViewModelJavaLangObjectNull) {



                    viewModelNoOperation.setValue(((notifyStoppedState)));
                }
            }
        }
    };
    /**
     * Writes switch3's checked state into getStoppedStateLive, the LiveData that executeBindings
     * reads for switch3. Null model or LiveData is skipped.
     */
    private InverseBindingListener notifyDigitalKeyNoOperationListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getStoppedStateLive().getValue()
            boolean notifyDigitalKeyNoOperation = switch3.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getStoppedStateLive() != null
            boolean viewModelStoppedStatePTdvFromGetStoppedStateLiveViewModelJavaLangObjectNull = false;
            // viewModel
            NotificationSettingViewModel viewModel = AppSettingsNotificationDisplayBinding.this.viewModel;
            // viewModel.getStoppedStateLive()
            MutableLiveData<Boolean> viewModelStoppedState = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelStoppedState = viewModel.getStoppedStateLive();

                viewModelStoppedStatePTdvFromGetStoppedStateLiveViewModelJavaLangObjectNull = (viewModelStoppedState) != (null);
                if (viewModelStoppedStatePTdvFromGetStoppedStateLiveViewModelJavaLangObjectNull) {



                    viewModelStoppedState.setValue(((notifyDigitalKeyNoOperation)));
                }
            }
        }
    };

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the value to 0x10.
     */
    private long mDirtyFlags = -1L;

    static {
        // Views with no binding expression are found by id and get fixed slots 5 to 9 in the
        // bindings array. Slots 0 to 4 are the root, the three switches and the button, which are
        // found through their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.description, 5);
        sViewsWithIds.put(androidx.media.R.id.title, 6);
        sViewsWithIds.put(R.id.setting_separator1, 7);
        sViewsWithIds.put(R.id.setting_separator2, 8);
        sViewsWithIds.put(R.id.setting_separator5, 9);
    }
    public AppSettingsNotificationDisplayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 10-slot array, one more than the highest index (9) that the private
        // constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AppSettingsNotificationDisplayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields: the three LiveData registrations that
        // executeBindings makes with ids 0, 1 and 2.
        super(bindingComponent, root, 3
    , (android.widget.Button) bindings[4], (android.widget.TextView) bindings[5], (android.view.View) bindings[7]
    , (android.view.View) bindings[8], (android.view.View) bindings[9], (android.widget.Switch) bindings[1]
    , (android.widget.Switch) bindings[2], (android.widget.Switch) bindings[3], (android.widget.TextView) bindings[6]
    );
        // Removes the layout tags that were used to find these views, now that each view is held
        // in a field. Only the root is tagged again, by setRootTag.
        this.button1.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.switch1.setTag(null);
        this.switch2.setTag(null);
        this.switch3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickHandlers.ClickListener(this, 1);
        // Setting only bit 0x10 still reaches every branch, because every mask in executeBindings
        // includes 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since the full-rebind bit 0x10 covers every other
                // pending bit.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the id of the viewModel variable, the same id sent with notifyPropertyChanged. Any
        // other id returns false, telling the caller that the variable is not part of this layout.
        if (8 == variableId) {
            setViewModel((NotificationSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable NotificationSettingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 is in all three masks, so a new model refreshes every switch and
            // re-registers all three LiveData observers.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Called when a LiveData registered through updateLiveDataRegistration changes. localFieldId
     * is the registration id: 0 is the stopped-state LiveData, 1 the no-operation LiveData and 2
     * the remote-control-failure LiveData. Returning true tells the base class to request a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNotificationStoppedState((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelNotificationDigitalKeyNoOperation((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelNotificationRemoteControlFailure((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNotificationStoppedState(MutableLiveData<Boolean> ViewModelIsNotificationStoppedState, int fieldId) {
        // Only fieldId 0, a change of the whole value, sets the bit. Any other id returns false,
        // so this call requests no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNotificationDigitalKeyNoOperation(MutableLiveData<Boolean> ViewModelIsNotificationDigitalKeyNoOperation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNotificationRemoteControlFailure(MutableLiveData<Boolean> ViewModelIsNotificationRemoteControlFailure, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs for each button1 click through mCallback. With no model set, the click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        NotificationSettingViewModel viewModel = AppSettingsNotificationDisplayBinding.this.viewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.saveSettings();
        }
    }

    /**
     * Rebinds only what the snapshot calls for. For example, toggling switch1 leads to dirtyFlags
     * 0x4. Then 0x4 & 0x19 and 0x4 & 0x1a are both 0, while 0x4 & 0x1c is 4, so only the
     * remote-control-failure LiveData is read and only switch1 is set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the snapshot and clearing under the lock means bits set while this method
            // runs are kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each value defaults to false, so a missing model, a missing LiveData or a null value
        // unchecks the switch.
        boolean viewModelDigitalKeyNoOperation = false;
        boolean viewModelDigitalKeyNoOperationPTdvFromGetValueViewModelJavaLangObjectNull = false;
        MutableLiveData<Boolean> viewModelDigitalKeyNoOperationGetValue = null;
        boolean viewModelRemoteControlFailure = false;
        boolean viewModelRemoteControlFailurePTdvFromGetValueViewModelJavaLangObjectNull = false;
        MutableLiveData<Boolean> viewModelRemoteControlFailureGetValue = null;
        boolean viewModelStoppedState = false;
        boolean viewModelStoppedStatePTdvFromGetValueViewModelJavaLangObjectNull = false;
        // viewModel
        NotificationSettingViewModel viewModel = AppSettingsNotificationDisplayBinding.this.viewModel;
        MutableLiveData<Boolean> viewModelStoppedStatePossiblePtdv = null;


        if ((dirtyFlags & 0x1fL) != 0) {


                if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                            viewModelStoppedStatePossiblePtdv = viewModel.getStoppedStateLive();
                        }
                        // Called even with a null LiveData, so the source previously observed at
                        // id 0 is dropped when the model changes or is cleared.
                        updateLiveDataRegistration(0, viewModelStoppedStatePossiblePtdv);


                        viewModelStoppedStatePTdvFromGetValueViewModelJavaLangObjectNull = (viewModelStoppedStatePossiblePtdv) != (null);
                        if (viewModelStoppedStatePTdvFromGetValueViewModelJavaLangObjectNull) {



                            // safeUnbox turns a null Boolean into false instead of throwing.
                            viewModelStoppedState = ViewDataBinding.safeUnbox(viewModelStoppedStatePossiblePtdv.getValue());
                        }
                }
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                            viewModelDigitalKeyNoOperationGetValue = viewModel.getNoOperationLive();
                        }
                        updateLiveDataRegistration(1, viewModelDigitalKeyNoOperationGetValue);


                        viewModelDigitalKeyNoOperationPTdvFromGetValueViewModelJavaLangObjectNull = (viewModelDigitalKeyNoOperationGetValue) != (null);
                        if (viewModelDigitalKeyNoOperationPTdvFromGetValueViewModelJavaLangObjectNull) {




                            viewModelDigitalKeyNoOperation = ViewDataBinding.safeUnbox(viewModelDigitalKeyNoOperationGetValue.getValue());
                        }
                }
                if ((dirtyFlags & 0x1cL) != 0) {

                        if (viewModel != null) {
                            viewModelRemoteControlFailureGetValue = viewModel.getRemoteControlFailureLive();
                        }
                        updateLiveDataRegistration(2, viewModelRemoteControlFailureGetValue);


                        viewModelRemoteControlFailurePTdvFromGetValueViewModelJavaLangObjectNull = (viewModelRemoteControlFailureGetValue) != (null);
                        if (viewModelRemoteControlFailurePTdvFromGetValueViewModelJavaLangObjectNull) {




                            viewModelRemoteControlFailure = ViewDataBinding.safeUnbox(viewModelRemoteControlFailureGetValue.getValue());
                        }
                }
        }
        // Listeners are attached only when bit 0x10 is set by invalidateAll, which the constructor
        // calls. Later partial rebinds leave them in place.
        if ((dirtyFlags & 0x10L) != 0) {

            this.button1.setOnClickListener(mCallback);
            // The null second argument means no plain OnCheckedChangeListener is set; the inverse
            // listener alone carries user toggles back to the model.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switch1, null, notifyRemoteControlFailureListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switch2, null, notifyStoppedStateListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switch3, null, notifyDigitalKeyNoOperationListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // setChecked skips a switch that is already in the requested state, so a value that
            // just came from the switch through its inverse listener does not toggle it again.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switch1, viewModelRemoteControlFailure);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switch2, viewModelDigitalKeyNoOperation);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switch3, viewModelStoppedState);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.notificationStoppedState
        flag 1 (0x2L): viewModel.notificationDigitalKeyNoOperation
        flag 2 (0x4L): viewModel.notificationRemoteControlFailure
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
