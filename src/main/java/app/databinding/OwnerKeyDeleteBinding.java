/*
 * Abstract data-binding base for the owner key-deletion screen. The protected constructor stores
 * the confirm button, two description texts, an image, a progress text and a progress bar in final
 * fields. The bindable mViewModel is read through getViewModel and written by the subclass's
 * setViewModel, and the inflate methods create the layout through ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;

public abstract class OwnerKeyDeleteBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.Button confirmButton;
    @NonNull
    public final android.widget.TextView descriptionText;
    @NonNull
    public final android.widget.TextView secondaryDescriptionText;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final android.widget.TextView progressText;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    // variables
    @Bindable
    protected jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_04_OwnerKeyDelete.OwnerKeyDeleteViewModel mViewModel;

    /**
     * Views are stored by position, and several parameter names differ from their fields: button1
     * becomes confirmButton and mu10604Description2 becomes secondaryDescriptionText. The subclass
     * therefore has to pass them in exactly this order.
     */
    protected OwnerKeyDeleteBinding(java.lang.Object _bindingComponent
            , android.view.View _root
            , int _localFieldCount
            , android.widget.Button button1
            , android.widget.TextView mu10604Description
            , android.widget.TextView mu10604Description2
            , android.widget.ImageView mu10604Image
            , android.widget.TextView mu10604ProgressDescription
            , android.widget.ProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = button1;
        this.descriptionText = mu10604Description;
        this.secondaryDescriptionText = mu10604Description2;
        this.image = mu10604Image;
        this.progressText = mu10604ProgressDescription;
        this.progressBar = progressBar;
    }
    /**
     * The implementing subclass decides how the new model triggers a rebind; getViewModel only
     * returns mViewModel.
     */
    public abstract void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_04_OwnerKeyDelete.OwnerKeyDeleteViewModel ViewModel);

    @Nullable
    public jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_04_OwnerKeyDelete.OwnerKeyDeleteViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static OwnerKeyDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static OwnerKeyDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated without a parent and not attached; the cast fails with ClassCastException if
        // the runtime binds this layout to an unrelated class.
        return (OwnerKeyDeleteBinding) ViewDataBinding.inflateInternal(inflater, R.layout.mu106_04_owner_key_delete_fragment, null, false, component);
    }
}
