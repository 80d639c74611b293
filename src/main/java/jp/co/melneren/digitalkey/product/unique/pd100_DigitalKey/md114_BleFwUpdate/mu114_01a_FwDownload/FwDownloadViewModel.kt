/*
 * Downloads firmware update files while a BLE function is switched off, then switches it back on;
 * progress is shown through the saved isDownloading flag and results through dialogData.
 * initialize must run first to set the shared MainViewModel and the target directory, and
 * startObserving then subscribes to its dkIfEvent and asks for the BLE function to be switched
 * off. Each switch request either fails at once with a specific error code, which is handled
 * inline, or completes later as a DKLib notification that handleResult routes to downloadFirmware
 * or onBleFunctionOnSuccess. downloadFirmware fetches, unzips and stores the update files, asks
 * for the BLE function to be switched on, and then deletes the downloaded archive and the
 * extracted files it listed.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_01a_FwDownload

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.base.BaseBottomSheetDialogFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_01c_FwDownloadLater.AdviceNotificationDialogFragment
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import jp.co.melneren.digitalkey.repository.dklib.toResErrorResult
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import jp.co.melneren.digitalkey.util.error.DKErrorTable

import dialog.UiState
import logger.Logger

class FwDownloadViewModel(dataRepository: DataRepository, state: SavedStateHandle) :
    BaseViewModel(state) {

    /**
     * Set only by initialize; startObserving and stopObserving dereference it with !!, so calling
     * them first throws.
     */
    private var downloadViewModel: MainViewModel? = null
    /**
     * Overwritten by startObserving, downloadFirmware and onBleFunctionOnSuccess, so
     * onCancelButton cancels only the job stored most recently.
     */
    private var downloadJob: Job? = null
    /**
     * Directory prefix for the download; cleanup deletes filePath plus each extracted name, so the
     * value must end in a separator if the names carry none.
     */
    lateinit var filePath: String
    private val repository: DataRepository = dataRepository

    /**
     * Backed by SavedStateHandle under "isDownloading" with default false, so the flag survives
     * process recreation; downloading exposes this same instance.
     */
    private val isDownloading: MutableLiveData<Boolean> = state.getLiveData("isDownloading", false)
    val downloading: MutableLiveData<Boolean> get() = isDownloading


    /** DKLibの実行結果を取得し、DKLibの実行結果取得用のObserverを定義 **/
    private val resultObserver = Observer<DKLibNotResult> {
        // Notifications arrive on the main thread through observeForever, so this keeps firing
        // until stopObserving removes it.
        Logger.log("dkIfResultが走っている")
        handleResult(it)
    }

    fun startObserving() {
        Logger.log("監視の開始")
        // Registered before the off request so that its completion notification cannot be missed;
        // a second call adds nothing because the same observer instance is reused.
        downloadViewModel!!.dkIfEvent.observeForever(resultObserver)
        downloadJob = runWithViewModelScope(needLoading = false) {
            downloading.postValue(true)

            // Observerのリムーブは行わない

            // BLE Function OFF
            Logger.log("bleFunctionOff実行する")
            val v = repository.setBleFunctionOff()
            if (!v.result) {
                val a = v.toResErrorResult()
                // ERROR_BLE_FUNCTION_OFF is treated as already being off, so the download starts
                // at once instead of waiting for a notification; any other code ends the flow with
                // an error dialog.
                when (v.resultCode) {
                    DKLib.RES_RESULT_CODE.ERROR_BLE_FUNCTION_OFF.code -> {
                        Logger.log("BleFunctionOff:BLE機能Offエラー")

                        // ダウンロード開始
                        downloadFirmware()
                    }
                    else -> {
                        // ダイアログ表示
                        Logger.log("BleFunctionOff失敗")
                        dialogData.postValue(a)
                        // プログレス非表示
                        hideProgress()
                    }
                }
            } else {

                // The download does not start here; it starts when the SET_BLE_FUNCTION_OFF
                // notification reaches handleResult.
                Logger.log("BleFunctionOff成功")
            }
        }
    }

    fun stopObserving() {
        Logger.log("監視の終了")
        downloadViewModel!!.dkIfEvent.removeObserver(resultObserver)
    }

    fun showDownloadLater() {
        Logger.log("あとで")

        // Does nothing if initialize has not yet set downloadViewModel.
        downloadViewModel?.stateEvent?.postValue(
            AdviceNotificationDialogFragment.newInstance(
                BaseBottomSheetDialogFragment.BottomDialogData(MessagePriority.B)
            )
        )
    }

    fun postInitialState() {
        navDirections.postValue(FwDownloadFragmentDirections.toFwUpdate())
    }

    /**
     * Must run before startObserving and downloadFirmware, which need downloadViewModel and the
     * lateinit filePath.
     */
    fun initialize(viewModel: MainViewModel, path: String) {
        downloadViewModel = viewModel
        filePath = path
        runWithViewModelScope(needLoading = false) {
            Logger.log("bleIcSwFirmwareDownloadDelayFlag と bleIcSwFirmwareDownloadDelayVersion を初期化")
            Logger.log("bleIcSwFirmwareDownloadDelayFlag(BleIcSwDL延期フラグ)　-> false")
            // Resets both stored values on every entry to this screen, before any download.
            repository.setAnalyticsEnabled(false)
            Logger.log("bleIcSwFirmwareDownloadDelayVersion(BleIcSwDL延期バージョン)　-> null")
            repository.setStoredString(null)
        }
    }


    fun onCancelButton() {
        Logger.log("キャンセルボタン押下")
        // Cancelling does not undo a BLE function off request already sent; only observation and
        // the progress flag are reset.
        downloadJob?.cancel()
        // 監視の終了など
        stopObserving()
        // ダイアログ非表示
        hideProgress()
    }

    fun downloadFirmware() {

        downloadJob = runWithViewModelScope(needLoading = false) {
            // The stored value is used as the download URL; if it is null, an empty string is
            // passed.
            val fwUrl = repository.getStoredLocale()
            val waitTime = repository.getConfig().waitTimeFwUpdateFileDownload
            Logger.log("コンフィグサーバーFWUpdateFileURL: $fwUrl")
            Logger.log("アップデートファイルダウンロードタイムアウト時間waitTimeFwUpdateFileDownload: $waitTime")

            // The timeout falls back to 12000 when the config has no value; a null result means
            // the download failed.
            val file = repository.requestGetOtaUpdateFile(fwUrl ?: "", filePath, waitTime ?: 12000L)

            // ファイルダウンロードに失敗したのでエラーダイアログを表示
            if (file == null) {
                dialogData.postValue(UiState.DialogData(
                    "ERROR_DOWNLOAD",
                    MessageId.DK_E21404,
                    MessagePriority.B,
                    arrayOf(),
                    ScreenType.Screen_14_01eD
                ))
                // Leaves before runCatching, so no cleanup runs and isDownloading is not cleared
                // on this path.
                return@runWithViewModelScope
            }

            // Each early return inside yields pairFileList, so cleanup still sees the list; if an
            // exception is thrown, getOrNull gives null and only the downloaded archive is
            // deleted.
            val result = runCatching {
                val pairFileList = repository.unzipOtaFile(file)

                when {
                    pairFileList == null -> {
                        Logger.log("ファイル解凍失敗、またはタイムアウト")
                        val a = UiState.DialogData(
                            "ERROR_DOWNLOAD",
                            MessageId.DK_E21404,
                            MessagePriority.B,
                            arrayOf(),
                            ScreenType.Screen_14_01eD
                        )
                        // Only this path attaches an error code to the dialog, which separates an
                        // unzip failure or timeout from a failed download that shows the same
                        // message.
                        a.errorCode = DKErrorTable.DKZZErrorTable.DKE_ZZ999_14_01.errorCode
                        dialogData.postValue(a)
                        return@runCatching pairFileList
                    }
                    // An empty list means nothing to store; returning skips the BLE function on
                    // request.
                    pairFileList.isEmpty() -> {
                        Logger.log("ファイル解凍失敗、またはFWアップデートファイルが存在しない。")
                        dialogData.postValue(UiState.DialogData(
                            "ERROR_DOWNLOAD",
                            MessageId.DK_E10000,
                            DKErrorTable.DKZZErrorTable.DKE_ZZ999_14_02.errorCode,
                            MessagePriority.B,
                            arrayOf(),
                            ScreenType.Screen_14_02e
                        ))
                        return@runCatching pairFileList
                    }
                    else -> {
                        pairFileList.forEach {
                            // Each pair's second element is sent to the device store in order; the
                            // first failure stops the loop, and the files after it are not sent.
                            val v = repository.setBleUpdSoftData(it.second!!)
                            if (!v.result) {
                                downloading.postValue(false)
                                val a = v.toResErrorResult()!!
                                Logger.log(
                                    "アップデートファイル保存失敗（%s, %s）",
                                    a.message,
                                    a.errorCode
                                )
                                dialogData.postValue(UiState.DialogData(
                                    "ERROR_UNKNOWN",
                                    MessageId.DK_E21404,
                                    a.errorCode,
                                    MessagePriority.B,
                                    arrayOf(),
                                    ScreenType.Screen_14_02e
                                ))
                                // Returning here also skips the BLE function on request, leaving
                                // the BLE function off.
                                return@runCatching pairFileList
                            } else {
                                Logger.log("アップデートファイル保存成功")
                            }
                        }
                    }
                }

                // BLE Function ON
                Logger.log("bleFunctionOn実行")
                val v = repository.setBleFunctionOn()
                if (!v.result) {
                    val a = v.toResErrorResult()
                    when (v.resultCode) {
                        // ERROR_BLE_FUNCTION_ON is treated as already being on, so completion is
                        // run directly instead of waiting for the notification.
                        DKLib.RES_RESULT_CODE.ERROR_BLE_FUNCTION_ON.code -> {
                            Logger.log("BleFunctionOn:BLE機能Onエラー")

                            onBleFunctionOnSuccess()
                        }
                        else -> {
                            Logger.log("BleFunctionOn失敗")
                            // ダイアログ表示
                            dialogData.postValue(a)
                            hideProgress()
                        }
                    }
                } else {
                    // Completion follows when the SET_BLE_FUNCTION_ON notification reaches
                    // handleResult.
                    Logger.log("BleFunctionOn成功")
                }

                pairFileList
            }

            // 成否にかかわらずファイル削除実行
            val fwFileList = result.getOrNull()
            Logger.log("DLファイル後処理（ファイル削除）")
            // For example, with filePath "/dl/" and a pair named "a.bin", this deletes
            // "/dl/a.bin"; the archive itself is deleted next.
            fwFileList?.forEach {
                repository.deleteFile(filePath + it.first)
            }
            repository.deleteFile(file)
        }
    }

    fun hideProgress() {
        isDownloading.postValue(false)
    }

    /**
     * Reached either from handleResult on the on notification or directly when the on request
     * returns ERROR_BLE_FUNCTION_ON; it marks the download as done and shows the success dialog.
     */
    fun onBleFunctionOnSuccess() {
        downloadJob = runWithViewModelScope(needLoading = false) {
            repository.setBleIcSwDownloadFlag(true)
            Logger.log("ダウンロード済フラグ（bleIcSwDownloadFlag）の更新: true")

            downloading.postValue(false)

            dialogData.postValue(UiState.DialogData(
                "success",
                MessageId.DK_C21400,
                MessagePriority.B,
                arrayOf(), ScreenType.Screen_14_01dD
            ))
        }
    }


    //region Handle result
    fun handleResult(result: DKLibNotResult) =
        viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            Logger.log(result.toString())
            // Only the two BLE function notifications move the flow forward; any other type is
            // ignored.
            when (result.notType) {
                DKLibNotType.SET_BLE_FUNCTION_ON -> {
                    Logger.log("BleFunctionOnResult受信")
                    onBleFunctionOnSuccess()

                }
                // Each off notification starts a new download, and this replaces downloadJob.
                DKLibNotType.SET_BLE_FUNCTION_OFF -> {
                    Logger.log("BleFunctionOffResult受信")
                    downloadFirmware()
                }
                else -> {
                }
            }
        }
//endregion
}
