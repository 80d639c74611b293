/*
 * Runs the share-key vehicle pairing screen: a pairing tap asks the repository to start vehicle
 * registration and subscribes to the DKLib notification stream exposed by MainViewModel, and
 * dkIfResult routes each notification. A successful registration then waits for either a BLE
 * connection or a 10-second delay before saving the key record and navigating away. A timeout
 * restarts registration, while cancel and other failures unsubscribe and show dialogs. The key ID
 * and the pairing flag live in SavedStateHandle, and the registered and bleConnected flags are
 * shared between notification coroutines. initialize must run before onPairingClick, because it
 * sets activity and the real observer.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_09_KeyShareByShareVehiclePairing

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.dialog.MessageDialog
import app.entities.StorageKeyInfo
import java.util.Date
import jp.co.brivovik.dklib.DKLib
import jp.co.brivovik.dklib.DKLib.NOT_DETAIL_CODE
import jp.co.brivovik.dklib.DKLib.NOT_RESULT_CODE
import jp.co.brivovik.dklib.DKLib.RES_RESULT_CODE
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.DKeyManager
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import jp.co.melneren.digitalkey.repository.dklib.toErrorResult
import jp.co.melneren.digitalkey.repository.dklib.toResErrorResult
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logger.Logger
import unnamed.ManagementLog

class MU105_09_KeyShareByShareVehiclePairingViewModel : BaseViewModel {
    var activity: MainViewModel? = null
    val keyInfoIdLiveData: MutableLiveData<String>
    val isPairingLiveData: MutableLiveData<Boolean>
    /**
     * Starts as a no-op and is replaced in initialize. removeObserver matches by instance, so only
     * the observer that is currently stored can be removed.
     */
    var observeViewModel = Observer<DKLibNotResult> { }
    /**
     * Wait of 10,000 ms between a successful registration and the automatic finish, unless BLE
     * connects first.
     */
    private val delayMillis = 10_000L
    /**
     * Set when BLE connects after registration succeeded; autoTransitionDelay checks it after its
     * wait so that it skips its own save and navigation.
     */
    var bleConnected = false
    /**
     * Set on a REGISTER_VEHICLE success; BLE_LINK_STATUS notifications are ignored while it is
     * false.
     */
    var registered = false

    private val dataRepository: DataRepository

    constructor(
        dataRepository: DataRepository,
        state: SavedStateHandle
    ) : super(state) {
        this.dataRepository = dataRepository
        // Both values are backed by SavedStateHandle keys with defaults "" and false, so they
        // survive state restoration.
        keyInfoIdLiveData = state.getLiveData("keyInfoId", "")
        isPairingLiveData = state.getLiveData("isPairing", false)
    }

    /**
     * 画面遷移
     */
    private fun finishPairing() {
        Logger.d("通知解除")
        // Unsubscribing before navigating stops later notifications from reaching dkIfResult;
        // activity!! throws if initialize has not run.
        activity!!.dkIfEvent.removeObserver(observeViewModel)
        navDirections.postValue(VehiclePairingNavDirections.actionFinish())
    }

    /**
     * 車両登録開始
     */
    private fun startRegisterVehicle(keyInfoId: String) {
        Logger.d("registerVehicleStart")
        // The repository call runs on the caller's thread. On failure, a dialog is posted only
        // when toResErrorResult yields non-null data, and isPairing is left unchanged.
        val result = dataRepository.registerVehicleStart(keyInfoId)
        if (!result.result)
            viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
                val data = result.toResErrorResult()
                if (data != null) {
                    dialogData.postValue(
                        MessageDialog.DialogData(
                            "mu105_09_bluetooth_error",
                            data
                        )
                    )
                }
            }
    }

    /**
     * 自動遷移
     * BleConnectが走った場合は自動遷移をしない
     */
    private suspend fun autoTransitionDelay() {
        Logger.d("autoTransition")
        // The delay is cancellable, so clearing the ViewModel cancels the pending transition along
        // with viewModelScope.
        delay(delayMillis)
        if (bleConnected) {
            return
        } else {
            Logger.d("autoTransition execute")
            // Relies on initialize having set the key ID; an unset value throws here.
            val keyInfoId = keyInfoIdLiveData.value!!
            saveRegisterVehicleResult(keyInfoId)
            finishPairing()
        }
    }

    /**
     * キャンセルダイアログを表示
     */
    fun showCancelDialog() {
        // Only asks for confirmation under the tag mu105_09_cancel with priority B; no cancel
        // happens in this method.
        dialogData.postValue(
            MessageDialog.DialogData(
                "mu105_09_cancel",
                MessageId.DK_C00301,
                MessagePriority.B,
                arrayOf(),
                screenType = ScreenType.Screen_5_9dD,
            )
        )
    }

    /**
     * StorageKeyInfo保存
     */
    private suspend fun registerStorageKeyInfo(storageKeyInfo: StorageKeyInfo) =
        withContext(Dispatchers.IO) {
            dataRepository.registerStorageKeyInfo(storageKeyInfo)
        }

    /**
     * エラーダイアログ表示
     */
    private suspend fun showRegisterVehicleErrorDialog(result: DKLibNotResult) =
        withContext(Dispatchers.Main) {
            Logger.d("showRegisterVehicleErrorDialog : result =  %s", result.toString())
            // cancelRegisterVehicle launches its own coroutine and is not awaited, so the dialog
            // below is posted while cancelling continues.
            cancelRegisterVehicle()
            val errorDialog = result.toErrorResult()
            showErrorDialog(errorDialog)
        }

    /**
     * エラーダイアログ表示
     */
    private suspend fun showErrorDialog(errorDialog: MessageDialog.DialogData?) =
        withContext(Dispatchers.Main) {
            // Clears the pairing flag only when it is set, then posts the dialog even if it is
            // null.
            if (isPairingLiveData.value == true) {
                isPairingLiveData.postValue(false)
            }
            dialogData.postValue(errorDialog)
        }

    /**
     * KeyInfo取得
     */
    private suspend fun getKeyInfo(keyInfoId: String): DKLib.MyKeyInfo? {
        return withContext(Dispatchers.Main) {
            // On success, param is cast to MyKeyInfo and the cast throws if it holds another type;
            // a failed result gives null.
            val result = dataRepository.getKeyInfo(keyInfoId)
            if (result.result) {
                result.param as DKLib.MyKeyInfo
            } else {
                null
            }
        }
    }

    /**
     * DKユーザ情報保存 選択中キー情報ID
     */
    private suspend fun updateDKUserInfoKeyInfoId(keyInfoId: String) {
        withContext(Dispatchers.IO) {
            dataRepository.updateDkUserInfoKeyInfoId(keyInfoId)
        }
    }

    /**
     * 車両登録結果反映
     */
    private suspend fun saveRegisterVehicleResult(keyInfoId: String) {
        withContext(Dispatchers.IO) {
            // The read of the stored record and its rewrite both run inside the block passed to
            // runWithKeyLockWait under the name updateStorageKeyInfo.
            dataRepository.runWithKeyLockWait("updateStorageKeyInfo") {
                val key = dataRepository.getStorageKeyInfo(keyInfoId)
                val keyInfo = getKeyInfo(keyInfoId)
                // When getKeyInfo returns null, keyInfo?.vehicleInfo is null and toString() stores
                // the literal text "null".
                val vehicleInfo = keyInfo?.vehicleInfo.toString()
                // Identity and display fields are copied from the stored record, vehicleInfo and
                // the current time are set, and the remaining fields are reset to null or false;
                // key!! throws if no record exists for keyInfoId.
                registerStorageKeyInfo(
                    StorageKeyInfo(
                        key!!.keyInfoId,
                        key.keyName,
                        key.vehicleName,
                        key.vehicleImagePass,
                        key.number,
                        key.VIN,
                        vehicleInfo,
                        Date(System.currentTimeMillis()),
                        key.userName,
                        key.keyType,
                        key.KeyInfoEvent,
                        key.featureLimitCancelRetryFlag,
                        key.featureLimitHiddenExpiration,
                        null,
                        null,
                        false,
                        false,
                        false,
                        null,
                        false,
                        false,
                        false,
                        null,
                        false,
                    )
                )
            }
            // Once the record is saved, this key becomes the user's selected key, its DKeyManager
            // properties are initialized and a DK_C00506 notice is logged.
            updateDKUserInfoKeyInfoId(keyInfoId)
            DKeyManager(keyInfoId, dataRepository).initializeProperty()
            ManagementLog.addNotice(
                MessageId.DK_C00506.title!!, MessageId.DK_C00506.message
            )
        }
    }

    /**
     * DKLib通知の処理
     */
    fun dkIfResult(notification: DKLibNotResult) =
        viewModelScope.launch(exceptionHandler) {
            Logger.d("dkIfResult : result = %s", notification.toString())
            // Each notification runs in its own coroutine, so a BLE_LINK_STATUS can be handled
            // while a success branch is still waiting in autoTransitionDelay; other types are
            // ignored.
            when (notification.notType) {
                DKLibNotType.REGISTER_VEHICLE -> {
                    if (notification.resultCode == NOT_RESULT_CODE.SUCCESS.code) {
                        Logger.d("REGISTER_VEHICLE_SUCCESS")
                        registered = true
                        // Suspends this coroutine for the full delay before possibly saving and
                        // finishing.
                        autoTransitionDelay()
                    } else if (notification.detailCode == NOT_DETAIL_CODE.REGISTER_VEHICLE_TIMEOUT_REGISTER.code) {
                        // タイムアウト時は車両登録を再開始
                        startRegisterVehicle(keyInfoIdLiveData.value!!)
                    } else if ((notification.resultCode == NOT_RESULT_CODE.FAILURE_CANCELED.code) && (notification.detailCode == NOT_DETAIL_CODE.CANCEL_COMPLETE.code)) {
                        // Reached only when the detail code is not a registration timeout, because
                        // the timeout check comes first and restarts registration whatever the
                        // result code.
                        Logger.d("CANCEL_COMPLETE")
                        showErrorDialog(
                            MessageDialog.DialogData(
                                "mu105_09_failure",
                                MessageId.DK_E20007,
                                MessagePriority.B,
                                arrayOf(),
                            )
                        )
                    } else {
                        // Any other outcome unsubscribes on the main thread first, then shows an
                        // error dialog; that dialog path also issues a registration cancel.
                        runMainThread {
                            Logger.d("通知解除")
                            activity!!.dkIfEvent.removeObserver(observeViewModel)
                        }
                        showRegisterVehicleErrorDialog(notification)
                    }
                }
                DKLibNotType.BLE_LINK_STATUS -> {
                    if (registered) {  // 車両登録が成功していた場合
                        // The cast is not a safe cast, so a null or non-Boolean value2 throws and
                        // the exception handler takes over.
                        val isConnect: Boolean? = notification.value2 as Boolean
                        Logger.d(
                            "registerVehicle BLE_LINK_STATUS keyInfoId " + keyInfoIdLiveData.value + " isConnect " + isConnect
                        )
                        // Only a true link status counts, and it saves and finishes without
                        // waiting for the delay; false is ignored.
                        if (isConnect == true) {
                            bleConnected = true
                            val keyInfoId = keyInfoIdLiveData.value!!
                            saveRegisterVehicleResult(keyInfoId)
                            finishPairing()
                        }
                    }
                }
                else -> {
                }
            }
        }

    /**
     * ペアリング開始
     */
    fun onPairingClick() : Job {
        // The Job is returned so that the caller can wait for or cancel the start sequence.
        return viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            isPairingLiveData.postValue(true)
            // observeForever has to be called on the main thread, hence the wrap.
            runMainThread {
                activity!!.dkIfEvent.observeForever(observeViewModel)
            }
            // startRegisterVehicle reports only start failures; later progress arrives through the
            // observer registered just above.
            val keyInfoId = keyInfoIdLiveData.value!!
            startRegisterVehicle(keyInfoId)
        }
    }

    /**
     * トラブルシューティングのクリック処理
     *
     * @param FaqNum
     * 1 : ペアリングできないボタン押下
     * 2 : シェアキーが登録できないボタン押下
     */
    fun onTroubleClick(FaqNum: Int) =
        viewModelScope.launch(exceptionHandler) {
            // isDoublePress drops a repeated tap, and FaqNum values other than 1 and 2 do nothing.
            if (isDoublePress()) return@launch
            if (FaqNum == 1) {
                // ペアリングできない押下
                Logger.d("ペアリングできない押下")
                // Opens the pairing FAQ address taken from the repository config.
                uriEvent.postValue(Uri.parse(dataRepository.config.pairingFaq))
            } else if (FaqNum == 2) {
                // シェアキーが登録できないボタン押下
                Logger.d("シェアキーが登録できない押下")
                uriEvent.postValue(Uri.parse(dataRepository.config.shareVehicleRegistrationFaq))
            }
        }

    /**
     * キャンセルボタンのクリック処理
     */
    fun onCancelClick() =
        viewModelScope.launch(exceptionHandler) {
            if (isDoublePress()) return@launch
            showCancelDialog()
        }

    /**
     * 車両登録キャンセル
     */
    fun cancelRegisterVehicle() =
        viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            // Because cancel never changes, the loop ends only at break: it calls
            // registerVehicleCancel again while each call returns SUCCESS. For example, success,
            // success, failure makes three calls.
            val cancel = true
            Logger.d("cancelRegisterVehicle")
            while (cancel) {
                // 車両登録キャンセル処理
                val result = dataRepository.registerVehicleCancel()
                Logger.d("キャンセル実行")
                if (result.resultCode != RES_RESULT_CODE.SUCCESS.code) {
                    break
                }
            }
            // Once the loop exits, the observer is removed and the pairing flag is cleared,
            // whatever the last cancel result was.
            runMainThread {
                Logger.d("通知解除")
                activity!!.dkIfEvent.removeObserver(observeViewModel)
            }
            isPairingLiveData.postValue(false)
        }

    /**
     * 初期化
     */
    fun initialize(arg: VehiclePairingFragmentArgs, viewModel: MainViewModel) =
        viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            // The MainViewModel kept here supplies dkIfEvent, the stream that is observed and
            // unobserved elsewhere.
            this@MU105_09_KeyShareByShareVehiclePairingViewModel.activity = viewModel
            // The wrapper forwards each notification to dkIfResult. It is stored so that the same
            // instance is later passed to removeObserver.
            this@MU105_09_KeyShareByShareVehiclePairingViewModel.observeViewModel =
                Observer<DKLibNotResult> {
                    Logger.d("dkIfResultが走っている")
                    dkIfResult(it)
                }
            // postValue applies the value later on the main thread, so keyInfoIdLiveData.value may
            // still be stale right after this call.
            keyInfoIdLiveData.postValue(arg.keyInfoId)
            isPairingLiveData.postValue(false)
        }

    // バインディング(VehiclePairingBinding)が読む名前
    val isPairing: MutableLiveData<Boolean> get() = isPairingLiveData
}
