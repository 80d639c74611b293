/*
 * Holds the views of the contract-expiration dialog layout: an issue button, message and title
 * texts, and a progress bar with its covering view. The static inflate methods build it from that
 * layout without a parent, leaving the caller to attach the root. The one-argument form passes the
 * default binding component to the deprecated form.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;

public abstract class ContractExpirationBinding extends ViewDataBinding {
  @NonNull
  public final Button issueButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View progressView;

  @NonNull
  public final TextView titleText;

  protected ContractExpirationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button issueButton, TextView messageText, ProgressBar progressBar, View progressView,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.issueButton = issueButton;
    this.messageText = messageText;
    this.progressBar = progressBar;
    this.progressView = progressView;
    this.titleText = titleText;
  }

  @Deprecated
  @NonNull
  public static ContractExpirationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the layout root gets no parent layout params
    // until the caller adds it somewhere.
    return ViewDataBinding.<ContractExpirationBinding>inflateInternal(inflater, R.layout.dialog_contract_expiration, null, false, component);
  }

  @NonNull
  public static ContractExpirationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
