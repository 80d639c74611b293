/*
 * Hosts the BLE firmware update screen and routes its events between the view model and
 * MainActivity. onCreateView binds the layout and gives the view model a default car bitmap. It
 * then calls setupScreen, which skips the analytics check when updateMode is 2. onBeforeObserve
 * subscribes to three view-model events: keep-screen changes toggle the activity's keep-screen-on,
 * UI state events are reposted into uiState, and owner-key registration triggers deletion of the
 * user auth info. A positive dialog click first clears keep-screen-on, then dispatches on the
 * dialog id to error handling, next-screen decision or navigation.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_02a_FwUpdate

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.FwUpdateBinding
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_02a_FwUpdate.MU114_02a_BleFwUpdateFwUpdateViewModel.UiState
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.activity.MainActivity
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import logger.Logger

class MU114_02a_BleFwUpdateFwUpdateFragment : BaseScreenFragment() {

    /**
     * Koin's stateViewModel gives the view model a SavedStateHandle, scoped to this fragment.
     */
    private val viewModel: MU114_02a_BleFwUpdateFwUpdateViewModel by stateViewModel()

    /** 画面種別 */
    override fun getScreenType(): ScreenType? =
        ScreenType.Screen_14_02a

    /**
     * No code in this class assigns this field, so it stays false and isModalAllowed returns
     * false.
     */
    private var keepScreen = false

    override fun isModalAllowed(): Boolean {
        return keepScreen
    }

    override fun shouldShowBottomBar(): Boolean {
        return false
    }

    override fun navigateToSplash(): String {
        return getString(R.string.mu114_02a_fw_update_title)
    }

    override fun getNavigationViewModel(): BaseViewModel {
        return viewModel
    }

    override fun onBeforeObserve() {
        super.onBeforeObserve()

        // 画面OFF阻止の状態を監視
        viewModel.keepScreenEvent.observe(this) {
            onKeepScreenChanged(it)
        }
        viewModel.uiStateEvent.observe(this) {
            onKeepScreenEvent(it)
        }
        // ライブデータ監視
        viewModel.ownerKeyRegisteredEvent.observe(this) {
            onOwnerKeyRegistered(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    // 画面OFF阻止の切り替え
    private fun onKeepScreenChanged(keepScreenStatus: Boolean) {
        Logger.log("keepScreenStatus event（画面OFF阻止）: $keepScreenStatus")
        // The cast requires the fragment to be attached to a MainActivity.
        val mainActivity = activity as MainActivity
        mainActivity.setKeepScreenOn(keepScreenStatus)
    }

    private fun onKeepScreenEvent(state: UiState) {
        Logger.log("keepScreenStatus event（画面OFF阻止）: ${state.keepScreen}")
        // postValue hands the state to the main thread, so observers of uiState receive it
        // asynchronously.
        viewModel.uiState.postValue(state)
    }

    /**
     * モーダルダイアログの選択
     */
    override fun onPositiveClick(id: String) {
        super.onPositiveClick(id)

        // Keep-screen-on is cleared before the id is inspected, so every id, including unlisted
        // ones, turns it off.
        val mainActivity = activity as MainActivity
        // 画面OFF阻止を解除
        mainActivity.setKeepScreenOn(enable = false)
        // An id with no branch here gets only the super call and the keep-screen reset.
        // ERROR_BLE_CANNOT_BE_UPDATED also only logs.
        when (id) {
            "error" -> {
                // その他のエラー
                Logger.log("その他のエラー")
                viewModel.showErrorDialog()
            }

            "ERROR_FW_UPDATE_CAN_BE_UPDATED" -> {
                Logger.log("更新可能エラーの場合の処理")
                viewModel.showErrorDialog()
            }

            "NO_OWNER_KEY" -> {
                // 対象となるオーナーキーを所持していなかった場合の処理（エラー表示後にマイページに遷移）
                Logger.log("対象となるオーナーキーを所持していなかったため、エラー表示後にマイページに戻る")

                // NO_OWNER_KEY and ERROR_TOMYPAGE both lead to MyPage.
                viewModel.navigateTo(MU114_02a_BleFwUpdateFwUpdateViewModel.MoveScreen.MyPage)
            }

            "SUCCESS_BLE_FW_UPDATED" -> {
                // BLE FW UPDATE完了、遷移先画面を判断する
                Logger.log("BLE FW UPDATE完了、遷移先画面を判断する")
                // SUCCESS_BLE_FW_UPDATED, ERROR_BLE_FW_UPDATE_TIMEOUT and
                // ble_fw_decision_transition all leave the choice of screen to decideNextScreen.
                viewModel.decideNextScreen()
            }

            "ERROR_BLE_FW_UPDATE_TIMEOUT" -> {
                Logger.log("アップデートタイムアウトエラーダイアログ押下イベント")
                viewModel.decideNextScreen()
            }

            "ble_fw_download" -> {
                // ble_fw_download and BLE_TRANSFER_ERROR share the Download destination.
                viewModel.navigateTo(MU114_02a_BleFwUpdateFwUpdateViewModel.MoveScreen.Download)
            }

            "ERROR_BLE_CANNOT_BE_UPDATED" -> {
                Logger.log("更新不可の場合の処理")
            }

            "BLE_TRANSFER_ERROR" -> {
                // BLE更新ソフト転送開始エラーまたはBLE更新ソフト転送エラーの場合にアップデートダウンロード画面に遷移
                Logger.log("BLE更新ソフト転送開始エラーまたはBLE更新ソフト転送エラーの場合にアップデートダウンロード画面に遷移")
                viewModel.navigateTo(MU114_02a_BleFwUpdateFwUpdateViewModel.MoveScreen.Download)

            }

            "ERROR_TOMYPAGE" -> {
                // その他のエラー（マイページに遷移）
                Logger.log("その他のエラー（マイページに遷移）")
                viewModel.navigateTo(MU114_02a_BleFwUpdateFwUpdateViewModel.MoveScreen.MyPage)
            }

            "ble_fw_update" -> {
                Logger.log("更新可能エラーの場合の処理")
                viewModel.showErrorDialog()
            }

            "ble_fw_decision_transition" -> {
                Logger.log("アップデートタイムアウトエラーダイアログ押下イベント")
                viewModel.decideNextScreen()
            }
        }
    }

    // 初期画面遷移
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = FwUpdateBinding.inflate(inflater)
        // Tying the binding to viewLifecycleOwner stops LiveData updates to the layout once the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // 車両画像設定
        viewModel.setDefaultCarImage(
            BitmapFactory.decodeResource(resources, R.drawable.defalut_car_image)
        )
        // shouldCheckAnalytics is false only when updateMode holds 2. A value of 1 or null gives
        // true.
        viewModel.setupScreen(
            mainViewModel = activityViewModel,
            shouldCheckAnalytics = viewModel.updateMode.value != 2
        )

        return binding.root
    }

    override fun hasCustomBackAction(): Boolean {
        return true
    }

    /**
     * Runs on each ownerKeyRegisteredEvent and passes fromUserAction = false with the activity's
     * view model to the deletion.
     */
    private fun onOwnerKeyRegistered(unit: Unit) {
        Logger.log("14-02c OK タップ 更新対象のオーナーキー登録あり")
        viewModel.deleteDkUserInfoAuthInfo(activityViewModel, fromUserAction = false)
    }
}
