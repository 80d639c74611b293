/*
 * Shows the key request completion screen by binding its layout to KeyRequestCompleteViewModel and
 * turning the share user name into grantor text. The observer set in onBeforeObserve takes each
 * shareUserText value, formats it into a string resource and posts the result to grantorText.
 * onCreateView then calls initialize, which posts the stored user name into shareUserText and
 * starts that chain.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_07c_KeyShareByOwnerKeyRequestComplete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.KeyRequestCompleteBinding
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU104_07c_KeyShareByOwnerKeyRequestCompleteFragment : BaseScreenFragment() {
    /**
     * Koin supplies the ViewModel together with a SavedStateHandle, which backs both of its
     * LiveData fields.
     */
    private val viewModel: KeyRequestCompleteViewModel by stateViewModel()
    override fun getScreenType(): ScreenType = ScreenType.Screen_4_7c
    override fun isModalAllowed(): Boolean = true

    override fun onBeforeObserve() {
        super.onBeforeObserve()
        // The fragment itself is the owner here. Because the field starts as an empty string, the
        // first delivery may format an empty name before the real one arrives.
        viewModel.shareUserText.observe(this) {postShareUserMessage(this, it)}
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = KeyRequestCompleteBinding.inflate(inflater).apply {
            // Lets the layout's LiveData bindings follow this fragment's view lifecycle.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@MU104_07c_KeyShareByOwnerKeyRequestCompleteFragment.viewModel
        }
        // This runs on every view creation, so each rebuilt view rereads the profile and posts the
        // name again.
        viewModel.initialize()
        return binding.root
    }

    override fun clearViews() {}

    override fun navigateToSplash(): String = getString(R.string.mu104_07c_key_share_by_owner_key_request_complete_title)
    override fun shouldShowBottomBar(): Boolean = false
    override fun hasCustomBackAction(): Boolean = true
    override fun getNavigationViewModel(): BaseViewModel = viewModel

    // Builds the grantor text from the share user name
    private fun postShareUserMessage(fragment:MU104_07c_KeyShareByOwnerKeyRequestCompleteFragment, it: String?) {
        // For a name such as Taro, the resource text is formatted with Taro as its only argument.
        // postValue hands the result to the main thread later rather than setting it at once.
        fragment.viewModel.grantorText.postValue(fragment.getString(R.string.mu104_07c_text).format(
            it
        )
        )
    }
}
