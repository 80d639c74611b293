/*
 * Hosts the completion screen for this flow: it inflates the layout, binds it to a Koin-provided
 * view model, and answers the base fragment's configuration hooks with fixed values. The one view
 * model instance serves as both the layout's data source and the navigation view model, so layout
 * actions and screen navigation share its state.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_04c_ShareKeyDeleteByOwnerComplete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.databinding.ShareKeyDeleteByOwnerBinding

import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType

import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU107_04c_ShareKeyDeleteByOwnerCompleteFragment : BaseScreenFragment() {

    /**
     * Resolved lazily by Koin with a SavedStateHandle on first access, so it must not be touched
     * before the fragment is attached.
     */
    private val viewModelHolder: ShareKeyDeleteByOwnerCompleteViewModel by stateViewModel()

    private fun obtainViewModel(): ShareKeyDeleteByOwnerCompleteViewModel =
        viewModelHolder

    override fun getScreenType(): ScreenType {
        return ScreenType.Screen_7_4c
    }

    override fun getNavigationViewModel(): BaseViewModel {
        return obtainViewModel()
    }

    override fun isModalAllowed(): Boolean {
        return true
    }

    override fun shouldShowBottomBar(): Boolean {
        return false
    }

    override fun hasCustomBackAction(): Boolean {
        return true
    }

    override fun navigateToSplash(): String {
        return getString(R.string.mu107_04c_owner_share_key_delete_complete_title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent container; setting the view lifecycle owner lets LiveData in
        // the layout update only while this view exists.
        val binding = ShareKeyDeleteByOwnerBinding.inflate(
            inflater
        ).also { binding ->
            binding.lifecycleOwner = viewLifecycleOwner
            binding.viewModel = obtainViewModel()
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
