/*
 * Provides typed access to the withdrawal complete screen's title and body text views, its button
 * and the view model bound to them, leaving the binding logic to a subclass. Callers get an
 * instance from inflate, which inflates the withdrawal complete layout unattached. They then pass
 * the view model to setViewModel and may read it back with getViewModel.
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

public abstract class WithdrawalCompleteBinding extends ViewDataBinding {
    @NonNull
    public final Button issueButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView bodyText;

    /**
     * Null until a subclass's setViewModel stores a value.
     */
    @Bindable
    protected jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md116_Withdrawal.mu116_02_WithdrawalComplete.WithdrawalCompleteViewModel mViewModel;

    protected WithdrawalCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount, Button issueButton, TextView titleText, TextView bodyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.issueButton = issueButton;
        this.titleText = titleText;
        this.bodyText = bodyText;
    }

    public abstract void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md116_Withdrawal.mu116_02_WithdrawalComplete.WithdrawalCompleteViewModel viewModel);


    @Nullable
    public jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md116_Withdrawal.mu116_02_WithdrawalComplete.WithdrawalCompleteViewModel getViewModel() {
        // Returns the last view model set, or null if none was set.
        return mViewModel;
    }

    @Deprecated
    @NonNull
    public static WithdrawalCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // Returns a binding whose root has no parent, so attaching it is the caller's job.
        return ViewDataBinding.<WithdrawalCompleteBinding>inflateInternal(inflater, R.layout.mu116_02_withdrawal_complete_fragment, null, false, _bindingComponent);
    }
    @NonNull
    public static WithdrawalCompleteBinding inflate(@NonNull LayoutInflater inflater) {
        // The default component may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
}
