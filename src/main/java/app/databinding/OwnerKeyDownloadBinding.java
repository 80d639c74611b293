/*
 * Concrete binding for the owner key download screen. It drives a key name input, a validation
 * text, an issue button, a cancel button and a progress bar from LiveData fields of the view
 * model. Each LiveData is registered under a local field id from 0 to 5. A change arrives in
 * onFieldChange, sets the matching dirty bit and requests a rebind, after which executeBindings
 * recomputes only the values behind set bits. Edits in the input flow back into the key name
 * through an inverse binding listener, and clicks on three views are routed by source id to view
 * model methods.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.databinding.ClickListener;
import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload.OwnerKeyDownloadViewModel2;

public class OwnerKeyDownloadBinding extends OwnerKeyDownloadBinding3 implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 8 to 15 of the bindings array that mapBindings fills; the private
     * constructor casts those slots to views and passes them to the base class.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout1, 8);
        sViewsWithIds.put(R.id.imageView1, 9);
        sViewsWithIds.put(R.id.textView, 10);
        sViewsWithIds.put(R.id.download_warning_text, 11);
        sViewsWithIds.put(R.id.textView2, 12);
        sViewsWithIds.put(R.id.mu103_05textView3, 13);
        sViewsWithIds.put(R.id.setting_description_constraint_layout, 14);
        sViewsWithIds.put(R.id.trouble_title, 15);
    }

    // Writes the edited text back into viewModel.getKeyName()
    private InverseBindingListener textWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Takes the current text of the input as a String before the null checks below, so an
            // edit made while no view model is set is read and then dropped.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(fileNameInput);
            // localize variables for thread safety
            // viewModel
            OwnerKeyDownloadViewModel2 viewModel = OwnerKeyDownloadBinding.this.viewModel;
            // viewModel.getKeyName()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelKeyName = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getKeyName() != null
            boolean viewModelKeyNameJavaLangObjectNull = false;



            // Both null checks guard the write-back: without a view model, or with a null key name
            // LiveData, the edit goes nowhere instead of throwing.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelKeyName = viewModel.getKeyName();

                viewModelKeyNameJavaLangObjectNull = (viewModelKeyName) != (null);
                if (viewModelKeyNameJavaLangObjectNull) {




                    // Setting the value notifies the observers of the key name, including this
                    // binding once it is registered under local field 0; the next rebind then
                    // pushes the same text back into the input.
                    viewModelKeyName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Dirty bits are 0x1 key name, 0x2 validation text, 0x4 download button active, 0x8 show
     * validation, 0x10 is download, 0x20 is cancel, 0x40 view model and 0x80 full rebind. Starting
     * at all ones keeps hasPendingBindings true until the first rebind.
     */
    private long mDirtyFlags = -1L;
    /**
     * Each listener is built in the constructor with a source id that matches a case in
     * _internalCallbackOnClick: 2 goes on the cancel button, 3 on the trouble container and 1 on
     * the issue button.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;

    public OwnerKeyDownloadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout yields 16 view slots: 0 to 7 are cast directly in the private constructor,
        // and 8 to 15 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    /**
     * Bit 0x8 makes the next executeBindings re-read showValidation and reset the visibility of
     * the validation text.
     */
    private boolean updateRegistrationShowValidation(androidx.lifecycle.MutableLiveData<java.lang.Boolean> showValidation, int fieldId) {
        // only a change of the whole LiveData (field id 0) marks it dirty
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    /**
     * Bit 0x2 makes the next executeBindings re-read the validation text and set it on its
     * TextView.
     */
    private boolean updateRegistrationValidationText(androidx.lifecycle.MutableLiveData<java.lang.String> validationText, int fieldId) {
        // only a change of the whole LiveData (field id 0) marks it dirty
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean updateRegistrationDlButtonActive(androidx.lifecycle.MutableLiveData<java.lang.Boolean> dlButtonActive, int fieldId) {
        // only a change of the whole LiveData (field id 0) marks it dirty
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    /**
     * Bit 0x10 drives five updates in executeBindings: the visibility of the cancel button,
     * download text, progress bar and issue button, and whether the input is enabled.
     */
    private boolean updateRegistrationIsDownload(androidx.lifecycle.MutableLiveData<java.lang.Boolean> isDownload, int fieldId) {
        // only a change of the whole LiveData (field id 0) marks it dirty
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean updateRegistrationIsCancel(androidx.lifecycle.MutableLiveData<java.lang.Boolean> isCancel, int fieldId) {
        // only a change of the whole LiveData (field id 0) marks it dirty
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }

    private boolean updateRegistrationKeyName(androidx.lifecycle.MutableLiveData<java.lang.String> keyName, int fieldId) {
        // only a change of the whole LiveData (field id 0) marks it dirty
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateLiveDataRegistration calls in executeBindings: 0 key name, 1
        // validation text, 2 download button active, 3 show validation, 4 is download, 5 is
        // cancel. An unknown id returns false, so no rebind follows.
        switch (localFieldId) {
            case 0:
                return updateRegistrationKeyName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1:
                return updateRegistrationValidationText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2:
                return updateRegistrationDlButtonActive((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3:
                return updateRegistrationShowValidation((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4:
                return updateRegistrationIsDownload((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5:
                return updateRegistrationIsCancel((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable OwnerKeyDownloadViewModel2 ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 8 is the only one accepted, the same id setViewModel passes to
        // notifyPropertyChanged.
        if (8 == variableId) {
            setViewModel((OwnerKeyDownloadViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The mask is replaced with 0x80 rather than combined with it; every per-field mask
            // includes 0x80, so the next executeBindings recomputes every value and also attaches
            // the listeners and the text watcher.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    private OwnerKeyDownloadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 6 as the local field count for the six LiveData slots, then views from the
        // bindings array in the base constructor's parameter order. The slot numbers must agree
        // with what mapBindings fills; a slot holding a view of another type fails here with a
        // ClassCastException.
        super(bindingComponent, root, 6, ((android.widget.Button) bindings[5])
        , ((androidx.constraintlayout.widget.ConstraintLayout) bindings[8])
        , ((android.widget.TextView) bindings[3])
        , ((android.widget.TextView) bindings[11])
        , ((android.widget.EditText) bindings[1])
        , ((android.widget.ImageView) bindings[9])
        , ((android.widget.Button) bindings[2])
        , ((android.widget.RelativeLayout) bindings[7])
        , ((android.widget.TextView) bindings[13])
        , ((android.widget.ScrollView) bindings[0])
                , ((android.widget.ProgressBar) bindings[4])
        , ((android.widget.RelativeLayout) bindings[14])
        , ((android.widget.TextView) bindings[10])
        , ((android.widget.TextView) bindings[12])
        , ((android.widget.TextView) bindings[15])
        , ((android.widget.TextView) bindings[6])
        );
        // Clears the tags left on the bound views once mapBindings has located them; setRootTag
        // then ties the root view to this binding.
        this.cancelButton.setTag(null);
        this.downloadText.setTag(null);
        this.fileNameInput.setTag(null);
        this.issueButton.setTag(null);
        this.troubleContainer.setTag(null);
        this.scrollView.setTag(null);
        this.progressBar.setTag(null);
        this.validationText.setTag(null);
        setRootTag(root);
        mCallback2 = new ClickListener(this, 2);
        mCallback3 = new ClickListener(this, 3);
        mCallback1 = new ClickListener(this, 1);
        // Requests a full rebind rather than setting values here, so listeners and values are
        // first applied in executeBindings.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the mask for zero under the lock means a change that arrives during this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelKeyName = null;
        java.lang.String viewModelKeyNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelValidationText = null;
        java.lang.String viewModelValidationTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDlButtonActive = null;
        boolean viewModelDlButtonActiveBoxingSafeUnbox = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowValidation = null;
        boolean viewModelShowValidationBoxingSafeUnbox = false;
        int viewModelShowValidationViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsDownload = null;
        boolean viewModelIsDownloadBoxingSafeUnbox = false;
        int viewModelIsDownloadViewVISIBLEViewGONE = 0;
        int viewModelIsDownloadViewGONEViewVISIBLE = 0;
        boolean notViewModelIsDownloadBoxingSafeUnbox = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsCancel = null;
        boolean notViewModelIsCancelBoxingSafeUnbox = false;
        // Read once into a local so that every block below works from the same view model even if
        // setViewModel runs meanwhile.
        OwnerKeyDownloadViewModel2 viewModel = this.viewModel;
        // 0xff covers the eight input bits; when none is set, nothing is read or registered.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is key name 0x1, view model 0x40 and full rebind 0x80; for example, after
            // setViewModel only 0x40 is set, and this block still runs because 0x40 & 0xc1 is not
            // zero.
            if ((dirtyFlags & 0xc1L) != 0) {

                    // read viewModel.getKeyName()
                    viewModelKeyName = ((viewModel) != (null)) ? viewModel.getKeyName() : null;
                    // Registering under local id 0 moves the observer to the current LiveData, or
                    // drops it when that is null, so later changes reach case 0 of onFieldChange.
                    updateLiveDataRegistration(0, viewModelKeyName);

                    // read viewModel.getKeyName().getValue()
                    viewModelKeyNameGetValue = ((viewModelKeyName) != (null)) ? viewModelKeyName.getValue() : null;
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    // read viewModel.getValidationText()
                    viewModelValidationText = ((viewModel) != (null)) ? viewModel.getValidationText() : null;
                    updateLiveDataRegistration(1, viewModelValidationText);

                    // read viewModel.getValidationText().getValue()
                    viewModelValidationTextGetValue = ((viewModelValidationText) != (null)) ? viewModelValidationText.getValue() : null;
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    // read viewModel.getDlButtonActive()
                    viewModelDlButtonActive = ((viewModel) != (null)) ? viewModel.getDlButtonActive() : null;
                    updateLiveDataRegistration(2, viewModelDlButtonActive);

                    // read viewModel.getDlButtonActive().getValue()
                    viewModelDlButtonActiveBoxingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(((viewModelDlButtonActive) != (null)) ? viewModelDlButtonActive.getValue() : null);
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    // read viewModel.getShowValidation()
                    viewModelShowValidation = ((viewModel) != (null)) ? viewModel.getShowValidation() : null;
                    updateLiveDataRegistration(3, viewModelShowValidation);

                    // read viewModel.getShowValidation().getValue()
                    viewModelShowValidationBoxingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(((viewModelShowValidation) != (null)) ? viewModelShowValidation.getValue() : null);
                // record which branch of the conditional was taken
                if((dirtyFlags & 0xc8L) != 0) {
                    // These branch bits go only into the local copy of the mask; the visibility
                    // below is computed straight from the unboxed value.
                    if(viewModelShowValidationBoxingSafeUnbox) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                    // read viewModel.getShowValidation().getValue() ? View.VISIBLE : View.GONE
                    viewModelShowValidationViewVISIBLEViewGONE = ((viewModelShowValidationBoxingSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    // read viewModel.getIsDownload()
                    viewModelIsDownload = ((viewModel) != (null)) ? viewModel.getIsDownload() : null;
                    updateLiveDataRegistration(4, viewModelIsDownload);

                    // read viewModel.getIsDownload().getValue()
                    viewModelIsDownloadBoxingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(((viewModelIsDownload) != (null)) ? viewModelIsDownload.getValue() : null);
                // record which branch of the conditionals was taken
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelIsDownloadBoxingSafeUnbox) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }

                    // read viewModel.getIsDownload().getValue() ? View.VISIBLE : View.GONE
                    viewModelIsDownloadViewVISIBLEViewGONE = ((viewModelIsDownloadBoxingSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.getIsDownload().getValue() ? View.GONE : View.VISIBLE
                    viewModelIsDownloadViewGONEViewVISIBLE = ((viewModelIsDownloadBoxingSafeUnbox) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read !viewModel.getIsDownload().getValue()
                    notViewModelIsDownloadBoxingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!viewModelIsDownloadBoxingSafeUnbox));
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    // read viewModel.getIsCancel()
                    viewModelIsCancel = ((viewModel) != (null)) ? viewModel.getIsCancel() : null;
                    updateLiveDataRegistration(5, viewModelIsCancel);

                    // read !viewModel.getIsCancel().getValue()
                    notViewModelIsCancelBoxingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!androidx.databinding.ViewDataBinding.safeUnbox(((viewModelIsCancel) != (null)) ? viewModelIsCancel.getValue() : null)));
            }
        }
        // Listeners and the text watcher are set only on a full rebind, which invalidateAll in the
        // constructor guarantees for the first pass; a later setViewModel need not reattach them,
        // because they read this.viewModel when fired.
        if ((dirtyFlags & 0x80L) != 0) {

            this.cancelButton.setOnClickListener(mCallback2);
            // Only the inverse listener is passed; the adapter calls it on each text change, so
            // textWatcher copies the input into the key name LiveData.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fileNameInput, null, null, null, textWatcher);
            this.issueButton.setOnClickListener(mCallback1);
            this.troubleContainer.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            this.cancelButton.setEnabled(notViewModelIsCancelBoxingSafeUnbox);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            this.cancelButton.setVisibility(viewModelIsDownloadViewVISIBLEViewGONE);
            this.downloadText.setVisibility(viewModelIsDownloadViewVISIBLEViewGONE);
            this.fileNameInput.setEnabled(notViewModelIsDownloadBoxingSafeUnbox);
            this.issueButton.setVisibility(viewModelIsDownloadViewGONEViewVISIBLE);
            this.progressBar.setVisibility(viewModelIsDownloadViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // The adapter skips setting text that equals what is already shown, so the round trip
            // through textWatcher does not loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileNameInput, viewModelKeyNameGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            this.issueButton.setEnabled(viewModelDlButtonActiveBoxingSafeUnbox);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.validationText, viewModelValidationTextGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // With showValidation false or unset, the validation text is GONE and takes no space
            // in the layout.
            this.validationText.setVisibility(viewModelShowValidationViewVISIBLEViewGONE);
        }
    }

    /**
     * Dispatches clicks by the source id given to each ClickListener. Id 1 from the issue button
     * calls onDownloadButtonClick, 2 from the cancel button calls cancelDownload, and 3 from the
     * trouble container calls openUrl. Each case reads this.viewModel at click time and does
     * nothing while it is null.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean viewModelJavaLangObjectNull;
        OwnerKeyDownloadViewModel2 viewModel;
        boolean viewModelJavaLangObjectNull1;
        OwnerKeyDownloadViewModel2 viewModel1;
        boolean viewModelJavaLangObjectNull2;
        OwnerKeyDownloadViewModel2 viewModel2;
        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull1 = false;
                // viewModel
                viewModel2 = this.viewModel;

                viewModelJavaLangObjectNull1 = (viewModel2) != (null);
                if (viewModelJavaLangObjectNull1) {



                    viewModel2.cancelDownload();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = false;
                // viewModel
                viewModel = this.viewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.openUrl();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull2 = false;
                // viewModel
                viewModel1 = this.viewModel;

                viewModelJavaLangObjectNull2 = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull2) {



                    viewModel1.onDownloadButtonClick();
                }
                break;
            }
        }
    }
}
