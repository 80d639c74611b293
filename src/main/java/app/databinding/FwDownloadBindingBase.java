/*
 * Gives typed access to the buttons, progress bar, texts and two constraint layouts of the
 * firmware download layout, plus a bindable FwDownloadViewModel. inflate() passes the default
 * binding component to inflateWithComponent(), which inflates that layout unattached and casts the
 * result. The view model is set through the abstract setViewModel and read with getViewModel().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_01a_FwDownload.FwDownloadViewModel;

public abstract class FwDownloadBindingBase extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button downloadButton;

  @NonNull
  public final Button laterButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout buttonView;

  @NonNull
  public final TextView messageText;

  /**
   * Declared among the view fields but not assigned by the constructor, so it stays null until
   * setViewModel stores a model.
   */
  @Bindable
  protected FwDownloadViewModel mViewModel;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView versionText;

  /**
   * The five text views arrive as numbered parameters and are matched by position: textView1 goes
   * to subtitleText, 2 to titleText, 3 to messageText, 4 to progressText and 5 to versionText, and
   * view1 goes to contentLayout. Since all five texts share the TextView type, passing them in a
   * different order would compile and swap the texts on screen.
   */
  protected FwDownloadBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout buttonView, Button cancelButton, Button downloadButton, Button laterButton,
      ProgressBar progressBar, TextView textView1, TextView textView2, TextView textView3, TextView textView4,
      TextView textView5, ConstraintLayout view1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonView = buttonView;
    this.cancelButton = cancelButton;
    this.downloadButton = downloadButton;
    this.laterButton = laterButton;
    this.progressBar = progressBar;
    this.subtitleText = textView1;
    this.titleText = textView2;
    this.messageText = textView3;
    this.progressText = textView4;
    this.versionText = textView5;
    this.contentLayout = view1;
  }

  public abstract void setViewModel(@Nullable FwDownloadViewModel viewModel);


  @Nullable
  public FwDownloadViewModel getViewModel() {
      // Returns the model last stored by setViewModel, or null if none has been set.
      return mViewModel;
  }

  @NonNull
  public static FwDownloadBindingBase inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, which is null unless the app has installed one.
    return FwDownloadBindingBase.inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FwDownloadBindingBase inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attachToParent false leaves the root detached for the caller to add; the
    // cast throws ClassCastException if the layout maps to another binding class.
    return (FwDownloadBindingBase) ViewDataBinding.inflateInternal(inflater, R.layout.mu114_01a_ble_fw_update_fw_download, null, false, bindingComponent);
  }
}
