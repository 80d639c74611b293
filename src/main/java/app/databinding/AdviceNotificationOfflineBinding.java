/*
 * Holds the views of an offline advice notification layout and a view model for data binding. The
 * layout has a title bar with a dividing line, a warning image, a description and an OK button.
 * Callers get an instance from inflate, which returns the layout's root detached from any parent,
 * then hand over a view model through setViewModel. A concrete subclass supplies setViewModel's
 * body, and getViewModel reads the stored model back.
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
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_15AdviceNotificationOffline.AdviceNotificationOfflineViewModel;

public abstract class AdviceNotificationOfflineBinding extends ViewDataBinding {
  @NonNull
  public final Button stoppedStateButtonOk;

  @NonNull
  public final TextView stoppedStateDescription;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View titleLine;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView warningImage;

  @Bindable
  protected AdviceNotificationOfflineViewModel viewModel;

  /**
   * Each view argument is stored in the matching field, in argument order. Two arguments are
   * TextViews, so a call that swaps them still compiles but puts the title into the description
   * field.
   */
  protected AdviceNotificationOfflineBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button mu11315AdviceNotificationStoppedstateButonOk,
      TextView mu11315AdviceNotificationStoppedstateDescription, TextView mu11315AdviceNotificationTitle,
      View mu11315AdviceNotificationTitleLine,
      RelativeLayout mu11315AdviceNotificationTitleRelativeLayout,
      ImageView mu11315AdviceNotificationWarning) {
    // The base class takes the root and uses _localFieldCount as the number of observable fields
    // this binding can watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.stoppedStateButtonOk = mu11315AdviceNotificationStoppedstateButonOk;
    this.stoppedStateDescription = mu11315AdviceNotificationStoppedstateDescription;
    this.titleText = mu11315AdviceNotificationTitle;
    this.titleLine = mu11315AdviceNotificationTitleLine;
    this.titleLayout = mu11315AdviceNotificationTitleRelativeLayout;
    this.warningImage = mu11315AdviceNotificationWarning;
  }

  public abstract void setViewModel(@Nullable AdviceNotificationOfflineViewModel viewModel);


  @Nullable
  public AdviceNotificationOfflineViewModel getViewModel() {
      return viewModel;
  }

  @NonNull
  public static AdviceNotificationOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes DataBindingUtil's default component, which is null unless one was registered.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdviceNotificationOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToParent is false, so no parent layout params are applied and
    // the caller must attach the returned root itself.
    return ViewDataBinding.<AdviceNotificationOfflineBinding>inflateInternal(inflater, R.layout.mu113_15_advice_notification_offline_fragment, null, false, component);
  }
}
