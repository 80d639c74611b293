/*
 * Abstract base for the key-download screen's binding. It holds final references to the layout's
 * views and the bindable view model. Its static factories inflate the layout so that data binding
 * returns a generated subclass, which sets the view model and runs the binding pass. Callers reach
 * the views through the public fields and read the view model through getViewModel, while setting
 * it is left to the subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_08_KeyShareByShareKeyDownload.KeyShareByShareKeyDownloadViewModel;

public abstract class KeyShareByShareByShareKeyDownloadBinding extends ViewDataBinding {
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final ConstraintLayout downloadConstraintLayout;
    @NonNull
    public final TextView downloadDescription;
    @NonNull
    public final TextView downloadKeyName;
    @NonNull
    public final TextView downloadNum;
    @NonNull
    public final Button downloadButton;
    @NonNull
    public final TextView description;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ConstraintLayout keyConstraintLayout;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView troubleTitle;
    @NonNull
    public final RelativeLayout troubleConstraintLayout;
    @NonNull
    public final TextView warning;
    /**
     * Written by the subclass's setViewModel and null until one is set.
     */
    @Bindable
    protected KeyShareByShareKeyDownloadViewModel mViewModel;

    /**
     * Only stores the view references. The parameter order differs from the field declaration
     * order, so a subclass must pass views in this parameter order.
     */
    protected KeyShareByShareByShareKeyDownloadBinding(Object bindingComponent, View root, int localFieldCount, ScrollView scrollView, Button cancelButton, TextView downloadDescription, TextView downloadKeyName, TextView downloadNum, ImageView image, ConstraintLayout keyConstraintLayout, ProgressBar progress, TextView troubleTitle, RelativeLayout troubleConstraintLayout, TextView description, Button downloadButton, ConstraintLayout downloadConstraintLayout, TextView warning) {
        super(bindingComponent, root, localFieldCount);
        this.scrollView = scrollView;
        this.cancelButton = cancelButton;
        this.downloadDescription = downloadDescription;
        this.downloadKeyName = downloadKeyName;
        this.downloadNum = downloadNum;
        this.image = image;
        this.keyConstraintLayout = keyConstraintLayout;
        this.progress = progress;
        this.troubleTitle = troubleTitle;
        this.troubleConstraintLayout = troubleConstraintLayout;
        this.description = description;
        this.downloadButton = downloadButton;
        this.downloadConstraintLayout = downloadConstraintLayout;
        this.warning = warning;
    }

    @NonNull
    @Deprecated
    public static KeyShareByShareByShareKeyDownloadBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a container itself. The cast relies on the layout being a data-binding layout.
        return (KeyShareByShareByShareKeyDownloadBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mu105_08_key_share_by_share_key_download_fragment, null, false, component);
    }

    @NonNull
    public static KeyShareByShareByShareKeyDownloadBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses the app-wide default binding component, which may be null.
        return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(@Nullable KeyShareByShareKeyDownloadViewModel keyShareByShareKeyDownloadViewModel);

    /**
     * May return null before setViewModel is called.
     */
    @Nullable
    public KeyShareByShareKeyDownloadViewModel getViewModel() {
        return mViewModel;
    }
}
