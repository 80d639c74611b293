package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_02a_FwUpdate

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.dialog.MessageDialog
import app.entities.StorageKeyInfo
import app.livedata.LiveEvent
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.base.BaseBottomSheetDialogFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_02c_FwUpdateLater.FwUpdateLaterDialog
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.KeyType
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import jp.co.melneren.digitalkey.repository.dklib.toResErrorResult
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import logger.Logger
import navigation.DigitalKeyDirections

/**
 * 14-2a ファームウェアのアップデート確認画面 view model
 *
 * 更新対象のオーナーキー(BleIcSwバージョンが判明していて未転送、アップデート後回し登録のないもの)を探して表示し、
 * アップデートボタンでダウンロード済みの更新ソフトを車両のBLE-ICへ転送する(DKCtlLib)。
 * 転送の結果はDKLib通知(BLE_UPD_SOFT_TRANSFER_RESULT)で受け取る。
 */
class MU114_02a_BleFwUpdateFwUpdateViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {

    /** 遷移先 */
    enum class MoveScreen {
        /** マイページ */
        MyPage,
        /** アップデートファイルのダウンロード */
        Download
    }

    /** 画面状態(画面OFF阻止の要否) */
    data class UiState(val keepScreen: Boolean)

    /** 画面OFF阻止の切り替えイベント */
    val keepScreenEvent = LiveEvent<Boolean>()

    /** 画面状態の通知イベント */
    val uiStateEvent = LiveEvent<UiState>()

    /** 現在の画面状態 */
    val uiState = MutableLiveData(UiState(false))

    /** 14-2c でアップデート対象のオーナーキーが残っていた(画面の再表示) */
    val ownerKeyRegisteredEvent = LiveEvent<Unit>()

    /**
     * 転送状態 0:アップデート開始前 1:転送中(キャンセル可) 2:車両でアップデート中 3:キャンセル中
     */
    val updateMode: MutableLiveData<Int> = state.getLiveData("updateMode", STATUS_START)

    private val agreement: MutableLiveData<Boolean> = state.getLiveData("isAgreement", false)
    private val executingCancel: MutableLiveData<Boolean> = state.getLiveData("executingCancel", false)
    private val bleConnectFlag: MutableLiveData<Boolean> = state.getLiveData("bleConnectFlag", false)
    private val keyName = MutableLiveData<String>()
    private val vehicleName = MutableLiveData<String>()
    private val vehicleImage = MutableLiveData<Bitmap>()
    private val currentFWVersion = MutableLiveData<String>()
    private val newFWVersion = MutableLiveData<String>()
    private val updateWaitMinute = MutableLiveData<String>()

    /** 更新対象のキー情報ID */
    private var targetKeyInfoId: String? = null

    /** 車両画像が取得できない場合の画像 */
    private var defaultCarImage: Bitmap? = null

    /** DKLib通知の登録先 */
    private var mainViewModel: MainViewModel? = null

    /** 転送結果待ちのタイムアウト監視 */
    private var timeoutJob: Job? = null

    fun isAgreement(): MutableLiveData<Boolean> = agreement
    fun executingCancel(): MutableLiveData<Boolean> = executingCancel
    fun bleConnectFlag(): MutableLiveData<Boolean> = bleConnectFlag
    fun updateTransferStatus(): MutableLiveData<Int> = updateMode
    fun keyName(): MutableLiveData<String> = keyName
    fun vehicleName(): MutableLiveData<String> = vehicleName
    fun vehicleImage(): MutableLiveData<Bitmap> = vehicleImage
    fun currentFWVersion(): MutableLiveData<String> = currentFWVersion
    fun newFWVersion(): MutableLiveData<String> = newFWVersion
    fun updateWaitMinute(): MutableLiveData<String> = updateWaitMinute

    /**
     * 車両画像が取得できない場合に表示する画像を設定
     */
    fun setDefaultCarImage(bitmap: Bitmap) {
        defaultCarImage = bitmap
    }

    /**
     * 画面の初期表示。DKLib通知の監視を登録し、更新対象のオーナーキーを読み込む。
     * shouldCheckAnalytics が true の場合、対象のオーナーキーがなければエラーを表示する
     */
    fun setupScreen(mainViewModel: MainViewModel, shouldCheckAnalytics: Boolean) {
        this.mainViewModel = mainViewModel
        // LiveDataの監視登録はメインスレッドで行う
        mainViewModel.addResultObserver(CALLBACK_NAME) { handleResult(it) }
        runWithViewModelScope(needLoading = false) {
            loadTargetKey(shouldCheckAnalytics)
        }
    }

    /**
     * 14-2c で更新対象のオーナーキーが残っていた場合の再表示
     */
    fun deleteDkUserInfoAuthInfo(mainViewModel: MainViewModel, fromUserAction: Boolean) {
        Logger.log("画面再表示 fromUserAction: $fromUserAction")
        agreement.postValue(false)
        setupScreen(mainViewModel, shouldCheckAnalytics = true)
    }

    /**
     * アップデートボタン押下: 更新ソフトの車両への転送を開始する
     */
    fun onClickUpdate() = runWithViewModelScope(needLoading = false) {
        val keyInfoId = targetKeyInfoId
        if (agreement.value != true || keyInfoId == null) {
            return@runWithViewModelScope
        }
        Logger.log("BLE更新ソフト転送開始: keyInfoId=$keyInfoId")
        val result = dataRepository.startBleUpdSoftTransfer(keyInfoId)
        if (result.result) {
            updateMode.postValue(STATUS_TRANSFER)
            changeKeepScreen(true)
            startTimeoutTimer()
            return@runWithViewModelScope
        }
        Logger.log("BLE更新ソフト転送開始失敗: ${result.resultCode}, ${result.detailCode}")
        when (result.resultCode) {
            DKLib.RES_RESULT_CODE.ERROR_IMPOSSIBLE.code -> postDialog("ERROR_BLE_CANNOT_BE_UPDATED", MessageId.DK_E21401, ScreenType.Screen_14_02e)
            DKLib.RES_RESULT_CODE.ERROR_INPROCESS.code -> postDialog("ERROR_BLE_CANNOT_BE_UPDATED", MessageId.DK_E21400, ScreenType.Screen_14_02e)
            else -> result.toResErrorResult()?.let {
                dialogData.postValue(MessageDialog.DialogData("BLE_TRANSFER_ERROR", it, ScreenType.Screen_14_02e))
            }
        }
    }

    /**
     * キャンセルボタン押下: 転送をキャンセルする。完了は転送結果通知(キャンセル)で受け取る
     */
    fun onClickCancel() = runWithViewModelScope(needLoading = false) {
        Logger.log("BLE更新ソフト転送キャンセル")
        executingCancel.postValue(true)
        val result = dataRepository.cancelBleUpdSoftTransfer()
        if (!result.result) {
            executingCancel.postValue(false)
            result.toResErrorResult()?.let { dialogData.postValue(MessageDialog.DialogData("error", it, ScreenType.Screen_14_02a)) }
        } else {
            updateMode.postValue(STATUS_CANCEL)
        }
    }

    /**
     * あとでボタン押下: アップデート後回し(14-2c)を表示する
     */
    fun onClickLater() {
        val keyInfoId = targetKeyInfoId ?: return
        // ボトムシートは画面が監視するMainViewModelのstateEventで表示する (BaseScreenFragment)
        mainViewModel?.stateEvent?.postValue(
            FwUpdateLaterDialog.newInstance(
                BaseBottomSheetDialogFragment.BottomDialogData(MessagePriority.B, keyInfoId),
                keyInfoId,
                dialogData,
                ownerKeyRegisteredEvent
            )
        )
    }

    /**
     * エラーダイアログを閉じた後、アップデート開始前の状態に戻す
     */
    fun showErrorDialog() {
        timeoutJob?.cancel()
        executingCancel.postValue(false)
        updateMode.postValue(STATUS_START)
        changeKeepScreen(false)
    }

    /**
     * アップデート完了後の遷移先を判断する。
     * 更新対象のオーナーキーが残っていれば画面を再表示し、なければマイページへ戻る
     */
    fun decideNextScreen() = runWithViewModelScope(needLoading = false) {
        changeKeepScreen(false)
        updateMode.postValue(STATUS_START)
        agreement.postValue(false)
        if (findTargetKey() != null) {
            Logger.log("アップデート対象のオーナーキーが存在するため、14-2aの再表示")
            loadTargetKey(true)
        } else {
            Logger.log("アップデート対象のオーナーキーが存在しないため、マイページに戻る")
            navigateTo(MoveScreen.MyPage)
        }
    }

    /**
     * 画面遷移
     */
    fun navigateTo(screen: MoveScreen) {
        releaseCallback()
        when (screen) {
            MoveScreen.MyPage -> navDirections.postValue(DigitalKeyDirections.toNavDirections())
            MoveScreen.Download -> navDirections.postValue(FwUpdateDirections.getFwDownloadDirections())
        }
    }

    override fun onCleared() {
        // onCleared はメインスレッドで呼ばれる
        mainViewModel?.releaseCallback(CALLBACK_NAME)
        super.onCleared()
    }

    /**
     * 更新対象のオーナーキー(未転送でBleIcSwバージョンが判明し、後回し登録のないもの)の先頭。
     * 転送を終えたキー(車両でアップデート中: 完了の通知はBleIcSwバージョンチェックで行う)は対象外
     */
    private fun findTargetKey(): StorageKeyInfo? =
        dataRepository.getAllStorageKeyInfo().firstOrNull {
            it.keyType == KeyType.OWNER.value && !it.bleIcSwTransferredFlag && !it.bleIcSwUpdatingFlag && it.bleIcSwVersion != null &&
                dataRepository.findDevice(it.keyInfoId) == null
        }

    /**
     * 更新対象のオーナーキーの表示内容を読み込む
     */
    private fun loadTargetKey(showNoKeyError: Boolean) {
        val key = findTargetKey()
        if (key == null) {
            Logger.log("アップデート対象のオーナーキーなし")
            if (showNoKeyError) {
                postDialog("NO_OWNER_KEY", MessageId.DK_E10000, ScreenType.Screen_14_02e)
            }
            return
        }
        targetKeyInfoId = key.keyInfoId
        keyName.postValue(key.keyName)
        vehicleName.postValue(key.vehicleName)
        currentFWVersion.postValue(key.bleIcSwVersion)
        newFWVersion.postValue(dataRepository.getDownloadBleIcSwVersion())
        updateWaitMinute.postValue(dataRepository.getConfig().bleIcSwUpdateMinute ?: "")
        val image = dataRepository.requestCarImage(key.vehicleImagePass) ?: defaultCarImage
        image?.let { vehicleImage.postValue(it) }
    }

    /**
     * DKLib通知の処理(BLEリンク状態、BLE更新ソフト転送結果)
     */
    private fun handleResult(result: DKLibNotResult) {
        when (result.notType) {
            DKLibNotType.BLE_LINK_STATUS -> {
                if (result.value1 == targetKeyInfoId) {
                    bleConnectFlag.postValue(result.value2 == true)
                }
            }
            DKLibNotType.BLE_UPD_SOFT_TRANSFER_RESULT -> {
                timeoutJob?.cancel()
                onTransferResult(result)
            }
            else -> {
            }
        }
    }

    private fun onTransferResult(result: DKLibNotResult) = runWithViewModelScope(needLoading = false) {
        Logger.log("BLE更新ソフト転送結果: ${result.resultCode}, ${result.detailCode}")
        executingCancel.postValue(false)
        when (result.resultCode) {
            DKLib.NOT_RESULT_CODE.SUCCESS.code -> {
                val keyInfoId = targetKeyInfoId ?: return@runWithViewModelScope
                // 車両でアップデート中: 完了の通知はBleIcSwバージョンチェックで行う
                dataRepository.runWithKeyLockWait("updateStorageKeyInfo") {
                    dataRepository.getStorageKeyInfo(keyInfoId)?.let {
                        dataRepository.registerStorageKeyInfo(it.copy(bleIcSwUpdatingFlag = true))
                    }
                }
                updateMode.postValue(STATUS_UPDATING)
                changeKeepScreen(false)
                dialogData.postValue(
                    MessageDialog.DialogData(
                        "SUCCESS_BLE_FW_UPDATED",
                        MessageId.DK_C21401,
                        MessagePriority.B,
                        arrayOf(currentFWVersion.value ?: "", newFWVersion.value ?: ""),
                        ScreenType.Screen_14_02f
                    )
                )
            }
            DKLib.NOT_RESULT_CODE.FAILURE_CANCELED.code -> {
                Logger.log("BLE更新ソフト転送キャンセル完了")
                updateMode.postValue(STATUS_START)
                changeKeepScreen(false)
            }
            else -> {
                changeKeepScreen(false)
                postDialog("BLE_TRANSFER_ERROR", MessageId.DK_E21403, ScreenType.Screen_14_02e)
            }
        }
    }

    /**
     * 転送結果の待ち時間(waitTimeBLEIcSwUpdate)を過ぎたらタイムアウトエラーを表示する
     */
    private fun startTimeoutTimer() {
        val waitTime = dataRepository.getConfig().waitTimeBLEIcSwUpdate ?: return
        timeoutJob?.cancel()
        timeoutJob = runWithViewModelScope(needLoading = false) {
            delay(waitTime)
            Logger.log("BLE更新ソフト転送結果待ちタイムアウト")
            changeKeepScreen(false)
            postDialog("ERROR_BLE_FW_UPDATE_TIMEOUT", MessageId.DK_E21405, ScreenType.Screen_14_02gD)
        }
    }

    private fun changeKeepScreen(keepScreen: Boolean) {
        keepScreenEvent.postValue(keepScreen)
        uiStateEvent.postValue(UiState(keepScreen))
    }

    private fun postDialog(id: String, messageId: MessageId, screenType: ScreenType) {
        dialogData.postValue(MessageDialog.DialogData(id, messageId, MessagePriority.B, arrayOf(), screenType))
    }

    private fun releaseCallback() {
        val viewModel = mainViewModel ?: return
        runMainThread { viewModel.releaseCallback(CALLBACK_NAME) }
    }

    companion object {
        private const val CALLBACK_NAME = "MU114_02a_BleFwUpdateFwUpdateViewModel"
        const val STATUS_START = 0
        const val STATUS_TRANSFER = 1
        const val STATUS_UPDATING = 2
        const val STATUS_CANCEL = 3
    }
}
