/*
 * Shows the completion screen after a share key is deleted. It inflates a data-bound layout, binds
 * the view model to it, and answers the fixed screen settings that BaseScreenFragment asks for.
 * getNavigationViewModel returns the same view model instance that the layout uses.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_04c_ShareKeyDeleteByShareComplete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ShareKeyDeleteCompleteBinding
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU108_04c_ShareKeyDeleteByShareCompleteFragment : BaseScreenFragment() {

    /**
     * Koin's stateViewModel creates the view model with a SavedStateHandle, which matches its
     * constructor.
     */
    private val viewModel: ShareKeyDeleteCompleteViewModel by stateViewModel()
    private var screenType = ScreenType.Screen_8_4c
    private var backEnabled = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ShareKeyDeleteCompleteBinding
            .inflate(inflater)
        // Setting the view's lifecycle owner lets LiveData bound in the layout update while the
        // view exists and stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = getShareKeyViewModel()
        return binding.root
    }

    private fun getShareKeyViewModel(): ShareKeyDeleteCompleteViewModel = viewModel

    override fun isModalAllowed() = backEnabled

    override fun getScreenType(): ScreenType {
        return screenType
    }

    override fun navigateToSplash() =
        getString(R.string.mu108_04c_share_key_delete_by_share_complete_title)

    override fun shouldShowBottomBar(): Boolean {
        return false
    }

    override fun getNavigationViewModel(): BaseViewModel {
        return getShareKeyViewModel()
    }

    override fun hasCustomBackAction(): Boolean = true
}
