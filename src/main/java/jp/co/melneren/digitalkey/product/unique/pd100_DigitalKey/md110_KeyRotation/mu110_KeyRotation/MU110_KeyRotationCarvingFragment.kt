/*
 * Shows the key rotation carving screen and at once hands routing to its view model. onCreateView
 * inflates the binding, ties it to the view lifecycle and the view model, then calls initialize
 * with the navigation arguments, which posts the next destination. The view model is exposed to
 * the base class through getNavigationViewModel.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_KeyRotation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.databinding.KeyRotationCarvingFragmentBinding
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import org.koin.androidx.viewmodel.ext.android.stateViewModel

/**
 * Fragment for the key rotation carving screen
 */
class MU110_KeyRotationCarvingFragment : BaseScreenFragment() {

    private val viewModel: KeyRotationCarvingViewModel by stateViewModel()
    private val args by navArgs<KeyRotationCarvingFragmentArgs>()
    override fun isModalAllowed(): Boolean = showBackButton
    override fun getScreenType(): ScreenType? = screenType
    override fun getNavigationViewModel(): BaseViewModel = viewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Initialize Data Binding
        val bind = KeyRotationCarvingFragmentBinding.inflate(inflater)
        bind.lifecycleOwner = viewLifecycleOwner
        bind.viewModel = viewModel
        // This runs on every view creation, so a recreated view repeats both the routing and the
        // deletion of temporary key info.
        viewModel.initialize(args)
        return bind.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private var screenType: ScreenType? = null
    private var showBackButton = true

}
