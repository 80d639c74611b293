/*
 * Shows the withdrawal-complete screen. It inflates the data-binding layout and gives it the view
 * model and the view's lifecycle. It answers the base screen fragment's queries with fixed values:
 * no bottom bar, a custom back action and a title string.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md116_Withdrawal.mu116_02_WithdrawalComplete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.databinding.WithdrawalCompleteBinding

import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType

import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU116_02_WithdrawalCompleteFragment : BaseScreenFragment() {
    /**
     * Only isModalAllowed reads this. It starts false and nothing here sets it, so that check
     * returns false.
     */
    private var allowBack = false;

    override fun getScreenType(): ScreenType? = ScreenType.Screen_16_2

    override fun isModalAllowed(): Boolean {
        return allowBack
    }

    /**
     * Returns the withdrawal-complete title from resources as this screen's string.
     */
    override fun navigateToSplash(): String = getString(R.string.mu116_02_withdrawal_complete_title)

    override fun shouldShowBottomBar(): Boolean = false

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val binding = WithdrawalCompleteBinding.inflate(inflater)
        // Tying bindings to the view lifecycle stops LiveData updates once the view is destroyed,
        // even while the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun hasCustomBackAction(): Boolean = true
    override fun getNavigationViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * Koin resolves this lazily with a SavedStateHandle. Declaring it below onCreateView is
     * harmless because it is first read when the view is built.
     */
    private val viewModel by stateViewModel<WithdrawalCompleteViewModel>()
}
