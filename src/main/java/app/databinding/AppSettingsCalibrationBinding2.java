/*
 * Gives typed, non-null references to the twenty views of the calibration settings layout, along
 * with a bindable CalibrationViewModel slot. inflate() supplies the default binding component to
 * inflateWithComponent(), which inflates the layout without attaching it to a parent and casts the
 * result to this type. The view model is written only through the abstract setViewModel, which a
 * subclass must implement, and is read back through getViewModel().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_06_AppSettingsCalibration.CalibrationViewModel;

public abstract class AppSettingsCalibrationBinding2 extends ViewDataBinding {
  @NonNull
  public final Button agreementButton;

  @NonNull
  public final CheckBox agreementCheck;

  @NonNull
  public final SeekBar calibrationBar;

  @NonNull
  public final ScrollView calibrationScrollView;

  @NonNull
  public final TextView descriptionText;

  /**
   * The details text is split into two titled groups. The first has three point views and four
   * text views numbered from 0; the second has two point views and three text views numbered from
   * 0.
   */
  @NonNull
  public final TextView detailsTitle1;

  @NonNull
  public final TextView detailsTitle1Point1;

  @NonNull
  public final TextView detailsTitle1Point2;

  @NonNull
  public final TextView detailsTitle1Point3;

  @NonNull
  public final TextView detailsTitle1Text0;

  @NonNull
  public final TextView detailsTitle1Text1;

  @NonNull
  public final TextView detailsTitle1Text2;

  @NonNull
  public final TextView detailsTitle1Text3;

  @NonNull
  public final TextView detailsTitle2;

  @NonNull
  public final TextView detailsTitle2Point1;

  @NonNull
  public final TextView detailsTitle2Point2;

  @NonNull
  public final TextView detailsTitle2Text0;

  @NonNull
  public final TextView detailsTitle2Text1;

  @NonNull
  public final TextView detailsTitle2Text2;

  @NonNull
  public final ImageView imageView;

  /**
   * Nothing in this class writes this field, so it stays null until setViewModel stores a model.
   */
  @Bindable
  protected CalibrationViewModel mViewModel;

  /**
   * Parameters arrive in a different order from the field declarations: the scroll view comes
   * first, then the agreement button, check box and seek bar. Each assignment below pairs a
   * parameter with its field by name. Because fifteen of the parameters share the TextView type,
   * swapping two of them at a call site would still compile and would silently put the wrong text
   * view behind a field.
   */
  protected AppSettingsCalibrationBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView appSettingsCalibrationScrollView, Button mu11206AppsettingsCalibrationAgreementButton,
      CheckBox mu11206AppsettingsCalibrationAgreementCheck, SeekBar mu11206AppsettingsCalibrationBar,
      TextView mu11206AppsettingsCalibrationDescription, TextView mu11206AppsettingsCalibrationDetailsTitle1,
      TextView mu11206AppsettingsCalibrationDetailsTitle1Point1,
      TextView mu11206AppsettingsCalibrationDetailsTitle1Point2,
      TextView mu11206AppsettingsCalibrationDetailsTitle1Point3,
      TextView mu11206AppsettingsCalibrationDetailsTitle1Text0,
      TextView mu11206AppsettingsCalibrationDetailsTitle1Text1,
      TextView mu11206AppsettingsCalibrationDetailsTitle1Text2,
      TextView mu11206AppsettingsCalibrationDetailsTitle1Text3,
      TextView mu11206AppsettingsCalibrationDetailsTitle2,
      TextView mu11206AppsettingsCalibrationDetailsTitle2Point1,
      TextView mu11206AppsettingsCalibrationDetailsTitle2Point2,
      TextView mu11206AppsettingsCalibrationDetailsTitle2Text0,
      TextView mu11206AppsettingsCalibrationDetailsTitle2Text1,
      TextView mu11206AppsettingsCalibrationDetailsTitle2Text2, ImageView mu11206AppsettingsCalibrationImage) {
    // The base class takes the root view and the number of observed fields; the view fields are
    // filled only after it has been set up.
    super(_bindingComponent, _root, _localFieldCount);
    this.calibrationScrollView = appSettingsCalibrationScrollView;
    this.agreementButton = mu11206AppsettingsCalibrationAgreementButton;
    this.agreementCheck = mu11206AppsettingsCalibrationAgreementCheck;
    this.calibrationBar = mu11206AppsettingsCalibrationBar;
    this.descriptionText = mu11206AppsettingsCalibrationDescription;
    this.detailsTitle1 = mu11206AppsettingsCalibrationDetailsTitle1;
    this.detailsTitle1Point1 = mu11206AppsettingsCalibrationDetailsTitle1Point1;
    this.detailsTitle1Point2 = mu11206AppsettingsCalibrationDetailsTitle1Point2;
    this.detailsTitle1Point3 = mu11206AppsettingsCalibrationDetailsTitle1Point3;
    this.detailsTitle1Text0 = mu11206AppsettingsCalibrationDetailsTitle1Text0;
    this.detailsTitle1Text1 = mu11206AppsettingsCalibrationDetailsTitle1Text1;
    this.detailsTitle1Text2 = mu11206AppsettingsCalibrationDetailsTitle1Text2;
    this.detailsTitle1Text3 = mu11206AppsettingsCalibrationDetailsTitle1Text3;
    this.detailsTitle2 = mu11206AppsettingsCalibrationDetailsTitle2;
    this.detailsTitle2Point1 = mu11206AppsettingsCalibrationDetailsTitle2Point1;
    this.detailsTitle2Point2 = mu11206AppsettingsCalibrationDetailsTitle2Point2;
    this.detailsTitle2Text0 = mu11206AppsettingsCalibrationDetailsTitle2Text0;
    this.detailsTitle2Text1 = mu11206AppsettingsCalibrationDetailsTitle2Text1;
    this.detailsTitle2Text2 = mu11206AppsettingsCalibrationDetailsTitle2Text2;
    this.imageView = mu11206AppsettingsCalibrationImage;
  }

  public abstract void setViewModel(@Nullable CalibrationViewModel viewModel);

  /**
   * Returns whatever setViewModel last stored, or null before the first call.
   */
  @Nullable
  public CalibrationViewModel getViewModel() {
      return mViewModel;
  }

  @NonNull
  public static AppSettingsCalibrationBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Forwards with DataBindingUtil's default component, which is null when the app has installed
    // none.
    return AppSettingsCalibrationBinding2.inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppSettingsCalibrationBinding2 inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attachToParent false returns an unattached root that the caller must
    // place itself; the cast fails with ClassCastException if the layout resolves to another
    // binding class.
    return (AppSettingsCalibrationBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.mu112_06_appsettings_calibration_fragment, null, false, bindingComponent);
  }
}
