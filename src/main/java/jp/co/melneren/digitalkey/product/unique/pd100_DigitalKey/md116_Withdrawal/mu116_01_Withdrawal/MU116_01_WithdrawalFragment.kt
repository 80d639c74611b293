/*
 * Runs the withdrawal screen: it binds WithdrawalViewModel to the layout and relays events between
 * that view model, the shared activity view model and a DialogViewModel. A withdrawal click first
 * checks the environment through MainActivity. An error result becomes dialog data on the screen's
 * view model; a clean result starts reauthentication, and its result is passed back to the view
 * model. Dialog buttons tagged "notification" or "permission" open system settings through one
 * shared launcher. Back presses are handed to the view model together with the navigation
 * arguments.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md116_Withdrawal.mu116_01_Withdrawal

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.navArgs
import app.databinding.WithdrawalFragmentBinding
import dialog.UiState
import logger.Logger
import dialog.DialogViewModel
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.activity.MainActivity
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU116_01_WithdrawalFragment : BaseScreenFragment() {
    override fun getScreenType(): ScreenType? = ScreenType.Screen_16_1

    private val args: MU116_01_WithdrawalFragmentArgs by navArgs()
    private val viewModel: WithdrawalViewModel by stateViewModel()
    private val parentViewModel: DialogViewModel by stateViewModel()
    /**
     * Created as a property initializer because AndroidX only accepts result registration before
     * the fragment reaches STARTED; both settings screens share this launcher, and their result is
     * only logged.
     */
    private val settingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        Logger.debug("StartActivityForResult callback. /result: $result")
    }

    private var isReady: Boolean = false

    /**
     * 権限設定画面を開く.
     */
    private fun openAppDetailsSettings() {
        Logger.debug("goToAppDetailsSetting called.")
        // A failed launch, such as an ActivityNotFoundException when nothing handles the intent,
        // is logged instead of crashing the screen.
        try {
            // 権限設定画面を開く.
            settingsLauncher.launch(viewModel.createAppDetailsIntent(requireContext()))
        } catch (ex: Exception) {
            Logger.e(ex, "goToAppDetailsSetting failed.")
        }
    }

    /**
     * ログイン状態を取得する.
     */
    private fun getLoginState(): UiState.DialogData? {
        // Throws if the fragment is not attached to a MainActivity; a null return means the
        // environment check found no error.
        return (activity as MainActivity).verifyEnvironment(true)?.toDialogData()
    }

    /**
     * 通知設定画面を開く.
     */
    private fun openNotificationSettings() {
        Logger.debug("goToAppNotificationSetting called.")
        try {
            // 通知設定画面を開く.
            settingsLauncher.launch(viewModel.createNotificationSettingsIntent(requireContext()))
        } catch (ex: Exception) {
            Logger.e(ex, "goToAppNotificationSetting failed.")
        }
    }

    override fun onPositiveClick(tag: String) {
        super.onPositiveClick(tag)
        // super handles the click first; a tag not listed here gets no extra action.
        when (tag) {
            "notification" -> openNotificationSettings()
            "permission" -> openAppDetailsSettings()
            "error" -> {}
            "osSetting" -> {}
        }
    }

    override fun onBackPressedExtra() {
        super.onBackPressedExtra()
        // The full argument set, including externalLeaveServiceFlag, goes to the view model, which
        // performs the back navigation after the base class has run its part.
        viewModel.onBackNavigation(args)
    }
    override fun navigateToSplash(): String {
        return getString(R.string.mu116_01_withdrawal_title)
    }
    override fun hasCustomBackAction() = true
    override fun onBeforeObserve() {
        super.onBeforeObserve()

        viewModel.customTabEvent.observe(this) {
            //親ViewModelにイベント転送
            activityViewModel.customTabEvent.postValue(it)
        }

        // Each click posts to this observer, so the environment is checked again every time rather
        // than cached.
        viewModel.withdrawalClickEvent.observe(this) {
            // ログイン状態を取得
            val status = getLoginState()
            if (status != null) {
                // エラー発生
                viewModel.loading.postValue(false)
                viewModel.dialogData.postValue(status)
            } else {
                // エラー無し
                parentViewModel.startReauthentication(this)
            }
        }

        // 再認証結果
        parentViewModel.reauthResult.observe(this) {
            Logger.debug("再認証結果：${it}")
            // 成否にかかわらず処理を継続
            viewModel.onAuthResult(it)
        }

        // Key events from the activity-wide view model are forwarded unchanged to this screen's
        // view model.
        activityViewModel.dKeyEvent.observe(this) {
            viewModel.onKeyEvent(it)
        }
    }

    override fun getNavigationViewModel(): BaseViewModel {
        return viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding =
            WithdrawalFragmentBinding.inflate(inflater)
        // Using the view's lifecycle lets LiveData bound in the layout refresh only while this
        // view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        // Runs on every view creation, including a return from the back stack, so the view model
        // is re-initialized each time.
        viewModel.initialize()
        return binding.root
    }

    override fun isModalAllowed(): Boolean = isReady
}
