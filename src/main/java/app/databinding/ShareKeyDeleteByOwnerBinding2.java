/*
 * Abstract base for the binding of the owner's share-key deletion screen. It keeps final
 * references to six views of the layout and the bindable view model. Static factories inflate the
 * layout and return a generated subclass, which is left to set the view model.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_04_ShareKeyDeleteByOwner.ShareKeyDeleteByOwnerViewModel;

public abstract class ShareKeyDeleteByOwnerBinding2 extends ViewDataBinding {
    @NonNull
    public final Button deleteButton;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView secondaryDescription;
    @NonNull
    public final TextView progressDescription;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ImageView shareImage;
    /**
     * Set by the subclass's setViewModel and null until then.
     */
    @Bindable
    protected ShareKeyDeleteByOwnerViewModel mViewModel;

    /**
     * Stores the views only. shareImage comes before progressBar here, the opposite of the field
     * order, so subclasses must follow this parameter order.
     */
    protected ShareKeyDeleteByOwnerBinding2(Object bindingComponent, View root, int localFieldCount, Button deleteButton, TextView description, TextView secondaryDescription, TextView progressDescription, ImageView shareImage, ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.deleteButton = deleteButton;
        this.description = description;
        this.secondaryDescription = secondaryDescription;
        this.progressDescription = progressDescription;
        this.shareImage = shareImage;
        this.progressBar = progressBar;
    }

    @NonNull
    @Deprecated
    public static ShareKeyDeleteByOwnerBinding2 inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // The root is inflated without a parent and not attached, so the caller adds the root view
        // itself.
        return (ShareKeyDeleteByOwnerBinding2) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mu107_04_share_key_delete_by_owner_fragment, null, false, component);
    }

    @NonNull
    public static ShareKeyDeleteByOwnerBinding2 inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(@Nullable ShareKeyDeleteByOwnerViewModel shareKeyDeleteByOwnerViewModel);


    @Nullable
    public ShareKeyDeleteByOwnerViewModel getViewModel() {
        // Returns null if no view model has been set.
        return mViewModel;
    }
}
