/*
 * Abstract binding for the screen where an owner prepares to delete a shared key. It holds the
 * title and its underline, a description area, a key card with image, name and vehicle name, two
 * numbered setting steps with an arrow, and the surrounding scroll view. A bindable view model is
 * stored alongside these views. A concrete subclass supplies the views through the constructor and
 * implements setViewModel; callers obtain an instance through inflate.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_01_ShareKeyDeleteByOwnerPreparation.ShareKeyDeleteByOwnerPreparationViewModel;

public abstract class ShareKeyDeleteByOwnerPreparationBinding extends ViewDataBinding {
  @NonNull
  public final TextView deleteKeyTitle;

  @NonNull
  public final View deleteKeyUnderBar;

  @NonNull
  public final TextView description;

  @NonNull
  public final ConstraintLayout descriptionConstraintLayout;

  @NonNull
  public final RelativeLayout keyConstraintLayout;

  @NonNull
  public final ImageView keyImage;

  @NonNull
  public final TextView keyName;

  @NonNull
  public final TextView keyVehicleName;

  @NonNull
  public final TextView settingDescription;

  @NonNull
  public final RelativeLayout settingDescriptionConstraintLayout1;

  @NonNull
  public final RelativeLayout settingDescriptionConstraintLayout2;

  @NonNull
  public final ImageView settingDescriptionConstraintLayoutArrow;

  @NonNull
  public final TextView settingDescriptionNum1;

  @NonNull
  public final TextView settingDescriptionNum2;

  @NonNull
  public final TextView settingDescriptionText1;

  @NonNull
  public final TextView settingDescriptionText2;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Set by the subclass's setViewModel and read back by getViewModel; null before that.
   */
  @Bindable
  protected ShareKeyDeleteByOwnerPreparationViewModel viewModel;

  /**
   * Arguments are positional and many share the type TextView or RelativeLayout, so passing them
   * in the wrong order still compiles but wires the wrong view to the field.
   */
  protected ShareKeyDeleteByOwnerPreparationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView deleteKeyTitle, View deleteKeyUnderBar, TextView description,
      ConstraintLayout descriptionConstraintLayout, RelativeLayout keyConstraintLayout,
      ImageView keyImage, TextView keyName, TextView keyVehicleName, TextView settingDescription,
      RelativeLayout settingDescriptionConstraintLayout1,
      RelativeLayout settingDescriptionConstraintLayout2,
      ImageView settingDescriptionConstraintLayoutArrow, TextView settingDescriptionNum1,
      TextView settingDescriptionNum2, TextView settingDescriptionText1,
      TextView settingDescriptionText2, ScrollView scrollView) {
    // _localFieldCount is the number of observable fields the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteKeyTitle = deleteKeyTitle;
    this.deleteKeyUnderBar = deleteKeyUnderBar;
    this.description = description;
    this.descriptionConstraintLayout = descriptionConstraintLayout;
    this.keyConstraintLayout = keyConstraintLayout;
    this.keyImage = keyImage;
    this.keyName = keyName;
    this.keyVehicleName = keyVehicleName;
    this.settingDescription = settingDescription;
    this.settingDescriptionConstraintLayout1 = settingDescriptionConstraintLayout1;
    this.settingDescriptionConstraintLayout2 = settingDescriptionConstraintLayout2;
    this.settingDescriptionConstraintLayoutArrow = settingDescriptionConstraintLayoutArrow;
    this.settingDescriptionNum1 = settingDescriptionNum1;
    this.settingDescriptionNum2 = settingDescriptionNum2;
    this.settingDescriptionText1 = settingDescriptionText1;
    this.settingDescriptionText2 = settingDescriptionText2;
    this.scrollView = scrollView;
  }

  public abstract void setViewModel(
      @Nullable ShareKeyDeleteByOwnerPreparationViewModel viewModel);


  @Nullable
  public ShareKeyDeleteByOwnerPreparationViewModel getViewModel() {
      // Null if setViewModel has not been called.
      return viewModel;
  }

  @NonNull
  public static ShareKeyDeleteByOwnerPreparationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShareKeyDeleteByOwnerPreparationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // The layout is inflated without a parent and not attached; adding the root to a container is
    // left to the caller.
    return ViewDataBinding.<ShareKeyDeleteByOwnerPreparationBinding>inflateInternal(inflater, R.layout.mu107_01_share_key_delete_by_owner_preparation_fragment, null, false, component);
  }
}
