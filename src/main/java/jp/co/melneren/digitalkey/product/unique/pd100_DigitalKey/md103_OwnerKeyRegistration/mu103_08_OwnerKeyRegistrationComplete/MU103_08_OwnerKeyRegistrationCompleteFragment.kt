/*
 * Shows the screen that confirms an owner key registration is complete. It binds the data-bound
 * layout to a Koin-provided view model that keeps saved state, and asks that view model to
 * initialize each time the view is created. The other overrides give BaseScreenFragment fixed
 * answers: the screen type, whether a modal is allowed, a title string, no bottom bar and a custom
 * back action.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_08_OwnerKeyRegistrationComplete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.OwnerKeyRegistrationCompleteBinding
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU103_08_OwnerKeyRegistrationCompleteFragment : BaseScreenFragment() {

	private val viewModel by stateViewModel<OwnerKeyRegistrationCompleteViewModel>()
	private var screenType: ScreenType = ScreenType.Screen_3_8
	private var toolbarVisible: Boolean = true

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val binding = OwnerKeyRegistrationCompleteBinding.inflate(inflater).apply {
			lifecycleOwner = viewLifecycleOwner
			// The qualified this is needed because inside apply a bare viewModel names the
			// binding's own property, not the fragment's view model.
			viewModel = this@MU103_08_OwnerKeyRegistrationCompleteFragment.viewModel
		}
		// Dispatch initialization from Fragment.
		this.viewModel.initialize()
        return binding.root
	}
	override fun isModalAllowed() = toolbarVisible
	override fun getScreenType(): ScreenType = screenType

    override fun navigateToSplash(): String {
        return getString(R.string.mu103_08_complete_owner_key_registration_title)
    }

	override fun getNavigationViewModel(): BaseViewModel = viewModel

    override fun shouldShowBottomBar(): Boolean {
        return false
    }

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun hasCustomBackAction(): Boolean {
		return true
	}
}
