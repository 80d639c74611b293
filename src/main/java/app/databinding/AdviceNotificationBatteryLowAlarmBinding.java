/*
 * Holds typed references to the views of the battery-low warning layout, plus a bindable
 * view-model slot whose setter a concrete subclass supplies. A caller builds it through the
 * one-argument inflate, which passes the default binding component to the two-argument form. That
 * form inflates the layout with no parent and does not attach it, so the caller adds the returned
 * root to its own hierarchy. The view model is read back through getViewModel.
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
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_12_AdviceNotificationBatteryLowAlarm.BatteryLowAlarmViewModel;

/**
 * バッテリー低下アラーム警告画面
 */
public abstract class AdviceNotificationBatteryLowAlarmBinding extends ViewDataBinding {
    @NonNull
    public final TextView descriptionSub;

    @NonNull
    public final Button okButton;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final View titleLine;

    @NonNull
    public final RelativeLayout titleLayout;

    @NonNull
    public final ImageView warningIcon;

    /**
     * Protected so the implementing subclass can store the model here; it stays null until
     * setViewModel has been called.
     */
    @Bindable
    protected BatteryLowAlarmViewModel viewModel;

    /**
     * Stores each view it is given in its final field; the base constructor receives the binding
     * component, the root view and the number of observed local fields.
     */
    protected AdviceNotificationBatteryLowAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView mu11312AdviceNotificationDescriptionSub, Button mu11312AdviceNotificationStoppedstateButonOk, TextView mu11312AdviceNotificationStoppedstateDescription, View mu11312AdviceNotificationTitleLine, RelativeLayout mu11312AdviceNotificationTitleRelativeLayout, ImageView mu11312AdviceNotificationWarning) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionSub = mu11312AdviceNotificationDescriptionSub;
        this.okButton = mu11312AdviceNotificationStoppedstateButonOk;
        this.descriptionText = mu11312AdviceNotificationStoppedstateDescription;
        this.titleLine = mu11312AdviceNotificationTitleLine;
        this.titleLayout = mu11312AdviceNotificationTitleRelativeLayout;
        this.warningIcon = mu11312AdviceNotificationWarning;
    }

    /**
     * Abstract, so the concrete binding decides how the model is stored and when the views are
     * rebound.
     */
    public abstract void setViewModel(@Nullable BatteryLowAlarmViewModel viewModel);

    /**
     * Returns only what has been stored in viewModel, so it gives null before any model is set.
     */
    @Nullable
    public BatteryLowAlarmViewModel getViewModel() {
        return viewModel;
    }

    @Deprecated
    @NonNull
    public static AdviceNotificationBatteryLowAlarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the returned binding's root is detached;
        // the cast narrows the base binding that inflateInternal returns.
        return (AdviceNotificationBatteryLowAlarmBinding)ViewDataBinding.inflateInternal(inflater, R.layout.mu113_12_advice_notification_battery_lowalarm_fragment, null, false, component);
    }

    @NonNull
    public static AdviceNotificationBatteryLowAlarmBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the process-wide default component from DataBindingUtil, which may itself be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
}
