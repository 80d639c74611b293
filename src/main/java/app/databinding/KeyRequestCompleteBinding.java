/*
 * Holds typed references to a button, an image view and a text view of one inflated layout, along
 * with the view model bound to them. A concrete subclass supplies setViewModel and the binding
 * work. inflate builds an instance from the layout, and its one-argument form uses the default
 * binding component. getViewModel returns the current viewModel field, which is null until a model
 * is assigned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_07c_KeyShareByOwnerKeyRequestComplete.KeyRequestCompleteViewModel;

public abstract class KeyRequestCompleteBinding extends ViewDataBinding {
    @NonNull
    public final Button goMyPageButton;

    @NonNull
    public final ImageView completeImageView;

    @NonNull
    public final TextView completeTextView;

    @Bindable
    protected KeyRequestCompleteViewModel viewModel;

    protected KeyRequestCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button goMyPage, ImageView imageView, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.goMyPageButton = goMyPage;
        this.completeImageView = imageView;
        this.completeTextView = textView;
    }

    public abstract void setViewModel(@Nullable KeyRequestCompleteViewModel viewModel);

    @NonNull
    public static KeyRequestCompleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static KeyRequestCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The root is inflated with no parent and is not attached. The cast relies on the layout
        // yielding this binding type and throws ClassCastException if it does not.
        Object instance = ViewDataBinding.inflateInternal(inflater, R.layout.mu104_07c_key_share_by_owner_key_request_complete_fragment, null, false, component);
        return (KeyRequestCompleteBinding)instance;
    }

    @Nullable
    public KeyRequestCompleteViewModel getViewModel() {
        return viewModel;
    }
}
