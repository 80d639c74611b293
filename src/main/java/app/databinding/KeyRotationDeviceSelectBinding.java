/*
 * Holds typed references to the views of the key rotation device select layout and to the view
 * model bound to it, so a screen can reach each view without looking it up. The static inflate
 * methods build the view tree from the layout resource and return the binding. The constructor
 * receives every view already resolved and stores each one once in a final field. The bound model
 * lives in the shared mViewModel field, which a concrete subclass fills through setViewModel and
 * getViewModel reads back.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_01_KeyRotationDeviceSelect.DeviceSelectViewModel;

public abstract class KeyRotationDeviceSelectBinding extends ViewDataBinding {

  @Bindable
  protected DeviceSelectViewModel mViewModel;

  @NonNull
  public final ConstraintLayout failureButton;

  @NonNull
  public final LinearLayout failureLayout;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final ScrollView deviceSelectScroll;

  @NonNull
  public final LinearLayout keyRotationLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout myDeviceLayout;

  @NonNull
  public final LinearLayout myDeviceTitle;

  @NonNull
  public final TextView pleaseWaitText;

  @NonNull
  public final ImageView reloadImage;

  @NonNull
  public final TextView reloadText;

  @NonNull
  public final TextView rotationTitle;

  @NonNull
  public final TextView startDateLabel;

  @NonNull
  public final TextView textSecondary;

  @NonNull
  public final RelativeLayout yourDeviceLayout;

  /**
   * Only stores the views, after passing localFieldCount to ViewDataBinding, which sizes its table
   * of observed fields from it. Several arguments share a type, so the views must arrive in this
   * exact order: swapping two would still compile but would bind the wrong view.
   */
  protected KeyRotationDeviceSelectBinding(Object bindingComponent, View root,
      int localFieldCount, ConstraintLayout failureButton, LinearLayout failureLayout,
      ImageView statusImage, ScrollView deviceSelectScroll, LinearLayout keyRotationLayout,
      ProgressBar progressBar, LinearLayout myDeviceLayout, LinearLayout myDeviceTitle,
      TextView pleaseWaitText, ImageView reloadImage, TextView reloadText, TextView rotationTitle,
      TextView startDateLabel, TextView textSecondary, RelativeLayout yourDeviceLayout) {
    super(bindingComponent, root, localFieldCount);
    this.failureButton = failureButton;
    this.failureLayout = failureLayout;
    this.statusImage = statusImage;
    this.deviceSelectScroll = deviceSelectScroll;
    this.keyRotationLayout = keyRotationLayout;
    this.progressBar = progressBar;
    this.myDeviceLayout = myDeviceLayout;
    this.myDeviceTitle = myDeviceTitle;
    this.pleaseWaitText = pleaseWaitText;
    this.reloadImage = reloadImage;
    this.reloadText = reloadText;
    this.rotationTitle = rotationTitle;
    this.startDateLabel = startDateLabel;
    this.textSecondary = textSecondary;
    this.yourDeviceLayout = yourDeviceLayout;
  }

  /**
   * Abstract, so each concrete binding decides how a new model is stored and rebound; getViewModel
   * only reads mViewModel.
   */
  public abstract void setViewModel(@Nullable DeviceSelectViewModel viewModel);


  @Nullable
  public DeviceSelectViewModel getViewModel() {
      return mViewModel;
  }

  @NonNull
  public static KeyRotationDeviceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default component from DataBindingUtil, which stays null unless the
    // app has set one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KeyRotationDeviceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and the
    // caller must add getRoot() to a container itself.
    return ViewDataBinding.<KeyRotationDeviceSelectBinding>inflateInternal(inflater,
        R.layout.mu110_01_key_rotation_device_select_fragment,
        /* root = */ null,
        /* attachToRoot = */ false,
        /* component = */component);
  }
}
