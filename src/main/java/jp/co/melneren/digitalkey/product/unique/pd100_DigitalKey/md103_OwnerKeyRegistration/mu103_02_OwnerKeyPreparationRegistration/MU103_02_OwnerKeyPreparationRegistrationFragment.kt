/*
 * Drives the owner-key preparation registration screen: it inflates a data-bound layout tied to
 * its view model and initializes that model whenever the view is created. Event wiring happens in
 * onBeforeObserve. Browser events go to the activity, and the next-button event is answered with
 * the push-token registration state. A registration-success event shows either a dialog handed
 * over by the activity or a reauthentication prompt, and that prompt's result goes back to the
 * view model. Dialog ids "permission" and "notification" open the app details or notification
 * settings through one shared result launcher that only logs the outcome.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_02_OwnerKeyPreparationRegistration

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.databinding.OwnerKeyPreparationRegistrationFragmentBinding
import app.dialog.MessageDialog
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.activity.MainActivity
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import logger.Logger
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import dialog.DialogViewModel

class MU103_02_OwnerKeyPreparationRegistrationFragment : BaseScreenFragment() {

    private val registrationViewModel: OwnerKeyPreparationRegistrationViewModel by stateViewModel()
    private val dialogViewModel: DialogViewModel by stateViewModel()
    /**
     * Registered in a property initializer so the launcher exists before the fragment is started,
     * as the Activity Result API requires; both settings paths launch through it.
     */
    private val settingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        logActivityResult(result)
    }
    /**
     * Stays false in the shown code, so isModalAllowed always reports false; screenType likewise
     * stays Screen_3_2.
     */
    private var modalAllowed = false
    private var screenType: ScreenType = ScreenType.Screen_3_2

    override fun isModalAllowed(): Boolean = modalAllowed

    override fun getScreenType(): ScreenType {
        return screenType
    }

    override fun getNavigationViewModel(): BaseViewModel = registrationViewModel

    override fun navigateToSplash(): String =
        getString(R.string.mu103_02_registration_preparation_title)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding =
            OwnerKeyPreparationRegistrationFragmentBinding.inflate(inflater).apply {
                lifecycleOwner = viewLifecycleOwner
                setViewModel(registrationViewModel)
            }

        binding.viewModel

        // Runs on every onCreateView, so returning to this screen from the back stack calls
        // initialize again.
        registrationViewModel.initialize()

        return binding.root
    }

    /**
     * Go to application system notification settings screen.
     */
    private fun goToAppNotificationSetting() {
        Logger.debug("goToAppNotificationSetting called.")
        try {
            // The intent comes from the view model; any exception from building or launching it,
            // such as no activity able to handle it, is logged and the user stays on this screen.
            settingsLauncher.launch(registrationViewModel.createNotificationSettingsIntent(requireContext()))
        } catch (e: Exception) {
            Logger.e(e, "goToAppNotificationSetting failed.")
        }
    }

    /**
     * Go to application detail settings screen.
     */
    private fun goToAppDetailsSetting() {
        Logger.debug("goToAppDetailsSetting called.")
        try {
            settingsLauncher.launch(registrationViewModel.createAppDetailsIntent(requireContext()))
        } catch (e: Exception) {
            Logger.e(e, "goToAppDetailsSetting failed.")
        }
    }

    /**
     * dialog click event negative
     * @param id Id String
     */
    override fun onNegativeClick(id: String) {
        Logger.debug("onDialogNegative() id:$id")
        when (id) {
            "permission" -> {

            }

            "notification" -> {

            }
        }
    }

    /**
     * dialog click event positive
     * @param id Id String
     */
    override fun onPositiveClick(id: String) {
        Logger.debug("onDialogPositive() id:$id")
        // Ids not listed here, and "osSetting", do nothing beyond the debug log.
        when (id) {
            "permission" -> goToAppDetailsSetting()
            "notification" -> goToAppNotificationSetting()

            "osSetting" -> {

            }
        }
    }

    /**
     * Called back with the result of the launched settings screen.
     * @param result The result of the activity.
     */
    private fun logActivityResult(result: ActivityResult?) {
        Logger.debug("StartActivityForResult callback. /result: $result")
    }

    override fun onBeforeObserve() {
        super.onBeforeObserve()
        registrationViewModel.getMessageEvent().observe(this) { event ->
            Logger.debug("browser event : $event")
            // Hands the event on unchanged to the activity-scoped view model's customTabEvent with
            // postValue.
            activityViewModel.customTabEvent.postValue(event)
        }

        registrationViewModel.getNextButtonEvent().observe(this) {
            // Passes whether the push token is registered so the view model can choose the next
            // step.
            registrationViewModel.onFcmRegistrationResult(activityViewModel.isFcmRegistered())
        }
        registrationViewModel.getRegistrationSuccessEvent().observe(this) {
            val dialogData = getActivityDialogData()
            // A dialog supplied by the activity takes priority; reauthentication only starts when
            // the activity has none to give.
            if (dialogData != null) {
                // 遷移元アクティビティから受け取ったダイアログ表示
                registrationViewModel.dialogData.postValue(dialogData)
            } else {
                // 受け取るダイアログ情報が無い場合はフラグメントでダイアログ表示
                dialogViewModel.startReauthentication(this)
            }
        }

        // 再認証の結果を受け取りViewModelへ通知する
        dialogViewModel.reauthResult.observe(this) {
            Logger.debug("再認証結果：$it")
            registrationViewModel.onBiometricResult(it)
        }
    }

    private fun getActivityDialogData(): MessageDialog.DialogData? {
        // The cast throws if the host is not MainActivity, so this screen must be hosted there; a
        // null result sends the success path to reauthentication.
        return (activity as MainActivity).getDialogData(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
