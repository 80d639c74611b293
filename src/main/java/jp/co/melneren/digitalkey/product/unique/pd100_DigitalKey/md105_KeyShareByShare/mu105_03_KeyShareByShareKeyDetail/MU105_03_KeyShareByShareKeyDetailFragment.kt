/*
 * Shows the details of a shared key. When the view is created, it gives the view model a default
 * car bitmap and the key info id from the navigation arguments. It then observes the view model's
 * name, key name and two permission flags. It turns each value into display text and writes that
 * text back into the view model for the layout to show. When the "from" argument is nonzero, back
 * presses open a cancel dialog, and its "cancel" button calls onBackMyPage on the view model.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_03_KeyShareByShareKeyDetail

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.navArgs

import app.databinding.KeyShareByShareKeyDetailFragmentBinding

import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType

import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU105_03_KeyShareByShareKeyDetailFragment : BaseScreenFragment() {
    override fun getScreenType(): ScreenType = ScreenType.Screen_5_3
    private val viewModel: MU105_03_KeyShareByShareKeyDetailViewModel by stateViewModel()

    private var showTitle = true

    private val navArgs: KeyShareByShareKeyDetailFragmentArgs by navArgs()

    override fun isModalAllowed(): Boolean = showTitle

    override fun onPositiveClick(id: String) {
        super.onPositiveClick(id)
        // Only the button id "cancel" leads back to my page; any other id gets only the base
        // handling.
        if (id == "cancel") {
            viewModel.onBackMyPage()
        }
    }

    override fun onBeforeObserve() {
        super.onBeforeObserve()
        viewModel.name.observe(this) { setDisplayName(it) }
        viewModel.keyName.observe(this) { setStatusText(it) }
        viewModel.engineStartStop.observe(this) { announcePermissionResult(it) }
        viewModel.lockUnlock.observe(this) { notifyPermissionResult(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Setting lifecycleOwner lets LiveData bound in the layout update the views while this
        // fragment's view is active.
        val binding = KeyShareByShareKeyDetailFragmentBinding.inflate(inflater).also {
            it.lifecycleOwner = viewLifecycleOwner
            it.viewModel = viewModel
        }
        // The decoded default image is assigned before initialize runs with the key info id taken
        // from the navigation arguments.
        val icon = BitmapFactory.decodeResource(resources, R.drawable.defalut_car_image)
        viewModel.defaultImage = icon
        viewModel.initialize(navArgs.keyInfoId)
        return binding.root
    }

    override fun hasCustomBackAction(): Boolean {
        // A nonzero "from" value shows the cancel dialog and returns true to report the back press
        // as handled. When "from" is 0, it returns false.
        if (navArgs.from != 0) {
            viewModel.showCancelDialog()
            return true
        }
        return false
    }

    override fun navigateToSplash(): String = getString(R.string.mu105_03_title)

    override fun shouldShowBottomBar(): Boolean {
        return true
    }

    override fun getNavigationViewModel(): BaseViewModel {
        return viewModel
    }

    private fun setDisplayName(name: String) {
        // postValue queues the update onto the main thread. For example, the name "X" becomes the
        // label "Xさん".
        viewModel.nameLabel.postValue("${name}さん")
    }

    private fun setStatusText(status: String) {
        // Wraps the key name in parentheses, so "Main" becomes "(Main)".
        viewModel.keyNameLabel.postValue("($status)")
    }

    /**
     * True picks the authorized string and false picks the unauthorized one. Either way, the
     * engine start/stop text is replaced.
     */
    private fun announcePermissionResult(authorized: Boolean) {
        if (authorized) {
            val message = requireContext().getString(R.string.mu105_03_permission_authorized)
            viewModel.setEngineStartStopText(message)
        } else {
            val message = requireContext().getString(R.string.mu105_03_permission_unauthorized)
            viewModel.setEngineStartStopText(message)
        }
    }

    /**
     * Same mapping as the engine flag, but applied to the lock/unlock text.
     */
    private fun notifyPermissionResult(authorized: Boolean) {
        if (authorized) {
            val message = requireContext().getString(R.string.mu105_03_permission_authorized)
            viewModel.setLockUnlockText(message)
        } else {
            val message = requireContext().getString(R.string.mu105_03_permission_unauthorized)
            viewModel.setLockUnlockText(message)
        }
    }

    companion object
}
