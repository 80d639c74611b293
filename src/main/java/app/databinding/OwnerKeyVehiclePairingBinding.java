/*
 * Exposes the views of the owner-key vehicle pairing layout as final fields, together with the
 * bindable view model. The views include two content and description blocks, two trouble blocks,
 * the pairing start and stop buttons, a progress bar and several status texts. The constructor
 * captures each view once, a concrete subclass implements setViewModel, and the static inflate
 * methods create an instance from the layout resource.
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
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_07_OwnerKeyVehiclePairing.OwnerKeyVehiclePairingViewModel;

public abstract class OwnerKeyVehiclePairingBinding extends ViewDataBinding {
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
  public final RelativeLayout trouble1Layout;

  @NonNull
  public final RelativeLayout trouble2Layout;

  @NonNull
  public final ScrollView scrollView;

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
  protected OwnerKeyVehiclePairingViewModel viewModel;

  /**
   * Argument order is significant: two ConstraintLayout content blocks, four RelativeLayouts, two
   * Buttons and six TextViews share types, so a swap still compiles. Here scrollView follows
   * trouble2Layout, unlike the similar key-rotation pairing binding, where it precedes
   * trouble1Layout.
   */
  protected OwnerKeyVehiclePairingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout buttonContainer, ConstraintLayout contentLayout1,
      ConstraintLayout contentLayout2, RelativeLayout descriptionLayout1,
      RelativeLayout descriptionLayout2, ImageView gifImage, RelativeLayout trouble1Layout,
      RelativeLayout trouble2Layout, ScrollView scrollView, Button pairingButton,
      Button pairingStopButton, ProgressBar progress, TextView pairingStatusText,
      TextView secondaryText, TextView stoppingPairingText, TextView uxText, View troubleLine,
      TextView troubleText, TextView troubleTitle) {
    // The base constructor must run first, and the count sets how many observable local fields it
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainer = buttonContainer;
    this.contentLayout1 = contentLayout1;
    this.contentLayout2 = contentLayout2;
    this.descriptionLayout1 = descriptionLayout1;
    this.descriptionLayout2 = descriptionLayout2;
    this.gifImage = gifImage;
    this.trouble1Layout = trouble1Layout;
    this.trouble2Layout = trouble2Layout;
    this.scrollView = scrollView;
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
   * A subclass stores the model and requests a rebind. The annotation allows null.
   */
  public abstract void setViewModel(@Nullable OwnerKeyVehiclePairingViewModel viewModel);

  @NonNull
  @Deprecated
  public static OwnerKeyVehiclePairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment, leaving the caller to add the root to its
    // container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.mu103_07_owner_key_vehicle_pairing_fragment, null, false, component);
  }

  @NonNull
  public static OwnerKeyVehiclePairingBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to DataBindingUtil's default component, which is null when none has been
    // installed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

    @Nullable
    public OwnerKeyVehiclePairingViewModel getViewModel() {
        // Null until setViewModel has stored a model.
        return viewModel;
    }
}
