/*
 * Holds typed references to the five views of the maintenance screen layout and the
 * MaintenanceViewModel bound to it; inflate builds that layout and returns a concrete subclass,
 * which implements setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd30_VariousContentsDisplay.md36_Maintenance.mu36_01_Maintenance.MaintenanceViewModel;

public abstract class MaintenanceFragmentBinding extends ViewDataBinding {

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final TextView fromToTitleText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView titleText;

    @Bindable
    protected MaintenanceViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the concrete subclass tracks; the views
     * come from the inflated layout.
     */
    protected MaintenanceFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView bodyText, TextView fromToTitleText, ImageView imageView, TextView textView4, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bodyText = bodyText;
        this.fromToTitleText = fromToTitleText;
        this.imageView = imageView;
        this.textView4 = textView4;
        this.titleText = titleText;
    }

    @NonNull
    public static MaintenanceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MaintenanceFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller places the returned root
        // view itself.
        return ViewDataBinding.<MaintenanceFragmentBinding>inflateInternal(inflater, R.layout.mu36_01_maintenance_fragment, null, false, component);
    }

    public abstract void setViewModel(@Nullable MaintenanceViewModel viewModel);


    @Nullable

    public MaintenanceViewModel getViewModel() {

        return mViewModel;

    }
}
