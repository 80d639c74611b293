/*
 * Gives typed access to the views of the key-rotation download layout, including the buttons,
 * progress bar, text views and containers, together with the bindable view model. Views are
 * captured once by the constructor and never reassigned. A concrete subclass reacts to
 * setViewModel, and the static inflate methods create an instance from the layout resource.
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
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_05_KeyRotationDownload.MU110_05_KeyRotationDownloadViewModel;

public abstract class KeyRotationDownloadBinding2 extends ViewDataBinding {
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout troubleLayout;

  @NonNull
  public final TextView troubleTitle;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button downloadButton;

  @NonNull
  public final ConstraintLayout downloadLayout;

  @NonNull
  public final TextView downloadDescription;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout keyLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView registerDescription;

  @NonNull
  public final TextView warning;

  @Bindable
  protected MU110_05_KeyRotationDownloadViewModel viewModel;

  /**
   * The order of the parameters matters. Several share a type: the cancel and download Buttons,
   * the downloadLayout and keyLayout ConstraintLayouts, and five TextViews. A misordered call
   * still compiles but wires the wrong view to each field.
   */
  protected KeyRotationDownloadBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView scrollView, RelativeLayout troubleLayout, TextView troubleTitle, Button cancelButton,
      TextView description, Button downloadButton, ConstraintLayout downloadLayout,
      TextView downloadDescription, ImageView image, ConstraintLayout keyLayout,
      ProgressBar progress, TextView registerDescription, TextView warning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.troubleLayout = troubleLayout;
    this.troubleTitle = troubleTitle;
    this.cancelButton = cancelButton;
    this.description = description;
    this.downloadButton = downloadButton;
    this.downloadLayout = downloadLayout;
    this.downloadDescription = downloadDescription;
    this.image = image;
    this.keyLayout = keyLayout;
    this.progress = progress;
    this.registerDescription = registerDescription;
    this.warning = warning;
  }

  /**
   * Implemented by a subclass, which stores the model and requests a rebind. Null is permitted by
   * the annotation.
   */
  public abstract void setViewModel(@Nullable MU110_05_KeyRotationDownloadViewModel viewModel);

  @Nullable
  public MU110_05_KeyRotationDownloadViewModel getViewModel() {
      return viewModel;
  }

  @NonNull
  @Deprecated
  public static KeyRotationDownloadBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the layout detached, with a null parent and attachToParent false, leaving the
    // caller to attach the root. The component argument may be null.
    return ViewDataBinding.inflateInternal(inflater, R.layout.mu110_05_key_rotation_download_fragment, null, false, component);
  }

  @NonNull
  public static KeyRotationDownloadBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component kept by DataBindingUtil, which stays null unless the app sets
    // one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
