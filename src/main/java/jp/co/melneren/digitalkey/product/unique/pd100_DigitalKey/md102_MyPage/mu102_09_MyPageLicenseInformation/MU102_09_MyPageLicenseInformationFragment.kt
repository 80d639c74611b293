/*
 * Shows license text from the bundled licenses.html asset in a WebView, with the view model bound
 * through data binding. onCreateView inflates the binding, sets its lifecycle owner and view
 * model, and enables JavaScript. Where the WebView supports it, it then applies dark-mode settings
 * before loading the page. The screen reports itself as Screen_2_9, disallows modals, and clears
 * its view cache once its view is destroyed.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_09_MyPageLicenseInformation

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import app.databinding.MyPageLicenseInformationBinding

import java.util.LinkedHashMap

import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType

import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU102_09_MyPageLicenseInformationFragment : BaseScreenFragment() {
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Obtained lazily from Koin with a SavedStateHandle and scoped to this fragment.
     */
    private val viewModel: LicenseInformationViewModel by stateViewModel()

    private val licenseViewModel: LicenseInformationViewModel
        get() = viewModel

    override fun isModalAllowed(): Boolean = false

    override fun getScreenType(): ScreenType = ScreenType.Screen_2_9

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding =
            MyPageLicenseInformationBinding.inflate(inflater)
        // Binding to the view lifecycle rather than the fragment stops bound LiveData from
        // touching views after onDestroyView.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = licenseViewModel

        val webView: WebView = binding.licensesWebView
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        // Let the WebView follow the system night mode where forced dark is supported
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(
                webSettings,
                if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) WebSettingsCompat.FORCE_DARK_ON else WebSettingsCompat.FORCE_DARK_OFF
            )
        }
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
            // Darkening relies only on the page's own dark theme (prefers-color-scheme), not on
            // algorithmic inversion, so a page without dark styles stays light.
            WebSettingsCompat.setForceDarkStrategy(
                webSettings,
                WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY
            )
        }
        webView.loadUrl("file:///android_asset/licenses.html")
        return binding.root
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    /**
     * Returns the license screen title string from resources.
     */
    override fun navigateToSplash(): String = getString(R.string.mu102_09_my_page_license_title)

    override fun getNavigationViewModel(): BaseViewModel = licenseViewModel
}
