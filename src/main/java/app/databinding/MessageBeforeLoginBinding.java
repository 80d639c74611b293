/*
 * Keeps the views of the message-before-login screen (two text views and an issue button) together
 * with its view model, while a subclass that implements setViewModel does the value binding.
 * Callers inflate the layout detached from any parent through inflate and then supply a view
 * model. They can read it back through getViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;

public abstract class MessageBeforeLoginBinding extends ViewDataBinding {
    @NonNull
    public final TextView bodyText;
    @NonNull
    public final Button issueButton;
    @NonNull
    public final TextView referenceText;

    /**
     * Null until a subclass's setViewModel assigns it.
     */
    @Bindable
    protected jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md22_MessageBeforeLogin.mu22_01_MessageBeforeLogin.MessageBeforeLoginViewModel mViewModel;

    protected MessageBeforeLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView bodyText, Button issueButton, TextView referenceText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bodyText = bodyText;
        this.issueButton = issueButton;
        this.referenceText = referenceText;
    }

    public abstract void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md22_MessageBeforeLogin.mu22_01_MessageBeforeLogin.MessageBeforeLoginViewModel viewModel);


    @Nullable

    public jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md22_MessageBeforeLogin.mu22_01_MessageBeforeLogin.MessageBeforeLoginViewModel getViewModel() {

        // Returns whatever setViewModel last stored, or null before the first call.
        return mViewModel;

    }

    @Deprecated
    @NonNull
    public static MessageBeforeLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // The root comes back without a parent, so the caller must attach it.
        return ViewDataBinding.<MessageBeforeLoginBinding>inflateInternal(inflater, R.layout.mu22_01_message_before_login_fragment, null, false, _bindingComponent);
    }
    @NonNull
    public static MessageBeforeLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component, which is null when none was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
}
