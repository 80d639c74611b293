/*
 * Holds typed handles to the views of the user-authentication advice layout and to its bindable
 * view model, for use with the Android data binding library. The constructor stores each view once
 * in a final field, and a concrete subclass supplies setViewModel. The static inflate methods
 * build an instance from the layout resource.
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
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_13_AdviceNotificationUserAuthentication.AdviceNotificationAuthViewModel;

public abstract class AdviceNotificationAuthBinding extends ViewDataBinding {
  @NonNull
  public final Button releaseButton;

  @NonNull
  public final Button releaseLaterButton;

  @NonNull
  public final TextView descriptionSub;

  @NonNull
  public final TextView stoppedDescription;

  @NonNull
  public final TextView text;

  @NonNull
  public final View titleLine;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView warningImage;

  @Bindable
  protected AdviceNotificationAuthViewModel viewModel;

  protected AdviceNotificationAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button releaseButton, Button releaseLaterButton, TextView descriptionSub,
      TextView stoppedDescription, TextView text, View titleLine, RelativeLayout titleLayout,
      ImageView warningImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.releaseButton = releaseButton;
    this.releaseLaterButton = releaseLaterButton;
    this.descriptionSub = descriptionSub;
    this.stoppedDescription = stoppedDescription;
    this.text = text;
    this.titleLine = titleLine;
    this.titleLayout = titleLayout;
    this.warningImage = warningImage;
  }

  public abstract void setViewModel(@Nullable AdviceNotificationAuthViewModel viewModel);

  @Nullable
  public AdviceNotificationAuthViewModel getViewModel() {
      return viewModel;
  }

  @NonNull
  @Deprecated
  public static AdviceNotificationAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToParent false, so the returned root is detached and the
    // caller must add it to a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.mu113_13_advice_notification_user_authentication_fragment, null, false, component);
  }

  @NonNull
  public static AdviceNotificationAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component held by DataBindingUtil, which is null unless the app installs
    // one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
