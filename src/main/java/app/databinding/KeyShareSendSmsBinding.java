/*
 * Typed binding for the SMS key-share screen. It holds the header, scroll view, send button,
 * phone-number input, its label and its validation text, plus the screen's view model. A concrete
 * subclass supplies the views through the constructor and implements setViewModel. inflate builds
 * the layout without a parent and returns the binding, and getViewModel reads back the stored
 * model.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06b_KeyShareByOwnerSendSMS.MU104_06b_KeyShareByOwnerSendSMSViewModel;

public abstract class KeyShareSendSmsBinding extends ViewDataBinding {

    @NonNull
    public final TextView headerTextView;

    @NonNull
    public final ScrollView keyShareSendSmsScrollView;

    @NonNull
    public final Button sendSmsButton;

    @NonNull
    public final EditText telNumberEditText;

    @NonNull
    public final TextView telNumberTag;

    @NonNull
    public final TextView telNumberValidationText;

    @Bindable
    protected MU104_06b_KeyShareByOwnerSendSMSViewModel mViewModel;

    /**
     * Parameter names differ from the fields they fill: keyShareByOwnerSendSMSScrollView goes to
     * keyShareSendSmsScrollView, telNumberEditTextTag to telNumberTag and
     * telNumberValidationTextView to telNumberValidationText. Only the argument order decides
     * which view lands in which field, so callers must keep that order.
     */
    protected KeyShareSendSmsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView headerTextView, ScrollView keyShareByOwnerSendSMSScrollView, Button sendSMSButton, EditText telNumberEditText, TextView telNumberEditTextTag, TextView telNumberValidationTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerTextView = headerTextView;
        this.keyShareSendSmsScrollView = keyShareByOwnerSendSMSScrollView;
        this.sendSmsButton = sendSMSButton;
        this.telNumberEditText = telNumberEditText;
        this.telNumberTag = telNumberEditTextTag;
        this.telNumberValidationText = telNumberValidationTextView;
    }

    public abstract void setViewModel(@Nullable MU104_06b_KeyShareByOwnerSendSMSViewModel viewModel);

    /**
     * The parent is null and attachToParent is false, so the caller attaches the returned root
     * itself; component picks the binding component.
     */
    @Deprecated
    @NonNull
    public static KeyShareSendSmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.mu104_06b_key_share_by_owner_send_sms_fragment,
                null, false, component);
    }

    @NonNull
    public static KeyShareSendSmsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns only what a subclass stored, and null before the first setViewModel call.
     */
    @Nullable
    public MU104_06b_KeyShareByOwnerSendSMSViewModel getViewModel() {
        return mViewModel;
    }
}
