/*
 * Holds the views of one row in the key rotation key list, plus the KeyListItemData bound to that
 * row. The views are a constraint layout, a key image, a divider line and four texts for name,
 * number, type and vehicle name. A subclass implements setViewModel to push a new item into the
 * row. The inflate methods build a row from the list item layout, detached from any parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_06_KeyRotationKeyList.KeyListItemData;

public abstract class KeyRotationKeyListItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout keyItemLayout;

  @NonNull
  public final ImageView keyImage;

  @NonNull
  public final View keyLine;

  @NonNull
  public final TextView keyName;

  @NonNull
  public final TextView keyNumber;

  @NonNull
  public final TextView keyType;

  @NonNull
  public final TextView keyVehicleName;

  /**
   * Holds the row's KeyListItemData. It is null until the subclass's setViewModel stores one, and
   * getViewModel returns it as is.
   */
  @Bindable
  protected KeyListItemData mViewModel;

  protected KeyRotationKeyListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout mu11006KeyConstraintLayout, ImageView mu11006KeyImage,
      View mu11006KeyLine, TextView mu11006KeyName, TextView mu11006KeyNumber,
      TextView mu11006KeyType, TextView mu11006KeyVehicleName) {
    // Base setup comes before the view fields so the observed-field count is in place first.
    super(_bindingComponent, _root, _localFieldCount);
    // Each mu11006-prefixed parameter is stored under a shorter public field name.
    this.keyItemLayout = mu11006KeyConstraintLayout;
    this.keyImage = mu11006KeyImage;
    this.keyLine = mu11006KeyLine;
    this.keyName = mu11006KeyName;
    this.keyNumber = mu11006KeyNumber;
    this.keyType = mu11006KeyType;
    this.keyVehicleName = mu11006KeyVehicleName;
  }

  public abstract void setViewModel(@Nullable KeyListItemData viewModel);


  @Nullable
  public KeyListItemData getViewModel() {
      return mViewModel;
  }

  @NonNull
  public static KeyRotationKeyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KeyRotationKeyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The row is inflated with no parent and is not attached, so the caller must add getRoot()
    // where the row is shown.
    return ViewDataBinding.<KeyRotationKeyListItemBinding>inflateInternal(inflater, R.layout.mu110_06_key_rotation_key_list_fragment_item, null, false, component);
  }
}
