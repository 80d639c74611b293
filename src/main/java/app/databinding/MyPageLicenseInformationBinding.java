/*
 * Exposes the web view of the license-information layout, together with the view model bound to
 * it, to code that inflates this layout through the data binding library. A concrete subclass
 * implements setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.melneren.digitalkey.R;
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_09_MyPageLicenseInformation.LicenseInformationViewModel;

public abstract class MyPageLicenseInformationBinding extends ViewDataBinding  {

    // variables

    @Bindable
    protected LicenseInformationViewModel viewModel;

    // viewModel property setter
    public abstract void setViewModel(@Nullable LicenseInformationViewModel ViewModel);

    // views
    @NonNull
    public final WebView licensesWebView;

    /**
     * The only view is stored once in a final field; localFieldCount is handed to the base class
     * for the fields the subclass observes.
     */
    protected MyPageLicenseInformationBinding(final Object bindingComponent, final View root, final int localFieldCount
        , final WebView licensesWebView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.licensesWebView = licensesWebView;
    }

    @NonNull
    public static MyPageLicenseInformationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MyPageLicenseInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable final Object bindingComponent) {
        // Inflated detached from any parent, so the caller has to attach the returned root view to
        // a container.
        return ((MyPageLicenseInformationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.mu102_09_my_page_license_information_fragment, null, false, bindingComponent));
    }

    @Nullable
    public LicenseInformationViewModel getViewModel() {
        return viewModel;
    }
}
