/*
 * Binds the QR scanner screen's close button to a KeyShareByShareQRCodeScannerViewModel. No
 * view-model value is shown, so the only binding step hands mCallback to setOnSingleClick for
 * closeBtn, and that happens only when bit 0x2 is set by invalidateAll. A click reaches
 * _internalCallbackOnClick, which reads the current view model at that moment and calls
 * onCloseClick on it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class QrScannerBinding extends KeyShareQrCodeScannerBinding implements app.databinding.ClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only qr_view is found by id, into slot 2 of the three-slot array. closeBtn comes from
        // slot 1 and the root from slot 0.
        sViewsWithIds.put(jp.co.melneren.digitalkey.R.id.qr_view, 2);
    }
    /**
     * 0x1 marks a new view model and 0x2 a full invalidate. The field holds -1 until the
     * constructor's invalidateAll assigns 0x2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    public QrScannerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private QrScannerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are registered, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (com.journeyapps.barcodescanner.CompoundBarcodeView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                );
        this.closeBtn.setTag(null);
        this.scannerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new app.databinding.ClickListener(this, 1);
        // Runs after mCallback is created, because this first pass is where executeBindings
        // attaches it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 8 is the view model, and any other id returns false.
        if (8 == variableId) {
            setViewModel((jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01b_KeyShareByShareQRCodeScanner.KeyShareByShareQRCodeScannerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01b_KeyShareByShareQRCodeScanner.KeyShareByShareQRCodeScannerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 is outside the 0x2 mask tested in executeBindings, so a new view model
            // causes no view work. The click handler reads this.viewModel at click time, so it
            // still reaches the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is attached only on a full invalidate, such as the constructor's call, and
        // not when the view model changes.
        if ((dirtyFlags & 0x2L) != 0) {

            jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.ViewBindingAdaptersKt.setOnSingleClick(this.closeBtn, mCallback);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01b_KeyShareByShareQRCodeScanner.KeyShareByShareQRCodeScannerViewModel viewModel = this.viewModel;


        // A click that comes before a view model is set, or after it is set to null, does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onCloseClick();
        }
    }
}
