/*
 * Exposes the views of the key-rotation vehicle pairing / ECU unlock layout as final fields,
 * together with the bindable view model. The views include two content and description blocks, two
 * trouble blocks, pairing start and stop buttons, a progress bar and status texts. The constructor
 * captures every view once, a subclass implements setViewModel, and the static inflate methods
 * produce an instance from the layout resource.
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
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_10_KeyRotationVehiclePairingEcuUnlock.KeyRotationVehiclePairingEcuUnlockViewModel;

public abstract class KeyRotationPairingUnlockBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final ConstraintLayout contentLayout1;

  @NonNull
  public final ConstraintLayout contentLayout2;

  @NonNull
  public final RelativeLayout descriptionLayout1;

  @NonNull
  public final RelativeLayout descriptionLayout2;

  @NonNull
  public final ImageView gifImage;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout trouble1Layout;

  @NonNull
  public final RelativeLayout trouble2Layout;

  @NonNull
  public final Button pairingButton;

  @NonNull
  public final Button pairingStopButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView pairingStatusText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView stoppingPairingText;

  @NonNull
  public final TextView uxText;

  @NonNull
  public final View troubleLine;

  @NonNull
  public final TextView troubleText;

  @NonNull
  public final TextView troubleTitle;

  @Bindable
  protected KeyRotationVehiclePairingEcuUnlockViewModel viewModel;

  /**
   * The arguments are positional and many share a type, such as contentLayout1 and contentLayout2,
   * the four RelativeLayouts, the two Buttons and six TextViews. A swap compiles silently. Here
   * scrollView comes after gifImage and before trouble1Layout, which differs from the similar
   * pairing binding, so the order cannot be copied between the two.
   */
  protected KeyRotationPairingUnlockBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout buttonContainer, ConstraintLayout contentLayout1,
      ConstraintLayout contentLayout2, RelativeLayout descriptionLayout1,
      RelativeLayout descriptionLayout2, ImageView gifImage, ScrollView scrollView,
      RelativeLayout trouble1Layout, RelativeLayout trouble2Layout, Button pairingButton,
      Button pairingStopButton, ProgressBar progress, TextView pairingStatusText,
      TextView secondaryText, TextView stoppingPairingText, TextView uxText, View troubleLine,
      TextView troubleText, TextView troubleTitle) {
    // The base constructor runs first, and the count tells it how many observable local fields to
    // track.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainer = buttonContainer;
    this.contentLayout1 = contentLayout1;
    this.contentLayout2 = contentLayout2;
    this.descriptionLayout1 = descriptionLayout1;
    this.descriptionLayout2 = descriptionLayout2;
    this.gifImage = gifImage;
    this.scrollView = scrollView;
    this.trouble1Layout = trouble1Layout;
    this.trouble2Layout = trouble2Layout;
    this.pairingButton = pairingButton;
    this.pairingStopButton = pairingStopButton;
    this.progress = progress;
    this.pairingStatusText = pairingStatusText;
    this.secondaryText = secondaryText;
    this.stoppingPairingText = stoppingPairingText;
    this.uxText = uxText;
    this.troubleLine = troubleLine;
    this.troubleText = troubleText;
    this.troubleTitle = troubleTitle;
  }

  /**
   * A subclass implements this to store the model and schedule a rebind. Null is allowed by the
   * annotation.
   */
  public abstract void setViewModel(@Nullable KeyRotationVehiclePairingEcuUnlockViewModel viewModel);

  @Nullable
  public KeyRotationVehiclePairingEcuUnlockViewModel getViewModel() {
      return viewModel;
  }

  @NonNull
  @Deprecated
  public static KeyRotationPairingUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the view tree with a null parent and no attachment, so the caller attaches the root.
    // The component may be null.
    return ViewDataBinding.inflateInternal(inflater, R.layout.mu110_10_key_rotation_vehicle_pairing_ecu_unlock_fragment, null, false, component);
  }

  @NonNull
  public static KeyRotationPairingUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, which is null when none has been installed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
