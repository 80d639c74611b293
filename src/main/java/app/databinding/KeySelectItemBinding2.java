/*
 * Declares the views of one digital-key select list item and the item data bound to them, leaving
 * setViewModel to a subclass that stores the data and schedules a rebind. Instances come from
 * inflate, which builds the item layout without a parent so the caller, such as a list adapter,
 * can attach it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_04_MyPageDigitalKeySelect.MyPageDigitalKeySelectItemData;

public abstract class KeySelectItemBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageView keyImage;

  @NonNull
  public final ConstraintLayout showLayout;

  @NonNull
  public final ConstraintLayout keyConstraintLayout;

  @NonNull
  public final View keyLine;

  @NonNull
  public final TextView keyNameText;

  @NonNull
  public final TextView keyNumberText;

  @NonNull
  public final TextView keyTypeText;

  @NonNull
  public final TextView vehicleNameText;

  @NonNull
  public final Button selectKeyButton;

  /**
   * Marked bindable so a subclass can raise a property change when it is replaced; it stays null
   * until setViewModel is called, and getViewModel returns whatever is current.
   */
  @Bindable
  protected MyPageDigitalKeySelectItemData viewModel;

  /**
   * The mu10204-prefixed parameters map one-to-one onto the shorter field names, for example
   * mu10204KeyName becomes keyNameText.
   */
  protected KeySelectItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView keyImage, ConstraintLayout showLayout, ConstraintLayout mu10204KeyConstraintLayout,
      View mu10204KeyLine, TextView mu10204KeyName, TextView mu10204KeyNumber,
      TextView mu10204KeyType, TextView mu10204KeyVehicleName, Button selectKeyButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keyImage = keyImage;
    this.showLayout = showLayout;
    this.keyConstraintLayout = mu10204KeyConstraintLayout;
    this.keyLine = mu10204KeyLine;
    this.keyNameText = mu10204KeyName;
    this.keyNumberText = mu10204KeyNumber;
    this.keyTypeText = mu10204KeyType;
    this.vehicleNameText = mu10204KeyVehicleName;
    this.selectKeyButton = selectKeyButton;
  }

  @Deprecated
  @NonNull
  public static KeySelectItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the item layout with no parent and attachToRoot false, so the returned root is not
    // yet part of any hierarchy.
    return ViewDataBinding.<KeySelectItemBinding2>inflateInternal(inflater, R.layout.mu102_04_my_page_digital_key_select_fragment_item, null, false, component);
  }

  @NonNull
  public static KeySelectItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component; the two-argument overload it calls is deprecated.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setViewModel(@Nullable MyPageDigitalKeySelectItemData viewModel);

    @Nullable
    public MyPageDigitalKeySelectItemData getViewModel() {
        return viewModel;
    }
}
