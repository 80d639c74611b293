/*
 * Exposes the views of the owner-key vehicle selection layout as public final fields and carries
 * the OwnerKeyVehicleSelectViewModel2 bound to it. Callers obtain an instance through inflate,
 * which builds the layout's view tree and returns a concrete subclass. That subclass implements
 * setViewModel, while getViewModel reads the protected field here. The fields cover a list inside
 * a pull-to-refresh container, a progress bar, several text, image and divider views, and
 * constraint and relative layouts, all beneath a nested scroll view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_01_OwnerKeyVehicleSelect.OwnerKeyVehicleSelectViewModel2;

public abstract class OwnerKeyVehicleSelectBinding extends ViewDataBinding {

    @NonNull
    public final TextView incompatibleFaqText;

    @NonNull
    public final TextView registeredFaqText;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final TextView engineSettingText;

    @NonNull
    public final ConstraintLayout failureLayout;

    @NonNull
    public final ListView listView;

    @NonNull
    public final ConstraintLayout listViewLayout;

    @NonNull
    public final RelativeLayout trouble03Layout;

    @NonNull
    public final RelativeLayout trouble04Layout;

    @NonNull
    public final RelativeLayout mu10307Trouble02;

    @NonNull
    public final NestedScrollView ownerKeyScrollView;

    @NonNull
    public final TextView permissionEngineSettingText;

    @NonNull
    public final TextView pleaseWaitText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final ImageView systemInformationIcon;

    @NonNull
    public final TextView textView9;

    @NonNull
    public final TextView topText;

    @NonNull
    public final View troubleLine1;

    @NonNull
    public final View troubleLine2;

    @Bindable
    protected OwnerKeyVehicleSelectViewModel2 viewModel;

    /**
     * Each view is assigned once and the fields are final, so a binding stays tied to the views of
     * its own layout; the argument order has to match the subclass's call.
     */
    protected OwnerKeyVehicleSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView incompatibleFaqText, TextView registeredFaqText, ConstraintLayout bottomLayout, TextView engineSettingText, ConstraintLayout failureLayout, ListView listView, ConstraintLayout listViewLayout, RelativeLayout trouble03Layout, RelativeLayout trouble04Layout, RelativeLayout mu10307Trouble02, NestedScrollView ownerKeyScrollView, TextView permissionEngineSettingText, TextView pleaseWaitText, ProgressBar progressBar, SwipeRefreshLayout swipeRefreshLayout, ImageView systemInformationIcon, TextView textView9, TextView topText, View troubleLine1, View troubleLine2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.incompatibleFaqText = incompatibleFaqText;
        this.registeredFaqText = registeredFaqText;
        this.bottomLayout = bottomLayout;
        this.engineSettingText = engineSettingText;
        this.failureLayout = failureLayout;
        this.listView = listView;
        this.listViewLayout = listViewLayout;
        this.trouble03Layout = trouble03Layout;
        this.trouble04Layout = trouble04Layout;
        this.mu10307Trouble02 = mu10307Trouble02;
        this.ownerKeyScrollView = ownerKeyScrollView;
        this.permissionEngineSettingText = permissionEngineSettingText;
        this.pleaseWaitText = pleaseWaitText;
        this.progressBar = progressBar;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.systemInformationIcon = systemInformationIcon;
        this.textView9 = textView9;
        this.topText = topText;
        this.troubleLine1 = troubleLine1;
        this.troubleLine2 = troubleLine2;
    }

    @NonNull
    public static OwnerKeyVehicleSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the process-wide default component from DataBindingUtil, which is null unless one
        // has been set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OwnerKeyVehicleSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, leaving the caller to add the returned
        // root.
        return ViewDataBinding.<OwnerKeyVehicleSelectBinding>inflateInternal(inflater, R.layout.mu103_01_owner_key_vehicle_select_fragment, null, false, component);
    }

    public abstract void setViewModel(@Nullable OwnerKeyVehicleSelectViewModel2 viewModel);

    /**
     * Returns null until a view model has been set.
     */
    @Nullable
    public OwnerKeyVehicleSelectViewModel2 getViewModel() {
        return viewModel;
    }
}
