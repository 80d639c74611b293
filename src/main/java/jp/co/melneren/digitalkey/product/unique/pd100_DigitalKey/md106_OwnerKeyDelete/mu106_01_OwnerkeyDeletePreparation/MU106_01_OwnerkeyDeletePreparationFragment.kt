/*
 * Prepares deletion of an owner key identified by the keyInfoId navigation argument. When the view
 * model raises its biometric event, the fragment checks the environment through MainActivity and
 * then either shows the reported dialog or starts re-authentication through the dialog view model.
 * A "success" result posts navigation directions to the delete screen with the same keyInfoId, and
 * "fail" posts an error dialog. Positive dialog buttons with ids "permission" and "notification"
 * open system settings through one activity-result launcher, whose result is only logged. Both
 * observers are registered in onBeforeObserve, so neither flow starts until that hook has run.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_01_OwnerkeyDeletePreparation

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.navArgs

import app.databinding.OwnerKeyDeletePreparationBinding

import dialog.DialogViewModel
import logger.Logger
import app.dialog.MessageDialog.DialogData as MessageDialogData
import org.koin.androidx.viewmodel.ext.android.stateViewModel

import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.activity.MainActivity
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType

class MU106_01_OwnerkeyDeletePreparationFragment : BaseScreenFragment() {

    /**
     * Nothing in this class reassigns it, so isModalAllowed always returns false.
     */
    private var showBackButton = false

    override fun getScreenType(): ScreenType? = ScreenType.Screen_6_1a

    companion object {
    }

    /**
     * Both view models come from Koin's stateViewModel delegate, which creates each one lazily on
     * first access with this fragment as the owner.
     */
    private val viewModel: OwnerKeyDeletePreparationViewModel by stateViewModel()
    /**
     * Reading navArgs parses the fragment arguments through fromBundle, which throws
     * IllegalArgumentException if keyInfoId is missing or null.
     */
    private val navArgs by navArgs<MU106_01_OwnerkeyDeletePreparationFragmentArgs>()
    private val dialogViewModel: DialogViewModel by stateViewModel()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = OwnerKeyDeletePreparationBinding.inflate(inflater)

        // The bound LiveData then updates the layout only while this fragment's view lifecycle
        // is active.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // The placeholder bitmap is decoded from resources on every view creation and then handed
        // to the view model.
        viewModel.defaultImage =
            BitmapFactory.decodeResource(resources, R.drawable.defalut_car_image)

        // This is where onCreateView uses navArgs, so a bundle without a usable keyInfoId makes
        // view creation throw here.
        viewModel.initialize(navArgs)
        return binding.root
    }

    // 削除画面へ遷移
    fun onAuthSuccess() {
        // postValue delivers the directions on the main thread, and if several are posted before
        // delivery, only the last one is seen. The target screen receives the same keyInfoId that
        // this screen was opened with.
        viewModel.navDirections.postValue(
            OwnerkeyDeletePreparationFragmentDirections.actionMU10601OwnerkeyDeletePreparationFragmentToMU10604OwnerKeyDeleteFragment(
                navArgs.keyInfoId
            )
        )
    }

    // 認証エラーダイアログ
    fun onAuthFailure() {
        // The dialog id "error" matches neither click handler in this class, so its buttons get
        // only the base handling.
        viewModel.dialogData.postValue(
            MessageDialogData(
                "error",
                MessageId.DK_C00103,
                MessagePriority.B,
                emptyArray()
            )
        )
    }

    override fun onNegativeClick(id: String) {
        super.onNegativeClick(id)
        Logger.debug("onDialogNegative() id:$id")
        // No negative-button id leads to any action beyond the base handling and the log line.
        when (id) {
            "permission" -> {}
            "notification" -> {}
        }
    }

    override fun onPositiveClick(id: String) {
        super.onPositiveClick(id)
        Logger.debug("onDialogPositive() id:${id}")
        // Unknown ids and "osSetting" fall through without any action.
        when (id) {
            "permission" -> {
                goToAppDetailsSetting()
            }

            "notification" -> {
                goToAppNotificationSetting()
            }

            "osSetting" -> {}
        }
    }

    override fun onBeforeObserve() {
        super.onBeforeObserve()

        // デジタルキーの状態を確認し、必要ならダイアログを表示
        viewModel.biometricEvent.observe(this) { onOwnerKeyInfoLoaded(it) }

        // 再認証結果
        dialogViewModel.reauthResult.observe(this) { onReauthResult(it) }
    }

    override fun getNavigationViewModel(): BaseViewModel {
        return viewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {
        // 他のクリア処理があるときはここに記載
    }

    override fun navigateToSplash(): String {
        return getString(R.string.mu106_01_owner_key_delete_preparation_title)
    }

    override fun isModalAllowed(): Boolean {
        return showBackButton
    }

    /**
     * Called when the delete button is tapped; the value is not read. A dialog is shown when the
     * activity reports one, otherwise the re-authentication starts.
     */
    private fun onOwnerKeyInfoLoaded(ownerKeyInfo: String?) {
        // A non-null dialog takes the place of re-authentication, and the event value itself is
        // never read.
        val dialog: MessageDialogData? = getDigitalKeyStatus()
        if (dialog != null) {
            viewModel.dialogData.postValue(dialog)
        } else {
            dialogViewModel.startReauthentication(this)
        }
    }

    private fun onReauthResult(authResult: String?) {
        Logger.debug("再認証結果：$authResult")
        // Any other result, including null, is only logged.
        when (authResult) {
            "success" -> {
                onAuthSuccess()
            }

            "fail" -> {
                onAuthFailure()
            }
        }
    }

    private fun getDigitalKeyStatus(): MessageDialogData? {
        // The fragment must be attached to MainActivity, or this cast throws. A null result from
        // verifyEnvironment(true) yields no dialog, which lets re-authentication start.
        return (activity as MainActivity).verifyEnvironment(true)?.toDialogData()
    }


    /**
     * The launcher is registered in a property initializer because the Activity Result API
     * requires registration before the fragment is created; registering later throws
     * IllegalStateException.
     */
    private val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSettingsResult(result)
        }

    private fun onSettingsResult(result: ActivityResult) {
        Logger.debug("StartActivityForResult callback. /result: $result")
    }


    private fun goToAppDetailsSetting() {
        Logger.debug("goToAppDetailsSetting called.")
        // Any exception from building or launching the intent, such as no activity being able to
        // handle it, is logged and swallowed, so the screen stays open.
        try {
            settingsLauncher.launch(viewModel.createAppDetailsIntent(requireContext()))
        } catch (e: Exception) {
            Logger.e(e, "goToAppDetailsSetting failed.")
        }
    }

    private fun goToAppNotificationSetting() {
        Logger.debug("goToAppNotificationSetting called.")
        try {
            settingsLauncher.launch(viewModel.createNotificationSettingsIntent(requireContext()))
        } catch (e: Exception) {
            Logger.e(e, "goToAppNotificationSetting failed.")
        }
    }
}
