/*
 * Binds a layout holding a checkbox and two buttons to a FwDownloadLaterViewModel. The checkbox is
 * two-way bound to the view model's agreement LiveData, and the two buttons forward clicks to
 * onClickOkButton and onClickCancelButton. Setting the view model or changing the agreement value
 * sets bits in mDirtyFlags, and requestRebind later runs executeBindings, which takes and clears
 * those bits under the instance lock and updates only the views affected. Ticking the box writes
 * true into agreement, the observer sets bit 1, and the next pass enables okButton, so that
 * button's enabled state follows the agreement value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import jp.co.melneren.digitalkey.R;

public class FwDownloadLaterBinding extends FwDownloadLaterBinding2 implements app.databinding.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Inverse half of the two-way checkbox binding: on each user toggle it copies isChecked into
     * agreement. If the view model or its agreement is null, the change is dropped and the box
     * just keeps its own state.
     */
    private InverseBindingListener checkBoxViewandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checkBoxViewIsChecked = FwDownloadLaterBinding.this.checkBoxView.isChecked();
            jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_01c_FwDownloadLater.FwDownloadLaterViewModel viewModel = FwDownloadLaterBinding.this.mViewModel;
            boolean viewModelIsNotNull = viewModel != null;
            if (viewModelIsNotNull) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> agreement = viewModel.getAgreement();
                boolean agreementIsNotNull = agreement != null;
                if (agreementIsNotNull) {
                    agreement.setValue(checkBoxViewIsChecked);
                }
            }
        }
    };
    /**
     * Bit 1 means agreement changed, bit 2 means the view model was replaced and bit 4 means full
     * rebind. Starting at -1 keeps hasPendingBindings true until the first executeBindings clears
     * it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;

    static {
        sIncludes = null;
        // Untagged views found by id go to slots 4–8 of the binding array; slots 0–3 hold the root
        // and the tagged checkbox and buttons.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 4);
        sViewsWithIds.put(R.id.underBar, 5);
        sViewsWithIds.put(R.id.textView1, 6);
        sViewsWithIds.put(R.id.textView2, 7);
        sViewsWithIds.put(R.id.textView3, 8);
    }

    public FwDownloadLaterBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the binding array, one more than the highest slot used, 8.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FwDownloadLaterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observation slot, slot 0, which executeBindings uses for the
        // agreement LiveData.
        super(bindingComponent, root, 1, (android.widget.Button) bindings[3], (android.widget.CheckBox) bindings[1], (android.widget.Button) bindings[2], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[4], (android.view.View) bindings[5]);
        // Clears the binding tags that mapBindings used to locate these views.
        this.cancelButton.setTag(null);
        this.checkBoxView.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.okButton.setTag(null);
        setRootTag(root);
        // These ids are the sourceId values _internalCallbackOnClick switches on: executeBindings
        // gives mCallback1 to okButton and mCallback2 to cancelButton, matching cases 1 and 2.
        this.mCallback2 = new app.databinding.ClickListener(this, 2);
        this.mCallback1 = new app.databinding.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings, and again after each change
        // until the next pass runs.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 8 is recognised; any other id returns false so the caller knows nothing
        // was applied.
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_01c_FwDownloadLater.FwDownloadLaterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_01c_FwDownloadLater.FwDownloadLaterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 2 makes executeBindings re-read agreement from the new view model and move its
            // observer there.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because bit 4 alone is covered by both the 7 and the 4
            // masks, so every view is rebound.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so changes reported for any other slot are ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelIsAgreement((androidx.lifecycle.MutableLiveData) object, fieldId);
    }

    private boolean onChangeViewModelIsAgreement(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsAgreement, int fieldId) {
        // Only a change of the whole value (field id 0) marks the binding dirty; returning true
        // tells the caller a rebind is needed.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // While no view model is set, clicks on either button are dropped silently.
        switch (sourceId) {
            case 1:
                jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_01c_FwDownloadLater.FwDownloadLaterViewModel viewModel2 = this.mViewModel;
                if (viewModel2 != null) {
                    viewModel2.onClickOkButton();
                    return;
                }
                return;
            case 2:
                jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_01c_FwDownloadLater.FwDownloadLaterViewModel viewModel3 = this.mViewModel;
                if (viewModel3 != null) {
                    viewModel3.onClickCancelButton();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean z = false;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change arriving while views are
            // updated sets new bits and schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_01c_FwDownloadLater.FwDownloadLaterViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & 7) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> agreement = null;
            if (viewModel != null) {
                agreement = viewModel.getAgreement();
            }
            // Re-registering slot 0 moves the observer from any earlier agreement LiveData to the
            // current one, or removes it when the view model or agreement is null.
            updateLiveDataRegistration(0, agreement);
            // A null view model, null LiveData or null value all unbox to false, leaving the box
            // unchecked and okButton disabled.
            z = androidx.databinding.ViewDataBinding.safeUnbox(agreement != null ? (java.lang.Boolean) agreement.getValue() : null);
        }
        if ((4 & dirtyFlags) != 0) {
            // Listeners are attached only on full invalidation (bit 4), since they do not depend
            // on view model data.
            this.cancelButton.setOnClickListener(this.mCallback2);
            CompoundButtonBindingAdapter.setListeners(this.checkBoxView, null, this.checkBoxViewandroidCheckedAttrChanged);
            this.okButton.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 7) != 0) {
            // CompoundButtonBindingAdapter.setChecked skips the call when the state already
            // matches, so the value written by the inverse listener does not loop back into
            // another change event.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxView, z);
            this.okButton.setEnabled(z);
        }
    }
}
