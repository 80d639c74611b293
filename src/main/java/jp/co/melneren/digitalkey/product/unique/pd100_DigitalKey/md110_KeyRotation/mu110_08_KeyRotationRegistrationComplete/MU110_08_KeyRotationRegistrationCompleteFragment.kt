/*
 * Shows the key rotation registration complete screen. onCreateView inflates the data-binding
 * layout and binds it to a view model backed by a SavedStateHandle. It then passes the keyInfoId
 * navigation argument to that view model's initialize. The BaseScreenFragment overrides set the
 * screen type, allow modal display, hide the bottom bar, declare a custom back action and give the
 * base class this view model for navigation.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_08_KeyRotationRegistrationComplete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.databinding.KeyRotationRegistrationCompleteBinding
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType

class MU110_08_KeyRotationRegistrationCompleteFragment : BaseScreenFragment() {
    // SavedStateHandle 付きの ViewModel を初回アクセス時に取得する
    private val viewModel: KeyRotationRegistrationCompleteViewModel by stateViewModel()
    private val args: MU110_08_KeyRotationRegistrationCompleteFragmentArgs by navArgs()

    companion object {}

    override fun isModalAllowed() = true

    override fun getScreenType(): ScreenType? = ScreenType.Screen_10_8

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val binding = KeyRotationRegistrationCompleteBinding.inflate(inflater)
        // Using the view lifecycle owner lets the layout observe the view model's LiveData only
        // while this fragment's view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // This runs on every view creation, so coming back to the screen posts the id again and
        // re-reads the temporary key list.
        viewModel.initialize(args.keyInfoId)
        return binding.root
    }

    override fun navigateToSplash(): String {
        return getString(R.string.mu110_08_complete_title)
    }

    override fun shouldShowBottomBar() = false

    override fun getNavigationViewModel(): BaseViewModel =
        viewModel

    override fun hasCustomBackAction(): Boolean {
        return true
    }

    /**
     * フラグメントのビューがデタッチされた時の処理
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
