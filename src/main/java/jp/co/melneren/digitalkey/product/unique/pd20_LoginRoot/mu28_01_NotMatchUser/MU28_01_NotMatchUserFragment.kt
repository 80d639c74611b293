/*
 * Shows the user-mismatch screen bound to NotMatchUserViewModel, with the bottom bar hidden. The
 * mismatch title is supplied through navigateToSplash, and the view model's key lookup starts each
 * time the view is created.
 */
package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.mu28_01_NotMatchUser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.databinding.NotMatchUserFragmentBinding

import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType

import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU28_01_NotMatchUserFragment : BaseScreenFragment() {

    override fun getScreenType(): ScreenType {
            return ScreenType.Screen_1_7
        }

    val isScreenTypeEnabled: Boolean
        get() {
            return true
        }

    override fun isModalAllowed(): Boolean {
        return true
    }

    override fun getNavigationViewModel(): BaseViewModel {
        return viewModel
    }

    private val viewModel: NotMatchUserViewModel by stateViewModel()

    override fun navigateToSplash(): String {
        return getString(R.string.mu21_02_one_id_not_match_title)
    }

    override fun shouldShowBottomBar(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = NotMatchUserFragmentBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        // This runs on every view creation, so coming back to this screen repeats the key lookup.
        // The result reaches the layout through the bound hasAvailableKeys.
        viewModel.initialize()
        return binding.root
    }

}
