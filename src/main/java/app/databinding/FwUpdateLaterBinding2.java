/*
 * Holds typed references to eight views of one inflated layout and the view model bound to them. A
 * concrete subclass must supply setViewModel and the binding work itself. Callers get an instance
 * from inflate. The one-argument form passes the default binding component to the two-argument
 * form, which inflates the layout and casts the result. The view fields are final and set once in
 * the constructor. mViewModel is read back through getViewModel and stays null until a view model
 * is assigned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_02c_FwUpdateLater.FwUpdateLaterViewModel;

public abstract class FwUpdateLaterBinding2 extends ViewDataBinding {
    @NonNull
    public final Button cancelButton;

    @NonNull
    public final CheckBox checkBoxView;

    @NonNull
    public final Button okButton;

    @NonNull
    public final TextView bodyTextView;

    @NonNull
    public final TextView messageTextView;

    @NonNull
    public final TextView noteTextView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final View underBar;

    @Bindable
    protected FwUpdateLaterViewModel mViewModel;

    /**
     * The three text views arrive as textView1, textView2 and textView3 and are stored as the
     * body, message and note views in that order, so a subclass must pass them in that order.
     */
    protected FwUpdateLaterBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            Button cancelButton, CheckBox checkBoxView, Button okButton, TextView textView1,
            TextView textView2, TextView textView3, TextView titleView, View underBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.checkBoxView = checkBoxView;
        this.okButton = okButton;
        this.bodyTextView = textView1;
        this.messageTextView = textView2;
        this.noteTextView = textView3;
        this.titleView = titleView;
        this.underBar = underBar;
    }

    public abstract void setViewModel(@Nullable FwUpdateLaterViewModel viewModel);

    @Nullable
    public FwUpdateLaterViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FwUpdateLaterBinding2 inflate(@NonNull LayoutInflater inflater) {
        // The default component is whatever DataBindingUtil currently holds as its global binding
        // component, and it may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FwUpdateLaterBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The layout is inflated with a null parent and attachToParent false, so the root comes
        // back unattached. The cast relies on that layout producing this binding type and throws
        // ClassCastException otherwise.
        Object instance = ViewDataBinding.inflateInternal(inflater, R.layout.mu114_02c_ble_fw_update_fw_update_later, null, false, component);
        return (FwUpdateLaterBinding2)instance;
    }
}
