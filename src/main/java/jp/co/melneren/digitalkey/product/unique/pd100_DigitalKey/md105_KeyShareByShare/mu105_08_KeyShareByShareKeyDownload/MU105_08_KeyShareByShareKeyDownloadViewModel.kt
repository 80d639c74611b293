/*
 * Downloads one or more shared keys one after another, one for each entry of licenseCheckInfoList,
 * and stores each key locally. callShareKeyDownload sends a request for the entry at downloadIndex
 * to the library returned by mainViewModel.getDkLib(). The outcome comes back later through
 * dkIfResult, which DkIfResultObserver forwards to. On success afterDownloadKey saves the key and
 * updates its free item, then the index moves on and either the next download starts or
 * callAfterAllDownload finishes the screen. downloadStatus, isCancel and dialog are LiveData for
 * the view, and selectedPassport and licenseCheckInfoList are later read with !!, so both must be
 * set before the first download.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_08_KeyShareByShareKeyDownload

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dialog.UiState
import app.entities.StorageKeyInfo
import app.entities.TelemaInfo
import app.entities.TemporaryKeyInfo
import app.entities.TemporaryLicenseCheckInfo
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.KeyType
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import jp.co.melneren.digitalkey.repository.dklib.toErrorResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logger.Logger
import java.util.Date

/** シェアバイシェア 鍵ダウンロード画面の ViewModel */
internal class MU105_08_KeyShareByShareKeyDownloadViewModel(
    /** シェアバイシェア 鍵ダウンロード画面 View */
    private val view: IKeyShareByShareKeyDownloadFragment,
    val mainViewModel: MainViewModel,
    private val repository: DataRepository,
    private val checkShareLicenseIsDeletedUseCase: CheckShareLicenseIsDeletedUseCase,
    private val updateKeyShareShriekFreeItemUseCase: UpdateKeyShareShriekFreeItemUseCase,
) : ViewModel() {

    /**
     * 選択中の TelemaInfo 情報
     */
    var selectedPassport: TelemaInfo? = null

    /**
     * 鍵ダウンロードしているかのフラグ
     */
    private var downloading = false

    /**
     * ダウンロードの状態を表すLiveData
     */
    val downloadStatus = MutableLiveData(0)

    /**
     * 共有情報ライセンス情報チェック結果リスト
     */
    var licenseCheckInfoList: List<TemporaryLicenseCheckInfo>? =
        mutableListOf()

    /**
     * キャンセル状態を表すLiveData
     */
    val isCancel = MutableLiveData<Boolean?>()

    /**
     * ダイアログ
     */
    val dialog = MutableLiveData<UiState.DialogState?>()

    /**
     * ライセンス情報のindex(ダウンロードの場合の使用想定)
     */
    private var downloadIndex = 0

    /** 鍵ダウンロード。 */
    private suspend fun callShareKeyDownload() {
        // Only dkIfResult advances downloadIndex, and only after a successful result, so each call
        // fetches the entry after the last one stored.
        Logger.d("鍵ダウンロードの開始コール : $downloadIndex")

        // The request combines this device's ID and name, the selected vehicle's VIN and the
        // dataMatrix of the current license entry.
        val code = DKLibNotKeyMaterialSet().apply {
            smartPhoneId = mainViewModel.status.getDeviceId()
            smartPhoneName = mainViewModel.status.getDeviceName()
            audioParameter1 = String()
            audioParameter2 = String()
            vin = selectedPassport?.VIN
            // get(downloadIndex) throws if the index is past the end of the list, while a null
            // list gives a null dataMatrix.
            dataMatrix = licenseCheckInfoList?.get(downloadIndex)?.dataMatrix
        }

        Logger.d("mDkLib.execDownloadKey($code)")
        // If getDkLib() returns null no request is sent, but downloadStatus is still posted as 2
        // below.
        mainViewModel.getDkLib()?.execDownloadKey(
            code, KeyShareByShareKeyDownloadActivity::class.java.simpleName
        )

        Logger.d("isDownloading.postValue(true)")
        // Status 2 marks a request in flight; dkIfResult moves it to 3 on success or back to 0 on
        // a reported error.
        downloadStatus.postValue(2)
    }

    /**
     * Adapts dkIfResult to the plain function type (DKLibNotResult) -> Unit, so it can be passed
     * where such a callback is expected.
     */
    internal inner class DkIfResultObserver : Function1<DKLibNotResult, Unit> {

        override fun invoke(it: DKLibNotResult) {
            Logger.d("dkIfResultが走っている")
            dkIfResult(it)
        }
    }

    /**
     * DKLIb結果ハンドラ
     */
    fun dkIfResult(result: DKLibNotResult) {
        // Runs in viewModelScope so that saving, the free item update and the next request can be
        // awaited in order; notifications of any other type are ignored.
        viewModelScope.launch {
            when (result.getNotType()) {
                DKLibNotType.DOWNLOAD_KEY -> {
                    Logger.d("DKLibNotType.DOWNLOAD_KEY")

                    when (result.getResultCode()) {
                        DKLib.NOT_RESULT_CODE.SUCCESS.code -> {
                            Logger.d("ダウンロード後にステータス変更")
                            downloadStatus.postValue(3)
                            downloading = true
                            Logger.d("DKLibNotType.DOWNLOAD_KEY afterDownloadKey")

                            // On success the new key's ID is carried in getValue1(); the cast
                            // throws if it is not a String.
                            val keyInfoId = result.getValue1() as String
                            // afterDownloadKey must run before downloadIndex++ below, because it
                            // reads the current entry's owner name, relation ID and license ID by
                            // that index.
                            afterDownloadKey(keyInfoId)
                        }
                        // A cancelled download returns without advancing downloadIndex or changing
                        // downloadStatus, so the sequence stops at the current entry.
                        DKLib.NOT_RESULT_CODE.FAILURE_CANCELED.code -> {
                            return@launch
                        }
                        else -> {
                            // When toErrorResult gives null nothing is shown and the status stays
                            // as it was; otherwise the dialog is posted and the status reset to 0,
                            // and the sequence stops either way.
                            val keyResult = toErrorResult(result) ?: return@launch
                            dialog.postValue(keyResult)
                            downloadStatus.postValue(0)
                            return@launch
                        }
                    }

                    // リストの位置を進める
                    downloadIndex++
                    if (licenseCheckInfoList!!.size <= downloadIndex) {
                        // With two entries, the first success moves downloadIndex to 1 and 2 <= 1
                        // is false, so the second download starts; the next success moves it to 2
                        // and 2 <= 2 ends the loop here.
                        Logger.d("DKLibNotType.DOWNLOAD_KEY afterAllDownload")
                        // 全ダウンロード完了後の処理
                        callAfterAllDownload()
                    } else {
                        // The next request is only sent after the previous key has been saved, so
                        // downloads never overlap.
                        Logger.d("DKLibNotType.DOWNLOAD_KEY shareKeyDownload")
                        // 次の鍵のダウンロード
                        callShareKeyDownload()
                    }
                }
                else -> return@launch
            }
        }
    }

    /** 鍵情報を保存します。 */
    private suspend fun afterDownloadKey(keyInfoId: String) {
        // All storage work for one key runs on the IO dispatcher and completes before dkIfResult
        // advances the index.
        withContext(Dispatchers.IO) {
            Logger.d("afterDownloadKey keyInfoId $keyInfoId")
            // The temporary key info is looked up by the selected vehicle's platformVersion and
            // must exist; its fields are copied into a new record that adds the downloaded
            // keyInfoId.
            val temporaryKeyInfo = repository.getTemporaryKeyInfo(selectedPassport!!.platformVersion)
            /** 一時保存のキー情報に、keyInfoId を登録*/
            repository.registerTemporaryKeyInfo(
                TemporaryKeyInfo(
                    temporaryKeyInfo!!.VIN,
                    keyInfoId,
                    temporaryKeyInfo.keyName,
                    temporaryKeyInfo.vehicleName,
                    temporaryKeyInfo.number,
                    temporaryKeyInfo.vehicleImagePass,
                    temporaryKeyInfo.internalMemberId,
                    temporaryKeyInfo.oldDeviceId
                )
            )

            // リストにオーナー名が含まれていない場合は、nullとする
            val ownerName = if (licenseCheckInfoList?.get(downloadIndex)?.ownerName != null) {
                licenseCheckInfoList?.get(downloadIndex)?.ownerName
            } else {
                null
            }

            // keyName is the only copied field asserted non-null here.
            val keyName = temporaryKeyInfo.keyName!!

            // The stored entry is marked as a share key with the current time; every feature flag
            // is false and the optional attributes are null.
            val storageKeyInfo = StorageKeyInfo(
                keyInfoId = keyInfoId,
                keyName = keyName,
                vehicleName = temporaryKeyInfo.vehicleName,
                vehicleImagePass = temporaryKeyInfo.vehicleImagePass,
                number = temporaryKeyInfo.number,
                vin = temporaryKeyInfo.VIN,
                keyForCreateBack = null,
                createBackTime = Date(),
                ownerName = ownerName,
                keyKind = KeyType.SHARE.value,
                fmImagePass = null,
                seatArrangement = null,
                modelCode = null,
                chassisCode = null,
                majorClass = null,
                isAbsoluteLock = false,
                isInfoSharing = false,
                isOperationTrigger = false,
                certificateExpireTime = null,
                useRke = false,
                isUWB = false,
                isEV = false,
                wokKey = null,
                isRemoteEngineStart = false,
            )

            // The key is stored before the free item update, so a failed update only shows a
            // dialog and leaves the saved key in place.
            registerStorageKeyInfo(storageKeyInfo)

            Logger.d("temporaryLicenseCheckInfoList $licenseCheckInfoList  downloadNum:$downloadIndex")
            // Reads the same entry again; relationid and licenseId must both be non-null.
            val licenseCheckInfo = licenseCheckInfoList!![downloadIndex]
            callUpdateFreeItem(licenseCheckInfo.relationid!!)
            // After the free item update, the temporary selected key name stored under this
            // license ID is deleted.
            repository.deleteTemporarySelectKeyName(licenseCheckInfo.licenseId!!)
        }
    }

    /**
     * StorageKeyInfo の保存処理
     */
    private suspend fun registerStorageKeyInfo(
        storageKeyInfo: StorageKeyInfo
    ) {
        withContext(Dispatchers.IO) {
            executeAsync {
                Logger.d("share registerStorageKeyInfo $storageKeyInfo")
                repository.registerStorageKeyInfo(storageKeyInfo)
            }
        }
    }

    /** デバイスIDの保存処理を行います。 */
    private fun saveDeviceId(deviceId: String?) {
        // Launched without being awaited, so callAfterAllDownload goes on to onFinish before the
        // update completes; a null ID is passed on as an empty string.
        viewModelScope.launch {
            Logger.d("デバイスIDの保存処理 deviceId = $deviceId")
            repository.updateDeviceId(deviceId ?: "")
        }
    }

    /**
     * FreeItemの更新をする
     */
    private suspend fun callUpdateFreeItem(relationId: String) {
        // The deletion check selects the status written to the free item: Right writes
        // "Downloaded", Left writes "Deleted".
        when (checkShareLicenseIsDeletedUseCase[relationId]) {
            is Either.Right -> {
                Logger.d("PCしていないとき")
                when (updateKeyShareShriekFreeItemUseCase[relationId, "Downloaded"]) {
                    is Either.Left -> {
                        // A failed update is logged and shown through the view as an error dialog,
                        // and the download sequence carries on.
                        Logger.i(
                            "${ErrorCode.NUSE_ERROR.code} ${ErrorCode.NUSE_ERROR.value}"
                        )
                        val list =
                            arrayOf(ERROR_STRING_COULD_NOT_UPDATE_OBTAINED_KEY_INFORMATION)
                        view.showErrorDialogMessage(
                            "${ErrorCode.NUSE_ERROR.code} : ${ErrorCode.NUSE_ERROR.value}", list
                        )
                    }
                    is Either.Right -> {
                        Logger.d("FreeItemの更新が完了した。")
                    }
                }
            }
            is Either.Left -> {
                Logger.d("PCしているとき")
                when (updateKeyShareShriekFreeItemUseCase[relationId, "Deleted"]) {
                    is Either.Left -> {
                        // Same error handling as the "Downloaded" branch above.
                        Logger.i(
                            "${ErrorCode.NUSE_ERROR.code} ${ErrorCode.NUSE_ERROR.value}"
                        )
                        val list =
                            arrayOf(ERROR_STRING_COULD_NOT_UPDATE_OBTAINED_KEY_INFORMATION)
                        view.showErrorDialogMessage(
                            "${ErrorCode.NUSE_ERROR.code} : ${ErrorCode.NUSE_ERROR.value}", list
                        )
                    }
                    is Either.Right -> {
                        Logger.d("FreeItemの更新が完了した。")
                    }
                }
            }
        }
    }

    /** 全ての鍵ダウンロードが完了した後の処理を行います。 */
    private suspend fun callAfterAllDownload() {
        val deviceId = mainViewModel.status.getDeviceId()
        // If connect is false the device ID is saved; if connect is true, or selectedPassport is
        // null and the ?: true default applies, the save is skipped.
        if (!(selectedPassport?.connect ?: true)) {
            Logger.i("CheckPointF")
            saveDeviceId(deviceId)
        }

        // onFinish is called in every case, right after the save is launched.
        view.onFinish()
    }

    /**
     * Releases the main view model's callback registered under this class's name, exactly as
     * CallbackReleaseAction does.
     */
    internal inner class CallbackReleaseAlternateAction : Function1<CoroutineScope, Unit> {
        override fun invoke(it: CoroutineScope) {
            Logger.d("コールバック解除")
            /**
             * コールバックをリリース
             */
            mainViewModel.releaseCallback(
                "MU105_08_KeyShareByShareKeyDownloadViewModel"
            )
        }
    }

    /**
     * コールバック解除処理
     */
    internal inner class CallbackReleaseAction : Function1<CoroutineScope, Unit> {
        /**
         * Uses the same name string as CallbackReleaseAlternateAction, so both release the same
         * registration.
         */
        override fun invoke(it: CoroutineScope) {
            Logger.d("コールバック解除")
            /**
             * コールバックをリリース
             */
            mainViewModel.releaseCallback(
                "MU105_08_KeyShareByShareKeyDownloadViewModel"
            )
        }
    }

    /**
     * ダウンロードの進捗をリセット
     */
    internal inner class ResetProgressAction : Function1<CoroutineScope, Unit> {
        /**
         * Returns the screen to its starting state, status 0 and cancel false; both values are
         * posted, so observers see them on a later main-thread pass.
         */
        override fun invoke(it: CoroutineScope) {
            downloadStatus.postValue(0)
            isCancel.postValue(false)
        }
    }

}
