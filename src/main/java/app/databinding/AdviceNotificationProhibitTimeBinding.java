/*
 * Holds typed handles to the views of the operation-prohibit-time advice layout and to its
 * bindable view model for Android data binding. The constructor fixes each view in a final field,
 * and a subclass implements setViewModel to record the model and schedule a rebind. The two
 * inflate methods differ only in where the binding component comes from.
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
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_14_AdviceNotificationOperationProhibitTime.AdviceNotificationProhibitTimeViewModel;

public abstract class AdviceNotificationProhibitTimeBinding extends ViewDataBinding {
  @NonNull
  public final Button okButton;

  @NonNull
  public final Button settingButton;

  @NonNull
  public final TextView descriptionSub;

  @NonNull
  public final TextView etcTimeText;

  @NonNull
  public final TextView stoppedDescription;

  @NonNull
  public final View titleLine;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView warningImage;

  @Bindable
  protected AdviceNotificationProhibitTimeViewModel mViewModel;

  /**
   * Arguments are positional: okButton and settingButton are both Buttons, so swapping them
   * compiles but binds the wrong view.
   */
  protected AdviceNotificationProhibitTimeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button okButton, Button settingButton, TextView descriptionSub,
      TextView etcTimeText, TextView stoppedDescription, View titleLine, RelativeLayout titleLayout,
      ImageView warningImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.okButton = okButton;
    this.settingButton = settingButton;
    this.descriptionSub = descriptionSub;
    this.etcTimeText = etcTimeText;
    this.stoppedDescription = stoppedDescription;
    this.titleLine = titleLine;
    this.titleLayout = titleLayout;
    this.warningImage = warningImage;
  }

  /**
   * The model may be null, in which case getViewModel returns null until another model is set.
   */
  public abstract void setViewModel(@Nullable AdviceNotificationProhibitTimeViewModel viewModel);

  @Nullable
  public AdviceNotificationProhibitTimeViewModel getViewModel() {
      return mViewModel;
  }

  @NonNull
  @Deprecated
  public static AdviceNotificationProhibitTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the returned root in its
    // container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.mu113_14_advice_notification_operation_prohibittime_fragment, null, false, component);
  }

  @NonNull
  public static AdviceNotificationProhibitTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with DataBindingUtil's default component, which is null when none has been
    // installed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
