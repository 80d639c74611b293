/*
 * Runs the screen where an owner gets ready to delete a shared key. onCreateView inflates the
 * binding, sets the BLE connect status, gives the view model a default car bitmap and initializes
 * it from the navigation arguments. Dialog button ids "permission" and "notification" open system
 * settings through one shared result launcher. onBeforeObserve wires three flows: navigation
 * events go to the activity's custom-tab event, a biometric event runs an environment check and
 * either shows its dialog or starts reauthentication, and a reauthentication result of "success"
 * or "fail" either moves on to the next screen or shows an error dialog.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_01_ShareKeyDeleteByOwnerPreparation

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.navArgs
import app.databinding.ShareKeyDeleteByOwnerPreparationBinding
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
import dialog.DialogViewModel

class MU107_01_ShareKeyDeleteByOwnerPreparationFragment : BaseScreenFragment() {

    private val viewModel: ShareKeyDeleteByOwnerPreparationViewModel by stateViewModel()
    private val navArgs: ShareKeyDeleteByOwnerPreparationFragmentArgs by navArgs()
    private val dialogViewModel: DialogViewModel by stateViewModel()

    override fun getScreenType(): ScreenType? = ScreenType.Screen_7_1

    private var canGoBack = false

    /**
     * The modal check returns the current value of canGoBack.
     */
    override fun isModalAllowed() = canGoBack

    override fun getNavigationViewModel(): BaseViewModel = viewModel

    override fun navigateToSplash() = getString(R.string.mu107_01_owner_share_key_delete_preparation_title)

    /**
     * The launcher is built in a property initializer so it is registered while the fragment is
     * being created, which registerForActivityResult requires. Its callback only logs the result,
     * so nothing changes on return from settings.
     */
    private val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            Logger.debug("StartActivityForResult callback. /result: $result")
        }

    // 画面の初期化処理
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ShareKeyDeleteByOwnerPreparationBinding.inflate(inflater).also {
            it.lifecycleOwner = viewLifecycleOwner
            it.viewModel = viewModel
            // These calls run inside also, before root is returned, so the view model is set up
            // before the view is attached.
            viewModel.changeBleConnectStatus(true)
            viewModel.defaultImage =
                BitmapFactory.decodeResource(
                    resources,
                    R.drawable.defalut_car_image
                )

            // The navigation arguments are handed to the view model here, and onSuccess later
            // reuses the same arguments.
            viewModel.initialize(navArgs)
        }.root
    }

    override fun onPositiveClick(id: String) {
        super.onPositiveClick(id)
        Logger.debug("onDialogPositive() id:$id")
        // Any id other than the ones listed is ignored.
        when (id) {
            "permission" -> goToAppDetailsSetting()
            "notification" -> goToAppNotificationSetting()
            "osSetting" -> {
                // TODO 処理を追加してください。
            }
        }
    }

    /**
     * ダイアログのボタンでキャンセルを選択した場合
     * @param id ダイアログのID:String
     */
    override fun onNegativeClick(id: String) {
        super.onNegativeClick(id)
        Logger.debug("onDialogNegative() id:$id")
        when (id) {
            "permission" -> {
                // TODO 処理を追加してください。
            }
            "notification" -> {
                // TODO 処理を追加してください。
            }
        }
    }

    override fun onBeforeObserve() {
        super.onBeforeObserve()

        // ChromeBrowser起動結果が呼び出された場合
        viewModel.navigationEvent.observe(this) { data ->
            Logger.debug("browser event : $data")
            // postValue is used, so the forwarded value reaches the activity's observers on the
            // main thread.
            activityViewModel.customTabEvent.postValue(data)
        }

        // 生体ＩＤ認証画面の表示結果が呼び出された場合
        viewModel.biometricEvent.observe(this) {
            // A non-null DialogData means the environment check produced a message, and that
            // dialog is shown instead of reauthentication. Reauthentication starts only when the
            // check returns null.
            getMainActivityResult()?.let {
                viewModel.dialogData.postValue(it)
            } ?: run {
                dialogViewModel.startReauthentication(this@MU107_01_ShareKeyDeleteByOwnerPreparationFragment)
            }
        }

        // 再認証画面から復帰後の処理
        dialogViewModel.reauthResult.observe(this) {
            Logger.debug("再認証結果：$it")
            // Only "success" and "fail" are acted on, and any other result is only logged.
            when (it) {
                "success" -> onSuccess()
                "fail" -> showErrorMessage()
            }
        }

    }

    // MainActivityが保持しているダイアログデータを取得
    private fun getMainActivityResult(): MessageDialog.DialogData? {
        // The host activity must be a MainActivity. The argument true is passed to
        // verifyEnvironment, and a null result becomes a null DialogData.
        return (activity as MainActivity).verifyEnvironment(true)?.toDialogData()
    }

    fun onSuccess() {
        viewModel.changeBleConnectStatusKeyInfo(false)
        // keyInfoId, ownerKeyInfoId and childKeyName are passed unchanged to the next screen
        // through the navDirections LiveData.
        viewModel.navDirections.postValue(MU107_01_ShareKeyDeleteByOwnerPreparationFragmentDirections.actionMU10701ToMU10702(
            keyInfoId = navArgs.keyInfoId,
            ownerKeyInfoId = navArgs.ownerKeyInfoId,
            childKeyName = navArgs.childKeyName
        ))
    }

    /**
     * エラーメッセージダイアログ処理
     */
    fun showErrorMessage() {
        // The error dialog has id "error", which neither click handler matches, and it takes no
        // message arguments.
        viewModel.dialogData.postValue(MessageDialog.DialogData(
            dialogId = "error",
            messageId = MessageId.DK_C00103,
            priority = MessagePriority.B,
            arg = arrayOf()
        ))
    }

    // システム設定アプリ(通知管理)へ遷移
    private fun goToAppNotificationSetting() {
        Logger.debug("goToAppNotificationSetting called.")
        // A failure while building the intent or launching it is logged and swallowed, so the
        // screen stays where it is.
        try {
            val intent = viewModel.createNotificationSettingsIntent(requireContext())
            settingsLauncher.launch(intent)
        } catch(e: Exception) {
            Logger.e(e, "goToAppNotificationSetting failed.")
        }
    }

    // システム設定アプリ(アプリ詳細)へ遷移
    private fun goToAppDetailsSetting() {
        Logger.debug("goToAppDetailsSetting called.")
        try {
            val intent = viewModel.createAppDetailsIntent(requireContext())
            settingsLauncher.launch(intent)
        } catch(e: Exception) {
            Logger.e(e, "goToAppDetailsSetting failed.")
        }
    }

    companion object {}

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared when the view is destroyed, so it keeps no View from the old view
        // hierarchy.
        clearViews()
    }

    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * The cache maps Int keys to View objects, and clearViews empties it.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()
}
