package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_03_AppSettingsNotificationDisplay.NotificationSettingViewModel;

/**
 * Binding for the notification display settings screen: three switches, one button, title,
 * description and separators.
 */
public abstract class AppSettingsNotificationDisplayBinding2 extends ViewDataBinding {
  @NonNull
  public final Button button1;

  @NonNull
  public final TextView description;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator5;

  @NonNull
  public final Switch switch1;

  @NonNull
  public final Switch switch2;

  @NonNull
  public final Switch switch3;

  @NonNull
  public final TextView title;

  @Bindable
  protected NotificationSettingViewModel viewModel;

  /**
   * Parameter order must match the subclass's super call. The three switches and the three
   * separators share types, so a swap compiles but binds the wrong view.
   */
  protected AppSettingsNotificationDisplayBinding2(Object _bindingComponent, View _root,
      int _localFieldCount, Button button1, TextView description, View separator1, View separator2,
      View separator5, Switch switch1, Switch switch2, Switch switch3, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button1 = button1;
    this.description = description;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator5 = separator5;
    this.switch1 = switch1;
    this.switch2 = switch2;
    this.switch3 = switch3;
    this.title = title;
  }

  public abstract void setViewModel(
      @Nullable NotificationSettingViewModel viewModel);


  @Nullable
  public NotificationSettingViewModel getViewModel() {
      return viewModel;
  }

  @NonNull
  public static AppSettingsNotificationDisplayBinding2 inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates using the default component from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppSettingsNotificationDisplayBinding2 inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToParent false, the root's layout_ attributes are not applied,
    // and the caller must attach the returned root.
    return ViewDataBinding.<AppSettingsNotificationDisplayBinding2>inflateInternal(inflater, R.layout.mu112_03_appsettings_notification_display_fragment, null, false, component);
  }
}
