/*
 * Binds a key-sharing authentication code screen: a title, a description, an EditText for entering
 * the code, a check text and a view model. inflate creates the binding with its layout detached.
 * setViewModel's body comes from a concrete subclass, and getViewModel reads back the stored
 * model.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01c_KeyShareByShareAuthCode.KeyShareByShareAuthCodeViewModel;

public abstract class KeyShareAuthCodeBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final TextView verificationCheckText;

  @NonNull
  public final EditText verificationEditText;

  @NonNull
  public final TextView verificationTitle;

  @Bindable
  protected KeyShareByShareAuthCodeViewModel viewModel;

  /**
   * Stores the four views by position. Three of them are TextViews, so only argument order decides
   * which text field gets which view.
   */
  protected KeyShareAuthCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView mu10501Description, TextView mu10501VerificationCheckText,
      EditText mu10501VerificationEditText, TextView mu10501VerificationTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = mu10501Description;
    this.verificationCheckText = mu10501VerificationCheckText;
    this.verificationEditText = mu10501VerificationEditText;
    this.verificationTitle = mu10501VerificationTitle;
  }

  public abstract void setViewModel(@Nullable KeyShareByShareAuthCodeViewModel viewModel);

  @NonNull
  public static KeyShareAuthCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to DataBindingUtil's default component, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KeyShareAuthCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns the root unattached (null parent, attachToParent false), so the caller adds it to a
    // view tree.
    return ViewDataBinding.<KeyShareAuthCodeBinding>inflateInternal(inflater, R.layout.mu105_01c_key_share_by_share_auth_code_fragment, null, false, component);
  }

    @Nullable
    public KeyShareByShareAuthCodeViewModel getViewModel() {
        return viewModel;
    }
}
