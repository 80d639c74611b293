/*
 * Abstract data-binding base for the owner's key-share preparation screen. Its protected
 * constructor receives each view reference from a concrete subclass and stores it in a public
 * final field, so the views stay fixed for the binding's lifetime. The bindable mViewModel field
 * is read by getViewModel, while writing it is left to the subclass through the abstract
 * setViewModel. The static inflate methods build the layout resource through
 * ViewDataBinding.inflateInternal and cast the result to this type, so callers get whatever
 * binding instance the data-binding runtime creates for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;

/**
 * Extends ViewDataBinding, which owns dirty tracking and rebind scheduling; this class adds only
 * typed view fields, the view-model slot and inflation helpers.
 */
public abstract class KeyShareByOwnerPreparationBinding2 extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView demandKeyShareText;
    @NonNull
    public final android.widget.ImageView headerImage;
    @NonNull
    public final android.widget.TextView headerText;
    @NonNull
    public final android.widget.TextView introductionText;
    @NonNull
    public final android.widget.ScrollView keyShareScrollView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout procedureLayout;
    @NonNull
    public final android.widget.RelativeLayout stepFiveLayout;
    @NonNull
    public final android.widget.TextView stepFiveNumberText;
    @NonNull
    public final android.widget.TextView stepFiveText;
    @NonNull
    public final android.widget.RelativeLayout stepFourLayout;
    @NonNull
    public final android.widget.TextView stepFourNumberText;
    @NonNull
    public final android.widget.TextView stepFourText;
    @NonNull
    public final android.widget.RelativeLayout stepOneLayout;
    @NonNull
    public final android.widget.TextView stepOneNumberText;
    @NonNull
    public final android.widget.TextView stepOneText;
    /**
     * Step six is the only step with a separate caution text beside its number and body text.
     */
    @NonNull
    public final android.widget.TextView stepSixCautionText;
    @NonNull
    public final android.widget.RelativeLayout stepSixLayout;
    @NonNull
    public final android.widget.TextView stepSixNumberText;
    @NonNull
    public final android.widget.TextView stepSixText;
    @NonNull
    public final android.widget.RelativeLayout stepThreeLayout;
    @NonNull
    public final android.widget.TextView stepThreeNumberText;
    @NonNull
    public final android.widget.TextView stepThreeText;
    @NonNull
    public final android.widget.RelativeLayout stepTwoLayout;
    @NonNull
    public final android.widget.TextView stepTwoNumberText;
    @NonNull
    public final android.widget.TextView stepTwoText;
    @NonNull
    public final android.widget.TextView produceKeyShareText;
    /**
     * Separators are named by the two steps they sit between, five of them for the six steps.
     */
    @NonNull
    public final android.widget.ImageView separatorStepFiveSix;
    @NonNull
    public final android.widget.ImageView separatorStepFourFive;
    @NonNull
    public final android.widget.ImageView separatorStepOneTwo;
    @NonNull
    public final android.widget.ImageView separatorStepThreeFour;
    @NonNull
    public final android.widget.ImageView separatorStepTwoThree;
    /**
     * No listener is attached to these buttons in this class; any click handling has to be set on
     * the fields from outside or by a subclass.
     */
    @NonNull
    public final android.widget.Button shareQRCodeButton;
    @NonNull
    public final android.widget.Button shareSMSButton;
    @NonNull
    public final android.widget.Button verificationRequestButton;
    @NonNull
    public final android.widget.TextView verificationRequestText;
    // variables
    @Bindable
    protected jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_01_KeyShareByOwnerPreparation.MU104_01_KeyShareByOwnerPreparationViewModel mViewModel;

    /**
     * Argument order is the contract with the subclass: each argument is stored by position, so
     * reordering parameters without changing the caller would silently swap views of the same
     * type, for example two TextViews. Several parameter names differ from the fields they fill,
     * such as keyShareByOwnerPreparationScrollView going into keyShareScrollView.
     */
    protected KeyShareByOwnerPreparationBinding2(java.lang.Object _bindingComponent
            , android.view.View _root
            , int _localFieldCount
            , android.widget.TextView demandKeyShareTextView
            , android.widget.ImageView headerImageView
            , android.widget.TextView headerTextView
            , android.widget.TextView introductionTextView
            , android.widget.ScrollView keyShareByOwnerPreparationScrollView
            , androidx.constraintlayout.widget.ConstraintLayout procedureConstraintLayout
            , android.widget.RelativeLayout procedureStepFiveLayout
            , android.widget.TextView procedureStepFiveNumberTextView
            , android.widget.TextView procedureStepFiveTextView
            , android.widget.RelativeLayout procedureStepFourLayout
            , android.widget.TextView procedureStepFourNumberTextView
            , android.widget.TextView procedureStepFourTextView
            , android.widget.RelativeLayout procedureStepOneLayout
            , android.widget.TextView procedureStepOneNumberTextView
            , android.widget.TextView procedureStepOneTextView
            , android.widget.TextView procedureStepSixCautionTextView
            , android.widget.RelativeLayout procedureStepSixLayout
            , android.widget.TextView procedureStepSixNumberTextView
            , android.widget.TextView procedureStepSixTextView
            , android.widget.RelativeLayout procedureStepThreeLayout
            , android.widget.TextView procedureStepThreeNumberTextView
            , android.widget.TextView procedureStepThreeTextView
            , android.widget.RelativeLayout procedureStepTwoLayout
            , android.widget.TextView procedureStepTwoNumberTextView
            , android.widget.TextView procedureStepTwoTextView
            , android.widget.TextView produceKeyShareTextView
            , android.widget.ImageView separatorStepFiveSix
            , android.widget.ImageView separatorStepFourFive
            , android.widget.ImageView separatorStepOneTwo
            , android.widget.ImageView separatorStepThreeFour
            , android.widget.ImageView separatorStepTwoThree
            , android.widget.Button shareQRCodeButton
            , android.widget.Button shareSMSButton
            , android.widget.Button verificationRequestButton
            , android.widget.TextView verificationRequestTextView
    ) {
        // _localFieldCount goes to ViewDataBinding so it can size its table of observed fields
        // before any subclass registers one; as a super call it has to come first.
        super(_bindingComponent, _root, _localFieldCount);
        this.demandKeyShareText = demandKeyShareTextView;
        this.headerImage = headerImageView;
        this.headerText = headerTextView;
        this.introductionText = introductionTextView;
        this.keyShareScrollView = keyShareByOwnerPreparationScrollView;
        this.procedureLayout = procedureConstraintLayout;
        this.stepFiveLayout = procedureStepFiveLayout;
        this.stepFiveNumberText = procedureStepFiveNumberTextView;
        this.stepFiveText = procedureStepFiveTextView;
        this.stepFourLayout = procedureStepFourLayout;
        this.stepFourNumberText = procedureStepFourNumberTextView;
        this.stepFourText = procedureStepFourTextView;
        this.stepOneLayout = procedureStepOneLayout;
        this.stepOneNumberText = procedureStepOneNumberTextView;
        this.stepOneText = procedureStepOneTextView;
        this.stepSixCautionText = procedureStepSixCautionTextView;
        this.stepSixLayout = procedureStepSixLayout;
        this.stepSixNumberText = procedureStepSixNumberTextView;
        this.stepSixText = procedureStepSixTextView;
        this.stepThreeLayout = procedureStepThreeLayout;
        this.stepThreeNumberText = procedureStepThreeNumberTextView;
        this.stepThreeText = procedureStepThreeTextView;
        this.stepTwoLayout = procedureStepTwoLayout;
        this.stepTwoNumberText = procedureStepTwoNumberTextView;
        this.stepTwoText = procedureStepTwoTextView;
        this.produceKeyShareText = produceKeyShareTextView;
        this.separatorStepFiveSix = separatorStepFiveSix;
        this.separatorStepFourFive = separatorStepFourFive;
        this.separatorStepOneTwo = separatorStepOneTwo;
        this.separatorStepThreeFour = separatorStepThreeFour;
        this.separatorStepTwoThree = separatorStepTwoThree;
        this.shareQRCodeButton = shareQRCodeButton;
        this.shareSMSButton = shareSMSButton;
        this.verificationRequestButton = verificationRequestButton;
        this.verificationRequestText = verificationRequestTextView;
    }
    /**
     * Abstract so the concrete binding decides how a new view model marks bindings dirty.
     * getViewModel returns mViewModel, so it reflects the assigned model only if the
     * implementation writes that field.
     */
    public abstract void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_01_KeyShareByOwnerPreparation.MU104_01_KeyShareByOwnerPreparationViewModel ViewModel);
    @NonNull
    public static KeyShareByOwnerPreparationBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Uses the process-wide default DataBindingComponent from DataBindingUtil, which is null
        // unless one has been set, and delegates to the two-argument overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated overload that lets a caller pass its own binding component; the same layout is
     * inflated with that component instead of the default.
     */
    @Deprecated
    @NonNull
    public static KeyShareByOwnerPreparationBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and attachToParent false, so the returned root has no parent
        // and no parent layout params until the caller adds it. The cast throws ClassCastException
        // if the runtime binds this layout to an unrelated class.
        return (KeyShareByOwnerPreparationBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.mu104_01_key_share_by_owner_preparation_fragment, null, false, component);
    }

    /**
     * Null while mViewModel has never been written.
     */
    @Nullable
    public jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_01_KeyShareByOwnerPreparation.MU104_01_KeyShareByOwnerPreparationViewModel getViewModel() {
        return mViewModel;
    }
}
