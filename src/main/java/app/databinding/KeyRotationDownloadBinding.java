/*
 * Binds views to MU110_05_KeyRotationDownloadViewModel by observing its download-state and
 * canceling LiveData and turning their values into button visibility, the enabled state of
 * cancelButton, and forwarded clicks. Each change is recorded as a bit in mDownloadDirtyFlags
 * under the object lock. executeBindings later takes and clears those bits and reapplies only the
 * views whose inputs are flagged. Click listeners carry a numeric source id that comes back
 * through _internalCallbackOnClick, which calls the matching view model method. Until a view model
 * is supplied through setViewModel or setVariable, clicks do nothing and the state reads as null.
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

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_05_KeyRotationDownload.MU110_05_KeyRotationDownloadViewModel;

/**
 * The superclass receives the views in its constructor and exposes them as fields. Implementing
 * ClickCallback lets the shared ClickHandlers.ClickListener instances call back into this object.
 */
public class KeyRotationDownloadBinding extends KeyRotationDownloadBinding2 implements ClickHandlers.ClickListener.ClickCallback {

    /**
     * With no included layouts, mapBindings resolves only views of this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sDownloadIncludes = null;
    @Nullable
    private static final SparseIntArray sDownloadViewsWithIds;

    static {
        // Maps view ids to slots 5–12 of the 13-slot bindings array. Slots 0–4 are filled by
        // mapBindings from views tagged in the layout, which is why the constructor clears exactly
        // those five tags afterwards.
        sDownloadViewsWithIds = new SparseIntArray();
        sDownloadViewsWithIds.put(R.id.mu110_05_keyConstraintLayout, 5);
        sDownloadViewsWithIds.put(R.id.mu110_05_image, 6);
        sDownloadViewsWithIds.put(R.id.mu110_05_description, 7);
        sDownloadViewsWithIds.put(R.id.mu110_05_warning, 8);
        sDownloadViewsWithIds.put(R.id.mu110_05_download_constraint_layout, 9);
        sDownloadViewsWithIds.put(R.id.mu110_05_download_description, 10);
        sDownloadViewsWithIds.put(R.id.mu110_05_progress, 11);
        sDownloadViewsWithIds.put(R.id.mu110_02_trouble_title, 12);
    }

    /**
     * Created once in the constructor and reused for every rebind. Each listener carries the
     * source id that _internalCallbackOnClick switches on: retry 2, cancel 3, start 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mRetryClickListener;
    @Nullable
    private final android.view.View.OnClickListener mCancelClickListener;
    @Nullable
    private final android.view.View.OnClickListener mStartClickListener;

    /**
     * mapBindings walks root once and collects 13 views into an array, which the private
     * constructor then unpacks by index.
     */
    public KeyRotationDownloadBinding(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(
                bindingComponent, root, 13, sDownloadIncludes, sDownloadViewsWithIds));
    }

    private KeyRotationDownloadBinding(DataBindingComponent bindingComponent, View root, Object[]
            bindings) {
        // The 3 is the number of LiveData observation slots (local fields 0–2) that onFieldChange
        // dispatches on. Each cast must match the view type at that index or a ClassCastException
        // is thrown.
        super(bindingComponent, root, 3
                , (ScrollView) bindings[0]
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[12]
                , (Button) bindings[3]
                , (TextView) bindings[7]
                , (Button) bindings[2]
                , (ConstraintLayout) bindings[9]
                , (TextView) bindings[10]
                , (ImageView) bindings[6]
                , (ConstraintLayout) bindings[5]
                , (ProgressBar) bindings[11]
                , (TextView) bindings[1]
                , (TextView) bindings[8]
        );
        // Clears the binding tags on the five tag-mapped views, then setRootTag links the root
        // view back to this binding.
        this.scrollView.setTag(null);
        this.troubleLayout.setTag(null);
        this.cancelButton.setTag(null);
        this.downloadButton.setTag(null);
        this.registerDescription.setTag(null);
        setRootTag(root);
        // listeners
        mRetryClickListener = new ClickHandlers.ClickListener(this, 2);
        mCancelClickListener = new ClickHandlers.ClickListener(this, 3);
        mStartClickListener = new ClickHandlers.ClickListener(this, 1);
        // Sets the invalidate-all bit so the first executeBindings applies everything, including
        // the click listeners.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the dirty bits under the lock, so a change arriving during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDownloadDirtyFlags;
            mDownloadDirtyFlags = 0;
        }

        java.lang.Boolean viewModelDownloadStateIDLEJavaLangObjectNull = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelCanceling = null;
        boolean viewModelDownloadStateCOMPLETEJavaLangObjectNull = false;
        java.lang.Boolean viewModelDownloadStateCOMPLETEJavaLangObjectNullViewModelDownloadStateCOMPLETE0 = false;
        int viewModelDownloadStateCOMPLETEJavaLangObjectNullViewModelDownloadStateCOMPLETEViewVISIBLEViewGONE3 = 0;
        // Read once into a local so the whole pass works on a single view model reference.
        MU110_05_KeyRotationDownloadViewModel viewModel = this.viewModel;
        int viewModelDownloadStateCOMPLETEJavaLangObjectNullViewModelDownloadStateCOMPLETEViewVISIBLEViewGONE1 = 0;
        int viewModelDownloadStateIDLEJavaLangObjectNullViewModelDownloadStateIDLEViewVISIBLEViewGONE4 = 0;
        java.lang.Boolean viewModelCancelingIsTrue = false;
        boolean viewModelCancelingIsTrueJavaLangObjectNullViewModelCancelingIsTrue2 = false;
        androidx.lifecycle.MutableLiveData<jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_05_KeyRotationDownload.MU110_05_KeyRotationDownloadViewModel.DownloadState> viewModelDownloadState = null;
        MU110_05_KeyRotationDownloadViewModel.DownloadState viewModelDownloadStateValue = null;

        // 0x1d = download state (0x1) | canceling (0x4) | view model (0x8) | invalidate-all
        // (0x10). When only bit 0x2 is set, nothing is recomputed.
        if ((dirtyFlags & 0x1dL) != 0) {


            // 0x19 = download state | view model | invalidate-all. A new view model or a full
            // rebind must re-read the state even though its LiveData did not fire.
            if ((dirtyFlags & 0x19L) != 0) {


                    viewModelDownloadState = null;
                    if (viewModel != null) {
                        viewModelDownloadState = viewModel.getDownloadState();
                    }
                    // Points slot 0 at the current LiveData, so its value changes call
                    // onDownloadStateChanged. With no view model, the slot is given null.
                    updateLiveDataRegistration(0, viewModelDownloadState);

                    if (viewModelDownloadState != null) {
                        // A null LiveData or an unset value leaves the state null, which matches
                        // neither IDLE nor COMPLETE.
                        viewModelDownloadStateValue = viewModelDownloadState.getValue();
                    }


                    // Reference comparison. A null state gives false here and true in the != test
                    // below.
                    viewModelDownloadStateCOMPLETEJavaLangObjectNullViewModelDownloadStateCOMPLETE0 = (viewModelDownloadStateValue) == (MU110_05_KeyRotationDownloadViewModel.DownloadState.COMPLETE);
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelDownloadStateCOMPLETEJavaLangObjectNullViewModelDownloadStateCOMPLETE0) {
                        // These branch bits only go into the local dirtyFlags copy, following the
                        // flag mapping at the end of the class. mDownloadDirtyFlags is not
                        // touched.
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                    viewModelDownloadStateCOMPLETEJavaLangObjectNull = (viewModelDownloadStateValue) != (MU110_05_KeyRotationDownloadViewModel.DownloadState.COMPLETE);
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelDownloadStateCOMPLETEJavaLangObjectNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                    viewModelDownloadStateIDLEJavaLangObjectNull = (viewModelDownloadStateValue) == (MU110_05_KeyRotationDownloadViewModel.DownloadState.IDLE);
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelDownloadStateIDLEJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                    // read downloadState != DownloadState.COMPLETE ? View.VISIBLE : View.GONE
                    viewModelDownloadStateCOMPLETEJavaLangObjectNullViewModelDownloadStateCOMPLETEViewVISIBLEViewGONE3 = ((viewModelDownloadStateCOMPLETEJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read downloadState == DownloadState.IDLE ? View.VISIBLE : View.GONE
                    viewModelDownloadStateIDLEJavaLangObjectNullViewModelDownloadStateIDLEViewVISIBLEViewGONE4 = ((viewModelDownloadStateIDLEJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read downloadState == DownloadState.COMPLETE ? View.VISIBLE : View.GONE
                    viewModelDownloadStateCOMPLETEJavaLangObjectNullViewModelDownloadStateCOMPLETEViewVISIBLEViewGONE1 = ((viewModelDownloadStateCOMPLETEJavaLangObjectNullViewModelDownloadStateCOMPLETE0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

                // 0x1c = canceling | view model | invalidate-all. This block reads the canceling
                // LiveData through slot 2.
                if ((dirtyFlags & 0x1cL) != 0) {


                    viewModelCanceling = null;
                    if (viewModel != null) {
                        viewModelCanceling = viewModel.getCanceling();
                    }
                    // Slot 2 routes canceling changes to onCancelingChanged, which sets bit 0x4.
                    updateLiveDataRegistration(2, viewModelCanceling);


                    if (viewModelCanceling != null) {
                        viewModelCancelingIsTrue = viewModelCanceling.getValue();
                    }
                    // enabled unless canceling is true; a null value counts as false
                    viewModelCancelingIsTrueJavaLangObjectNullViewModelCancelingIsTrue2 = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelCancelingIsTrue);
                }
        }
        // Listeners are attached only on a full invalidate (0x10), because the listener objects
        // never change after construction.
        if ((dirtyFlags & 0x10L) != 0) {

            this.cancelButton.setOnClickListener(mRetryClickListener);
            this.downloadButton.setOnClickListener(mStartClickListener);
            this.troubleLayout.setOnClickListener(mCancelClickListener);
        }
        // Canceling true gives enabled false. Canceling false or null gives enabled true.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.cancelButton.setEnabled(viewModelCancelingIsTrueJavaLangObjectNullViewModelCancelingIsTrue2);
        }
        // IDLE shows cancelButton and downloadButton and hides registerDescription. COMPLETE hides
        // both buttons and shows registerDescription. A null or any other state shows only
        // cancelButton.
        if ((dirtyFlags & 0x19L) != 0) {

            this.cancelButton.setVisibility(viewModelDownloadStateCOMPLETEJavaLangObjectNullViewModelDownloadStateCOMPLETEViewVISIBLEViewGONE3);
            this.downloadButton.setVisibility(viewModelDownloadStateIDLEJavaLangObjectNullViewModelDownloadStateIDLEViewVISIBLEViewGONE4);
            this.registerDescription.setVisibility(viewModelDownloadStateCOMPLETEJavaLangObjectNullViewModelDownloadStateCOMPLETEViewVISIBLEViewGONE1);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs. Because 0x10 lies in every mask that executeBindings
                // tests, this one bit is enough for a full rebind.
                mDownloadDirtyFlags = 0x10L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any dirty bit still awaits executeBindings, which clears them all at
            // once.
            if (mDownloadDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the only variable id accepted, for the view model. Other ids return false so the
        // caller knows the variable is not part of this layout. A value of another type makes the
        // cast throw ClassCastException.
        if (8 == variableId) {
            setViewModel((MU110_05_KeyRotationDownloadViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MU110_05_KeyRotationDownloadViewModel ViewModel) {
        // The field is written outside the lock. The 0x8 bit then forces both the state block and
        // the canceling block to re-read from the new view model.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDownloadDirtyFlags |= 0x8L;
        }
        // Notifies property id 8 before requesting the rebind.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the slot number given to updateLiveDataRegistration. A true result marks
        // the binding as changed, so a rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onDownloadStateChanged((androidx.lifecycle.MutableLiveData<jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_05_KeyRotationDownload.MU110_05_KeyRotationDownloadViewModel.DownloadState>) object, fieldId);
            case 1 :
                return onDownloadStateAltChanged((androidx.lifecycle.MutableLiveData<jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_05_KeyRotationDownload.MU110_05_KeyRotationDownloadViewModel.DownloadState>) object, fieldId);
            case 2 :
                return onCancelingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onDownloadStateChanged(androidx.lifecycle.MutableLiveData<jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_05_KeyRotationDownload.MU110_05_KeyRotationDownloadViewModel.DownloadState> ViewModelDownloadState, int fieldId) {
        // fieldId 0 is the whole-value change reported for LiveData. Any other id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDownloadDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onDownloadStateAltChanged(androidx.lifecycle.MutableLiveData<jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_05_KeyRotationDownload.MU110_05_KeyRotationDownloadViewModel.DownloadState> ViewModelDownloadStateAlt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDownloadDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onCancelingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCanceling, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDownloadDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Receives the source id stored in each ClickListener: 1 calls onStartClicked, 2 calls
     * onRetryClicked, and 3 calls onCancelClicked. If no view model is set, the click is dropped.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // viewModel
                MU110_05_KeyRotationDownloadViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onStartClicked();
                }
                break;
            }
            case 2: {
                // viewModel
                MU110_05_KeyRotationDownloadViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onRetryClicked();
                }
                break;
            }
            case 3: {
                // viewModel
                MU110_05_KeyRotationDownloadViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onCancelClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDownloadDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.downloadState, local field 0
        flag 1 (0x2L): viewModel.downloadState, local field 1
        flag 2 (0x4L): viewModel.canceling
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L), flag 6 (0x40L): downloadState == DownloadState.IDLE false / true
        flag 7 (0x80L), flag 8 (0x100L): downloadState != DownloadState.COMPLETE false / true
        flag 9 (0x200L), flag 10 (0x400L): downloadState == DownloadState.COMPLETE false / true
    flag mapping end*/
}
