/*
 * Abstract holder for the views of a key item layout: a RelativeLayout, a plain View, four
 * TextViews and an ImageView, kept as public final fields so subclasses and callers can reach each
 * view directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class KeyItemBindingBase extends ViewDataBinding {

    @NonNull
    public final RelativeLayout keyConstraintLayout;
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
    @NonNull
    public final ImageView vehicleImage;

    /**
     * Passes the component, root and observation slot count straight to ViewDataBinding, then
     * stores each view exactly as given, without null checks.
     */
    protected KeyItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout mu11001KeyConstraintLayout, View mu11001KeyLine, TextView mu11001KeyName, TextView mu11001KeyNumber, TextView mu11001KeyType, TextView mu11001KeyVehicleName, ImageView mu11001VehicleImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.keyConstraintLayout = mu11001KeyConstraintLayout;
        this.keyLine = mu11001KeyLine;
        this.keyName = mu11001KeyName;
        this.keyNumber = mu11001KeyNumber;
        this.keyType = mu11001KeyType;
        this.keyVehicleName = mu11001KeyVehicleName;
        this.vehicleImage = mu11001VehicleImage;
    }
}
