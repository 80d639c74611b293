/*
 * Wraps the views of the share key delete completion screen (a check mark image, a message text
 * and a go-to-my-page button) along with the view model they show. A subclass supplies
 * setViewModel and the actual value binding, and getViewModel returns the field that method sets.
 * inflate creates the layout without attaching it, so the caller adds the root to its container.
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

public abstract class ShareKeyDeleteCompleteBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView checkMark;
    @NonNull
    public final TextView deleteShareKeyText;
    @NonNull
    public final Button goToMyPage;

    /**
     * Null until setViewModel runs in a subclass.
     */
    @Bindable
    protected jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_04c_ShareKeyDeleteByShareComplete.ShareKeyDeleteCompleteViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable sources the subclass will
     * register.
     */
    protected ShareKeyDeleteCompleteBinding2(Object _bindingComponent, View _root, int _localFieldCount, ImageView checkMark, TextView deleteShareKeyText, Button goToMyPage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkMark = checkMark;
        this.deleteShareKeyText = deleteShareKeyText;
        this.goToMyPage = goToMyPage;
    }

    public abstract void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_04c_ShareKeyDeleteByShareComplete.ShareKeyDeleteCompleteViewModel viewModel);


    @Nullable
    public jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_04c_ShareKeyDeleteByShareComplete.ShareKeyDeleteCompleteViewModel getViewModel() {
        return mViewModel;
    }

    @Deprecated
    @NonNull
    public static ShareKeyDeleteCompleteBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // The parent is null and attachToParent is false, so the returned binding's root is
        // detached.
        return ViewDataBinding.<ShareKeyDeleteCompleteBinding2>inflateInternal(inflater, R.layout.mu108_04c_share_key_delete_by_share_complete_fragment, null, false, _bindingComponent);
    }
    @NonNull
    public static ShareKeyDeleteCompleteBinding2 inflate(@NonNull LayoutInflater inflater) {
        // The default component may be null when none was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
}
