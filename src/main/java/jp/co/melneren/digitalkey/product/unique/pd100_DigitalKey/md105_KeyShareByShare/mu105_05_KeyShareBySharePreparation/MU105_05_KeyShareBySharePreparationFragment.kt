/*
 * Drives the share preparation screen: it inflates the data-bound layout, makes the app bar
 * visible and asks the view model to load its data and recommendation info. The isFooter argument
 * switches between hidden navigation with a custom back action and a visible bottom bar.
 * onBeforeObserve wires the view-model events. A biometric event either posts an environment
 * dialog or starts reauthentication. The "success" result of reauthentication continues the flow
 * and "fail" posts an error dialog. Dialog button ids map to view-model actions or open system
 * settings through one activity-result launcher, and that launcher's result is only logged.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_05_KeyShareBySharePreparation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.NavDirections
import androidx.navigation.fragment.navArgs
import com.google.android.material.appbar.AppBarLayout
import app.databinding.KeyShareBySharePreparationBinding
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

class MU105_05_KeyShareBySharePreparationFragment : BaseScreenFragment() {
    override fun getNavigationViewModel(): BaseViewModel = viewModel

    override fun getMenuResId(): Int? = R.menu.mu102_01_my_page_top_bottom_nav

    override fun getNavSelectedId(): Int = R.id.navigation_borrow

    override fun navigateToSplash(): String = this.getString(R.string.mu105_05_key_share_by_share_preparation_title)

    /**
     * isNavHidden and shouldShowBottomBar always return opposite values: isFooter = true hides
     * navigation and the bottom bar and also enables the custom back action.
     */
    override fun isNavHidden(): Boolean = this.args.isFooter

    override fun shouldShowBottomBar(): Boolean {
            val baseScreenFragment = this
            return !baseScreenFragment.args.isFooter
        }

    /**
     * Read lazily from the fragment's arguments through KeyShareBySharePreparationArgs.fromBundle,
     * so a missing key means false.
     */
    private val args by navArgs<KeyShareBySharePreparationArgs>()
    private val viewModel: KeyShareBySharePreparationViewModel by stateViewModel()
    private var isCompleted = false
    private var screenType: ScreenType = ScreenType.Screen_5_5

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is started; the dialog handlers launch it later.
     */
    private val settingsLauncher = this.registerForActivityResult<Intent, ActivityResult>(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onActivityResultCallback(result)
    }
    private val screenModel: DialogViewModel by stateViewModel()

    /**
     * onDestroyView empties this through clearViews, so no cached View outlives the view
     * hierarchy.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun hasCustomBackAction(): Boolean {
        return this.args.isFooter
    }

    override fun onBeforeObserve() {
        super.onBeforeObserve()
        // These observers use the fragment itself as lifecycle owner, not viewLifecycleOwner, so
        // they stay attached while the view is recreated.
        viewModel.screenEvent.observe(this) { obj ->
            onDataChanged(obj)
        }
        viewModel.biometricEvent.observe(this) { obj ->
            onSessionStateChanged(obj)
        }
        this.screenModel.reauthResult.observe(this) { newReauthResult ->
            onReauthResult(newReauthResult)
        }
        // Every navigation direction posted at activity level makes the shared app bar invisible;
        // onCreateView makes it visible again.
        activityViewModel.navDirections.observe(this) {
            this.hideAppBar(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = KeyShareBySharePreparationBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        val appBarLayout = (requireActivity() as MainActivity).findViewById<View>(
            R.id.appBarLayout
        ) as AppBarLayout
        appBarLayout.visibility = View.VISIBLE
        // Runs each time the view is created, for example on return from the back stack, not only
        // on first creation.
        viewModel.loadInitialData()
        viewModel.setRecommendationInfo(this.requireContext())
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.setScreenActive(true)
    }

    private fun hideAppBar(directions: NavDirections) {
        val appBarLayout = (requireActivity() as MainActivity).findViewById<View>(
            R.id.appBarLayout
        ) as AppBarLayout
        appBarLayout.visibility = View.INVISIBLE
    }

    override fun isModalAllowed(): Boolean {
        return this.isCompleted
    }

    override fun onPositiveClick(id: String) {
        super.onPositiveClick(id)
        Logger.d("onDialogPositive id: $id")
        // Ids not listed here, and "osSetting", get no handling beyond the base class.
        when (id) {
            "NEXT_105_01" -> this.viewModel.resetVibrationSensor()
            "NEXT_105_08" -> this.viewModel.judgeKeyNameSelection()
            "osSetting" -> {
            }

            "selectKeyCountZero" -> {
                Logger.d("シェアキー選択可能数が0だった")
                this.viewModel.resetVibrationState()
            }

            "notification" -> {
                // 通知設定画面遷移
                openAppNotificationSettings()
            }

            // パーミッション設定画面
            "permission" -> openAppDetailsSettings()
        }
    }

    private fun openAppNotificationSettings() {
        Logger.d("goToAppNotificationSetting called.")
        try {
            // Any exception while building or launching the intent, such as no activity to handle
            // it, is logged and swallowed, and the screen stays as it is.
            settingsLauncher.launch(viewModel.createNotificationSettingsIntent(requireContext()))
        } catch (e: Exception) {
            Logger.e(
                e,
                "goToAppNotificationSetting failed."
            )
        }
    }

    override fun onNegativeClick(id: String) {
        super.onNegativeClick(id)
        Logger.d("onDialogNegative id: $id")
        when (id) {
            "permission" -> {}
            "notification" -> {}
        }
    }

    override fun getScreenType(): ScreenType {
        return screenType
    }

    private fun openAppDetailsSettings() {
        Logger.d("goToAppDetailsSetting called.")
        try {
            this.settingsLauncher.launch(
                this.viewModel.createAppDetailsIntent(
                    this.requireContext()
                )
            )
        } catch (e: Exception) {
            Logger.e(e, "goToAppDetailsSetting failed.")
        }
    }

    override fun clearViews() {
        viewCache.clear()
    }

    private fun getActivityDialogData(): MessageDialog.DialogData? {
        // Casts the host activity to MainActivity; a null result from verifyEnvironment gives null
        // here.
        return (activity as MainActivity).verifyEnvironment(true)?.toDialogData()
    }

    /**
     * The error string is not used: a pending environment dialog takes precedence, and
     * reauthentication starts only when there is none.
     */
    private fun onSessionStateChanged(error: String) {
        val state = getActivityDialogData()
        if (state != null) {
            this.viewModel.dialogData.postValue(state)
        } else {
            this.screenModel.startReauthentication(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    private fun onReauthResult(result: String) {
        Logger.d("再認証結果：$result")
        // Only the exact strings "success" and "fail" are acted on; any other result is logged and
        // ignored.
        when (result) {
            "success" -> onAuthSuccess()
            "fail" -> postErrorMessage()
        }
    }

    /**
     * 再認証成功時に次の処理を行う
     */
    private fun onAuthSuccess() {
        this.viewModel.proceedNextAction()
    }

    /**
     * 再認証失敗時のエラーダイアログを表示する
     */
    private fun postErrorMessage() {
        // Error dialog with message DK_C00103, priority B and no message arguments; postValue
        // delivers it on the main thread.
        val data = MessageDialog.DialogData(
            "error",
            MessageId.DK_C00103,
            MessagePriority.B,
            emptyArray<String>()
        )
        this.viewModel.dialogData.postValue(data)
    }

    /**
     * The event carries no data; each emission passes the activity's current FCM registration
     * state to the view model.
     */
    private fun onDataChanged(event: Unit) {
        this.viewModel.onFcmRegistrationResult(activityViewModel.isFcmRegistered())
    }

    /**
     * Returning from a settings screen only logs the result; notification or permission state is
     * not checked again here.
     */
    private fun onActivityResultCallback(result: ActivityResult) {
        // 戻ったらなにもしない
        Logger.d("StartActivityForResult callback. /result: $result")
    }

    companion object
}
