/*
 * Holds typed references to the views of the share-key deletion preparation screen and to its
 * bindable view model, and inflates that screen's layout. A concrete subclass supplies
 * setViewModel and the binding logic, while getViewModel returns the last stored value. Callers
 * obtain an instance through inflate and then assign the view model.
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
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_01_ShareKeyDeleteBySharePreparation.ShareKeyDeletePreparationViewModel;

public abstract class ShareKeyDeleteBySharePreparationBinding extends ViewDataBinding {
  @NonNull
  public final TextView deleteKeyTitle;

  @NonNull
  public final TextView keyDescription;

  @NonNull
  public final ConstraintLayout keyDescriptionLayout;

  @NonNull
  public final RelativeLayout keyLayout;

  @NonNull
  public final TextView keyName;

  @NonNull
  public final TextView keyType;

  @NonNull
  public final TextView keyVehicleName;

  @NonNull
  public final TextView settingDescription;

  @NonNull
  public final RelativeLayout settingDescriptionLayout1;

  @NonNull
  public final RelativeLayout settingDescriptionLayout2;

  @NonNull
  public final ImageView settingDescriptionArrow;

  @NonNull
  public final TextView settingDescriptionNum1;

  @NonNull
  public final TextView settingDescriptionNum2;

  @NonNull
  public final TextView settingDescriptionText1;

  @NonNull
  public final TextView settingDescriptionText2;

  @NonNull
  public final View view1;

  @NonNull
  public final ImageView keyImage;

  @NonNull
  public final ScrollView scrollView;

  @Bindable
  protected ShareKeyDeletePreparationViewModel viewModel;

  /**
   * _localFieldCount goes to ViewDataBinding to size its observable slots. Subclasses must pass
   * the views in exactly this parameter order, because each argument is stored by position into
   * its matching final field.
   */
  protected ShareKeyDeleteBySharePreparationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView deleteKeyTitle, TextView keyDescription,
      ConstraintLayout keyDescriptionLayout, RelativeLayout keyLayout, TextView keyName,
      TextView keyType, TextView keyVehicleName, TextView settingDescription,
      RelativeLayout settingDescriptionLayout1, RelativeLayout settingDescriptionLayout2,
      ImageView settingDescriptionArrow, TextView settingDescriptionNum1, TextView settingDescriptionNum2,
      TextView settingDescriptionText1, TextView settingDescriptionText2, View view1,
      ImageView keyImage, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteKeyTitle = deleteKeyTitle;
    this.keyDescription = keyDescription;
    this.keyDescriptionLayout = keyDescriptionLayout;
    this.keyLayout = keyLayout;
    this.keyName = keyName;
    this.keyType = keyType;
    this.keyVehicleName = keyVehicleName;
    this.settingDescription = settingDescription;
    this.settingDescriptionLayout1 = settingDescriptionLayout1;
    this.settingDescriptionLayout2 = settingDescriptionLayout2;
    this.settingDescriptionArrow = settingDescriptionArrow;
    this.settingDescriptionNum1 = settingDescriptionNum1;
    this.settingDescriptionNum2 = settingDescriptionNum2;
    this.settingDescriptionText1 = settingDescriptionText1;
    this.settingDescriptionText2 = settingDescriptionText2;
    this.view1 = view1;
    this.keyImage = keyImage;
    this.scrollView = scrollView;
  }

  /**
   * The body comes from the subclass. The value it stores is what getViewModel returns.
   */
  public abstract void setViewModel(@Nullable ShareKeyDeletePreparationViewModel viewModel);


  @Nullable
  public ShareKeyDeletePreparationViewModel getViewModel() {
      // Returns null before any view model has been set.
      return viewModel;
  }

  @NonNull
  public static ShareKeyDeleteBySharePreparationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil and delegates to the two-argument overload.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShareKeyDeleteBySharePreparationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToParent false, so the caller must attach the root
    // view itself. The layout resource decides which concrete binding is returned.
    return ViewDataBinding.inflateInternal(inflater, R.layout.mu108_01_share_key_delete_by_share_preparation_fragment, null, false, component);
  }
}
