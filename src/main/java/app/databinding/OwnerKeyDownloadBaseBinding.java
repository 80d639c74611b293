/*
 * Abstract base holding the three views of the owner-key download screen (the issue button, the
 * progress bar and the status text) together with the bindable view model.
 * OwnerKeyDownloadBinding2 fills these fields in and wires the button.
 */
package app.databinding;

import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload.OwnerKeyDownloadViewModel;

public abstract class OwnerKeyDownloadBaseBinding extends ViewDataBinding {
  @NonNull
  public final Button issueButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView statusTextView;

  /**
   * Null until the subclass's setViewModel stores a value.
   */
  @Bindable
  protected OwnerKeyDownloadViewModel viewModel;

  protected OwnerKeyDownloadBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button issueButton, ProgressBar progressBar, TextView statusTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.issueButton = issueButton;
    this.progressBar = progressBar;
    this.statusTextView = statusTextView;
  }

    /**
     * Returns null before any view model is set.
     */
    @Nullable
    public OwnerKeyDownloadViewModel getViewModel() {
        return viewModel;
    }
}
