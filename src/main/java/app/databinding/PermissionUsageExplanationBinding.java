/*
 * Base binding for the permission usage explanation layout. It keeps the approval button, the
 * explanation container, two text views and the bindable view model that getViewModel returns. A
 * subclass supplies the views and implements setViewModel, and inflate builds the layout with no
 * parent and leaves it unattached.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd30_VariousContentsDisplay.md39_PermissionUsageExplanation.mu39_01_PermissionUsageExplanation.PermissionUsageViewModel;

/**
 * Base binding for the permission usage explanation layout.
 *
 * @see ViewDataBinding
 **/
public abstract class PermissionUsageExplanationBinding extends ViewDataBinding {

    /**
     * getViewModel returns this as is, and it stays null until assigned.
     */
    @Bindable
    protected PermissionUsageViewModel mViewModel;

    @NonNull
    public final Button approvalButton;

    @NonNull
    public final LinearLayout explanation1;

    @NonNull
    public final TextView explanationContent1;

    @NonNull
    public final TextView explanationTitle;

    /**
     * The subclass passes the views in after mapping the inflated tree, and _localFieldCount is
     * the number of observable slots.
     */
    protected PermissionUsageExplanationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button approvalButton
        , LinearLayout explanation1
        , TextView explanationContent1
        , TextView explanationTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.approvalButton = approvalButton;
        this.explanation1 = explanation1;
        this.explanationContent1 = explanationContent1;
        this.explanationTitle = explanationTitle;
    }

    public abstract void setViewModel(@Nullable PermissionUsageViewModel viewModel);


    @Nullable

    public PermissionUsageViewModel getViewModel() {

        return mViewModel;

    }

    @NonNull
    public static PermissionUsageExplanationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The one-argument inflate delegates here with the default component.
     */
    @Deprecated
    @NonNull
    public static PermissionUsageExplanationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object dataBindingComponent) {
        return ViewDataBinding.<PermissionUsageExplanationBinding>inflateInternal(
            inflater,
            R.layout.mu39_01_permission_usage_explanation_fragment,
            null,
            false,
            dataBindingComponent
        );
    }

}
