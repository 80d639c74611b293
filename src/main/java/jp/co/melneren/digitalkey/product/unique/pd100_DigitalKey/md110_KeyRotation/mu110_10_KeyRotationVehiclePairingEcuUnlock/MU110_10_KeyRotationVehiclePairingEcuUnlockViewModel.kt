package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_10_KeyRotationVehiclePairingEcuUnlock

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.dialog.MessageDialog
import java.text.SimpleDateFormat
import java.util.Date
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import jp.co.melneren.digitalkey.repository.dklib.toResErrorResult
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logger.Logger

/**
 * MU110_10_鍵のローテーション_車両のペアリング・ECUアンロックのViewModel
 *
 */
class MU110_10_KeyRotationVehiclePairingEcuUnlockViewModel : BaseViewModel() {

    /**
     * Observer
     */
    internal val resultObserver = Observer<DKLibNotResult> { result ->
        dkIfResult(result)
    }

    // VehicleNotResultObserverの追加
    internal val addVehicleObserver = object : (CoroutineScope) -> Unit {
        override fun invoke(scope: CoroutineScope) {
            // observeForever is not tied to a lifecycle, so this observer stays registered until
            // removeVehicleObserver runs.
            resultSource.resultLiveData.observeForever(resultObserver)
        }
    }

    // VehicleNotResultObserverの削除
    internal val removeVehicleObserver = object : (CoroutineScope) -> Unit {
        override fun invoke(scope: CoroutineScope) {
            resultSource.resultLiveData.removeObserver(resultObserver)
        }
    }

    /** 鍵情報ID */
    internal val keyInfoId = MutableLiveData<String>()

    /** レジスタ中 */
    internal var isRegistering = false

    /** 登録処理キャンセル後トランザクション終了待ち */
    internal var isRegisterCancelPending = false

    /** 登録処理キャンセル後トランザクション終了待ち解除後キャンセル要求があったか */
    internal var isRegisterCancelled = false

    /** 保留中の登録結果 */
    internal var pendingResult: DKLibNotResult? = null

    /** BLE接続完了フラグ */
    internal var isBleBondCompleted: Boolean = false

    /** 結果待ち状態 */
    internal var isWaitingForResult: Boolean = false

    internal fun dkIfResult(result: DKLibNotResult) = viewModelScope.launch {
        Logger.d("dkIfResult : result = %s", result.toString())
        when (result.notType) {
            DKLibNotType.BLE_LINK_STATUS -> {
                // Link status notifications are ignored unless isBleWaiting() holds.
                if (!isBleWaiting()) {
                    return@launch
                }
                // A value2 that is not a Boolean throws ClassCastException inside this coroutine.
                val isConnect = result.value2 as Boolean
                Logger.d("registerVehicle BLE_LINK_STATUS keyInfoId $keyInfoId isConnect $isConnect")
                // A disconnect keeps waiting for a later connect notification.
                if (!isConnect) {
                    // 継続
                    return@launch
                }

                isBleBondCompleted = true
                // BLE通信完了
                registerVehicleAfterBle(keyInfoId.value!!)
                finishRegisterVehicle()
            }
            DKLibNotType.REGISTER_VEHICLE -> {
                // The error dialog appears only during an active registration with no cancel
                // requested; the branches below still run afterwards.
                if (isRegistering) {
                    if (result.resultCode !=
                        DKLib.NOT_RESULT_CODE.SUCCESS.code && !isRegisterCancelled
                    ) {
                        isBusy.postValue(false)
                        dialogData.postValue(
                            MessageDialog.DialogData(
                                "error",
                                MessageId.DK_E00003,
                                MessagePriority.B,
                                emptyArray(),
                            ),
                        )
                    }
                }
                if (result.resultCode == DKLib.NOT_RESULT_CODE.SUCCESS.code) {
                    isRegistering = false
                    isWaitingForResult = true
                    onRegisterVehicleSuccess()
                    return@launch
                } else if (result.detailCode ==
                    DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_TIMEOUT_REGISTER.code
                ) {
                    onRegisterVehicleTimeout(keyInfoId.value!!)
                    return@launch
                } else if (result.resultCode !=
                    DKLib.NOT_RESULT_CODE.FAILURE_CANCELED.code
                ) {
                    if (result.resultCode ==
                        DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_VEHICLE_EXECUTION_OTHER.code
                    ) {
                        handleCancelResult(result)
                        onRegisterCancelled()
                        return@launch
                    }
                    isRegistering = false
                    showRegisterError(result)
                    return@launch
                }
                // Reached only when the result code is FAILURE_CANCELED.
                Logger.d("CANCEL_COMPLETE")
                isRegistering = false
                // 登録処理中バックグランド押下にした場合などで、キャンセル要求がなかった場合
                if (!isRegisterCancelPending) {
                    Logger.d("\u767b\u9332\u51e6\u7406\u4e2d\u30d0\u30c3\u30af\u30b0\u30e9\u30a6\u30f3\u30c9\u306b\u3057\u305f\u5834\u5408\u306a\u3069\u3001\u30ad\u30e3\u30f3\u30bb\u30eb\u8981\u8acb\u304c\u306a\u304b\u3063\u305f\u5834\u5408")
                    val data = MessageDialog.DialogData(
                        "failure",
                        MessageId.DK_E20007,
                        MessagePriority.B,
                        emptyArray(),
                    )
                    showErrorDialog(data)
                }
                // Cleared after each cancel result, so the next cancel is judged afresh.
                isRegisterCancelPending = false
            }
            DKLibNotType.SYNC_ALL_KEYS -> {
                // A registration error held in pendingResult is shown only once a key sync
                // notification arrives.
                if (pendingResult != null) {
                    showRegisterError(pendingResult!!)
                } else if (isBusy.value!!) {
                    isBusy.postValue(false)
                }
            }
            else -> {
            }
        }
    }

    internal fun startRegisterVehicle(keyInfoId: String) = viewModelScope.launch {
        Logger.d("startRegisterVehicle: keyInfoId = $keyInfoId")
        val resultVehicle = dkLibRepository.registerVehicle(keyInfoId)
        Logger.d(resultVehicle.toString())
        // Only a failure of the call itself is shown here; the registration outcome arrives later
        // as a REGISTER_VEHICLE notification.
        if (!resultVehicle.result) {
            Logger.d("startRegisterVehicle -- resultVehicle.result = false")
            showErrorDialog(resultVehicle.toResErrorResult())
        }
    }

    private suspend fun getKeyInfo(keyInfoId: String): DKLib.MyKeyInfo? = withContext(Dispatchers.IO) {
        Logger.d("MU106_04_OwnerKeyDeleteViewModel keyInfoId=%s", keyInfoId)
        val keyInfoResult = dkLibRepository.getMyKeyInfo(keyInfoId)
        // Any failed lookup yields null rather than an exception.
        if (keyInfoResult.result) {
            keyInfoResult.data as DKLib.MyKeyInfo
        } else {
            null
        }
    }

    private suspend fun saveRegisterVehicleResult(keyInfoId: String, vehicleInfo: String) {
        // SimpleDateFormat is not thread-safe, so a new one is made on every call.
        val format = SimpleDateFormat("yyyy/MM/dd")
        withContext(Dispatchers.IO) {
            runInTransaction {
                // The read and the update stay in one runInTransaction block; a missing key info
                // makes the !! throw.
                val keyInfo = dkLibRepository.getStorageKeyInfo(keyInfoId)!!
                // Marks the vehicle as registered and clears every rotation flag and the error
                // code.
                val newKeyInfo = keyInfo.copy(
                    vehicleInfo = vehicleInfo,
                    vehicleInfoUpdateDate = Date(System.currentTimeMillis()),
                    keyRotationStartDate = null,
                    keyRotationLimitDate = format.parse("2000/01/01"),
                    isVehicleRegistered = true,
                    isKeyRotationRequired = false,
                    isKeyRotationRunning = false,
                    keyRotationErrorCode = null,
                    isKeyRotationFailed = false,
                )
                updateStorageKeyInfo(newKeyInfo)
            }
        }
    }

    private fun showRegisterError(result: DKLibNotResult) {
        val errorResult = toErrorResult(result)
        Logger.d("RegisterVehicle error: " + errorResult.messageId)
        showErrorDialog(errorResult)
    }
}
