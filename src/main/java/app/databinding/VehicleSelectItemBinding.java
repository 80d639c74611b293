/*
 * Declares the view fields and inflate helpers for a vehicle-select list item. It holds seven
 * views, which a subclass passes to the constructor, plus a bindable
 * MU103_01_OwnerKeyVehicleSelectItemData that getViewModel returns and that setViewModel, left
 * abstract here, is declared to take.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_01_OwnerKeyVehicleSelect.MU103_01_OwnerKeyVehicleSelectItemData;

public abstract class VehicleSelectItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout annotationLayout;

  @NonNull
  public final TextView digikeyCompatibleView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View itemLine;

  @NonNull
  public final TextView vehicleNameView;

  @NonNull
  public final TextView vehicleNumberView;

  @NonNull
  public final TextView registerStatusView;

  /**
   * This field has no m prefix. getViewModel returns it, and because it is protected and has no
   * setter body here, only a subclass can assign it.
   */
  @Bindable
  protected MU103_01_OwnerKeyVehicleSelectItemData viewModel;

  /**
   * Three views are stored under names other than their parameters: mu10301KeyVehicleName becomes
   * vehicleNameView, mu10301KeyVehicleNumber becomes vehicleNumberView, and
   * ownerKeyRegisterStatusView becomes registerStatusView.
   */
  protected VehicleSelectItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout annotationLayout, TextView digikeyCompatibleView, ImageView imageView,
      View itemLine, TextView mu10301KeyVehicleName, TextView mu10301KeyVehicleNumber,
      TextView ownerKeyRegisterStatusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.annotationLayout = annotationLayout;
    this.digikeyCompatibleView = digikeyCompatibleView;
    this.imageView = imageView;
    this.itemLine = itemLine;
    this.vehicleNameView = mu10301KeyVehicleName;
    this.vehicleNumberView = mu10301KeyVehicleNumber;
    this.registerStatusView = ownerKeyRegisterStatusView;
  }

  public abstract void setViewModel(@Nullable MU103_01_OwnerKeyVehicleSelectItemData viewModel);

  @NonNull
  public static VehicleSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VehicleSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates mu103_01_owner_key_vehicle_select_fragment_item with no parent and unattached,
    // passing the component argument on to inflateInternal.
    return inflateInternal(inflater, R.layout.mu103_01_owner_key_vehicle_select_fragment_item, null, false, component);
  }

    @Nullable
    public MU103_01_OwnerKeyVehicleSelectItemData getViewModel() {
        return viewModel;
    }
}
