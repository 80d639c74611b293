/*
 * Gives typed access to the six views of one notification layout and to a bindable view model,
 * with static helpers that inflate that layout and return the binding. inflate() forwards to
 * inflateWithComponent() with the default binding component. The model goes in through the
 * abstract setViewModel, which a concrete subclass must supply, and is read back from the
 * viewModel field by getViewModel().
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
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_04_AdviceNotificationReleasePowerSaving.AdviceNotificationReleasePowerSavingViewModel;

public abstract class AdviceNotificationReleasePowerSavingBinding extends ViewDataBinding {
  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView descriptionSubText;

  @NonNull
  public final TextView stoppedStateText;

  @NonNull
  public final View titleLine;

  @NonNull
  public final ImageView warningImage;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Holds the model last passed to setViewModel; as a plain field it stays null until one is set,
   * which is why getViewModel is marked nullable.
   */
  @Bindable
  protected AdviceNotificationReleasePowerSavingViewModel viewModel;

  /**
   * The base constructor receives the binding component, the root view and the count of observed
   * fields before the six views are stored; each parameter is paired with its field by name in the
   * assignments below, not by position.
   */
  protected AdviceNotificationReleasePowerSavingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button mu11304AdviceNotificationButonOk, TextView mu11304AdviceNotificationDescriptionSub,
      TextView mu11304AdviceNotificationStoppedstateDescription, View mu11304AdviceNotificationTitleLine,
      RelativeLayout mu11304AdviceNotificationTitleRelativeLayout, ImageView mu11304AdviceNotificationWarning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.okButton = mu11304AdviceNotificationButonOk;
    this.descriptionSubText = mu11304AdviceNotificationDescriptionSub;
    this.stoppedStateText = mu11304AdviceNotificationStoppedstateDescription;
    this.titleLine = mu11304AdviceNotificationTitleLine;
    this.titleLayout = mu11304AdviceNotificationTitleRelativeLayout;
    this.warningImage = mu11304AdviceNotificationWarning;
  }

  public abstract void setViewModel(@Nullable AdviceNotificationReleasePowerSavingViewModel viewModel);


  @Nullable
  public AdviceNotificationReleasePowerSavingViewModel getViewModel() {
      return viewModel;
  }

  @NonNull
  public static AdviceNotificationReleasePowerSavingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's process-wide default component, which is null unless the app has
    // installed one.
    return AdviceNotificationReleasePowerSavingBinding.inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdviceNotificationReleasePowerSavingBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attachToParent false returns a root that is not attached to anything, so
    // the caller must add it to a container; the cast holds only if this layout resolves to this
    // binding class, otherwise it throws ClassCastException.
    return (AdviceNotificationReleasePowerSavingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.mu113_04_advice_notification_release_powersaving_fragment, null, false, bindingComponent);
  }
}
