/*
 * Runs the preparation screen for an owner sharing a key. On view creation it binds the layout and
 * initializes the view model with the navigation arguments, and each resume refreshes the
 * auth-code state. When the view model's navigationEvent fires, the hosting MainActivity checks
 * the environment. A dialog from that check is posted to dialogData; if there is none,
 * reauthentication starts through DialogViewModel, whose reauthResult goes back to
 * onVerificationResult. Positive dialog buttons, matched by dialog id, open settings pages through
 * an activity-result launcher or advance the view model.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_01_KeyShareByOwnerPreparation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.navArgs
import app.databinding.KeyShareByOwnerPreparationBinding
import dialog.DialogViewModel
import logger.Logger
import app.dialog.MessageDialog
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.activity.MainActivity
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU104_01_KeyShareByOwnerPreparationFragment: BaseScreenFragment() {
    private val viewModel by stateViewModel<MU104_01_KeyShareByOwnerPreparationViewModel>()
    /**
     * Navigation arguments are read lazily, so they are first resolved when initialize receives
     * them in onCreateView.
     */
    private val args by navArgs<KeyShareByOwnerPreparationArgs>()
    private val resultViewModel: DialogViewModel by stateViewModel()
    /**
     * The launcher is registered in the property initializer, so it exists before the fragment is
     * started, which registerForActivityResult requires. The callback only logs the result.
     */
    private val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onActivityResultReceived(result)
        }

    private var toolbarVisible: Boolean = false
    private var screenType: ScreenType = ScreenType.Screen_4_1

    override fun isModalAllowed() = toolbarVisible;

    override fun getScreenType(): ScreenType {
        return screenType
    }

    override fun navigateToSplash() = getString(R.string.mu104_01_key_share_by_owner_preparation_title)

    override fun shouldShowBottomBar(): Boolean {
        return true
    }

    override fun getNavigationViewModel(): BaseViewModel = viewModel

    override fun onBeforeObserve() {
        super.onBeforeObserve()
        // The observers use the fragment as lifecycle owner, not the view, so they stay registered
        // until the fragment itself is destroyed.
        viewModel.navigationEvent.observe(this) {
            onPreparationComplete(it)
        }
        resultViewModel.reauthResult.observe(this) { result ->
            onReauthResult(result)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = KeyShareByOwnerPreparationBinding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@MU104_01_KeyShareByOwnerPreparationFragment.viewModel
        }
        // Dispatch initialization from Fragment.
        this.viewModel.initialize(this.args)
        return binding.root
    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the settings screens launched below, so
        // refreshAuthCodeState sees changes made there; off the main thread, as initialize runs it (Room).
        viewModel.runWithViewModelScope { viewModel.refreshAuthCodeState() }
    }

    override fun onNegativeClick(id: String) {
        super.onNegativeClick(id)
        Logger.d("onDialogNegative id: $id")
        // Negative answers on the "permission" and "notification" dialogs do nothing beyond the
        // base handling.
        when (id) {
            "permission" ->{
            }
            "notification" ->{
            }
        }
    }

    override fun onPositiveClick(id: String) {
        super.onPositiveClick(id)
        Logger.d("onDialogPositive id: $id")
        // "osSetting", "error" and any id not listed get only the base handling.
        when (id) {
            "permission" -> {
                openAppDetailsSettings()
            }

            "notification" -> {
                openAppNotificationSettings()
            }

            "acquired" -> {
                viewModel.transitionPreparation()
            }

            "approval" -> {
                viewModel.goToDetailedSetting()
            }

            "unapproved" -> {
                viewModel.goToVerificationRequest()
            }

            "expired" -> {
                // The "expired" dialog's positive button discards the temporary info through the
                // view model.
                viewModel.deleteTemporaryInfo()
            }
            "osSetting" -> {

            }
            "error" -> {

            }

        }
    }

    private fun onReauthResult(result: String) {
        Logger.d("再認証結果：$result")
        // The result string is passed to the view model unchanged.
        viewModel.onVerificationResult(result)
    }

    private fun onPreparationComplete(@Suppress("UNUSED_PARAMETER") unit: Unit) {
        // Reauthentication starts only when the environment check returns no dialog; otherwise the
        // dialog is shown and the flow stops here.
        val dialogData =  getActivityStatus()

        if (dialogData != null) {
            viewModel.dialogData.postValue(dialogData)
        } else {
            resultViewModel.startReauthentication(this)
        }
    }

    private fun getActivityStatus(): MessageDialog.DialogData? {
        // The cast throws if the fragment is hosted by another activity. A null from
        // verifyEnvironment becomes null through the safe call.
        return (activity as MainActivity).verifyEnvironment(true)?.toDialogData()
    }

    private fun onActivityResultReceived(result: ActivityResult) {
        // Returning from the settings screens is handled by the refresh in onResume, so this
        // callback only logs.
        Logger.d("StartActivityForResult callback. /result: $result")
    }

    /**
     * アプリの詳細設定画面に遷移
     */
    private fun openAppDetailsSettings() {
        Logger.d( message = "goToAppDetailsSetting called.")

        // A failure to launch is logged and not rethrown. This covers no activity matching the
        // intent, or requireContext throwing while the fragment is detached.
        try {
            settingsLauncher.launch(viewModel.createAppDetailsIntent(requireContext()))
        } catch (e: Exception) {
            Logger.e(throwable = e, message = "goToAppDetailsSetting failed.")
        }
    }

    private fun openAppNotificationSettings() {
        Logger.d( message = "goToAppNotificationSetting called.")

        try {
            // Same handling as the details page, using the notification settings intent built by
            // the view model.
            settingsLauncher.launch(viewModel.createNotificationSettingsIntent(requireContext()))
        } catch (e: Exception) {
            Logger.e(throwable = e, message = "goToAppNotificationSetting failed.")
        }
    }
}
