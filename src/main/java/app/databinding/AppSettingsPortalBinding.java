/*
 * Typed binding for the app settings portal layout. It exposes three included menu-item bindings
 * and holds the view model that a concrete subclass stores through setViewModel. Callers create it
 * with inflate, which builds the layout without a parent and returns the binding. getViewModel
 * only reads back what the subclass stored.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_07_AppSettingsPortal.AppSettingsPortalViewModel;

public abstract class AppSettingsPortalBinding extends ViewDataBinding {

    @NonNull
    public final CommonMenuItemBinding menu1;

    @NonNull
    public final CommonMenuItemBinding menu2;

    @NonNull
    public final CommonMenuItemBinding menu3;

    /**
     * Null until a subclass's setViewModel stores a value; getViewModel returns it as is.
     */
    @Bindable
    protected AppSettingsPortalViewModel mViewModel;

    protected AppSettingsPortalBinding(Object _bindingComponent, View _root, int _localFieldCount, CommonMenuItemBinding menu1, CommonMenuItemBinding menu2, CommonMenuItemBinding menu3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.menu1 = menu1;
        this.menu2 = menu2;
        this.menu3 = menu3;
    }

    public abstract void setViewModel(@Nullable AppSettingsPortalViewModel viewModel);

    @Nullable
    public AppSettingsPortalViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Passes a null parent and attachToParent false, so the returned root has no parent and the
     * caller must add it to a view tree; component selects the binding component.
     */
    @Deprecated
    @NonNull
    public static AppSettingsPortalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.mu112_07_appsettings_portal_fragment,
                null, false, component);
    }

    /**
     * Delegates with whatever default component DataBindingUtil currently holds, which may be
     * null.
     */
    @NonNull
    public static AppSettingsPortalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
}
