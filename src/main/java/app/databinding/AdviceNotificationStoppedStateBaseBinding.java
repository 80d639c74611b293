package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_02_AdviceNotificationStoppedState.AdviceNotificationStoppedViewModel;

/**
 * Binding for the stopped-state advice notification: title bar with warning icon, description
 * texts, the "do not show again" check box and the confirm button.
 */
public abstract class AdviceNotificationStoppedStateBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView adviceNotificationWarning;

  @NonNull
  public final CheckBox mboundView2;

  @NonNull
  public final Button mboundView3;

  @NonNull
  public final TextView stoppedstateDescription;

  @NonNull
  public final TextView stoppedstateDescriptionSub;

  @NonNull
  public final View titleLine;

  @NonNull
  public final RelativeLayout titleRelativeLayout;

  @Bindable
  protected AdviceNotificationStoppedViewModel mViewModel;

  protected AdviceNotificationStoppedStateBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView adviceNotificationWarning, CheckBox mboundView2,
      Button mboundView3, TextView stoppedstateDescription, TextView stoppedstateDescriptionSub,
      View titleLine, RelativeLayout titleRelativeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adviceNotificationWarning = adviceNotificationWarning;
    this.mboundView2 = mboundView2;
    this.mboundView3 = mboundView3;
    this.stoppedstateDescription = stoppedstateDescription;
    this.stoppedstateDescriptionSub = stoppedstateDescriptionSub;
    this.titleLine = titleLine;
    this.titleRelativeLayout = titleRelativeLayout;
  }

  public abstract void setViewModel(@Nullable AdviceNotificationStoppedViewModel viewModel);

  @Nullable
  public AdviceNotificationStoppedViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AdviceNotificationStoppedStateBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdviceNotificationStoppedStateBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdviceNotificationStoppedStateBaseBinding>inflateInternal(inflater, R.layout.mu113_02_advice_notification_stoppedstate_fragment, null, false, component);
  }
}
