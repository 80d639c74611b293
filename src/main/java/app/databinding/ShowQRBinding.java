/*
 * Binds a QR-sharing screen's views to a view model that exposes seven LiveData values, and on
 * each pass re-applies only the views whose source changed. A LiveData change arrives in
 * onFieldChange under its local id 0 to 6, sets one bit in mDirtyFlags and, by returning true,
 * schedules a rebind. Setting a new view model sets 0x80, and invalidateAll sets 0x100.
 * executeBindings then takes and clears the flags under the object lock. It re-reads and
 * re-observes each source whose bits are set and pushes the values into text, enabled, visibility
 * and image setters. Clicks are routed through _internalCallbackOnClick to the current view model.
 */
package app.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import bindingadapter.ImageBindingAdapter;
import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06a_KeyShareByOwnerShowQR.MU104_06a_KeyShareByOwnerShowQRViewModel;

public class ShowQRBinding extends KeyShareByOwnerShowQrFragmentBinding implements ClickHandlers.ClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps view ids that carry no binding expression to slots 11 to 13 of the 14-entry array
     * filled by mapBindings. Slots 0 to 10 hold the views that are bound.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    @Nullable
    private final View.OnClickListener action;

    @Nullable
    private final View.OnClickListener close;

    static {
        viewIdMap.put(R.id.textView, 11);
        viewIdMap.put(R.id.gettingQRCodeTextView, 12);
        viewIdMap.put(R.id.expirationTextView, 13);
    }

    /**
     * Bits 0x1 to 0x40 mark the seven LiveData sources in local-id order, 0x80 marks a new view
     * model, and 0x100 marks a full rebind. Starting at -1 leaves every bit set until the
     * constructor's invalidateAll narrows it to 0x100, which still matches every mask in
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    private final RelativeLayout qrCodeLayout;

    @NonNull
    private final ImageView noQrImageView;

    /**
     * mapBindings walks the inflated root and collects its views into a 14-slot array, which the
     * private constructor unpacks by index.
     */
    public ShowQRBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, viewIdMap));
    }

    /**
     * Source id 1 comes from the close listener on the issue layout, and id 2 from the action
     * listener on the confirm button. Each case reads mViewModel at click time, so a model set
     * after the listeners were attached still gets the click. A click made while no model is set
     * does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        switch(sourceId) {
            case 1: {
                boolean viewModelJavaLangObjectNull = false;
                MU104_06a_KeyShareByOwnerShowQRViewModel viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onIssueLayoutClick();
                }
                break;
            }
            case 2: {
                boolean viewModelJavaLangObjectNull = false;
                MU104_06a_KeyShareByOwnerShowQRViewModel viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onConfirmButtonClick();
                }
                break;
            }
        }
    }

    /**
     * The 7 passed up is the number of observed LiveData slots, matching local ids 0 to 6 in
     * onFieldChange. The array indices used here must agree with those written by mapBindings and
     * with viewIdMap.
     */
    private ShowQRBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 7
            , (Button) bindings[10]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (ImageView) bindings[2]
            , (ImageView) bindings[8]
            , (ConstraintLayout) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (TextView) bindings[5]
            );
        // Resets the tag on each of the eleven bound views, the root layout included, once they
        // have been taken from the array.
        this.confirmButton.setTag(null);
        this.expirationLayout.setTag(null);
        this.qrCodeImage.setTag(null);
        this.qrCodeImage2.setTag(null);
        this.issueLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.qrCodeLayout = (RelativeLayout) bindings[1];
        this.qrCodeLayout.setTag(null);
        this.noQrImageView = (ImageView) bindings[3];
        this.noQrImageView.setTag(null);
        this.startDateLabel.setTag(null);
        this.stateDescription.setTag(null);
        this.keyStateLabel.setTag(null);
        setRootTag(root);
        // listeners
        close = new ClickHandlers.ClickListener(this, 1);
        // Both listeners are created before invalidateAll, so the first executeBindings sees bit
        // 0x100 and can attach them. Ids 1 and 2 pick the branch in _internalCallbackOnClick.
        action = new ClickHandlers.ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing is enough, because 0x100 alone already matches every
            // mask tested in executeBindings.
            mDirtyFlags = 0x100L;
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
        // Id 8 is the only variable accepted, the same id announced by notifyPropertyChanged in
        // setViewModel. Any other id returns false and changes nothing.
        if (8 == variableId) {
            setViewModel((MU104_06a_KeyShareByOwnerShowQRViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MU104_06a_KeyShareByOwnerShowQRViewModel ViewModel) {
        // The field is written before the flag is raised, so the rebind that follows reads the new
        // model. Bit 0x80 makes every LiveData block fetch its source from the new model and move
        // its registration there.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, so cases 0
     * to 6 must stay aligned with those calls. Unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelExpirationDateText((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelGetAuthCodeFlag((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelConfirmRequestButtonActive((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelAuthCodeQRCode((MutableLiveData<Bitmap>) object, fieldId);
            case 4 :
                return onChangeViewModelIsShowQRCode((MutableLiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelStateDescriptionText((MutableLiveData<String>) object, fieldId);
            case 6 :
                return onChangeViewModelIsShowQRNothing((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler follows one pattern: only fieldId 0, under which a LiveData value change is
     * reported, sets that source's bit. For example, a new expiration text sets 0x1, and the next
     * pass runs only the blocks whose mask includes 0x1, here 0x181.
     */
    private boolean onChangeViewModelExpirationDateText(MutableLiveData<String> ViewModelExpirationDateText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetAuthCodeFlag(MutableLiveData<Boolean> ViewModelGetAuthCodeFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelConfirmRequestButtonActive(MutableLiveData<Boolean> ViewModelConfirmRequestButtonActive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAuthCodeQRCode(MutableLiveData<Bitmap> ViewModelAuthCodeQRCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowQRCode(MutableLiveData<Boolean> ViewModelIsShowQRCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStateDescriptionText(MutableLiveData<String> ViewModelStateDescriptionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowQRNothing(MutableLiveData<Boolean> ViewModelIsShowQRNothing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing in one locked step means a change that arrives while bindings run
        // sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        MU104_06a_KeyShareByOwnerShowQRViewModel viewModel = mViewModel;
        // These defaults apply when the view model or a LiveData is null: null text and bitmap,
        // false booleans, and from those the GONE or INVISIBLE visibilities below.
        String viewModelExpirationDateText = null;
        String viewModelStateDescriptionText = null;
        Bitmap viewModelAuthCodeQRCode = null;
        boolean viewModelConfirmRequestButtonActive = false;
        // !viewModelGetAuthCodeFlag
        boolean viewModelGetAuthCodeFlagNot = false;
        // safeUnbox(!viewModelGetAuthCodeFlag)
        boolean viewModelGetAuthCodeFlagNot1 = false;
        // viewModelGetAuthCodeFlag ? VISIBLE : GONE
        int qrCodeLayoutVisibility = 0;
        // viewModelIsShowQRCode ? VISIBLE : INVISIBLE
        int expirationLayoutVisibility = 0;
        // viewModelIsShowQRCode ? VISIBLE : INVISIBLE
        int qrCodeImageVisibility = 0;
        // viewModelIsShowQRNothing ? VISIBLE : GONE
        int noQrImageViewVisibility = 0;

        // Each inner mask is 0x180 plus one source bit. A new model or a full rebind therefore
        // refreshes all seven sources, while a single LiveData change refreshes only its own
        // block.
        if ((dirtyFlags & 0x1ffL) != 0) {

            if ((dirtyFlags & 0x181L) != 0) {
                    LiveData<String> expirationDateTextData = null;
                    if (viewModel != null) {
                        // read viewModel.expirationDateText
                        expirationDateTextData = viewModel.getExpirationDateText();
                    }
                    // Re-registering on every pass tracks the model's current LiveData instance.
                    // Passing null, when there is no model, stops observing slot 0.
                    updateLiveDataRegistration(0, expirationDateTextData);

                    if (expirationDateTextData != null) {
                        viewModelExpirationDateText = expirationDateTextData.getValue();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                    LiveData<Boolean> getAuthCodeFlagData = null;
                    if (viewModel != null) {
                        // read viewModel.getAuthCodeFlag
                        getAuthCodeFlagData = viewModel.getGetAuthCodeFlag();
                    }
                    updateLiveDataRegistration(1, getAuthCodeFlagData);

                    Boolean getAuthCodeFlagValue = null;
                    if (getAuthCodeFlagData != null) {
                        getAuthCodeFlagValue = getAuthCodeFlagData.getValue();
                    }
                    // safeUnbox turns a null Boolean, from an unset LiveData or a missing model,
                    // into false.
                    boolean viewModelGetAuthCodeFlag = ViewDataBinding.safeUnbox(getAuthCodeFlagValue);

                    dirtyFlags |= viewModelGetAuthCodeFlag ? 0x1000L : 0x800L;
                    dirtyFlags |= viewModelGetAuthCodeFlag ? 0x4000L : 0x2000L;
                    // read !viewModelGetAuthCodeFlag
                    viewModelGetAuthCodeFlagNot = !viewModelGetAuthCodeFlag;
                    // While the flag is true, the QR layout is VISIBLE and the second QR image,
                    // issue layout and start-date label are disabled. While it is false or null,
                    // the layout is GONE and those three views are enabled.
                    viewModelGetAuthCodeFlagNot1 = ViewDataBinding.safeUnbox(Boolean.valueOf(!viewModelGetAuthCodeFlag));
                    // read viewModelGetAuthCodeFlag ? VISIBLE : GONE
                    qrCodeLayoutVisibility = viewModelGetAuthCodeFlag ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x184L) != 0) {
                    LiveData<Boolean> confirmRequestButtonActiveData = null;
                    if (viewModel != null) {
                        // read viewModel.confirmRequestButtonActive
                        confirmRequestButtonActiveData = viewModel.getConfirmRequestButtonActive();
                    }
                    updateLiveDataRegistration(2, confirmRequestButtonActiveData);

                    // read safeUnbox(viewModel.confirmRequestButtonActive)
                    viewModelConfirmRequestButtonActive = ViewDataBinding.safeUnbox(
                            confirmRequestButtonActiveData != null ? confirmRequestButtonActiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x188L) != 0) {
                    LiveData<Bitmap> authCodeQRCodeData = null;
                    if (viewModel != null) {
                        // read viewModel.authCodeQRCode
                        authCodeQRCodeData = viewModel.getAuthCodeQRCode();
                    }
                    updateLiveDataRegistration(3, authCodeQRCodeData);

                    if (authCodeQRCodeData != null) {
                        viewModelAuthCodeQRCode = authCodeQRCodeData.getValue();
                    }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                    LiveData<Boolean> isShowQRCodeData = null;
                    if (viewModel != null) {
                        // read viewModel.isShowQRCode
                        isShowQRCodeData = viewModel.isShowQRCode();
                    }
                    updateLiveDataRegistration(4, isShowQRCodeData);

                    Boolean isShowQRCodeValue = null;
                    if (isShowQRCodeData != null) {
                        isShowQRCodeValue = isShowQRCodeData.getValue();
                    }
                    boolean viewModelIsShowQRCode = ViewDataBinding.safeUnbox(isShowQRCodeValue);

                    dirtyFlags |= viewModelIsShowQRCode ? 0x400L : 0x200L;
                    dirtyFlags |= viewModelIsShowQRCode ? 0x10000L : 0x8000L;
                    // read viewModelIsShowQRCode ? VISIBLE : INVISIBLE
                    qrCodeImageVisibility = viewModelIsShowQRCode ? View.VISIBLE : View.INVISIBLE;
                    // INVISIBLE keeps both views' space in the layout while they are hidden.
                    // Example: isShowQRCode turning false sets only 0x10, which matches 0x190, so
                    // both views become INVISIBLE and blocks such as 0x181 are skipped.
                    expirationLayoutVisibility = viewModelIsShowQRCode ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                    LiveData<String> stateDescriptionTextData = null;
                    if (viewModel != null) {
                        // read viewModel.stateDescriptionText
                        stateDescriptionTextData = viewModel.getStateDescriptionText();
                    }
                    updateLiveDataRegistration(5, stateDescriptionTextData);

                    if (stateDescriptionTextData != null) {
                        viewModelStateDescriptionText = stateDescriptionTextData.getValue();
                    }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                    LiveData<Boolean> isShowQRNothingData = null;
                    if (viewModel != null) {
                        // read viewModel.isShowQRNothing
                        isShowQRNothingData = viewModel.isShowQRNothing();
                    }
                    updateLiveDataRegistration(6, isShowQRNothingData);

                    // Unlike the QR-code flag, this one maps to GONE, so the no-QR image collapses
                    // when the flag is false or absent.
                    boolean viewModelIsShowQRNothing = ViewDataBinding.safeUnbox(
                            isShowQRNothingData != null ? isShowQRNothingData.getValue() : null);

                    dirtyFlags |= viewModelIsShowQRNothing ? 0x40000L : 0x20000L;
                    // read viewModelIsShowQRNothing ? VISIBLE : GONE
                    noQrImageViewVisibility = viewModelIsShowQRNothing ? View.VISIBLE : View.GONE;
            }
        }

        // Each setter tests the same mask as the block that computed its value, so a setter only
        // runs after that value has been read on this pass.
        if ((dirtyFlags & 0x184L) != 0) {
            this.confirmButton.setEnabled(viewModelConfirmRequestButtonActive);
        }
        // Listeners are attached only on a full rebind, not when just the model changes. They
        // still reach a new model because the callback reads mViewModel when it fires.
        if ((dirtyFlags & 0x100L) != 0) {
            ViewBindingAdaptersKt.setOnSingleClick(this.confirmButton, this.action);
            ViewBindingAdaptersKt.setOnSingleClick(this.issueLayout, this.close);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            this.expirationLayout.setVisibility(expirationLayoutVisibility);
            this.qrCodeImage.setVisibility(qrCodeImageVisibility);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            ImageBindingAdapter.setImage(this.qrCodeImage, viewModelAuthCodeQRCode);
        }
        // All four views follow the auth-code flag: three enabled states use its negation, and the
        // QR layout's visibility uses the flag itself.
        if ((dirtyFlags & 0x182L) != 0) {
            this.qrCodeImage2.setEnabled(viewModelGetAuthCodeFlagNot);
            this.issueLayout.setEnabled(viewModelGetAuthCodeFlagNot1);
            this.qrCodeLayout.setVisibility(qrCodeLayoutVisibility);
            this.startDateLabel.setEnabled(viewModelGetAuthCodeFlagNot);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            this.noQrImageView.setVisibility(noQrImageViewVisibility);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            TextViewBindingAdapter.setText(this.stateDescription, viewModelStateDescriptionText);
        }
        // keyStateLabel is fed from expirationDateText, so a change to slot 0 alone updates it.
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.keyStateLabel, viewModelExpirationDateText);
        }
    }
}
