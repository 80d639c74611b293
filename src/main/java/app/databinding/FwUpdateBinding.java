/*
 * Holds typed references to the views of one layout, plus a bindable view model, for a concrete
 * subclass that fills them through the protected constructor and implements setViewModel. The
 * inflate methods build the binding from R.layout.mu114_02a_ble_fw_update_fw_update without a
 * parent view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_02a_FwUpdate.MU114_02a_BleFwUpdateFwUpdateViewModel;

public abstract class FwUpdateBinding extends ViewDataBinding {
  @NonNull
  public final TextView agreeText;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final CheckBox checkBoxView;

  @NonNull
  public final TextView currentVersion;

  @NonNull
  public final RelativeLayout keyConstraintLayout;

  @NonNull
  public final TextView keyName;

  @NonNull
  public final TextView keyType;

  @NonNull
  public final Button laterButton;

  @NonNull
  public final TextView newVersion;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final View divider;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final ConstraintLayout updateCancelLayout;

  @NonNull
  public final ConstraintLayout updateStartLayout;

  @NonNull
  public final ImageView vehicleImage;

  @NonNull
  public final TextView vehicleName;

  @NonNull
  public final ConstraintLayout vehicleVersionLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout labelsLayout;

  @Bindable
  protected MU114_02a_BleFwUpdateFwUpdateViewModel viewModel;

  /**
   * Each view argument is stored in the field at the same position, but several names differ:
   * textView1 becomes titleText, underBar becomes divider, view1 becomes contentLayout and
   * viewLabels becomes labelsLayout, so follow the assignments below when adding a view.
   */
  protected FwUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView agreeText, Button cancelButton, CheckBox checkBoxView, TextView currentVersion,
      RelativeLayout keyConstraintLayout, TextView keyName, TextView keyType, Button laterButton,
      TextView newVersion, ProgressBar progressBar, TextView textView1, TextView textView2,
      TextView textView5, TextView textView7, View underBar, Button updateButton,
      ConstraintLayout updateCancelConstraintLayout, ConstraintLayout updateStartConstraintLayout,
      ImageView vehicleImage, TextView vehicleName, ConstraintLayout vehicleVersion,
      ConstraintLayout view1, ConstraintLayout viewLabels) {
    // _localFieldCount goes straight to ViewDataBinding as the number of observable fields a
    // subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeText = agreeText;
    this.cancelButton = cancelButton;
    this.checkBoxView = checkBoxView;
    this.currentVersion = currentVersion;
    this.keyConstraintLayout = keyConstraintLayout;
    this.keyName = keyName;
    this.keyType = keyType;
    this.laterButton = laterButton;
    this.newVersion = newVersion;
    this.progressBar = progressBar;
    this.titleText = textView1;
    this.statusText = textView2;
    this.messageText = textView5;
    this.detailText = textView7;
    this.divider = underBar;
    this.updateButton = updateButton;
    this.updateCancelLayout = updateCancelConstraintLayout;
    this.updateStartLayout = updateStartConstraintLayout;
    this.vehicleImage = vehicleImage;
    this.vehicleName = vehicleName;
    this.vehicleVersionLayout = vehicleVersion;
    this.contentLayout = view1;
    this.labelsLayout = viewLabels;
  }

  /**
   * Abstract, so the concrete subclass decides how the view model reaches the views; the parameter
   * may be null.
   */
  public abstract void setViewModel(@Nullable MU114_02a_BleFwUpdateFwUpdateViewModel viewModel);


  @Nullable
  public MU114_02a_BleFwUpdateFwUpdateViewModel getViewModel() {
      return viewModel;
  }

  @NonNull
  public static FwUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the component set through DataBindingUtil.setDefaultComponent, which is null if none
    // was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FwUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false for attaching, so the caller must add the returned root to a view
    // hierarchy itself; the component is passed on as a plain Object.
    return ViewDataBinding.<FwUpdateBinding>inflateInternal(inflater, R.layout.mu114_02a_ble_fw_update_fw_update, null, false, component);
  }
}
