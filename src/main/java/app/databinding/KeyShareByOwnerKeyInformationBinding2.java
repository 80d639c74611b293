/*
 * Holds typed references to the views of the owner's key-information layout, along with the view
 * model bound to that layout, so callers can reach each view without looking it up. A concrete
 * subclass supplies setViewModel and the binding work. The inflate methods build an instance from
 * the layout through the data binding library. getViewModel reads back whatever was last stored in
 * the protected field.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_07a_KeyShareByOwnerKeyInformation.KeyInformationViewModel;

/**
 * The class is abstract, so the object returned by inflate is always an instance of a subclass
 * that implements setViewModel.
 */
public abstract class KeyShareByOwnerKeyInformationBinding2 extends ViewDataBinding  {

    // variables

    @Bindable
    protected KeyInformationViewModel viewModel;

    // viewModel property setter
    public abstract void setViewModel(@Nullable KeyInformationViewModel ViewModel);

    // views
    @NonNull
    public final TextView doorLockSettingLabel;
    @NonNull
    public final TextView engineSettingLabel;
    @NonNull
    public final TextView expirationDate;
    @NonNull
    public final TextView expirationDateLabel;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final Button issueButton;
    @NonNull
    public final ScrollView keyShareScrollView;
    @NonNull
    public final TextView permissionDoorSettingLabel;
    @NonNull
    public final TextView permissionEngineSettingLabel;
    @NonNull
    public final View separator1;
    @NonNull
    public final View separator2;
    @NonNull
    public final View separator4;
    @NonNull
    public final View separator5;
    @NonNull
    public final TextView shareKeyNameTextView;
    @NonNull
    public final TextView shareKeySettingLabel;
    @NonNull
    public final TextView shareKeySettingsCautionTextView;
    @NonNull
    public final TextView startDateLabel;
    @NonNull
    public final TextView startDate;
    @NonNull
    public final TextView userName;
    @NonNull
    public final ImageView vehicleImage;

    /**
     * Takes the views already found in the inflated layout, in a fixed order that a subclass must
     * follow when it calls this constructor. localFieldCount tells the base class how many
     * observable fields the subclass watches.
     */
    protected KeyShareByOwnerKeyInformationBinding2(final Object bindingComponent, final View root, final int localFieldCount
        , final TextView doorLockSettingLabel
        , final TextView engineSettingLabel
        , final TextView expirationDate
        , final TextView expirationDateLabel
        , final TextView headerText
        , final Button issueButton
        , final ScrollView keyShareScrollView
        , final TextView permissionDoorSettingLabel
        , final TextView permissionEngineSettingLabel
        , final View separator1
        , final View separator2
        , final View separator4
        , final View separator5
        , final TextView shareKeyNameTextView
        , final TextView shareKeySettingLabel
        , final TextView shareKeySettingsCautionTextView
        , final TextView startDateLabel
        , final TextView startDate
        , final TextView userName
        , final ImageView vehicleImage
        ) {
        // The base constructor has to run first. Each view is then kept in a final field, so the
        // same view object is held for the binding's whole lifetime.
        super(bindingComponent, root, localFieldCount);
        this.doorLockSettingLabel = doorLockSettingLabel;
        this.engineSettingLabel = engineSettingLabel;
        this.expirationDate = expirationDate;
        this.expirationDateLabel = expirationDateLabel;
        this.headerText = headerText;
        this.issueButton = issueButton;
        this.keyShareScrollView = keyShareScrollView;
        this.permissionDoorSettingLabel = permissionDoorSettingLabel;
        this.permissionEngineSettingLabel = permissionEngineSettingLabel;
        this.separator1 = separator1;
        this.separator2 = separator2;
        this.separator4 = separator4;
        this.separator5 = separator5;
        this.shareKeyNameTextView = shareKeyNameTextView;
        this.shareKeySettingLabel = shareKeySettingLabel;
        this.shareKeySettingsCautionTextView = shareKeySettingsCautionTextView;
        this.startDateLabel = startDateLabel;
        this.startDate = startDate;
        this.userName = userName;
        this.vehicleImage = vehicleImage;
    }

    @NonNull
    public static KeyShareByOwnerKeyInformationBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Uses the application-wide default binding component, so a default installed through
        // DataBindingUtil also applies here.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This deprecated overload lets a caller pass its own binding component; the one-argument form
     * delegates to it with the default.
     */
    @Deprecated
    @NonNull
    public static KeyShareByOwnerKeyInformationBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable final Object bindingComponent) {
        // Inflates with a null parent and attachToParent false, so the caller must add the
        // returned root view to a container itself. The cast holds only if the layout's binding is
        // a subclass of this type.
        return ((KeyShareByOwnerKeyInformationBinding2)ViewDataBinding.inflateInternal(inflater, R.layout.mu104_07a_key_share_by_owner_key_information_fragment, null, false, bindingComponent));
    }

    @Nullable
    public KeyInformationViewModel getViewModel() {
        // Returns null until a model has been set, and again after null is set.
        return viewModel;
    }
}
