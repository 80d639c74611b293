/*
 * Holds the views of the owner key preparation registration screen. These are a scroll view of
 * permission texts, three image layouts and four icons joined by two arrow views, an engine
 * setting block, an issue button and a commonFunctionBinding object. The constructor stores every
 * reference once. A subclass supplies setViewModel, and the inflate methods build the screen from
 * its layout resource without a parent. getViewModel reads the same field that setViewModel
 * writes, so it returns null until a model is set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_02_OwnerKeyPreparationRegistration.OwnerKeyPreparationRegistrationViewModel;

public abstract class OwnerKeyPreparationRegistrationFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View firstArrow;

  @NonNull
  public final View secondArrow;

  /**
   * This field is a FwUpdateBindingBase rather than a platform or androidx view, so code reaching
   * into it goes through that type's own members.
   */
  @NonNull
  public final FwUpdateBindingBase commonFunctionBinding;

  @NonNull
  public final ConstraintLayout engineSettingLayout;

  @NonNull
  public final TextView engineSettingText;

  @NonNull
  public final ConstraintLayout firstImageLayout;

  @NonNull
  public final ConstraintLayout secondImageLayout;

  @NonNull
  public final ConstraintLayout thirdImageLayout;

  @NonNull
  public final ImageView firstImageIcon;

  @NonNull
  public final ImageView secondImageIcon;

  @NonNull
  public final ImageView thirdImageIcon;

  /**
   * There are four icons but only three image layouts, so fourthImageIcon has no matching layout
   * field.
   */
  @NonNull
  public final ImageView fourthImageIcon;

  @NonNull
  public final Button issueButton;

  @NonNull
  public final ScrollView registrationScrollView;

  @NonNull
  public final TextView permissionEngineSettingText;

  @NonNull
  public final TextView permissionText1;

  @NonNull
  public final TextView permissionText2;

  @NonNull
  public final TextView permissionText3;

  @NonNull
  public final TextView permissionText4;

  @NonNull
  public final TextView permissionText5;

  @NonNull
  public final TextView permissionText6;

  @NonNull
  public final TextView permissionTextUx;

  /**
   * Null until setViewModel stores a model. getViewModel returns this field.
   */
  @Bindable
  protected OwnerKeyPreparationRegistrationViewModel mViewModel;

  protected OwnerKeyPreparationRegistrationFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View firstArrow, View secondArrow,
      FwUpdateBindingBase commonFunctionBinding, ConstraintLayout engineSettingLayout,
      TextView engineSettingText, ConstraintLayout firstImageLayout,
      ConstraintLayout secondImageLayout, ConstraintLayout thirdImageLayout,
      ImageView firstImageIcon, ImageView secondImageIcon, ImageView thirdImageIcon,
      ImageView fourthImageIcon, Button issueButton, ScrollView registrationScrollView,
      TextView permissionEngineSettingText, TextView permissionText1, TextView permissionText2,
      TextView permissionText3, TextView permissionText4, TextView permissionText5,
      TextView permissionText6, TextView permissionTextUx) {
    // The base constructor runs before any field is set, receiving the observed-field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstArrow = firstArrow;
    this.secondArrow = secondArrow;
    this.commonFunctionBinding = commonFunctionBinding;
    this.engineSettingLayout = engineSettingLayout;
    this.engineSettingText = engineSettingText;
    this.firstImageLayout = firstImageLayout;
    this.secondImageLayout = secondImageLayout;
    this.thirdImageLayout = thirdImageLayout;
    this.firstImageIcon = firstImageIcon;
    this.secondImageIcon = secondImageIcon;
    this.thirdImageIcon = thirdImageIcon;
    this.fourthImageIcon = fourthImageIcon;
    this.issueButton = issueButton;
    this.registrationScrollView = registrationScrollView;
    this.permissionEngineSettingText = permissionEngineSettingText;
    // permissionText1 through permissionText6 and permissionTextUx are separate fields. Each is
    // taken from the parameter of the same name, in order.
    this.permissionText1 = permissionText1;
    this.permissionText2 = permissionText2;
    this.permissionText3 = permissionText3;
    this.permissionText4 = permissionText4;
    this.permissionText5 = permissionText5;
    this.permissionText6 = permissionText6;
    this.permissionTextUx = permissionTextUx;
  }

  public abstract void setViewModel(
      @Nullable OwnerKeyPreparationRegistrationViewModel viewModel);

  @Nullable
  public OwnerKeyPreparationRegistrationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static OwnerKeyPreparationRegistrationFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Falls back to the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OwnerKeyPreparationRegistrationFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent and attachToParent false, so the caller must place getRoot() in a
    // container.
    return ViewDataBinding.<OwnerKeyPreparationRegistrationFragmentBinding>inflateInternal(inflater, R.layout.mu103_02_owner_key_preparation_registration_fragment, null, false, component);
  }
}
