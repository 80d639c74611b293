/*
 * Binds a firmware download screen to a view model whose downloading LiveData switches the screen
 * between two states. Setting the view model, or a change of that LiveData, sets bits in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and reads
 * the flag once. It then shows either the download and later buttons, or the cancel button,
 * progress bar and version text. Three click listeners, attached after invalidateAll, send taps
 * through _internalCallbackOnClick to view model methods chosen by source id.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.melneren.digitalkey.R;

/**
 * Implements the click callback so that its own listeners can hand each click back to this
 * instance.
 */
public class FwDownloadBinding extends FwDownloadBindingBase implements ClickHandlers.ClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings resolves only views that sit in this
        // layout itself.
        sIncludes = null;
        // Views found by resource id get slots 6 to 11 of the bindings array. Slots 0 to 5 hold
        // the root and the other bound views, which the constructor reads by index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view1, 6);
        sViewsWithIds.put(R.id.textView1, 7);
        sViewsWithIds.put(R.id.textView2, 8);
        sViewsWithIds.put(R.id.textView3, 9);
        sViewsWithIds.put(R.id.textView4, 10);
        sViewsWithIds.put(R.id.buttonView, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public FwDownloadBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 12 slots, one for each index used below,
        // before the private constructor casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FwDownloadBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only local field 0, the downloading
        // LiveData, is ever registered.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            );
        // Each view taken from a tagged slot has its tag cleared once it is held in a field.
        this.cancelButton.setTag(null);
        this.downloadButton.setTag(null);
        this.laterButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.versionText.setTag(null);
        // Stores this binding on the root view.
        setRootTag(root);
        // listeners
        mCallback7 = new ClickHandlers.ClickListener(this, 2);
        mCallback8 = new ClickHandlers.ClickListener(this, 3);
        mCallback9 = new ClickHandlers.ClickListener(this, 1);
        // Overwrites the all-ones initial flags with only the invalidate-all bit, so the first
        // executeBindings attaches the listeners and applies visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 alone is enough, since every block in executeBindings tests a mask that
                // includes it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or LiveData change until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is accepted, and a value of the wrong type for it fails the cast with
        // ClassCastException; any other id returns false.
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_01a_FwDownload.FwDownloadViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_01a_FwDownload.FwDownloadViewModel ViewModel) {
        // The field is written before the flag, so the rebind it schedules reads the new model.
        // Bit 1 makes executeBindings read downloading again and move the LiveData registration to
        // the new model's LiveData.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding under the same id 8 that setVariable accepts.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the downloading LiveData registered in executeBindings; no other local
        // field exists, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDownloading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDownloading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDownloading, int fieldId) {
        // Only field id 0 counts as a change: it sets bit 0 and returns true, while other ids
        // leave the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Because the flags are taken and cleared under the lock, a change that arrives while
        // views are being updated sets a fresh bit and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDownloading = null;
        int viewModelDownloadingViewGONEViewVISIBLE = 0;
        java.lang.Boolean viewModelDownloadingGet = null;
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_01a_FwDownload.FwDownloadViewModel viewModel = mViewModel;
        int viewModelDownloadingViewVISIBLEViewGONE = 0;
        boolean viewModelDownloadingValue = false;

        // Any of bits 0 to 2 means the downloading value must be read again.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.downloading
                    viewModelDownloading = viewModel.getDownloading();
                }
                // This runs even when viewModelDownloading is null, so the registration for local
                // field 0 always follows the current view model.
                updateLiveDataRegistration(0, viewModelDownloading);


                if (viewModelDownloading != null) {
                    // read viewModel.downloading.value
                    viewModelDownloadingGet = viewModelDownloading.getValue();
                }


                // safeUnbox turns a null value into false, whether it comes from no view model, no
                // LiveData or a LiveData with no value yet.
                viewModelDownloadingValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDownloadingGet);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelDownloadingValue) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read viewModel.downloading ? View.GONE : View.VISIBLE
                viewModelDownloadingViewGONEViewVISIBLE = ((viewModelDownloadingValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read !viewModel.downloading ? View.GONE : View.VISIBLE
                viewModelDownloadingViewVISIBLEViewGONE = ((!viewModelDownloadingValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Bit 2 is set only by invalidateAll, so the listeners are attached after construction or
        // a full invalidation, not on every value change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.cancelButton.setOnClickListener(mCallback8);
            this.downloadButton.setOnClickListener(mCallback9);
            this.laterButton.setOnClickListener(mCallback7);
        }
        // Example: downloading true gives GONE to the download and later buttons and VISIBLE to
        // the cancel button, progress bar and version text. False or null gives the reverse, so
        // one group is shown at a time.
        if ((dirtyFlags & 0x7L) != 0) {

            this.cancelButton.setVisibility(viewModelDownloadingViewVISIBLEViewGONE);
            this.downloadButton.setVisibility(viewModelDownloadingViewGONEViewVISIBLE);
            this.laterButton.setVisibility(viewModelDownloadingViewGONEViewVISIBLE);
            this.progressBar.setVisibility(viewModelDownloadingViewVISIBLEViewGONE);
            this.versionText.setVisibility(viewModelDownloadingViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The model is read into a local once, so the null check and the call see the same object;
        // a click with no view model set does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel.startObserving()
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_01a_FwDownload.FwDownloadViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source id 1 comes from mCallback9, the download button's listener.
                    viewModel.startObserving();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_01a_FwDownload.FwDownloadViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source id 2 comes from mCallback7 on the later button.
                    viewModel.showDownloadLater();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_01a_FwDownload.FwDownloadViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source id 3 comes from mCallback8 on the cancel button.
                    viewModel.onCancelButton();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.downloading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): viewModel.downloading is false
        flag 4 (0x10L): viewModel.downloading is true
        flag 5 (0x20L): !viewModel.downloading is false
        flag 6 (0x40L): !viewModel.downloading is true
    flag mapping end*/
}
