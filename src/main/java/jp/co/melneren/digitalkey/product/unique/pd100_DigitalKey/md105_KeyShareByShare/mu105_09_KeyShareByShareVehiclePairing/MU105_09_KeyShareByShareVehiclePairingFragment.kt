package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_09_KeyShareByShareVehiclePairing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.databinding.KeyShareVehiclePairingBinding
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import logger.Logger
import org.koin.androidx.viewmodel.ext.android.stateViewModel

/**
 * Key Share By Share vehicle pairing fragment
 */
class MU105_09_KeyShareByShareVehiclePairingFragment : BaseScreenFragment() {

    /**
     * ViewModel [MU105_09_KeyShareByShareVehiclePairingViewModel]
     */
    private val viewModel: MU105_09_KeyShareByShareVehiclePairingViewModel by stateViewModel()

    /**
     * Navigation args [VehiclePairingFragmentArgs]
     */
    private val navArgs: VehiclePairingFragmentArgs by navArgs()

    /**
     * Screen type [ScreenType]
     */
    private var screenType: ScreenType = ScreenType.Screen_5_9a

    /**
     * Back button flag returned by [isModalAllowed]
     */
    private var showBackButton = true

    /**
     * OnCreateView
     *
     * @param inflater [LayoutInflater]
     * @param container [ViewGroup]
     * @param savedInstanceState [Bundle]
     * @return [View]
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = KeyShareVehiclePairingBinding.inflate(inflater).also {
            // The lifecycle owner lets LiveData bound in the layout update the view.
            it.lifecycleOwner = viewLifecycleOwner
            it.viewModel = viewModel
        }
        // Runs on every view creation, not once per fragment, so initialize sees the current nav
        // args and the shared view model each time.
        viewModel.initialize(navArgs, activityViewModel)
        return binding.root
    }

    /**
     * OnBeforeObserve
     */
    override fun onBeforeObserve() {
        super.onBeforeObserve()
        viewModel.isPairingLiveData.observe(this@MU105_09_KeyShareByShareVehiclePairingFragment) {
            onPairingObserved(it)
        }
    }

    /**
     * Get screen type [ScreenType]
     *
     * @return [ScreenType]
     */
    override fun getScreenType(): ScreenType = this.screenType

    /**
     * Screen title
     *
     * @return [String]
     */
    override fun navigateToSplash() = getString(R.string.mu105_09_title)

    /**
     * Show bottom bar
     *
     * @return [Boolean]
     */
    override fun shouldShowBottomBar(): Boolean {
        // Throws if pairingObserved has no value yet. The bottom bar shows only while pairing is
        // not observed.
        return !viewModel.isPairingLiveData.value!!
    }
    /**
     * Handle pairing observation update
     *
     * @param value [Boolean]
     */
    private fun onPairingObserved(value: Boolean) {
        Logger.log("isPairingObserve：$value")
        // Keeps the shared bottom bar the inverse of the pairing state, the same rule
        // shouldShowBottomBar applies.
        activityViewModel.isBottomNavigationVisible.value = !value
    }

    /**
     * Click positive button
     *
     * @param id [String]
     */
    override fun onPositiveClick(id: String) {
        super.onPositiveClick(id)
        Logger.log("onDialogPositive/ $id")
        // Cancel and Bluetooth error both cancel pairing.
        when (id) {
            "mu105_09_cancel" -> viewModel.cancelRegisterVehicle()
            "mu105_09_failure" -> {
            }
            "mu105_09_bluetooth_error" -> viewModel.cancelRegisterVehicle()
        }
    }

    /**
     * Returns [showBackButton]
     *
     * @return [Boolean]
     */
    override fun isModalAllowed(): Boolean {
        return showBackButton
    }

    /**
     * Set onBackPress
     */
    override fun onBackPressedExtra() {
        // resultPair is cleared only when pairing is explicitly false; a null value leaves it
        // untouched. postValue delivers the null later on the main thread, not right away.
        if (viewModel.isPairingLiveData.value == false) viewModel.resultPair.postValue(null)
    }

    /**
     * Get viewModel
     *
     * @return [BaseViewModel]
     */
    override fun getNavigationViewModel(): BaseViewModel = viewModel

    /**
     * Has custom back action
     */
    override fun hasCustomBackAction(): Boolean = true

    /**
     * Destroy view
     *
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {}
}
