/*
 * Holds references to the views of one key rotation device row: a change layout, a divider line,
 * name and number texts, three linear layouts and a take-over image. It has no view model and no
 * inflate method, so these views are reached only through the final fields once a subclass has
 * built the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class KeyRotationDeviceItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout changeLayout;

  @NonNull
  public final View deviceLine;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView dispNum;

  @NonNull
  public final LinearLayout keyLinearLayout;

  @NonNull
  public final LinearLayout keyRotationItem;

  @NonNull
  public final LinearLayout keyRotationItemDetail;

  @NonNull
  public final ImageView takeOverImage;

  protected KeyRotationDeviceItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout mu11001ChangeLayout, View mu11001DeviceLine,
      TextView mu11001DeviceName, TextView mu11001DispNum, LinearLayout mu11001KeyLinearLayout,
      LinearLayout mu11001KeyRotationItem, LinearLayout mu11001KeyRotationItem1,
      ImageView takeOver) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeLayout = mu11001ChangeLayout;
    this.deviceLine = mu11001DeviceLine;
    this.deviceName = mu11001DeviceName;
    this.dispNum = mu11001DispNum;
    this.keyLinearLayout = mu11001KeyLinearLayout;
    this.keyRotationItem = mu11001KeyRotationItem;
    // The parameter mu11001KeyRotationItem1 is stored as keyRotationItemDetail, separate from
    // keyRotationItem, which is set just above.
    this.keyRotationItemDetail = mu11001KeyRotationItem1;
    // The parameter takeOver becomes takeOverImage.
    this.takeOverImage = takeOver;
  }
}
