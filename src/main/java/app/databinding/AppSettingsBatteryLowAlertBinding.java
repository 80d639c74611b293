/*
 * Binds a battery-low alert settings screen and holds its view model. The screen is a scroll view
 * with a description and a save button. It also holds two parallel rows of controls, named 10per
 * and 20per, each with a title, a detail text, an on/off switch, a spinner and two arrow views.
 * Callers create the binding with inflate and then pass a view model to setViewModel, whose body
 * comes from a concrete subclass. getViewModel returns the field the model is kept in. The view
 * fields are final, so they are set once in the constructor and never reassigned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_05_AppSettingsBatteryLowAlert.AppSettingsBatteryLowAlertViewModel;

public abstract class AppSettingsBatteryLowAlertBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView lowAlert10perDetail;

  @NonNull
  public final Spinner lowAlert10perSpinner;

  @NonNull
  public final View lowAlert10perSpinnerArrow;

  @NonNull
  public final Switch lowAlert10perSwitch;

  @NonNull
  public final View lowAlert10perSwitchArrow;

  @NonNull
  public final TextView lowAlert10perTitle;

  @NonNull
  public final TextView lowAlert20perDetail;

  @NonNull
  public final Spinner lowAlert20perSpinner;

  @NonNull
  public final View lowAlert20perSpinnerArrow;

  @NonNull
  public final Switch lowAlert20perSwitch;

  @NonNull
  public final View lowAlert20perSwitchArrow;

  @NonNull
  public final TextView lowAlert20perTitle;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView description;

  @Bindable
  protected AppSettingsBatteryLowAlertViewModel mViewModel;

  /**
   * Fifteen views arrive by position and are assigned one to one, in the same order, to the public
   * fields. Many arguments share a type (TextView, Spinner, View, Switch), so a reordered call
   * compiles but binds, for example, the 20per switch into the 10per field.
   */
  protected AppSettingsBatteryLowAlertBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScrollView appSettingsBatteryLowAlertScrollView,
      TextView mu11205AppsettingsBatteryLowalert10perSettingDetail,
      Spinner mu11205AppsettingsBatteryLowalert10perSettingDetailSpinner,
      View mu11205AppsettingsBatteryLowalert10perSettingDetailSpinnerArrow,
      Switch mu11205AppsettingsBatteryLowalert10perSettingOnOffSwitch,
      View mu11205AppsettingsBatteryLowalert10perSettingOnOffSwitchArrow,
      TextView mu11205AppsettingsBatteryLowalert10perTitle,
      TextView mu11205AppsettingsBatteryLowalert20perSettingDetail,
      Spinner mu11205AppsettingsBatteryLowalert20perSettingDetailSpinner,
      View mu11205AppsettingsBatteryLowalert20perSettingDetailSpinnerArrow,
      Switch mu11205AppsettingsBatteryLowalert20perSettingOnOffSwitch,
      View mu11205AppsettingsBatteryLowalert20perSettingOnOffSwitchArrow,
      TextView mu11205AppsettingsBatteryLowalert20perTitle,
      Button mu11205AppsettingsBatteryLowalertButtonSave,
      TextView mu11205AppsettingsBatteryLowalertDescription) {
    // Must run before the field assignments. The base class records the root and treats
    // _localFieldCount as the number of observable fields it can watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = appSettingsBatteryLowAlertScrollView;
    // The six 10per fields follow: detail, spinner, spinner arrow, switch, switch arrow and title.
    // The 20per block repeats the same six kinds in the same order.
    this.lowAlert10perDetail = mu11205AppsettingsBatteryLowalert10perSettingDetail;
    this.lowAlert10perSpinner = mu11205AppsettingsBatteryLowalert10perSettingDetailSpinner;
    this.lowAlert10perSpinnerArrow = mu11205AppsettingsBatteryLowalert10perSettingDetailSpinnerArrow;
    this.lowAlert10perSwitch = mu11205AppsettingsBatteryLowalert10perSettingOnOffSwitch;
    this.lowAlert10perSwitchArrow = mu11205AppsettingsBatteryLowalert10perSettingOnOffSwitchArrow;
    this.lowAlert10perTitle = mu11205AppsettingsBatteryLowalert10perTitle;
    this.lowAlert20perDetail = mu11205AppsettingsBatteryLowalert20perSettingDetail;
    this.lowAlert20perSpinner = mu11205AppsettingsBatteryLowalert20perSettingDetailSpinner;
    this.lowAlert20perSpinnerArrow = mu11205AppsettingsBatteryLowalert20perSettingDetailSpinnerArrow;
    this.lowAlert20perSwitch = mu11205AppsettingsBatteryLowalert20perSettingOnOffSwitch;
    this.lowAlert20perSwitchArrow = mu11205AppsettingsBatteryLowalert20perSettingOnOffSwitchArrow;
    this.lowAlert20perTitle = mu11205AppsettingsBatteryLowalert20perTitle;
    this.saveButton = mu11205AppsettingsBatteryLowalertButtonSave;
    this.description = mu11205AppsettingsBatteryLowalertDescription;
  }

  /**
   * The body comes from a concrete subclass. getViewModel reads mViewModel, so an implementation
   * must store its argument there for the getter to see it.
   */
  public abstract void setViewModel(@Nullable AppSettingsBatteryLowAlertViewModel viewModel);

  @Nullable
  public AppSettingsBatteryLowAlertViewModel getViewModel() {
      // Returns null before any view model has been set.
      return mViewModel;
  }

  @NonNull
  public static AppSettingsBatteryLowAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with DataBindingUtil's default component, which is
    // null unless one was registered.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppSettingsBatteryLowAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the battery-low alert layout with a null parent and attachToParent false. No parent
    // layout params are applied, so the caller must add the returned root to a container.
    return ViewDataBinding.<AppSettingsBatteryLowAlertBinding>inflateInternal(inflater, R.layout.mu112_05_appsettings_battery_lowalert_fragment, null, false, component);
  }
}
