/*
 * Declares the binding type for the layout mu112_02_appsettings_operation_prohibittime_fragment.
 * It keeps final references to that layout's views, the bindable ProhibitTimeViewModel and static
 * inflate helpers. A subclass supplies the views once through the constructor and implements
 * setViewModel; getViewModel only returns what was last stored in mViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_02_AppSettingsOperationProhibitTime.ProhibitTimeViewModel;

public abstract class AppSettingsProhibitTimeBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ConstraintLayout toContainer;

  @NonNull
  public final ConstraintLayout fromContainer;

  @NonNull
  public final TextView fromTime;

  @NonNull
  public final TextView fromTimeTitle;

  @NonNull
  public final TextView toTime;

  @NonNull
  public final TextView toTimeTitle;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator4;

  @NonNull
  public final Switch settingSwitch;

  @NonNull
  public final TextView title;

  /**
   * This class never assigns it; only subclasses can, since it is protected.
   */
  @Bindable
  protected ProhibitTimeViewModel mViewModel;

  protected AppSettingsProhibitTimeBinding(Object component, View viewDocument, int counter,
      ScrollView scrollView, TextView description, ConstraintLayout toContainer,
      ConstraintLayout fromContainer, TextView fromTime, TextView fromTimeTitle, TextView toTime,
      TextView toTimeTitle, Button saveButton, TextView errorMessage, View separator1,
      View separator2, View separator4, Switch settingSwitch, TextView title) {
    super(component, viewDocument, counter);
    this.scrollView = scrollView;
    this.description = description;
    this.toContainer = toContainer;
    this.fromContainer = fromContainer;
    this.fromTime = fromTime;
    this.fromTimeTitle = fromTimeTitle;
    this.toTime = toTime;
    this.toTimeTitle = toTimeTitle;
    this.saveButton = saveButton;
    this.errorMessage = errorMessage;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator4 = separator4;
    this.settingSwitch = settingSwitch;
    this.title = title;
  }

  /**
   * Whatever an implementation stores in mViewModel is what getViewModel returns.
   */
  public abstract void setViewModel(@Nullable ProhibitTimeViewModel viewModel);


  @Nullable
  public ProhibitTimeViewModel getViewModel() {
      // Null until a view model has been stored.
      return mViewModel;
  }

  @Deprecated
  @NonNull
  public static AppSettingsProhibitTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // container. The cast assumes this layout yields this binding type.
    return (AppSettingsProhibitTimeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.mu112_02_appsettings_operation_prohibittime_fragment, null, false, component);
  }

  @NonNull
  public static AppSettingsProhibitTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent, which is null if none was set app-wide.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());    }

}
