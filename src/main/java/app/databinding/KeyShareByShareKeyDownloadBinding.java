/*
 * Binds a KeyShareByShareKeyDownloadViewModel to a download screen through four LiveData values,
 * observed as local fields 0 to 3: downloadKeyName, downloadStatus, isCancel and downloadNumText.
 * A change to one of them, or a call to setViewModel, sets one bit of mDirtyFlags and requests a
 * rebind. executeBindings takes a snapshot of the bits, re-reads and re-registers only the
 * affected LiveData, and updates only the views that depend on them. downloadNum is bound both
 * ways: downloadNumText fills it, and mDownloadNameListener writes edits back. Three ClickListener
 * objects carry source ids 1 to 3, and _internalCallbackOnClick maps each id to a view model
 * method.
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
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_08_KeyShareByShareKeyDownload.KeyShareByShareKeyDownloadViewModel;

public class KeyShareByShareKeyDownloadBinding extends KeyShareByShareByShareKeyDownloadBinding implements ClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Slots 7 to 13 are found through this id map. Slots 0 to 6 come from the layout's binding
     * tags; those are the seven views whose tags the constructor clears and that receive data or
     * listeners.
     */
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.mu105_08_keyConstraintLayout, 7);
        VIEW_IDS.put(R.id.mu105_08_image, 8);
        VIEW_IDS.put(R.id.mu110_05_description, 9);
        VIEW_IDS.put(R.id.mu110_05_warning, 10);
        VIEW_IDS.put(R.id.mu105_08_download_description, 11);
        VIEW_IDS.put(R.id.mu105_08_progress, 12);
        VIEW_IDS.put(R.id.mu105_08_trouble_title, 13);
    }
    /**
     * Built with source id 3, which _internalCallbackOnClick maps to onClickLink.
     */
    @Nullable
    private final android.view.View.OnClickListener mCancelListener;
    /**
     * Built with source id 1, which _internalCallbackOnClick maps to onClickDownload.
     */
    @Nullable
    private final android.view.View.OnClickListener mDownloadListener;
    /**
     * Built with source id 2, which _internalCallbackOnClick maps to onClickCancel.
     */
    @Nullable
    private final android.view.View.OnClickListener mRetryListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener mDownloadNameListener = new InverseBindingListener() {
        // Copies downloadNum's current text into downloadNumText each time the text watcher
        // reports an edit. If the view model or its LiveData is null, the typed text is dropped.
        // The setValue comes back as a field 3 change and a rebind. The adapter's setText then
        // finds the text already matching and leaves the view alone, so the round trip ends there.
        @Override
        public void onChange() {
            // Inverse of viewModel.getDownloadNumText()
            //         is viewModel.getDownloadNumText().setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(downloadNum);
            // viewModel
            KeyShareByShareKeyDownloadViewModel viewModel = mViewModel;
            // viewModel.getDownloadNumText()
            androidx.lifecycle.MutableLiveData<java.lang.String> downloadNumText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getDownloadNumText() != null
            boolean viewModelDownloadNumTextJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                downloadNumText = viewModel.getDownloadNumText();

                viewModelDownloadNumTextJavaLangObjectNull = (downloadNumText) != (null);
                if (viewModelDownloadNumTextJavaLangObjectNull) {
                    downloadNumText.setValue(callbackArg_0);
                }
            }
        }
    };
    // Dirty Flag Fields.
    private long mDirtyFlags = -1;

    /**
     * Finds 14 views, slots 0 to 13, before the private constructor hands them to the superclass.
     */
    public KeyShareByShareKeyDownloadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, INCLUDES, VIEW_IDS));
    }
    private KeyShareByShareKeyDownloadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 reserves the observed-field slots 0 to 3 used for the LiveData values. Each cast
        // requires the layout to put exactly that view type in that slot, or a ClassCastException
        // is thrown.
        super(bindingComponent, root, 4
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the binding tags on the seven tagged views once mapping has found them.
        this.cancelButton.setTag(null);
        this.downloadKeyName.setTag(null);
        this.downloadNum.setTag(null);
        this.downloadButton.setTag(null);
        this.downloadConstraintLayout.setTag(null);
        this.scrollView.setTag(null);
        this.troubleConstraintLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCancelListener = new ClickListener(this, 3);
        // Each listener is created once, and none is attached until a pass runs with the
        // full-rebind bit 0x20 set.
        mDownloadListener = new ClickListener(this, 1);
        mRetryListener = new ClickListener(this, 2);
        invalidateAll();
    }

    /**
     * 0x20 lies in the outer mask 0x3f and in each per-value mask (0x31, 0x32, 0x34, 0x38), so
     * every view is refreshed. It is also the only bit that installs the click listeners and the
     * text watcher. The lower bits are 0x1 key name, 0x2 status, 0x4 isCancel, 0x8 download count
     * text and 0x10 view model.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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

    /**
     * Only id 8, the view model, is accepted; other ids return false. A value of another type
     * throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_08_KeyShareByShareKeyDownload.KeyShareByShareKeyDownloadViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 lies in all four per-value masks. A new view model therefore moves every observer
     * registration onto its own LiveData and refreshes every bound view on the next pass.
     */
    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_08_KeyShareByShareKeyDownload.KeyShareByShareKeyDownloadViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Local field ids match the slots passed to updateLiveDataRegistration: 0 key name, 1 status,
     * 2 isCancel and 3 download count text. Returning true makes the base binding schedule a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onDownloadKeyNameChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onDownloadStatusChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onIsCancelChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onDownloadNumTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 signals that the LiveData's value changed. Bit 0x1 then refreshes the
     * downloadKeyName text, and any other fieldId is ignored.
     */
    private boolean onDownloadKeyNameChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDownloadKeyName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives the visibility of downloadButton and downloadConstraintLayout.
     */
    private boolean onDownloadStatusChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDownloadStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives cancelButton's enabled state.
     */
    private boolean onIsCancelChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsCancel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fires both for updates from the view model and for edits written back by
     * mDownloadNameListener. Bit 0x8 refreshes downloadNum's text.
     */
    private boolean onDownloadNumTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDownloadNumText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags under the lock, so changes made during this pass are kept for
     * the next one. Each LiveData block registers its observer before reading the value. A null
     * view model or LiveData therefore unregisters that slot and leaves the defaults: null text,
     * status 0 and isCancel false.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDownloadKeyNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDownloadKeyName = null;
        int viewModelDownloadStatusGetValueJavaLangIntegerInt = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelDownloadStatus = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsCancelGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsCancel = null;
        java.lang.Integer viewModelDownloadStatusGetValue = null;
        java.lang.String viewModelDownloadNumTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDownloadNumText = null;
        java.lang.Boolean viewModelIsCancelGetValue = null;
        int viewModelDownloadStatusViewModelDownloadConstraintLayoutAndroidViewViewGONEViewModelDownloadConstraintLayoutAndroidViewViewVISIBLE = 0;
        int viewModelDownloadStatusViewModelDownloadButtonAndroidViewViewGONEViewModelDownloadButtonAndroidViewViewVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsCancelGetValueViewModelDownloadStatusInt1 = false;
        boolean viewModelDownloadStatusViewModelDownloadStatusInt0 = false;
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_08_KeyShareByShareKeyDownload.KeyShareByShareKeyDownloadViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3fL) != 0) {


            // Mask 0x31 means key name changed, a new view model or a full rebind. The key name
            // stays null when either the view model or its LiveData is missing.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getDownloadKeyName()
                        viewModelDownloadKeyName = viewModel.getDownloadKeyName();
                    }
                    updateLiveDataRegistration(0, viewModelDownloadKeyName);


                    if (viewModelDownloadKeyName != null) {
                        // read viewModel.getDownloadKeyName().getValue()
                        viewModelDownloadKeyNameGetValue = viewModelDownloadKeyName.getValue();
                    }
            }
            // Example: a null status unboxes to 0, so downloadButton is VISIBLE and
            // downloadConstraintLayout is GONE. Any non-zero status, such as 2, swaps them to GONE
            // and VISIBLE.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getDownloadStatus()
                        viewModelDownloadStatus = viewModel.getDownloadStatus();
                    }
                    updateLiveDataRegistration(1, viewModelDownloadStatus);


                    if (viewModelDownloadStatus != null) {
                        // read viewModel.getDownloadStatus().getValue()
                        viewModelDownloadStatusGetValue = viewModelDownloadStatus.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getDownloadStatus().getValue())
                    viewModelDownloadStatusGetValueJavaLangIntegerInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDownloadStatusGetValue);
                    // viewModel.getDownloadStatus().getValue() != 0

                    viewModelDownloadStatusViewModelDownloadStatusInt0 = (viewModelDownloadStatusGetValueJavaLangIntegerInt) != (0);
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelDownloadStatusViewModelDownloadStatusInt0) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.getDownloadStatus().getValue() != 0 ? View.VISIBLE : View.GONE
                    viewModelDownloadStatusViewModelDownloadConstraintLayoutAndroidViewViewGONEViewModelDownloadConstraintLayoutAndroidViewViewVISIBLE = ((viewModelDownloadStatusViewModelDownloadStatusInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.getDownloadStatus().getValue() != 0 ? View.GONE : View.VISIBLE
                    viewModelDownloadStatusViewModelDownloadButtonAndroidViewViewGONEViewModelDownloadButtonAndroidViewViewVISIBLE = ((viewModelDownloadStatusViewModelDownloadStatusInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // cancelButton is enabled when isCancel is false or null, because safeUnbox(null) is
            // false and the result is negated; isCancel true disables it. The second safeUnbox
            // receives a primitive boolean and returns it unchanged.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getIsCancel()
                        viewModelIsCancel = viewModel.getIsCancel();
                    }
                    updateLiveDataRegistration(2, viewModelIsCancel);


                    if (viewModelIsCancel != null) {
                        // read viewModel.getIsCancel().getValue()
                        viewModelIsCancelGetValue = viewModelIsCancel.getValue();
                    }


                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getIsCancel().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsCancelGetValue = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCancelGetValue);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(!androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getIsCancel().getValue()))
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsCancelGetValueViewModelDownloadStatusInt1 = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelIsCancelGetValue);
            }
            // Supplies the view-to-text direction of downloadNum's two-way binding; the other
            // direction runs through mDownloadNameListener.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getDownloadNumText()
                        viewModelDownloadNumText = viewModel.getDownloadNumText();
                    }
                    updateLiveDataRegistration(3, viewModelDownloadNumText);


                    if (viewModelDownloadNumText != null) {
                        // read viewModel.getDownloadNumText().getValue()
                        viewModelDownloadNumTextGetValue = viewModelDownloadNumText.getValue();
                    }
            }
        }
        // Runs only on a full rebind. cancelButton gets mRetryListener (id 2) and downloadButton
        // gets mDownloadListener (id 1), both through setOnSingleClick. troubleConstraintLayout
        // gets mCancelListener (id 3) as a plain click listener. downloadNum gets a text watcher.
        if ((dirtyFlags & 0x20L) != 0) {

            ViewBindingAdaptersKt.setOnSingleClick(this.cancelButton, mRetryListener);
            // The three null callbacks leave mDownloadNameListener as the only listener the
            // watcher notifies, after each text change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.downloadNum, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mDownloadNameListener);
            this.troubleConstraintLayout.setOnClickListener(mCancelListener);
            ViewBindingAdaptersKt.setOnSingleClick(this.downloadButton, mDownloadListener);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.cancelButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelIsCancelGetValueViewModelDownloadStatusInt1);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.downloadKeyName, viewModelDownloadKeyNameGetValue);
        }
        // setText compares against the current text and returns early when they match. So a value
        // just written back from downloadNum does not reset the view or trigger the watcher again.
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.downloadNum, viewModelDownloadNumTextGetValue);
        }
        // Both visibilities come from the same status test, so exactly one of downloadButton and
        // downloadConstraintLayout is shown.
        if ((dirtyFlags & 0x32L) != 0) {

            this.downloadButton.setVisibility(viewModelDownloadStatusViewModelDownloadButtonAndroidViewViewGONEViewModelDownloadButtonAndroidViewViewVISIBLE);
            this.downloadConstraintLayout.setVisibility(viewModelDownloadStatusViewModelDownloadConstraintLayoutAndroidViewViewGONEViewModelDownloadConstraintLayoutAndroidViewViewVISIBLE);
        }
    }
    /**
     * mViewModel is read at click time, so listeners attached once keep working after
     * setViewModel. A click with no view model does nothing, and a sourceId other than 1 to 3
     * matches no case and is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        KeyShareByShareKeyDownloadViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickDownload();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickCancel();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickLink();
                }
                break;
            }
        }
    }
}
