/*
 * Holds the views and view model of the no-operation advice notification screen: an OK button, a
 * description text, a title line inside a title layout, and a warning image. The constructor
 * stores each view once. A concrete subclass supplies setViewModel. The inflate methods build an
 * instance from the layout resource, and getViewModel returns whatever model was last stored.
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
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_06_AdviceNotificationDigitalKeyNoOperation.NoOperationViewModel;

public abstract class AdviceNotificationNoOperationFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView stoppedStateDescription;

  @NonNull
  public final View titleLine;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView warningImage;

  /**
   * Written by the subclass's setViewModel and read by getViewModel. It stays null until a model
   * is first set, so readers must check it.
   */
  @Bindable
  protected NoOperationViewModel mViewModel;

  protected AdviceNotificationNoOperationFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button mu11306AdviceNotificationStoppedstateButonOk,
      TextView mu11306AdviceNotificationStoppedstateDescription, View mu11306AdviceNotificationTitleLine,
      RelativeLayout mu11306AdviceNotificationTitleRelativeLayout,
      ImageView mu11306AdviceNotificationWarning) {
    // The base class is set up first, receiving the count of observed fields, before any view
    // reference is kept.
    super(_bindingComponent, _root, _localFieldCount);
    // Each oddly named parameter is stored under a shorter public field, in the same order the
    // parameters arrive.
    this.okButton = mu11306AdviceNotificationStoppedstateButonOk;
    this.stoppedStateDescription = mu11306AdviceNotificationStoppedstateDescription;
    this.titleLine = mu11306AdviceNotificationTitleLine;
    this.titleLayout = mu11306AdviceNotificationTitleRelativeLayout;
    this.warningImage = mu11306AdviceNotificationWarning;
  }

  public abstract void setViewModel(@Nullable NoOperationViewModel viewModel);


  @Nullable
  public NoOperationViewModel getViewModel() {
      return mViewModel;
  }

  @NonNull
  public static AdviceNotificationNoOperationFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Callers with no custom binding component use this overload, which passes the default
    // component to the one below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdviceNotificationNoOperationFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToParent false, so the caller must add getRoot() to a
    // container itself.
    return ViewDataBinding.<AdviceNotificationNoOperationFragmentBinding>inflateInternal(inflater, R.layout.mu113_06_advice_notification_digitalkey_nooperation_fragment, null, false, component);
  }
}
