/*
 * Shows the screen that follows a finished key-share registration. onCreateView inflates the
 * data-binding layout, ties it to the view lifecycle and hands it the view model, whose button
 * handler drives navigation. The other overrides answer BaseScreenFragment's questions about this
 * screen: its screen type and title, which view model handles navigation, that modals are allowed,
 * that the bottom bar is hidden and that back is handled by a custom action.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_10_KeyShareByShareRegistrationComplete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.KeyShareByShareRegistrationCompleteFragmentBinding
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU105_10_KeyShareByShareRegistrationCompleteFragment : BaseScreenFragment() {

    private val viewModel: MU105_10_KeyShareByShareRegistrationCompleteViewModel by stateViewModel()
    override fun getScreenType(): ScreenType = ScreenType.Screen_5_10
    private val modalAllowed = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = KeyShareByShareRegistrationCompleteFragmentBinding.inflate(inflater)
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun navigateToSplash(): String = getString(R.string.mu105_10_title)
    override fun getNavigationViewModel(): BaseViewModel = viewModel
    override fun isModalAllowed(): Boolean = modalAllowed
    override fun shouldShowBottomBar(): Boolean = false
    override fun hasCustomBackAction(): Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object

}
