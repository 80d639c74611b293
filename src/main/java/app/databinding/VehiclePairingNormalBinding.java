/*
 * Declares the binding type for the layout mu110_07_key_rotation_vehicle_pairing_normal_fragment.
 * It stores final references to the scroll view, buttons, text, image, progress bar and layout
 * containers that a subclass passes in once. It also holds the bindable
 * KeyRotationVehiclePairingNormalViewModel, whose setter subclasses implement, and inflate helpers
 * that build the view detached from any parent.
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
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_07_KeyRotationVehiclePairingNormal.KeyRotationVehiclePairingNormalViewModel;

public abstract class VehiclePairingNormalBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout keyLayout;

  @NonNull
  public final Button pairingButton;

  @NonNull
  public final ConstraintLayout pairingLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout troubleLayout;

  @NonNull
  public final View troubleBar;

  @NonNull
  public final RelativeLayout troubleConstraintLayout;

  @NonNull
  public final TextView troubleTitle;

  /**
   * Only subclasses assign this; the class itself just reads it in getViewModel.
   */
  @Bindable
  protected KeyRotationVehiclePairingNormalViewModel mViewModel;

  protected VehiclePairingNormalBinding(Object component, View viewDocument, int counter,
      ScrollView scrollView, Button cancelButton, TextView descriptionText, ImageView image,
      ConstraintLayout keyLayout, Button pairingButton, ConstraintLayout pairingLayout,
      ProgressBar progressBar, RelativeLayout troubleLayout, View troubleBar,
      RelativeLayout troubleConstraintLayout, TextView troubleTitle) {
    // counter is given to ViewDataBinding as the number of observed fields. The twelve views are
    // then stored in the order received, without null checks.
    super(component, viewDocument, counter);
    this.scrollView = scrollView;
    this.cancelButton = cancelButton;
    this.descriptionText = descriptionText;
    this.image = image;
    this.keyLayout = keyLayout;
    this.pairingButton = pairingButton;
    this.pairingLayout = pairingLayout;
    this.progressBar = progressBar;
    this.troubleLayout = troubleLayout;
    this.troubleBar = troubleBar;
    this.troubleConstraintLayout = troubleConstraintLayout;
    this.troubleTitle = troubleTitle;
  }

  /**
   * Any model an implementation stores in mViewModel is what getViewModel later returns.
   */
  public abstract void setViewModel(@Nullable KeyRotationVehiclePairingNormalViewModel viewModel);


  @Nullable
  public KeyRotationVehiclePairingNormalViewModel getViewModel() {
      // Null until an implementation stores a view model.
      return mViewModel;
  }

  @Deprecated
  @NonNull
  public static VehiclePairingNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the caller must place the root view; the
    // cast expects this layout's binding.
    return (VehiclePairingNormalBinding) ViewDataBinding.inflateInternal(inflater, R.layout.mu110_07_key_rotation_vehicle_pairing_normal_fragment, null, false, component);
  }

  @NonNull
  public static VehiclePairingNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component set through DataBindingUtil, null if none was registered.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());    }

}
