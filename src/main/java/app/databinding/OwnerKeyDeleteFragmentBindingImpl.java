/*
 * Keeps the views of a delete-confirmation screen in step with an OwnerKeyDeleteViewModel. Two
 * LiveData values are observed: a description string and a showProgress flag. A change to either
 * value, a new model, or a full invalidation sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then copies and clears the bits, reads only the values whose bits are set,
 * re-registers the observers, and updates text, visibility and the enabled state. Clicks on the
 * confirm button arrive at _internalCallbackOnClick through the ClickListener created in the
 * constructor, and are forwarded to the current model when one is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;

public class OwnerKeyDeleteFragmentBindingImpl extends OwnerKeyDeleteBinding implements app.databinding.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has nothing to merge in from child bindings.
        sIncludes = null;
        // Views that carry no binding expression are found by resource id and placed at these
        // fixed slots of the bindings array. The image goes to slot 5 and the second description
        // to slot 6, and the super call below reads them from those indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mu106_04_image, 5);
        sViewsWithIds.put(R.id.mu106_04_description2, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback8;

    public OwnerKeyDeleteFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 7-slot array, indices 0 to 6. Index 0 is the root
        // ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private OwnerKeyDeleteFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 reserves observer slots 0 and 1, which executeBindings uses for the
        // description LiveData and the showProgress LiveData. The casts depend on the layout
        // placing each view at the index used here.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            );
        // Clears the tag that was used to locate each bound view, so the view does not keep that
        // marker.
        this.confirmButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.descriptionText.setTag(null);
        this.progressText.setTag(null);
        this.progressBar.setTag(null);
        // Stores this binding on the root so it can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback8 = new app.databinding.ClickListener(this, 1);
        // Runs before the first frame, so the first executeBindings attaches the click listener
        // and reads every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones mask with the full-rebind bit alone. 0x8 falls
                // inside both the 0xd and 0xe masks, so every block still runs.
                mDirtyFlags = 0x8L;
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
        // Only id 8 is routed to setViewModel. Any other id returns false, so the caller knows
        // this binding has no such variable.
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_04_OwnerKeyDelete.OwnerKeyDeleteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_04_OwnerKeyDelete.OwnerKeyDeleteViewModel ViewModel) {
        // The field is written before the dirty bit is set, so the rebind that follows reads the
        // new model. Bit 0x4 makes both LiveData values be re-read and re-observed on the new
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration. Returning true tells
        // ViewDataBinding that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOwnerKeyDeleteDescriptionText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelShowProgress((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOwnerKeyDeleteDescriptionText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelOwnerKeyDeleteDescriptionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowProgress(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives while binding is
        // running sets fresh bits and causes another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelOwnerKeyDeleteDescriptionTextGetValue = null;
        int viewModelShowProgressBoolean0ViewINVISIBLEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelOwnerKeyDeleteDescriptionText = null;
        java.lang.Boolean viewModelShowProgressGetValue = null;
        boolean viewModelShowProgressBoolean2 = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowProgress = null;
        boolean viewModelShowProgressBoolean0 = false;
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_04_OwnerKeyDelete.OwnerKeyDeleteViewModel viewModel = mViewModel;
        int viewModelShowProgressBoolean1ViewVISIBLEViewINVISIBLE = 0;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is the description bit plus the model and full-rebind bits. For example, if only
            // the showProgress LiveData emits, the flags are 0x2, 0x2 & 0xd is 0, and the
            // description is neither re-read nor re-set.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ownerKeyDeleteDescriptionText
                        viewModelOwnerKeyDeleteDescriptionText = viewModel.getOwnerKeyDeleteDescriptionText();
                    }
                    // Called even with null, so the observer is removed from a previous model's
                    // LiveData and no stale value triggers a rebind.
                    updateLiveDataRegistration(0, viewModelOwnerKeyDeleteDescriptionText);


                    if (viewModelOwnerKeyDeleteDescriptionText != null) {
                        // read viewModel.ownerKeyDeleteDescriptionText.getValue()
                        viewModelOwnerKeyDeleteDescriptionTextGetValue = viewModelOwnerKeyDeleteDescriptionText.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showProgress
                        viewModelShowProgress = viewModel.getShowProgress();
                    }
                    updateLiveDataRegistration(1, viewModelShowProgress);


                    if (viewModelShowProgress != null) {
                        // read viewModel.showProgress.getValue()
                        viewModelShowProgressGetValue = viewModelShowProgress.getValue();
                    }


                    // read viewModel.showProgress.getValue()
                    viewModelShowProgressBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowProgressGetValue);
                    // read !viewModel.showProgress.getValue()
                    viewModelShowProgressBoolean2 = !viewModelShowProgressBoolean0;
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelShowProgressBoolean0) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.showProgress.getValue() ? View.INVISIBLE : View.VISIBLE
                    viewModelShowProgressBoolean0ViewINVISIBLEViewVISIBLE = ((viewModelShowProgressBoolean0) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                    // read viewModel.showProgress.getValue() ? View.VISIBLE : View.INVISIBLE
                    viewModelShowProgressBoolean1ViewVISIBLEViewINVISIBLE = ((viewModelShowProgressBoolean0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only on a full rebind, so the listener is attached once.
            this.confirmButton.setOnClickListener(mCallback8);
        }
        // safeUnbox turns a null value into false. With showProgress true the button is disabled
        // and invisible while the progress text and bar show; with false or null the button is
        // visible and enabled and the progress views are invisible.
        if ((dirtyFlags & 0xeL) != 0) {

            this.confirmButton.setEnabled(viewModelShowProgressBoolean2);
            this.confirmButton.setVisibility(viewModelShowProgressBoolean0ViewINVISIBLEViewVISIBLE);
            this.progressText.setVisibility(viewModelShowProgressBoolean1ViewVISIBLEViewINVISIBLE);
            this.progressBar.setVisibility(viewModelShowProgressBoolean1ViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With no model or no value the text argument is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, viewModelOwnerKeyDeleteDescriptionTextGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_04_OwnerKeyDelete.OwnerKeyDeleteViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Reads the field once into a local, so the null check and the call see the same model; a
        // click with no model does nothing. sourceId is not checked because this binding creates
        // one callback.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onClickDeleteStartButton();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getOwnerKeyDeleteDescriptionText()
        flag 1 (0x2L): viewModel.getShowProgress()
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): full rebind
        flags 4 and 6 (0x10L, 0x40L): !viewModel.getShowProgress()
        flags 5 and 7 (0x20L, 0x80L): viewModel.getShowProgress()
    flag mapping end*/
}
