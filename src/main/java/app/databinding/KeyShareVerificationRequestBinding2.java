/*
 * Gives typed access to the expiration texts and layout, the issue button, the state image and the
 * two request texts of the owner verification request layout, together with a bindable view model.
 * inflate() hands the default binding component to inflateWithComponent(), which inflates the
 * layout unattached and casts it to this type. setViewModel is abstract here, and getViewModel()
 * at the end of the class reads back the stored model.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06c_KeyShareByOwnerVerificationRequest.KeyShareByOwnerVerificationRequestViewModel;

public abstract class KeyShareVerificationRequestBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView expirationDateText;

  @NonNull
  public final TextView expirationLabelText;

  @NonNull
  public final LinearLayout expirationLayout;

  @NonNull
  public final Button issueButton;

  @NonNull
  public final ImageView stateImage;

  @NonNull
  public final TextView requestStateText;

  @NonNull
  public final TextView requestText;

  /**
   * Stays null until setViewModel stores a model; getViewModel returns it unchanged.
   */
  @Bindable
  protected KeyShareByOwnerVerificationRequestViewModel mViewModel;

  /**
   * Each parameter is assigned to the field with the matching name below. Four of them are
   * TextViews, so a caller passing them in the wrong order would still compile and would mix up
   * the texts.
   */
  protected KeyShareVerificationRequestBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView expirationDateTextView,
      TextView expirationLabelTextView,
      LinearLayout expirationLinearLayout,
      Button issueButton,
      ImageView stateImageView,
      TextView verificationRequestStateTextView,
      TextView verificationRequestTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expirationDateText = expirationDateTextView;
    this.expirationLabelText = expirationLabelTextView;
    this.expirationLayout = expirationLinearLayout;
    this.issueButton = issueButton;
    this.stateImage = stateImageView;
    this.requestStateText = verificationRequestStateTextView;
    this.requestText = verificationRequestTextView;
  }

  public abstract void setViewModel(@Nullable KeyShareByOwnerVerificationRequestViewModel viewModel);

  @NonNull
  public static KeyShareVerificationRequestBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, which is null if none has been installed.
    return KeyShareVerificationRequestBinding2.inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KeyShareVerificationRequestBinding2 inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflated with no parent and not attached, so the caller must add the root itself; the cast
    // fails with ClassCastException if the layout yields a different binding class.
    return (KeyShareVerificationRequestBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.mu104_06c_key_share_by_owner_verification_request_fragment, null, false, bindingComponent);
  }

    @Nullable
    public KeyShareByOwnerVerificationRequestViewModel getViewModel() {
        return mViewModel;
    }
}
