/*
 * Holds direct references to the views of the remote-control advice notification layout and to the
 * view model they show, while a concrete subclass does the value binding. Callers create it
 * through inflate, which inflates that layout without attaching it to a parent, and then pass a
 * view model to setViewModel. getViewModel reads back the field that setViewModel stores.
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

public abstract class AdviceNotificationRemoteControlBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView adviceImage;
    @NonNull
    public final Button okButton;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView descriptionSubText;
    @NonNull
    public final View titleLine;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final ImageView warningImage;

    /**
     * Null until a subclass's setViewModel assigns it, since nothing in this class writes it.
     */
    @Bindable
    protected jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_01_AdviceNotificationRemoteControl.AdviceNotificationRemoteControlViewModel mViewModel;

    /**
     * Receives views already located in the inflated layout; _localFieldCount tells the base class
     * how many observable sources the subclass will register.
     */
    protected AdviceNotificationRemoteControlBinding2(Object _bindingComponent, View _root, int _localFieldCount, ImageView adviceImage, Button okButton, TextView descriptionText, TextView descriptionSubText, View titleLine, RelativeLayout titleLayout, ImageView warningImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adviceImage = adviceImage;
        this.okButton = okButton;
        this.descriptionText = descriptionText;
        this.descriptionSubText = descriptionSubText;
        this.titleLine = titleLine;
        this.titleLayout = titleLayout;
        this.warningImage = warningImage;
    }

    public abstract void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_01_AdviceNotificationRemoteControl.AdviceNotificationRemoteControlViewModel viewModel);


    @Nullable
    public jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_01_AdviceNotificationRemoteControl.AdviceNotificationRemoteControlViewModel getViewModel() {
        return mViewModel;
    }

    @Deprecated
    @NonNull
    public static AdviceNotificationRemoteControlBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // A null parent with attachToParent false returns a root that has no parent, so the caller
        // must add binding.getRoot() to its container itself.
        return ViewDataBinding.<AdviceNotificationRemoteControlBinding2>inflateInternal(inflater, R.layout.mu113_01_advice_notification_remotecontrol_fragment, null, false, _bindingComponent);
    }
    @NonNull
    public static AdviceNotificationRemoteControlBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the application-wide default binding component, which is null when none
        // has been set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
}
