/*
 * Shows the completion screen after an owner key is deleted: it inflates the data-bound layout,
 * gives the layout this screen's view model and, when the my-page button is tapped, asks the view
 * model to post navigation directions. The overrides tell BaseScreenFragment the screen type and
 * title text. They also say that the bottom bar is hidden, that a custom back action exists and
 * whether a modal is allowed.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_06_OwnerKeyDeleteComplete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.OwnerKeyDeleteCompleteFragmentBinding
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU106_06_OwnerKeyDeleteCompleteFragment : BaseScreenFragment() {

    override fun getScreenType(): ScreenType = screenType
    override fun navigateToSplash(): String = getString(R.string.mu106_06_owner_key_delete_complete_title)
    override fun shouldShowBottomBar(): Boolean = false
    override fun getNavigationViewModel(): BaseViewModel = viewModel
    override fun hasCustomBackAction(): Boolean = true
    override fun isModalAllowed() = modalAllowed

    private var modalAllowed = true
    private var screenType = ScreenType.Screen_6_6

    private val viewModel: OwnerKeyDeleteCompleteViewModel by stateViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = OwnerKeyDeleteCompleteFragmentBinding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
            // Inside apply, a plain viewModel names the binding's own property, so the fragment's
            // view model has to be reached through the qualified this, both here and in the click
            // listener.
            viewModel = this@MU106_06_OwnerKeyDeleteCompleteFragment.viewModel
            // マイページへ
            goToMyPage.setOnClickListener { this@MU106_06_OwnerKeyDeleteCompleteFragment.viewModel.postNavDirections() }
        }
        return binding.root
    }

    override fun onDestroyView() = super.onDestroyView()
}
