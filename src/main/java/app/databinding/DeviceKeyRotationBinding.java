/*
 * Holds typed references to a device name text view and two linear layouts from one layout. It
 * declares no view model variable and no inflate helpers, so instances come only from subclasses
 * through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DeviceKeyRotationBinding extends ViewDataBinding {
  @NonNull
  public final TextView deviceNameText;

  @NonNull
  public final LinearLayout keyRotationItem;

  @NonNull
  public final LinearLayout myKeyLayout;

  protected DeviceKeyRotationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView mu11001DeviceName, LinearLayout mu11001KeyRotationItem, LinearLayout mu11001MyKeyLinearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceNameText = mu11001DeviceName;
    this.keyRotationItem = mu11001KeyRotationItem;
    this.myKeyLayout = mu11001MyKeyLinearLayout;
  }
}
