/*
 * Binds the six-step key-sharing preparation screen to its view model. It looks up the layout's
 * views, wires three buttons to view-model actions, and keeps the verification button's enabled
 * state in step with a Boolean LiveData. Setters and LiveData callbacks only set bits in
 * mDirtyFlags and ask for a rebind; executeBindings later takes and clears those bits and updates
 * the views. Each click listener carries a numeric id, and _internalCallbackOnClick switches on
 * that id to pick the view-model method. With a null view model the verification button stays
 * disabled and clicks do nothing.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_01_KeyShareByOwnerPreparation.MU104_01_KeyShareByOwnerPreparationViewModel;

public class KeyShareByOwnerPreparationBinding extends KeyShareByOwnerPreparationBinding2 implements ClickHandlers.ClickListener.ClickCallback {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to slots 4 to 35 of the bindings array. Slots 0 to 3 (the root and
        // the three buttons) are found by their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.keyShareByOwnerPreparationScrollView, 4);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.headerImageView, 5);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.headerTextView, 6);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.verificationRequestTextView, 7);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.introductionTextView, 8);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.procedureConstraintLayout, 9);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.produceKeyShareTextView, 10);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.procedureStepOneLayout, 11);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.procedureStepOneNumberTextView, 12);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.procedureStepOneTextView, 13);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.separatorStepOneTwo, 14);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.procedureStepTwoLayout, 15);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.procedureStepTwoNumberTextView, 16);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.procedureStepTwoTextView, 17);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.separatorStepTwoThree, 18);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.procedureStepThreeLayout, 19);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.procedureStepThreeNumberTextView, 20);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.procedureStepThreeTextView, 21);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.separatorStepThreeFour, 22);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.procedureStepFourLayout, 23);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.procedureStepFourNumberTextView, 24);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.procedureStepFourTextView, 25);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.separatorStepFourFive, 26);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.procedureStepFiveLayout, 27);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.procedureStepFiveNumberTextView, 28);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.procedureStepFiveTextView, 29);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.separatorStepFiveSix, 30);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.procedureStepSixLayout, 31);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.procedureStepSixNumberTextView, 32);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.procedureStepSixTextView, 33);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.procedureStepSixCautionTextView, 34);
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.demandKeyShareTextView, 35);
    }
    // 0x1: confirmation LiveData changed, 0x2: view model set, 0x4: full rebind
    private long mDirtyFlags = -1L;
    /**
     * Root of the layout, taken from slot 0 of the bindings array.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The three listeners are created once in the constructor and reused on every full rebind.
     * Their ids (1, 2, 3) select the cases in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public KeyShareByOwnerPreparationBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 is the size of the bindings array, covering slots 0 through 35.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private KeyShareByOwnerPreparationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots. Slot 0 holds the confirm-button LiveData
        // registered in executeBindings. The cast arguments must follow the superclass
        // constructor's parameter order; for example, slot 35 goes first.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[35]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ScrollView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[34]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The binding tags on the root and buttons were only needed for lookup, so they are
        // cleared. setRootTag links this binding to the root view.
        this.mboundView0.setTag(null);
        this.shareQRCodeButton.setTag(null);
        this.shareSMSButton.setTag(null);
        this.verificationRequestButton.setTag(null);
        setRootTag(root);
        mCallback3 = new ClickHandlers.ClickListener(this, 3);
        mCallback1 = new ClickHandlers.ClickListener(this, 1);
        mCallback2 = new ClickHandlers.ClickListener(this, 2);
        // Replaces the initial all-ones mDirtyFlags with the full-rebind bit only. Because
        // executeBindings masks with 0x7 and 0x4, the first pass still does all of its work.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. The 0x7 mask in executeBindings includes 0x4, so a full
                // rebind also re-reads the LiveData.
                mDirtyFlags = 0x4l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the only variable id accepted. Any other id changes nothing and returns false.
        if (8 == variableId) {
            setViewModel((MU104_01_KeyShareByOwnerPreparationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MU104_01_KeyShareByOwnerPreparationViewModel ViewModel) {
        // The field is stored before the flag is set, and the scheduled rebind reads mViewModel
        // when it runs. notifyPropertyChanged tells observers of this binding that the bindable
        // changed.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot, matching updateLiveDataRegistration(0, ...) in
        // executeBindings. Other slots return false.
        switch (localFieldId) {
            case 0 :
                return onViewModelChange((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChange(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelRequestConfirmationButtonActive, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true, which lets the base class schedule a
        // rebind. The LiveData argument is not used, because executeBindings reads it again
        // through the view model.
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
        // Snapshotting and clearing under the lock means a change that arrives during this pass
        // sets a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRequestConfirmationButtonActive = null;
        MU104_01_KeyShareByOwnerPreparationViewModel viewModel = mViewModel;
        boolean viewModelRequestConfirmationButtonActiveGet = false;

        if ((dirtyFlags & 0x7L) != 0) {



                // If the view model is null, null is registered below, which drops observation of
                // any earlier LiveData, and the enabled value stays false.
                if (viewModel != null) {
                    viewModelRequestConfirmationButtonActive = viewModel.getConfirmButtonEnabled();
                }
                // Re-registering on each pass means that replacing the view model moves the
                // observer to the new view model's LiveData.
                updateLiveDataRegistration(0, viewModelRequestConfirmationButtonActive);


                if (viewModelRequestConfirmationButtonActive != null) {
                    // safeUnbox turns a null value into false, so a LiveData that has never been
                    // set leaves the button disabled.
                    viewModelRequestConfirmationButtonActiveGet = safeUnbox(viewModelRequestConfirmationButtonActive.getValue());
                }
        }
        // Listeners depend only on the fixed callbacks, so they are attached only on a full
        // rebind. The view model is read later, at click time.
        if ((dirtyFlags & 0x4L) != 0) {

            // QR button → id 2 → onRequestButtonClicked; SMS button → id 3 → sendSmsButton;
            // verification button → id 1 → confirmRequestButton.
            ViewBindingAdaptersKt.setOnSingleClick(this.shareQRCodeButton, mCallback2);
            ViewBindingAdaptersKt.setOnSingleClick(this.shareSMSButton, mCallback3);
            ViewBindingAdaptersKt.setOnSingleClick(this.verificationRequestButton, mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs after the LiveData read above. For example, a value of true enables the button,
            // while false or null disables it.
            this.verificationRequestButton.setEnabled(viewModelRequestConfirmationButtonActiveGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // sourceId is the id given to the ClickListener. An id other than 1, 2 or 3 matches no
        // case and does nothing.
        switch(sourceId) {
            case 1: {
                // The view model is read at click time, so a click before setViewModel, or after
                // it has been set to null, is ignored.
                MU104_01_KeyShareByOwnerPreparationViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.confirmRequestButton();
                }
                break;
            }
            case 2: {
                MU104_01_KeyShareByOwnerPreparationViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRequestButtonClicked();
                }
                break;
            }
            case 3: {
                MU104_01_KeyShareByOwnerPreparationViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.sendSmsButton();
                }
                break;
            }
        }
    }
}
