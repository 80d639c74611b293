/*
 * Abstract binding for a layout with two texts and two buttons, held as final fields, plus a
 * bindable NotMatchUserViewModel that a subclass sets through setViewModel. The static inflate
 * methods create it from the layout resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.mu28_01_NotMatchUser.NotMatchUserViewModel;

public abstract class NotMatchUserFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView myPageOfflineText;

  @NonNull
  public final Button goToMyPageOfflineButton;

  @NonNull
  public final TextView notMatchText;

  @NonNull
  public final Button retryLoginButton;

  @Bindable
  protected NotMatchUserViewModel mNotMatchUserViewModel;

  protected NotMatchUserFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView myPageOfflineText, Button goToMyPageOfflineButton, TextView notMatchText,
      Button retryLoginButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myPageOfflineText = myPageOfflineText;
    this.goToMyPageOfflineButton = goToMyPageOfflineButton;
    this.notMatchText = notMatchText;
    this.retryLoginButton = retryLoginButton;
  }

  @NonNull
  public static NotMatchUserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotMatchUserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy itself.
    return ViewDataBinding.<NotMatchUserFragmentBinding>inflateInternal(inflater, R.layout.mu28_01_not_match_user_fragment, null, false, component);
  }

  public abstract void setViewModel(@Nullable NotMatchUserViewModel viewModel);
}
