/*
 * Base binding for the QR code scanner layout. It holds the close button, the barcode view, the
 * scanner container and a bindable view model, and a concrete subclass supplies the views and
 * implements setViewModel. inflate creates the layout without a parent and without attaching it,
 * so placement is left to the caller.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.journeyapps.barcodescanner.CompoundBarcodeView;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01b_KeyShareByShareQRCodeScanner.KeyShareByShareQRCodeScannerViewModel;

/**
 * Base binding for the key share QR code scanner layout.
 *
 * @see ViewDataBinding
 **/
public abstract class KeyShareQrCodeScannerBinding extends ViewDataBinding {

    /**
     * getViewModel returns this as is, and nothing in this class assigns it.
     */
    @Bindable
    protected KeyShareByShareQRCodeScannerViewModel viewModel;

    @NonNull
    public final ImageView closeBtn;

    @NonNull
    public final CompoundBarcodeView qrView;

    @NonNull
    public final ConstraintLayout scannerView;

    /**
     * The subclass maps the views from the inflated layout, and _localFieldCount sizes the
     * observable slots.
     */
    protected KeyShareQrCodeScannerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView closeBtn
        , CompoundBarcodeView qrView
        , ConstraintLayout scannerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeBtn = closeBtn;
        this.qrView = qrView;
        this.scannerView = scannerView;
    }

    public abstract void setViewModel(@Nullable KeyShareByShareQRCodeScannerViewModel viewModel);

    @NonNull
    public static KeyShareQrCodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static KeyShareQrCodeScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object dataBindingComponent) {
        return ViewDataBinding.<KeyShareQrCodeScannerBinding>inflateInternal(
            inflater,
            R.layout.mu105_01b_key_share_by_share_qr_code_scanner_fragment,
            null,
            false,
            dataBindingComponent
        );
    }

    @Nullable
    public KeyShareByShareQRCodeScannerViewModel getViewModel() {
        return viewModel;
    }
}
