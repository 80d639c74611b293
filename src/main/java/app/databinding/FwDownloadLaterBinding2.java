/*
 * Abstract binding for the firmware download-later layout that holds the dialog's views as final
 * public references, along with a bindable view model. Subclasses receive the views through the
 * constructor and implement setViewModel. Callers get an instance through inflate, which inflates
 * the layout with the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;

public abstract class FwDownloadLaterBinding2 extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final CheckBox checkBoxView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View underBar;

  /**
   * getViewModel returns this field as is, so it stays null until a subclass stores a view model
   * here.
   */
  @Bindable
  protected jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_01c_FwDownloadLater.FwDownloadLaterViewModel mViewModel;

  protected FwDownloadLaterBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, CheckBox checkBoxView, Button okButton, TextView textView1,
      TextView textView2, TextView textView3, TextView titleView, View underBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.checkBoxView = checkBoxView;
    this.okButton = okButton;
    // The three body texts arrive as textView1 to textView3 and are stored in that order as first,
    // second and third.
    this.firstTextView = textView1;
    this.secondTextView = textView2;
    this.thirdTextView = textView3;
    this.titleView = titleView;
    this.underBar = underBar;
  }

  public abstract void setViewModel(
      @Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_01c_FwDownloadLater.FwDownloadLaterViewModel viewModel);


  @Nullable
  public jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_01c_FwDownloadLater.FwDownloadLaterViewModel getViewModel() {
      return mViewModel;
  }

  @Deprecated
  @NonNull
  public static FwDownloadLaterBinding2 inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned binding's
    // root view to a container itself.
    return ViewDataBinding.<FwDownloadLaterBinding2>inflateInternal(inflater, R.layout.mu114_01c_ble_fw_update_fw_download_later, null, false, component);
  }

  @NonNull
  public static FwDownloadLaterBinding2 inflate(@NonNull LayoutInflater inflater) {
    // The default component is whatever DataBindingUtil currently holds, which may be null, and it
    // is passed on unchanged.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
}
