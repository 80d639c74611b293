/*
 * Screen fragment that prepares deletion of a shared key and gates that deletion behind a
 * reauthentication step. The view model is bound to the layout and initialised with the navigation
 * argument keyInfoId. When it emits nextClickEvent, the fragment asks MainActivity for dialog
 * data: if there is some, that dialog is posted; otherwise reauthentication starts through the
 * shared dialog view model. A reauthentication result of "success" posts the next navigation with
 * the same keyInfoId, and "fail" shows an error dialog. Dialog button callbacks are routed by
 * dialog id, and both settings screens open through one activity-result launcher whose result is
 * only logged.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_01_ShareKeyDeleteBySharePreparation

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.navArgs
import app.databinding.ShareKeyDeleteBySharePreparationBinding
import app.dialog.MessageDialog
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.activity.MainActivity
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import logger.Logger
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import dialog.DialogViewModel as SharedViewModel

/**
 * [画面-8-1]共有キー削除準備Fragment
 */
class MU108_01_ShareKeyDeleteBySharePreparationFragment : BaseScreenFragment() {
    /**
     * Dialog ids are matched in the click callbacks, and AUTH_SUCCESS and AUTH_FAIL are compared
     * against sharedViewModel.reauthResult values.
     */
    companion object {
        private const val DIALOG_ERROR = "error"
        private const val DIALOG_PERMISSION = "permission"
        private const val DIALOG_OS_SETTING = "osSetting"
        private const val DIALOG_NOTIFICATION = "notification"
        private const val AUTH_SUCCESS = "success"
        private const val AUTH_FAIL = "fail"
    }

    /**
     * Both view models come from Koin's stateViewModel, so their state is tied to this fragment's
     * saved state.
     */
    private val preparationViewModel by stateViewModel<ShareKeyDeletePreparationViewModel>()
    private val sharedViewModel by stateViewModel<SharedViewModel>()

    // 設定画面への遷移に使うlauncher
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            Logger.debug("StartActivityForResult callback. /result: $result")
        }

    /**
     * The same keyInfoId is used twice: once to initialise the view model, and again when the
     * delete step is posted.
     */
    private val args: ShareKeyDeletePreparationArgs by navArgs()

    /**
     * 通知の設定画面へ遷移
     */
    private fun goToAppNotificationSetting() {
        Logger.debug("goToAppNotificationSetting called.")
        // launch can throw, for example when no activity handles the intent, so the failure is
        // caught and only logged and the screen stays as it is.
        try {
            launcher.launch(preparationViewModel.createNotificationSettingsIntent(requireContext()))
        } catch (e: Exception) {
            Logger.e(e, "goToAppNotificationSetting failed.")
        }
    }

    // Activity から再認証ダイアログのデータを取得する
    private fun activityDialogData(): MessageDialog.DialogData? {
        // This cast requires the host activity to be MainActivity. A null result means the
        // reauthentication dialog is started instead.
        return (activity as MainActivity).verifyEnvironment(true)?.toDialogData()
    }

    /**
     * error dialog表示
     */
    private fun showErrorDialog() {
        // postValue lets this run off the main thread. The dialog is queued through the view model
        // rather than shown directly.
        preparationViewModel.dialogData.postValue(
            MessageDialog.DialogData(
                DIALOG_ERROR,
                MessageId.DK_C00103,
                MessagePriority.B,
                arrayOf()
            )
        )
    }

    /**
     * アプリ詳細設定画面へ遷移
     */
    private fun goToAppDetailsSetting() {
        Logger.debug("goToAppDetailsSetting called.")
        try {
            launcher.launch(preparationViewModel.createAppDetailsIntent(requireContext()))
        } catch (e: Exception) {
            Logger.e(e, "goToAppDetailsSetting failed.")
        }
    }

    /**
     * negative button was clicked.
     * @param id The id of MessageDialog
     */
    override fun onNegativeClick(id: String) {
        Logger.debug("onDialogNegative() id:$id")

        // Only the permission and notification ids are listed; any other id, including
        // DIALOG_ERROR, does nothing.
        when (id) {
            DIALOG_PERMISSION -> {
                // NOP
            }
            DIALOG_NOTIFICATION -> {
                // NOP
            }
        }
    }

    /**
     * positive button was clicked.
     * @param id The id of MessageDialog
     */
    override fun onPositiveClick(id: String) {
        Logger.debug("onDialogPositive() id:$id")

        // For DIALOG_OS_SETTING and any unlisted id, the positive button has no effect here.
        when (id) {
            DIALOG_PERMISSION -> {
                // アプリ詳細設定画面へ遷移
                goToAppDetailsSetting()
            }
            DIALOG_OS_SETTING -> {
                // NOP
            }
            DIALOG_NOTIFICATION -> {
                // 通知の設定画面へ遷移
                goToAppNotificationSetting()
            }
        }
    }

    override fun onBeforeObserve() {
        super.onBeforeObserve()

        // viewModel.browserEvent observe
        preparationViewModel.customTabEvent.observe(this) {
            Logger.debug("browser event : $it")
            activityViewModel.customTabEvent.postValue(it)
        }

        // 再認証イベント
        preparationViewModel.nextClickEvent.observe(this) {
            // Non-null data means the activity already has a dialog to show, so that dialog is
            // posted instead of starting reauthentication.
            val f = activityDialogData()
            if (f != null) {
                // Activity から再認証のダイアログを引き渡される
                preparationViewModel.dialogData.postValue(f)
            } else {
                // 引き渡されなかった場合は再認証のフローを終了させる
                sharedViewModel.startReauthentication(this)
            }
        }

        // SharedViewModel
        sharedViewModel.reauthResult.observe(this) {
            Logger.debug("再認証結果：$it")
            // Results other than the two constants are ignored, so no delete and no error dialog
            // follow.
            when (it) {
                // 正常終了時 or 正常復帰
                AUTH_SUCCESS -> {
                    submitDelete()
                }
                // エラーダイアログ表示
                AUTH_FAIL -> {
                    showErrorDialog()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The binding is inflated without a parent; its root becomes the fragment's view.
        val binding = ShareKeyDeleteBySharePreparationBinding.inflate(inflater).also {
            // viewModel をライフサイクルに付随
            it.lifecycleOwner = viewLifecycleOwner
            // defaultImage is assigned before initialize is called, so it is already set when the
            // state is initialised.
            it.viewModel = preparationViewModel

            // set default car image
            preparationViewModel.defaultImage =
                BitmapFactory.decodeResource(resources, R.drawable.defalut_car_image)


            // StartArg の値でViewModel内のStateを初期化
            preparationViewModel.initialize(args.keyInfoId)
        }

        return binding.root
    }

    /**
     * 削除処理を開始する。
     */
    private fun submitDelete() {
        // Deletion proceeds only from a successful reauthentication result, through the view
        // model's next navigation.
        preparationViewModel.postNextDirection(args.keyInfoId)
    }

    override fun getScreenType(): ScreenType {
        return ScreenType.Screen_8_1
    }

    override fun getNavigationViewModel(): BaseViewModel {
        return preparationViewModel
    }

    override fun isModalAllowed(): Boolean {
        return false
    }

    /**
     * Despite the name, this only returns this screen's title string.
     */
    override fun navigateToSplash(): String {
        return getString(R.string.mu108_01_share_key_delete_by_share_preparation_title)
    }

    override fun clearViews() {
        // no view variables
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clearViews runs after the superclass teardown; it has nothing to release here.
        clearViews()
    }
}
