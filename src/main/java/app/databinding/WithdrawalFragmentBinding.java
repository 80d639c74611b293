/*
 * Declares the binding for a screen with a confirm button, a check box, an image, two text views
 * and a scroll view, plus a bindable WithdrawalViewModel slot. inflate builds the view tree from
 * the layout resource and returns the binding for it. Keeping the views in step with the model is
 * left to the implementation of the abstract setViewModel, while getViewModel only reads the
 * field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md116_Withdrawal.mu116_01_Withdrawal.WithdrawalViewModel;

public abstract class WithdrawalFragmentBinding extends ViewDataBinding{
    @NonNull
    public final Button button;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final ScrollView withdrawalScrollView;
    @Bindable
    protected WithdrawalViewModel viewModel;

    /**
     * The first view parameter is named button1 but is stored in the button field. Arguments are
     * assigned purely by position.
     */
    protected WithdrawalFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button button1, CheckBox checkBox, ImageView imageView, TextView textView2, TextView textView3,
        ScrollView withdrawalScrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button1;
        this.checkBox = checkBox;
        this.imageView = imageView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.withdrawalScrollView = withdrawalScrollView;
    }

    public abstract void setViewModel(@Nullable WithdrawalViewModel viewModel);

    @Nullable
    public WithdrawalViewModel getViewModel() {
        // Returns null before a model is set.
        return viewModel;
    }

    @NonNull
    public static WithdrawalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static WithdrawalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the caller must add the root to a container. This overload
        // is deprecated and exists for callers that pass their own component.
        return ViewDataBinding.<WithdrawalFragmentBinding>inflateInternal(inflater, R.layout.mu116_01_withdrawal_fragment, null, false, component);
    }
}
