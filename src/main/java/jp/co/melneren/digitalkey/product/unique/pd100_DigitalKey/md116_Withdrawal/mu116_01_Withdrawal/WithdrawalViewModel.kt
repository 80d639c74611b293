/*
 * Runs account withdrawal. After the user taps the button and passes biometric authentication, it
 * first deletes the keys stored on this device one at a time. It then deactivates the digital keys
 * linked to the user's memberships, calls the unregister API, wipes local data and opens the
 * completion screen. These steps form one chain on a single IO coroutine started from
 * onAuthResult, and each step calls the next only if no error dialog was posted. initialize should
 * run first because it loads the device ID, passport and key-existence flag that later steps read.
 * keyInfoId is shared with dKeyManager and with onKeyEvent's filter.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md116_Withdrawal.mu116_01_Withdrawal

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import app.dialog.MessageDialog
import app.entities.DKUserInfo
import app.entities.StorageKeyInfo
import app.livedata.LiveEvent
import app.logging.NavGraphDirections

import logger.Logger

import unnamed.ManagementLog

import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.DKeyEventNotification
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.EventType
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.DKeyManager
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.repository.remote.opposite.response.ResponseUnregisterAppService
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseGetDigitalKeyRelationInformation
import jp.co.melneren.digitalkey.repository.util.ApiResult
import jp.co.melneren.digitalkey.util.CustomTabEventData
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.error.DKErrorTable

import opposite.api.OppositeApiErrorResponse
import opposite.api.OppositeApiNetworkErrorResponse
import opposite.api.OppositeApiSuccessResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Screen state lives in SavedStateHandle LiveData, so the checkbox, flag and IDs survive process
 * recreation. loading, dialogData, navDirections, resultPair and exceptionHandler come from
 * BaseViewModel.
 */
class WithdrawalViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle,
) : BaseViewModel(state) {

    // チェックボックス
    val isChecked = state.getLiveData("isChecked", false)

    // キー有無
    private val existStorageKeyInfo = state.getLiveData("existStorageKeyInfo", true)

    // デバイスID
    private val deviceId = state.getLiveData("deviceId", "")

    // SPPassport
    private val spPassport = state.getLiveData("spPassport", "")

    // カスタムタブイベント
    val customTabEvent = LiveEvent<CustomTabEventData>()

    // 退会ボタン押下イベント
    val withdrawalClickEvent = LiveEvent<Unit>()

    /**
     * Holds the key currently being deleted. deleteKeysInMyDevice rewrites it before each
     * deletion, and onKeyEvent only forwards completion events whose keyInfoId matches it.
     */
    val keyInfoId = state.getLiveData("keyInfoId", "")
    /**
     * Receives the same keyInfoId LiveData instance, so it must be declared after that field;
     * property initializers run in order, and an earlier declaration would pass null.
     */
    private val dKeyManager = DKeyManager(keyInfoId, dataRepository)


    /**
     * 退会ボタン押下
     */
    fun onClickWithdrawalButton() = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        // Loading stays on until authentication is cancelled or deleteKeysInMyDevice finishes.
        loading.postValue(true)
        // The click only raises an event; the withdrawal itself begins in onAuthResult, not here.
        withdrawalClickEvent.postValue(Unit)
    }

    /**
     * 生体認証結果
     */
    fun onAuthResult(result: String) {
        // Any result other than these three strings is ignored. "fail" posts a dialog but leaves
        // loading as it is.
        when (result) {
            "success" -> {
                Logger.d("生体認証完了")
                // 自デバイスに登録されたキーを削除
                deleteKeysInMyDevice()
            }
            "cancel" -> loading.postValue(false)
            "fail" -> dialogData.postValue(
                MessageDialog.DialogData("error", MessageId.DK_C00103, MessagePriority.B, arrayOf())
            )
        }
    }

    /**
     * キーイベント受信
     * 削除完了通知のみ処理
     */
    fun onKeyEvent(result: DKeyEventNotification) {
        // Other event types are dropped. For this event args is asserted non-null, and a missing
        // or non-String keyInfoId entry throws.
        if (result.event == EventType.KeyDeleteCompleted) {
            val keyInfoId = result.args!!["keyInfoId"] as String
            // Compares against the key currently being deleted, so completions for other keys
            // never reach dKeyManager.
            if (keyInfoId == this.keyInfoId.value) {
                Logger.d("削除完了通知受信")
                dKeyManager.onPostDKLibEvent(result)
            }
        }
    }

    /**
     * 戻るボタン押下
     */
    fun onBackNavigation(args: MU116_01_WithdrawalFragmentArgs) {
        // 戻り先判定
        if (args.externalLeaveServiceFlag) {
            // Entry from the external leave-service flow (flag true) returns to My Page; otherwise
            // posting null to resultPair goes back to the user menu.
            Logger.d("戻り先: ${args.externalLeaveServiceFlag} --> マイページ")
            navDirections.postValue(
                NavGraphDirections.toMyPage()
            )
        } else {
            Logger.d("戻り先 --> ユーザーメニュー")
            resultPair.postValue(null)
        }
    }

    /**
     * 退会の実行
     */
    private fun withdraw() {
        // ユーザー登録解除API
        val unregisterAppServiceResult = requestUnregisterAppService()
        // On API failure, local data is left intact and no navigation happens; the dialog built in
        // requestUnregisterAppService is shown instead.
        if (!unregisterAppServiceResult.isSuccess) {
            // ユーザー登録解除APIエラー
            dialogData.postValue(unregisterAppServiceResult.dialogData)
            return
        }

        // Local data is wiped only after the server accepted the unregistration, and only then is
        // the completion screen posted.
        deleteDbData()

        navigateToSelroTia()
    }

    /**
     * 初期化
     */
    fun initialize() = viewModelScope.launch(exceptionHandler) {
        // 自デバイスに登録されたキーの有無確認
        val exist = getStorageKeyInfo().size > 0

        // The flag defaults to true, so if initialize has not finished yet, deleteKeysInMyDevice
        // still queries storage rather than skipping it.
        existStorageKeyInfo.postValue(exist)

        // This coroutine runs on viewModelScope's main dispatcher, so the LiveData fields are set
        // directly through value; only the lookup itself moves to IO in getDkUserInfo.
        getDkUserInfo().let {
            deviceId.value = it.deviceId
            spPassport.value = it.SPPassPort
        }
    }

    /**
     * ユーザー登録解除API呼び出し
     */
    private fun requestUnregisterAppService(): ApiResult<ResponseUnregisterAppService> {
        var result: ApiResult<ResponseUnregisterAppService>
        // Runs synchronously on the caller's thread, here the IO coroutine from
        // deleteKeysInMyDevice. spPassport and deviceId default to empty strings, so the
        // assertions pass even before initialize has filled them.
        val response = dataRepository.requestUnregisterAppService(
            spPassport.value!!,
            deviceId.value!!
        )
        // Produces the simple class name for log lines: "class
        // jp.co....ResponseUnregisterAppService" split on dots ends with
        // "ResponseUnregisterAppService".
        val responseName = ResponseUnregisterAppService::class.java.toString().split(".").last()

        when (response) {
            is OppositeApiSuccessResponse -> {
                Logger.d("$responseName OppositeApiSuccessResponse")
                result = ApiResult(true, response.body, null)
            }
            is OppositeApiErrorResponse -> {
                Logger.d("$responseName OppositeApiErrorResponse")
                Logger.d("$responseName --- response.httpStatus ---> ${response.httpStatus} response.errorBody.code ---> ${response.errorBody.resultCode}")
                // Maps the HTTP status and server result code to an app error under the "FS004"
                // key; that error code goes to the management log together with the raw status and
                // result code.
                val error =
                    DKErrorTable.errorLookup(
                        "FS004",
                        0,
                        response.httpStatus,
                        response.errorBody.resultCode
                    )
                ManagementLog.errorFromCenter(
                    response.httpStatus.toString(),
                    response.errorBody.resultCode,
                    error.errorCode
                )
                result = ApiResult(
                    false,
                    null,
                    MessageDialog.DialogData(
                        "error", error
                    )
                )
            }
            is OppositeApiNetworkErrorResponse -> {
                Logger.d("$responseName OppositeApiNetworkErrorResponse")
                // Network failures have no status or result code, so the fixed DKE_FS999 entry is
                // used and empty strings are logged in their place.
                val error = DKErrorTable.DKFSErrorTable.DKE_FS999
                ManagementLog.errorFromCenter(
                    "",
                    "",
                    error.errorCode
                )
                result = ApiResult(
                    false,
                    null,
                    MessageDialog.DialogData(
                        "error", error
                    )
                )
            }
        }
        return result
    }

    /**
     *  DB更新
     */
    private fun deleteDbData() {
        // The user record is rewritten first, from data read before any clear call runs; the
        // remaining calls then clear members, stored and temporary keys, tokens and the other
        // local stores.
        Logger.d("deleteDbData -------------------------------------------------> ")

        // ユーザー情報の更新
        dataRepository.updateDkUserInfo(buildUserInfoForDelete())
        dataRepository.clearMembers()
        dataRepository.deleteAllStorageKeyInfo()
        dataRepository.deleteAllTemporaryKeyInfo()

        dataRepository.clearTokens()
        dataRepository.clearNotices()
        dataRepository.clearPreferences()
        dataRepository.clearCachedProperties()
        dataRepository.clearSyncData()
        dataRepository.resetLibrary()
        dataRepository.clearPendingKeys()
        dataRepository.clearUserData()
        dataRepository.clearDeleteShareKeyInfo()
        dataRepository.clearKeyData()
        dataRepository.clearProfile()

        dataRepository.clearTimestamps()
        dataRepository.clearNotifications()
        dataRepository.clearMessages()
        dataRepository.clearVehicleState()
        dataRepository.clearAuthData()

        dataRepository.clearAuthTokens()
    }

    /**
     * DeviceAgentへ遷移
     */
    private fun navigateToSelroTia() {
        // The only destination posted is the withdrawal complete screen.
        navDirections.postValue(WithdrawalDirections.toWithdrawalCompleteFragment())
    }

    /**
     * 自デバイスに登録されたキーを削除
     */
    private fun deleteKeysInMyDevice() = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        // The try covers the whole chain, including deleteOtherDeviceKeys and withdraw. Loading is
        // therefore cleared after success, after an early return with a dialog, and after an
        // exception.
        try {
            Logger.d("自デバイスに登録されたキーの確認")
            // False means initialize found no stored keys, so local deletion is skipped and the
            // chain goes straight to the other devices.
            if (existStorageKeyInfo.value == true) {
                Logger.d("自デバイスに登録されたキーが存在する")
                val list = getStorageKeyInfo()
                // ---DigitalKeyStlibAPI呼び出し（DeleteKey）---
                for (it in list) {
                    // キーを削除する
                    withContext(Dispatchers.Main) { keyInfoId.value = it.keyInfoId }
                    // LiveData.setValue must run on the main thread, so keyInfoId is switched
                    // there first; deleteKey then runs for that key back on IO.
                    val result = dKeyManager.deleteKey()
                    // A dialog from deleteKey stops the whole withdrawal at the first failing key.
                    // Keys already deleted stay deleted, and later steps never run. A result with
                    // neither a dialog nor success simply moves on to the next key.
                    if (result.dialogData != null) {
                        dialogData.postValue(result.dialogData)
                        return@launch
                    }
                    if (result.isSuccess) {
                        Logger.d("削除成功 KeyInfoId = ${it.keyInfoId}")
                    }
                }
            }
            Logger.d("自デバイスに登録されたすべてのキー削除済")
            deleteOtherDeviceKeys()
        } finally {
            // 該当処理では毎回ロディング解除
            loading.postValue(false)
        }
    }

    /**
     * 他デバイスに登録されたキーを削除
     */
    private fun deleteOtherDeviceKeys() {
        // 他デバイスに登録されたデジタルキーの無効化
        Logger.d("他デバイスに登録されたキーの確認")

        // telemaPassPort一覧の取得
        val telemaPassPortList = getFilteredTelemaPassPorts()

        // デジタルキー紐付け情報取得APIレスポンス（各telemaPassPort分の結果を保持するリスト）
        val responses = mutableListOf<ResponseGetDigitalKeyRelationInformation>()
        // telemaPassPort一覧分デジタルキー紐付け情報取得
        telemaPassPortList.forEach { telemaPassPort ->
            // デジタルキー紐付け情報取得API
            val responseBody = getDigitalKeyRelationInformation(telemaPassPort = telemaPassPort)

            // For each passport, a success adds the body and DKE_TS076 (no member information)
            // skips that passport. Any other error shows its dialog and ends the chain before
            // withdraw.
            if (responseBody.isSuccess) {
                Logger.d("デジタルキー紐付け情報取得 成功")
                // 取得したレスポンスを追加
                responses.add(responseBody.body!!)
            } else {
                when (responseBody.dialogData?.errorCode) {
                    // 会員情報無し
                    DKErrorTable.DKTSErrorTable.DKE_TS076.errorCode -> {
                        Logger.d("デジタルキー紐付け情報取得 会員情報なし")
                    }
                    // 他エラー
                    else -> {
                        Logger.d("デジタルキー紐付け情報取得 失敗")
                        dialogData.postValue(responseBody.dialogData)
                        // forEach is inline, so this return leaves deleteOtherDeviceKeys itself,
                        // not just the current passport.
                        return
                    }
                }
            }
        }

        // 取得したデジタルキーを全て無効化
        responses.forEach { data ->
            data.requestResult?.digitalKey?.forEach { digitalKey ->
                val telemaPassport =
                    dataRepository.findTelemaInfoByVin(digitalKey.vin)?.telemaPassPort
                // デジタルキー無効化
                val result = dataRepository.deactivateKey(
                    telemaPassport!!, digitalKey.keyInfoId
                )
                // Each key is deactivated with the passport of the member whose VIN matches the
                // key. DKE_TS080 (no member information) is treated as done and the loop
                // continues; any other error aborts before unregistration.
                if (result.isSuccess) {
                    Logger.d("デジタルキー無効化 成功 keyInfoId = ${digitalKey.keyInfoId}")
                } else {
                    when (result.dialogData?.errorCode) {
                        // 会員情報無し
                        DKErrorTable.DKTSErrorTable.DKE_TS080.errorCode -> {
                            Logger.d("デジタルキー無効化 会員情報なし keyInfoId = ${digitalKey.keyInfoId}")
                        }
                        // 他エラー
                        else -> {
                            Logger.d("デジタルキー無効化 失敗")
                            dialogData.postValue(result.dialogData)
                            return
                        }
                    }
                }
                // A generation division of "1" only adds a log line; it does not change how the
                // key is handled.
                if (digitalKey.generationDivision == "1") {
                    Logger.d("オーナーキーの削除完了")
                }
            }
        }

        Logger.d("他デバイスに登録されたすべてのキー削除済")

        // Reached only when every passport and key was either processed or skipped as missing
        // member data.
        withdraw()
    }

    /**
     * デジタルキー紐付け情報取得API呼び出し
     */
    private fun getDigitalKeyRelationInformation(telemaPassPort: String): ApiResult<ResponseGetDigitalKeyRelationInformation> {
        return dataRepository.getDigitalKeyRelationInformation(telemaPassPort)
    }

    /**
     * フィルタリングしたtelemaPassport取得
     */
    private fun getFilteredTelemaPassPorts(): List<String> {
        // Members whose VIN equals internalMemberId are left out; for example, a member with VIN
        // "X" and internalMemberId "X" is skipped. Every remaining member must have a
        // telemaPassPort, or the assertion throws.
        return dataRepository.getAllMembers().filter { telemaInfo ->
            telemaInfo.VIN != telemaInfo.internalMemberId
        }.map { telemaInfo ->
            Logger.d("getTelemaPassport filtered: $telemaInfo")
            val telemaPassport = telemaInfo.telemaPassPort!!
            telemaPassport
        }
    }

    /**
     * ユーザー情報取得
     */
    private suspend fun getDkUserInfo(): DKUserInfo = withContext(Dispatchers.IO) {
        // Both lookups switch to IO so that initialize, running on the main dispatcher, does not
        // block while reading the repository.
        dataRepository.getDKUserInfo()
    }

    /**
     * 自デバイスに登録されたキーの取得
     */
    private suspend fun getStorageKeyInfo(): List<StorageKeyInfo> =
        withContext(Dispatchers.IO) {
            dataRepository.getAllStorageKeyInfo()
        }

    /**
     * 削除時のユーザー情報作成
     */
    private fun buildUserInfoForDelete(): DKUserInfo {
        // Every field except SPPassPort and deviceToken is copied from the current record, so the
        // device keeps its ID and capability values after withdrawal while the passport and token
        // are blanked.
        val info = dataRepository.getDKUserInfo()
        return DKUserInfo(
            deviceId = info.deviceId,
            SPPassPort = "",
            deviceToken = "",
            bleConnectivity = info.bleConnectivity,
            vibrationSensor = info.vibrationSensor,
            batteryInformation = info.batteryInformation,
            emptyInformation = info.emptyInformation
        )
    }

    // レイアウト(データバインディング)から呼ばれる名前
    fun getIsChecked() = isChecked

    /** 退会ボタン */
    fun onClickWithdrawButton() = onClickWithdrawalButton()
}
