package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_07_OwnerKeyVehiclePairing

import app.dialog.MessageDialog
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotificationResult
import jp.co.melneren.digitalkey.repository.dklib.toErrorResult
import jp.co.melneren.digitalkey.repository.dklib.toResErrorResult
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import kotlinx.coroutines.delay
import logger.Logger
import java.text.SimpleDateFormat
import java.util.Date

class OwnerKeyVehiclePairingViewModel {

    private suspend fun dkIfResult(result: DKLibNotificationResult) {
        Logger.info("dkIfResult : result = %s", result.toString())

        Logger.info("DKからの応答はきている")
        when (result.notType) {
            DKLibNotType.REGISTER_VEHICLE -> {
                when {
                    // A non-success result after the pairing timer has expired is reported as a
                    // timeout (DK_E00003). A success result after the timeout still falls through
                    // to the normal handling below.
                    isPairingTimedOut() -> {
                        if (result.resultCode != DKLib.NOT_RESULT_CODE.SUCCESS.code) {
                            Logger.info("REGISTER_VEHICLE : PairingTimeout")
                            relayStopPairingTimer()
                            relayCancelPairing()
                            relayShowOrHoldError(MessageDialog.DialogData("error", MessageId.DK_E00003, MessagePriority.B, arrayOf()), true)
                            return
                        }
                    }
                }

                if (result.resultCode == DKLib.NOT_RESULT_CODE.FAILURE_CANCELED.code) {
                    if (result.detailCode == DKLib.NOT_DETAIL_CODE.CANCEL_COMPLETE.code) {
                        Logger.info("REGISTER_VEHICLE : CancelComplete")
                        relayStopPairingTimer()
                        relayCancelPairing()

                        // A completed cancel that the app did not request, with no cancel check
                        // dialog showing, counts as a background cancel and gets its own error.
                        if (isVehicleCancelRequested().not() && isCancelCheckShowingRelay().not()) {
                            Logger.info("REGISTER_VEHICLE : BackgroundCancel without cancel dialog")
                            relayShowErrorDialog(MessageDialog.DialogData("error", MessageId.DK_E20007, MessagePriority.B, arrayOf()))
                            return
                        } else {
                            Logger.info("REGISTER_VEHICLE : PairingCancelSuccessful or ShowingCancelDialog")
                            setVehicleCancelRequested(false)
                            // When the cancel came from the timeout or the controller is busy,
                            // this branch only logs, because the timeout path reports the error
                            // itself.
                            if (isPairingTimedOut().not() && dKeyController.isBusy().not()) {
                                if (isCancelCheckShowingRelay()) {
                                    Logger.info("REGISTER_VEHICLE : BackgroundCancel with cancel dialog")
                                    // While the cancel check dialog is open, pairing is not ended
                                    // here. Only a pending flag is recorded.
                                    setPendingCancel(true)
                                } else {
                                    Logger.info("REGISTER_VEHICLE : Cancel by app is successful")
                                    endPairingByApp()
                                    registrationProgress.postValue(false)
                                    showWaitTimeDialogIfNecessary()
                                }
                            } else {
                                Logger.info("REGISTER_VEHICLE : Cancel caused by timeout")
                            }
                            return
                        }
                    }
                }

                // 車両登録タイムアウト
                if (result.detailCode == DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_TIMEOUT_REGISTER.code) {
                    Logger.info("REGISTER_VEHICLE : TimeoutRegister")
                    // Unlike the other outcomes, this saves the key info id without stopping the
                    // timer or cancelling pairing. It throws if the live data holds no id.
                    relaySaveKeyInfoId(keyInfoIdLiveData.value!!)
                } else if (result.detailCode == DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_LINK_DISCONNECT.code) { // BLEリンクが途中で切れた。
                    Logger.info("REGISTER_VEHICLE : LINK_DISCONNECT")
                    relayStopPairingTimer()
                    relayCancelPairing()
                    relayGetDeleteKeyInfo()
                    relayShowOrHoldError(MessageDialog.DialogData("need_delete_key", MessageId.DK_E20009, MessagePriority.B, arrayOf()))
                } else if (result.resultCode != DKLib.NOT_RESULT_CODE.SUCCESS.code) {
                    relayStopPairingTimer()
                    relayCancelPairing()
                    relayRegisterVehicleError(result)
                } else {
                    Logger.info("REGISTER_VEHICLE : SUCCESS")
                    relayStopPairingTimer()
                    relayCancelPairing()
                    // This flag gates the BLE_LINK_STATUS branch, so link notifications before a
                    // successful registration are ignored.
                    setEcuUnlockRunning(true)
                    relayAutoTransitionDelay()
                }
            }
            DKLibNotType.BLE_LINK_STATUS -> {
                if (isEcuUnlockRunningRelay()) {
                    // The cast throws if value1 is not a Boolean.
                    val isConnect = result.value1 as Boolean
                    Logger.info("registerVehicle BLE_LINK_STATUS keyInfoId " + this.keyInfoIdLiveData + " isConnect " + isConnect)
                    if (isConnect) {
                        // The auto transition is marked as canceled before moving to the next
                        // fragment.
                        setAutoTransitionCanceled(true)
                        relayEnsureKeyInfo(keyInfoIdLiveData.value!!)
                        relayGoToNextFragment()
                    }
                }
            }
            DKLibNotType.SYNC_KEY -> {
                if (result.resultCode != DKLib.NOT_RESULT_CODE.SUCCESS.code) {
                    // Any failure with no mapped error falls back to DKE_SD999.
                    val errorResult = result.toErrorResult() ?: DKErrorTable.DkErrorEntry.DKErrorFactory.create(DKErrorTable.DKSDKNotErrorTable.DKE_SD999)!!
                    errorDialog.postValue(MessageDialog.DialogData("delete_key_failure", errorResult))
                } else {
                    val keyInfo = result.value2
                    // A value2 of any other type is ignored.
                    if (keyInfo is DKLib.MyKeyInfo) {
                        relaySetupKeyInfo(keyInfo)
                    }
                }
            }
            else -> {
            }
        }
    }

    private suspend fun startPairing() {
        // This is a do-while, so it waits at least one second even if the timer is already
        // inactive. After that it polls once per second.
        do {
            kotlinx.coroutines.delay(1000)
        } while (isPairingTimerActiveRelay())
    }


    private suspend fun judgeNeedSyncKey(myKeyInfo: DKLib.MyKeyInfo) {
        Logger.info("keyStatus : " + myKeyInfo.keyStatus)
        // Inactive or deleted keys skip the notification wait entirely.
        if (myKeyInfo.keyStatus == DKLib.KeyStatus.INACTIVE || myKeyInfo.keyStatus == DKLib.KeyStatus.DELETION) {
            Logger.info("キー削除処理成功")
            relayGoToOwnerKeyDownload()
            return
        }

        val maxTime = dataRepository.refreshInterval
        var checkTime: Long = 0

        // SyncKeyに対する通知が来ていなくても待機時間内なら時間経過までループしとく(通知待機中)
        while (!isKeyDeleteNotified() && maxTime >= checkTime) {
            delay(1000)
            checkTime += 1000
        }

        // SyncKeyの通知が来ているならキーダウンロードへ遷移
        if (isKeyDeleteNotified()) {
            // The flag is cleared so a later wait does not see a stale notification.
            setKeyDeleteNotified(false)
            relayGoToOwnerKeyDownload()
            return
        }

        // SyncKeyの通知が来ないままタイムアップした場合、もう一回SyncKey実施
        Logger.info("SyncKey再実施")
        // SyncKey is retried only once. No further wait follows it.
        val result = dataRepository.syncKey(keyInfoIdLiveData.value!!)

        // SyncKeyでエラーだった場合、エラーを表示
        if (result.result.not()) {
            val errorResult = result.toResErrorResult() ?: DKErrorTable.DkErrorEntry.DKErrorFactory.create(DKErrorTable.DKSDKNotErrorTable.DKE_SD999)!!
            errorDialog.postValue(MessageDialog.DialogData("delete_key_failure", errorResult))
        } else {
            Logger.info("SyncKey再実施 成功")
        }
    }

    private fun saveRegisterVehicleResult(keyInfoId: String, vehicleInfo: String, format: SimpleDateFormat) {
        // This throws if no stored key info exists for the id.
        val storageKeyInfo = dataRepository.getStorageKeyInfo(keyInfoId)!!
        // lastSyncDate is set to a fixed past date. The given format must parse that string, or
        // parse throws.
        dataRepository.registerStorageKeyInfo(
            storageKeyInfo.copy(
                VIN = vehicleInfo,
                vehicleInfoUpdatedTime = Date(System.currentTimeMillis()),
                lastCheckBleVersionDate = format.parse("2000/01/01"),
                bleIcSwRequiredUpdateFlag = true,
                bleIcSwTransferredFlag = false,
                bleIcSwUpdatingFlag = false,
                bleIcSwFirmwareUpdateDelayVersion = null,
                bleIcSwFirmwareUpdateDelayFlag = false
            )
        )
    }
}
