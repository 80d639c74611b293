/*
 * Holds typed references to the views of one digital-key list row (key name, key type, vehicle
 * image and name, number text, separator and line), plus a bindable item-data slot. A concrete
 * subclass supplies setViewModel and the binding logic. A row is built through the one-argument
 * inflate, which forwards the default binding component to the two-argument form. That form
 * inflates the item layout detached from any parent.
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
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_05_MyPageDigitalKeyList.MyPageDigitalKeyListItemData;

public abstract class MyPageDigitalKeyListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView childKeyName;

  @NonNull
  public final TextView keyName;

  @NonNull
  public final TextView keyTypeImage;

  @NonNull
  public final TextView keyType;

  @NonNull
  public final View keyLine;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final ConstraintLayout ownerKeyLayout;

  @NonNull
  public final TextView separator;

  @NonNull
  public final ImageView vehicleImage;

  @NonNull
  public final TextView vehicleName;

  /**
   * Protected so the implementing subclass can store the row data here; it stays null until
   * setViewModel has been called.
   */
  @Bindable
  protected MyPageDigitalKeyListItemData viewModel;

  /**
   * Stores each view it is given in the matching public final field; the base constructor receives
   * the component, the root and the observed-field count.
   */
  protected MyPageDigitalKeyListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView childKeyName, TextView keyNameTextView,
      TextView keyTypeImageView, TextView keyTypeTextView, View mu11006KeyLine,
      TextView numberTextView, ConstraintLayout ownerKeyLayout, TextView textSeparator,
      ImageView vehicleImageView, TextView vehicleNameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childKeyName = childKeyName;
    this.keyName = keyNameTextView;
    this.keyTypeImage = keyTypeImageView;
    this.keyType = keyTypeTextView;
    this.keyLine = mu11006KeyLine;
    this.numberText = numberTextView;
    this.ownerKeyLayout = ownerKeyLayout;
    this.separator = textSeparator;
    this.vehicleImage = vehicleImageView;
    this.vehicleName = vehicleNameTextView;
  }

  /**
   * Abstract, so the concrete binding decides how the row data is stored and when the views are
   * rebound.
   */
  public abstract void setViewModel(@Nullable MyPageDigitalKeyListItemData viewModel);

  /**
   * Returns only what has been stored in viewModel, so it gives null before any data is set.
   */
  @Nullable
  public MyPageDigitalKeyListItemData getViewModel() {
    return viewModel;
  }

  @NonNull
  public static MyPageDigitalKeyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards DataBindingUtil's default component, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyPageDigitalKeyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the caller must place the returned
    // root itself.
    return ViewDataBinding.<MyPageDigitalKeyListItemBinding>inflateInternal(inflater, R.layout.mu102_05_my_page_digital_key_list_fragment_item, null, false, component);
  }
}
