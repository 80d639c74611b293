/*
 * Abstract binding holder for the vehicle pairing screen of key sharing. The constructor keeps the
 * twelve views that a concrete subclass resolves from the layout. The inflate helpers build an
 * instance from that layout. The view model sits in a bindable field: subclasses set it through
 * setViewModel, and callers read it back through getViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_09_KeyShareByShareVehiclePairing.MU105_09_KeyShareByShareVehiclePairingViewModel;

public abstract class KeyShareVehiclePairingBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout keyConstraintLayout;

  @NonNull
  public final Button pairingButton;

  @NonNull
  public final ConstraintLayout pairingConstraintLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout trouble01;

  @NonNull
  public final View troubleBar;

  @NonNull
  public final RelativeLayout troubleConstraintLayout;

  @NonNull
  public final TextView troubleTitle;

  /**
   * Set by a subclass in setViewModel and null until then; getViewModel returns it as it is.
   */
  @Bindable
  protected MU105_09_KeyShareByShareVehiclePairingViewModel mViewModel;

  /**
   * Each parameter goes into the field at the same position, so the subclass must pass views in
   * exactly this order; swapping two arguments of the same type would bind the wrong view with no
   * error.
   */
  protected KeyShareVehiclePairingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView keyShareByShareVehiclePairingScrollView, Button mu10509CancelBtn,
      TextView mu10509Description, ImageView mu10509Image, ConstraintLayout mu10509KeyConstraintLayout,
      Button mu10509PairingBtn, ConstraintLayout mu10509PairingConstraintLayout,
      ProgressBar mu10509Progress, RelativeLayout mu10509Trouble01, View mu10509TroubleBar,
      RelativeLayout mu10509TroubleConstraintLayout, TextView mu10509TroubleTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = keyShareByShareVehiclePairingScrollView;
    this.cancelButton = mu10509CancelBtn;
    this.description = mu10509Description;
    this.image = mu10509Image;
    this.keyConstraintLayout = mu10509KeyConstraintLayout;
    this.pairingButton = mu10509PairingBtn;
    this.pairingConstraintLayout = mu10509PairingConstraintLayout;
    this.progress = mu10509Progress;
    this.trouble01 = mu10509Trouble01;
    this.troubleBar = mu10509TroubleBar;
    this.troubleConstraintLayout = mu10509TroubleConstraintLayout;
    this.troubleTitle = mu10509TroubleTitle;
  }

  @NonNull
  public static KeyShareVehiclePairingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component from DataBindingUtil, so callers need not supply one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KeyShareVehiclePairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and is not attached, so the caller must add the root
    // view of the returned binding to a container itself.
    return ViewDataBinding.<KeyShareVehiclePairingBinding>inflateInternal(inflater, R.layout.mu105_09_key_share_by_share_vehicle_pairing_fragment, null, false, component);
  }

  public abstract void setViewModel(@Nullable MU105_09_KeyShareByShareVehiclePairingViewModel viewModel);

    @Nullable
    public MU105_09_KeyShareByShareVehiclePairingViewModel getViewModel() {
        return mViewModel;
    }
}
