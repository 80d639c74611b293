/*
 * Declares typed handles for the power-saving advice notification layout and inflates that layout
 * into a binding. The static inflate methods hand the layout resource to inflateInternal, which
 * returns a concrete subclass that fills the six view fields through the constructor. Callers then
 * pass a view model to setViewModel, which that subclass implements.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_03_AdviceNotificationPowerSaving.AdviceNotificationPowerSavingViewModel;

public abstract class AdviceNotificationPowerSavingBinding extends ViewDataBinding {

    @NonNull
    public final TextView descriptionSubText;
    @NonNull
    public final Button okButton;
    @NonNull
    public final TextView stoppedDescriptionText;
    @NonNull
    public final View titleLine;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final ImageView warningImage;
    /**
     * Bindable holder for the view model that layout expressions read. getViewModel returns null
     * until the subclass's setViewModel stores a value here.
     */
    @Bindable
    protected AdviceNotificationPowerSavingViewModel viewModel;

    /**
     * Stores the views in the order they are passed. _localFieldCount goes straight to
     * ViewDataBinding as the number of observable slots the subclass may register.
     */
    protected AdviceNotificationPowerSavingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView descriptionSubText, Button okButton, TextView stoppedDescriptionText, View titleLine, RelativeLayout titleLayout, ImageView warningImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionSubText = descriptionSubText;
        this.okButton = okButton;
        this.stoppedDescriptionText = stoppedDescriptionText;
        this.titleLine = titleLine;
        this.titleLayout = titleLayout;
        this.warningImage = warningImage;
    }

    public abstract void setViewModel(@Nullable AdviceNotificationPowerSavingViewModel viewModel);

    @Nullable
    public AdviceNotificationPowerSavingViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static AdviceNotificationPowerSavingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AdviceNotificationPowerSavingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // Inflates with no parent and attachToParent false, so the caller must add the returned
        // binding's root view to a container itself.
        return ViewDataBinding.<AdviceNotificationPowerSavingBinding>inflateInternal(inflater, R.layout.mu113_03_advice_notification_powersaving_fragment, null, false, _bindingComponent);
    }
}
