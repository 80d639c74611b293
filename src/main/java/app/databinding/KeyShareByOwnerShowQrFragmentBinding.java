/*
 * Declares the typed view fields and the bindable view model for layout
 * mu104_06a_key_share_by_owner_show_qr_fragment, and leaves setViewModel to a concrete subclass.
 * inflate inflates that resource without a parent and returns the binding, whose subclass supplies
 * the views to the constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06a_KeyShareByOwnerShowQR.MU104_06a_KeyShareByOwnerShowQRViewModel;

public abstract class KeyShareByOwnerShowQrFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout expirationLayout;

  @NonNull
  public final TextView expirationText;

  @NonNull
  public final TextView gettingQrCodeText;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final ImageView qrCodeImage2;

  @NonNull
  public final ConstraintLayout issueLayout;

  @NonNull
  public final TextView startDateLabel;

  @NonNull
  public final TextView stateDescription;

  @NonNull
  public final TextView keyStateText;

  @NonNull
  public final TextView keyStateLabel;

  /**
   * Subclasses store the view model here in setViewModel. It stays null until set and getViewModel
   * returns it unchanged.
   */
  @Bindable
  protected MU104_06a_KeyShareByOwnerShowQRViewModel mViewModel;

  /**
   * The views arrive already located by the subclass, and each is stored by its position in the
   * parameter list. _localFieldCount tells the base class how many observable slots the subclass
   * uses.
   */
  protected KeyShareByOwnerShowQrFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button confirmRequestButton, LinearLayout expirationRelativeLayout,
      TextView expirationTextView, TextView gettingQRCodeTextView, ImageView imageView,
      ImageView imageView2, ConstraintLayout issueButton, TextView startDateLabelTextView,
      TextView stateDescriptionTextView, TextView textView, TextView textView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmRequestButton;
    this.expirationLayout = expirationRelativeLayout;
    this.expirationText = expirationTextView;
    this.gettingQrCodeText = gettingQRCodeTextView;
    this.qrCodeImage = imageView;
    this.qrCodeImage2 = imageView2;
    this.issueLayout = issueButton;
    this.startDateLabel = startDateLabelTextView;
    this.stateDescription = stateDescriptionTextView;
    this.keyStateText = textView;
    this.keyStateLabel = textView3;
  }

  /**
   * The concrete subclass decides whether setting the view model marks bindings dirty and
   * schedules a rebind.
   */
  public abstract void setViewModel(@Nullable MU104_06a_KeyShareByOwnerShowQRViewModel viewModel);

  @NonNull
  public static KeyShareByOwnerShowQrFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the application's default DataBindingComponent, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KeyShareByOwnerShowQrFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToParent false, so the caller must add getRoot() to its own
    // container.
    return ViewDataBinding.<KeyShareByOwnerShowQrFragmentBinding>inflateInternal(inflater, R.layout.mu104_06a_key_share_by_owner_show_qr_fragment, null, false, component);
  }

    @Nullable
    public MU104_06a_KeyShareByOwnerShowQRViewModel getViewModel() {
        return mViewModel;
    }
}
