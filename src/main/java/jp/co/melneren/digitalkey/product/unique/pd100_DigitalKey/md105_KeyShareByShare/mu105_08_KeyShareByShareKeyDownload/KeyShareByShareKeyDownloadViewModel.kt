/*
 * Downloads one shared key per saved temporary license-check entry that has an owner name, then
 * stores each key locally. startKeyDownload loads the list and resets downloadIndex.
 * shareKeyDownload gets a LUK token for the entry at that index and starts the library download.
 * The library's DOWNLOAD_KEY notification comes back through the observer that initWithPushFlag
 * registers on MainViewModel, and handleResult then saves the key and starts the next entry or
 * finishes. downloadStatus records the current step and gates cancel and back navigation, while
 * isCancel is checked between steps. Each error posts dialogData and returns the status to
 * DL_STATUS_DL_BEFORE.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_08_KeyShareByShareKeyDownload

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.dialog.MessageDialog
import app.entities.DKUserInfo
import app.entities.StorageKeyInfo
import app.entities.TemporaryKeyInfo
import app.entities.TemporaryLicenseCheckInfo
import app.entities.TemporarySelectKeyName
import app.entities.TelemaInfo
import java.util.Date
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.PushData
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.PushNotificationCategory
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.KeyType
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import jp.co.melneren.digitalkey.repository.dklib.DKLibResResult
import jp.co.melneren.digitalkey.repository.dklib.toErrorResult
import jp.co.melneren.digitalkey.repository.dklib.toResErrorResult
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseLUKToken
import jp.co.melneren.digitalkey.repository.util.ApiResult
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.FirebaseAnalyticsHelper
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logger.Logger
import app.logging.NavGraphDirections

/**
 * The LiveData below are bound to SavedStateHandle keys, so they outlive process recreation; plain
 * fields such as downloadIndex, licenseCheckInfoList and isDownloading are not saved.
 */
class KeyShareByShareKeyDownloadViewModel(private val dataRepository: DataRepository, state: SavedStateHandle) :
    BaseViewModel(state) {

    /**
     * Cleared on every DOWNLOAD_KEY result in handleResult; cancelDownload only asks the library
     * to cancel while it is false.
     */
    private var isDownloading = false
    /**
     * Telematics entry whose internalMemberId matches the current license entry's relationid; its
     * VIN is the lookup key for the temporary key info that afterDownloadKey reads back.
     */
    var selectedPassport: TelemaInfo? = null
        private set
    /**
     * Reloaded from the repository for each entry; its deviceId is sent with the LUK token
     * request.
     */
    var deviceInfo: DKUserInfo? = null
    /**
     * Position in licenseCheckInfoList of the entry being downloaded; set to 0 by startKeyDownload
     * and incremented by handleResult only after the current key has been stored.
     */
    private var downloadIndex: Int = 0
    /**
     * Assigned in initWithPushFlag; as with any lateinit property, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainViewModel: MainViewModel
    /**
     * Filled by startKeyDownload; handleResult, shareKeyDownload and afterDownloadKey read it with
     * !!, so a download must have been started first.
     */
    var licenseCheckInfoList: List<TemporaryLicenseCheckInfo>? = null
    /**
     * Chooses the back-navigation target in onBackPressedMotion.
     */
    private var fromPush: Boolean = false

    /**
     * Progress label built in shareKeyDownload from the list size and downloadIndex + 1, for
     * example (3本中の2本目) for the second of three entries.
     */
    var downloadNumText: MutableLiveData<String> = state.getLiveData("downloadNumText", "")
        private set
    /**
     * Name of the key being downloaded; left empty when the selected key name is NoSubKey.
     */
    var downloadKeyName: MutableLiveData<String> = state.getLiveData("downloadKeyName", "")
        private set
    /**
     * Holds one of the DL_STATUS_* codes; cancelDownload and onBackPressedMotion branch on it.
     */
    var downloadStatus: MutableLiveData<Int> = state.getLiveData("downloadStatus", DL_STATUS_DL_BEFORE)
        private set
    /**
     * Set true by onClickCancel and checked by shareKeyDownload at three points; each stop there
     * clears it again.
     */
    var isCancel: MutableLiveData<Boolean> = state.getLiveData("isCancel", false)
        private set
    var cancelButtonActive = state.getLiveData("cancelButtonActive", false)

    /**
     * Status flow for one entry: BEFORE (idle or stopped), DO_DL (getting the token), DEACTIVATION
     * (set just before the library download starts), COMPLETE (set only by gotoNextFragment).
     * Every error and the all-done path return to BEFORE.
     */
    companion object {
        private const val DL_STATUS_DL_BEFORE = 0
        private const val DL_STATUS_DO_DL = 1
        private const val DL_STATUS_DEACTIVATION = 2
        private const val DL_STATUS_DL_COMPLETE = 3
    }

    /**
     * The observer is registered on the main thread under the same name that callbackRelease
     * removes, so both strings must change together.
     */
    fun initWithPushFlag(fromPush: Boolean, viewModel: MainViewModel) {
        Logger.debug("fromPush: $fromPush")
        this.fromPush = fromPush
        this.mainViewModel = viewModel
        runMainThread {
            Logger.debug("コールバック登録")
            mainViewModel.addResultObserver(
                "MU105_08_KeyShareByShareKeyDownloadViewModel"
            ) { handleResult(it) }
            FirebaseAnalyticsHelper.sendRegisterCallback()
        }
    }

    /**
     * Outcome depends on the status. During DO_DL it does nothing and leaves isCancel true, so
     * shareKeyDownload stops at its next check. During DEACTIVATION with isDownloading false it
     * asks the library to cancel. In any other state it only resets the status and the cancel
     * flag.
     */
    private fun cancelDownload() = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        Logger.debug("cancelDownload")
        if (downloadStatus.value == DL_STATUS_DO_DL) {
            Logger.debug("キャンセルボタン押下、DL前")
            return@launch
        }
        // Covers DL_STATUS_DL_BEFORE, DL_STATUS_DL_COMPLETE, and DEACTIVATION while isDownloading
        // is true.
        if (downloadStatus.value != DL_STATUS_DEACTIVATION || isDownloading) {
            Logger.debug("ダウンロードしていない状態なので、キャンセルせず画面遷移などはやめる")
            downloadStatus.postValue(DL_STATUS_DL_BEFORE)
            isCancel.postValue(false)
            return@launch
        }

        Logger.debug("DL中なのでDLキャンセル")
        val result = dataRepository.downloadKeyCancel()
        // handleResult does nothing for a FAILURE_CANCELED result, so after a successful cancel
        // the status reset comes from here.
        if (result.resultCode == DKLib.RES_RESULT_CODE.SUCCESS.code) {
            Logger.debug("キャンセル成功")
            runMainThread {
                resetProgress()
            }
        } else {
            Logger.debug("キャンセル失敗")
            // A failed cancel clears isCancel but leaves downloadStatus at DEACTIVATION.
            dialogData.postValue(result.toResErrorResult())
            isCancel.postValue(false)
        }
    }

    /**
     * Launched on the main dispatcher; startKeyDownload switches to IO itself.
     */
    fun onClickDownload() = viewModelScope.launch(exceptionHandler) {
        if (isDoublePress()) return@launch
        Logger.debug("onClickDownload ")
        startKeyDownload()
    }

    fun onClickCancel() = viewModelScope.launch(exceptionHandler) {
        // Set synchronously with value before cancelDownload reads the status, so a running
        // shareKeyDownload sees the flag at its next check.
        isCancel.value = true
        cancelDownload()
    }

    /**
     * On a double press the loading indicator is cleared instead of opening the FAQ address from
     * the repository config.
     */
    fun onClickLink() {
        Logger.debug("ボタンを押下した")
        if (isDoublePress()) {
            loading.postValue(false)
            return
        }
        uriEvent.postValue(Uri.parse(dataRepository.config.keyDownLoadFaq))
    }

    /**
     * Back is ignored unless the status is idle. Otherwise the library observer is unregistered,
     * and navigation goes to the my-page top when opened from a push, else to the preparation
     * screen.
     */
    fun onBackPressedMotion() = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        if (downloadStatus.value != DL_STATUS_DL_BEFORE) {
            return@launch
        }
        runMainThread {
            callbackRelease()
        }
        if (fromPush) {
            navDirections.postValue(NavGraphDirections.createMyPageTopNav())
        } else {
            navDirections.postValue(CompromiseSender.toPreparation())
        }
    }

    /**
     * Collects stored SHARE keys that the library reports as not BLE-registered and saves each as
     * temporary key info, then unregisters the observer and navigates.
     */
    fun gotoNextFragment() = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        val bleKeyList = ArrayList<String>()
        val shareKeyInfoList = dataRepository.getStorageKeyInfoList()
            .filter { it.keyType == KeyType.SHARE.value }
        for (shareKeyInfo in shareKeyInfoList) {
            // When the lookup fails it returns null, so that key is skipped and the loop
            // continues; several failures post several dialogs.
            val myKeyInfo = getKeyInfo(shareKeyInfo.keyInfoId)
            if (myKeyInfo != null && !myKeyInfo.bleRegister) {
                val temporaryKeyInfo = TemporaryKeyInfo(
                    shareKeyInfo.VIN,
                    shareKeyInfo.keyInfoId,
                    shareKeyInfo.keyName,
                    shareKeyInfo.vehicleName,
                    shareKeyInfo.number,
                    shareKeyInfo.vehicleImagePass,
                    null,
                    null
                )
                registerTemporaryKeyInfo(temporaryKeyInfo)
                // A null keyInfoId is added as an empty string.
                bleKeyList.add(shareKeyInfo.keyInfoId ?: "")
            }
        }
        runMainThread {
            callbackRelease()
        }
        // Exactly one unregistered key opens the single-key screen with its id; none or more than
        // one opens the unregistered-list screen.
        if (bleKeyList.size != 1) {
            navDirections.postValue(CompromiseSender.toUnRegisteredList())
        } else {
            // The size is exactly 1 in this branch, so firstOrNull returns the only id.
            navDirections.postValue(CompromiseSender.toKeyDetail(1, bleKeyList.firstOrNull()!!))
        }
        // DL_STATUS_DL_COMPLETE is set only here, after navigation is posted.
        downloadStatus.postValue(DL_STATUS_DL_COMPLETE)
    }

    /**
     * Receives library results through the observer registered in initWithPushFlag. Only
     * DOWNLOAD_KEY results are handled: a success stores the key (afterDownloadKey) and counts as
     * one finished key, a cancel stops the chain, and an error shows its dialog and stops. With 3
     * entries, results at index 0 and 1 start the next key, and the result at index 2 moves the
     * index to 3 and calls afterAllDownload.
     */
    fun handleResult(result: DKLibNotResult) = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        Logger.debug("handleResult: $result")
        // 進捗など鍵ダウンロード完了以外の通知は扱わない
        if (result.notType != DKLibNotType.DOWNLOAD_KEY) return@launch
        // Cleared for every DOWNLOAD_KEY result, whatever its code.
        isDownloading = false
        when (result.resultCode) {
            DKLib.NOT_RESULT_CODE.SUCCESS.code -> {
                Logger.debug("ダウンロード後にステータス変更")
                // value1 is cast to String and used as the new keyInfoId. afterDownloadKey must
                // finish before downloadIndex moves, because it reads the entry at the current
                // index.
                afterDownloadKey(result.value1 as String)
            }
            // キャンセル時は以降の鍵をダウンロードしない
            DKLib.NOT_RESULT_CODE.FAILURE_CANCELED.code -> return@launch
            else -> {
                // When toErrorResult gives null, no dialog is posted and downloadStatus keeps its
                // current value.
                val errorDialogData = result.toErrorResult() ?: return@launch
                dialogData.postValue(errorDialogData)
                downloadStatus.postValue(DL_STATUS_DL_BEFORE)
                return@launch
            }
        }
        downloadIndex++
        if (licenseCheckInfoList!!.size > downloadIndex) {
            shareKeyDownload()
        } else {
            afterAllDownload()
        }
    }

    /**
     * The whole sequence runs on IO, including the first shareKeyDownload call.
     */
    private suspend fun startKeyDownload() {
        withContext(Dispatchers.IO) {
            licenseCheckInfoList = dataRepository.getTemporaryLicenseCheckInfoList()
                .filter { !it.ownerName.isNullOrEmpty() }
            Logger.debug("sharekey download -1 get temporaryLicenceCheckInfo")
            Logger.debug(licenseCheckInfoList.toString())

            deviceInfo = dataRepository.dkUserInfo
            Logger.debug("deviceIdの取得済み判定 : deviceId = " + deviceInfo?.deviceId)
            // "nodeviceId" marks a missing device id. saveDeviceId runs in its own coroutine and
            // is awaited here; deviceInfo is refreshed when the update callback runs.
            if (deviceInfo?.deviceId == "nodeviceId") {
                val uuid = dataRepository.generateUuid()
                saveDeviceId(uuid).join()
            }

            // Checked after the device id step, so a missing id is replaced even when nothing can
            // be downloaded.
            if (licenseCheckInfoList.isNullOrEmpty()) {
                dialogData.postValue(DKErrorTable.DKZZErrorTable.DKE_ZZ999_05_04.toDialogData())
                downloadStatus.postValue(DL_STATUS_DL_BEFORE)
                Logger.debug("sharekey download - error -1 ")
                return@withContext
            }
            Logger.debug("sharekey download -2 DL_STATUS_DL_BEFORE")
            // Resetting the index lets a new press start again from the first entry.
            downloadIndex = 0
            shareKeyDownload()
        }
    }

    /**
     * Returns the library key info for an id. When the repository reports failure, it posts
     * DK_E20001 and returns null.
     */
    private suspend fun getKeyInfo(keyInfoId: String?): DKLib.MyKeyInfo? {
        return withContext(Dispatchers.IO) {
            val myKeyInfoResult = dataRepository.getKeyInfo(keyInfoId)
            if (myKeyInfoResult.result) {
                myKeyInfoResult.param as DKLib.MyKeyInfo
            } else {
                dialogData.postValue(
                    MessageDialog.DialogData(
                        "error", MessageId.DK_E20001, MessagePriority.B, arrayOf()
                    )
                )
                null
            }
        }
    }

    /**
     * Runs after the last entry. Waiting push messages of category I40 are deleted and others are
     * kept, then the status returns to idle and the DK_C00504 dialog is posted. It does not
     * navigate; gotoNextFragment does that.
     */
    private suspend fun afterAllDownload() {
        withContext(Dispatchers.IO) {
            val pushDataList = dataRepository.getWaitPushDataList()
            for (pushData in pushDataList) {
                // Each stored payload is wrapped in PushData only to read its category; deletion
                // is keyed by waitMessageDate.
                val pushMessageData = PushData(pushData.waitMessageDate, pushData.waitPushPayload)
                if (pushMessageData.category == PushNotificationCategory.I40.value) {
                    dataRepository.deleteWaitPushData(pushData.waitMessageDate)
                }
            }
            downloadStatus.postValue(DL_STATUS_DL_BEFORE)
            dialogData.postValue(
                MessageDialog.DialogData(
                    "success", MessageId.DK_C00504, MessagePriority.B, arrayOf()
                )
            )
        }
    }

    /**
     * Handles the entry at downloadIndex. It resolves the selected key name and telematics
     * passport for the entry's relationid, gets a LUK token, records a temporary key and starts
     * the library download; the outcome arrives later through handleResult. Each failure posts a
     * dialog, resets the status and returns, which ends the chain.
     */
    private suspend fun shareKeyDownload() {
        // First of three cancel checks: before any work, after the token call, and just before the
        // library download.
        if (isCancel.value!!) {
            isCancel.postValue(false)
            downloadStatus.postValue(DL_STATUS_DL_BEFORE)
            return
        }

        downloadStatus.postValue(DL_STATUS_DO_DL)
        Logger.debug("start down load -->")
        // ダウンロードする鍵表示 ---------------------------------------------------
        downloadNumText.postValue(String.format("(%d本中の%d本目)", licenseCheckInfoList!!.size, downloadIndex + 1))

        // Reread here so that a device id saved during startKeyDownload is picked up.
        deviceInfo = dataRepository.dkUserInfo
        var spToken: String? = null
        if (deviceInfo!!.SPPassPort != null) {
            var expiresSpPassPort = deviceInfo!!.expiresSPPassPort
            if (expiresSpPassPort == null) {
                expiresSpPassPort = Date(0)
            }
            val currentTime = Date(System.currentTimeMillis())
            if (expiresSpPassPort > currentTime) {
                spToken = deviceInfo!!.SPPassPort!!
            }
        }

        Logger.debug("ライセンスチェックインフォの中身" + licenseCheckInfoList)
        Logger.debug("ライセンスチェックインフォの数" + licenseCheckInfoList!!.size)
        Logger.debug("ダウンロードし終わった数$downloadIndex")

        // An index at or past the end of the list falls to the else branch, which shows
        // DKE_ZZ999_05_01.
        if (licenseCheckInfoList!!.size > downloadIndex) {
            val licenseCheckInfo = licenseCheckInfoList?.get(downloadIndex)
            if (licenseCheckInfo == null) {
                Logger.debug("ライセンスチェックインフォが取得できなかった")
                dialogData.postValue(DKErrorTable.DKZZErrorTable.DKE_ZZ999_05_02.toDialogData())
                downloadStatus.postValue(DL_STATUS_DL_BEFORE)
                return
            }
            Logger.debug("licenseCheckInfo  --> $licenseCheckInfo")

            val temporarySElectKeyName =
                dataRepository.getTemporarySelectKeyNameByInternalMemberId(licenseCheckInfo.relationid!!)

            if (temporarySElectKeyName.isNullOrEmpty()) {
                Logger.debug("temporarySElectKeyNameの取得ができなかった")
                val errDialogData =
                    MessageDialog.DialogData("error", MessageId.DK_E10000, MessagePriority.B, arrayOf())
                dialogData.postValue(errDialogData)
                downloadStatus.postValue(DL_STATUS_DL_BEFORE)
                return
            }

            Logger.debug("temporarySelectKeyNames: $temporarySElectKeyName")
            // Only the first row with downloadSelectedFlag true is used.
            val selectedKey = temporarySElectKeyName.firstOrNull { it.downloadSelectedFlag }
            if (selectedKey == null) {
                Logger.debug("temporarySelectKeyNameでDL対象選択フラグがtrueのものがない")
                val errDialogData =
                    MessageDialog.DialogData("error", MessageId.DK_E10000, MessagePriority.B, arrayOf())
                dialogData.postValue(errDialogData)
                downloadStatus.postValue(DL_STATUS_DL_BEFORE)
                return
            }
            // NoSubKey is only hidden from the label; the same name is still passed unchanged to
            // getLukToken.
            if (selectedKey.keyName == "NoSubKey") {
                Logger.debug("鍵名称がNoSubKeyだったため、名称を表示しない")
                downloadKeyName.postValue("")
            } else {
                Logger.debug("鍵名称がNoSubKeyではないため、名称を表示する")
                downloadKeyName.postValue(selectedKey.keyName)
            }
            selectedPassport = dataRepository.getTelemaInfoList()
                .firstOrNull { telemaInfo -> telemaInfo.internalMemberId == licenseCheckInfo.relationid }
            // No telematics entry for this relationid shows DKE_ZZ999_05_03. The status is
            // reset to DL_STATUS_DL_BEFORE here.
            if (selectedPassport == null) {
                Logger.debug("テレマパスポート取得失敗")
                dialogData.postValue(DKErrorTable.DKZZErrorTable.DKE_ZZ999_05_03.toDialogData())
                downloadStatus.postValue(DL_STATUS_DL_BEFORE)
                return
            }
            val passport = selectedPassport!!.telemaPassPort

            val result = getLukToken(passport!!, deviceInfo!!.deviceId, selectedKey.keyName)
            Logger.debug("getLukToken after " + result.toString())
            // The token call may take time, so a cancel pressed meanwhile is honoured here, before
            // anything is stored.
            if (isCancel.value!!) {
                isCancel.postValue(false)
                downloadStatus.postValue(DL_STATUS_DL_BEFORE)
                return
            }

            // On failure, ApiResult supplies its own dialogData.
            if (!result.isSuccess) {
                downloadStatus.postValue(DL_STATUS_DL_BEFORE)
                dialogData.postValue(result.dialogData)
                return
            }

            Logger.debug("getLukToken after " + result.body?.requestResult?.keyToken?.lukInfo?.name)

            // 一時登録された鍵をローカルと、変数に保持しておく
            val temporaryKeyInfo = TemporaryKeyInfo(
                selectedPassport!!.VIN,
                null,
                result.body!!.requestResult!!.keyToken!!.lukInfo!!.name,
                selectedKey.vehicleName!!,
                selectedKey.vehicleNumber!!,
                selectedKey.vehicleImageUrl,
                null,
                null
            )
            // keyInfoId is null at this point; afterDownloadKey fills it in once the library
            // reports the new id.
            registerTemporaryKeyInfo(temporaryKeyInfo)

            Logger.debug("トークン取得成功で、temporarySelectKeyName選択可能フラグすべてfalse")

            val temporarySElectKeyNames = dataRepository.temporarySelectKeyNames

            Logger.debug("変更前: $temporarySElectKeyNames")
            if (temporarySElectKeyNames.isNullOrEmpty()) {
                Logger.debug("temporarySElectKeyNameの取得ができなかった")
                val errDialogData =
                    MessageDialog.DialogData("error", MessageId.DK_E10000, MessagePriority.B, arrayOf())
                dialogData.postValue(errDialogData)
                downloadStatus.postValue(DL_STATUS_DL_BEFORE)
                return
            }

            // Each row with the selected key's internalMemberId is registered again with the flag
            // after downloadSelectedFlag set to false; all other fields are copied.
            for (temporarySElectKeyName in temporarySElectKeyNames) {
                if (temporarySElectKeyName.internalMemberId == selectedKey.internalMemberId) {
                    Logger.debug("temporarySelectKeyNameでfalseにするもの$temporarySElectKeyName")
                    dataRepository.registerTemporarySelectKeyName(
                        TemporarySelectKeyName(
                            temporarySElectKeyName.internalMemberId,
                            temporarySElectKeyName.vin,
                            temporarySElectKeyName.ownerName,
                            temporarySElectKeyName.vehicleName,
                            temporarySElectKeyName.keyName,
                            temporarySElectKeyName.downloadSelectedFlag,
                            false,
                            temporarySElectKeyName.vehicleImageUrl,
                            temporarySElectKeyName.vehicleNumber
                        )
                    )
                }
            }
            Logger.debug("変更後: ${dataRepository.temporarySelectKeyNames}")

            // Last cancel check. After the status becomes DEACTIVATION, a cancel goes through the
            // library-cancel path in cancelDownload.
            if (isCancel.value!!) {
                isCancel.postValue(false)
                downloadStatus.postValue(DL_STATUS_DL_BEFORE)
                return
            }
            // Posted before the library call so that a cancel press during the download sees
            // DEACTIVATION.
            downloadStatus.postValue(DL_STATUS_DEACTIVATION)
            downloadKeyStart(result.body?.requestResult?.keyToken?.tokenValue)
            Logger.debug("===================================最終的なてれまパス===================================================")
            Logger.debug("テンポラリの中身" + licenseCheckInfoList)
            Logger.debug("======================================================================================")
        } else {
            dialogData.postValue(DKErrorTable.DKZZErrorTable.DKE_ZZ999_05_01.toDialogData())
            downloadStatus.postValue(DL_STATUS_DL_BEFORE)
        }
    }


    private suspend fun getLukToken(telemaPassPort: String, deviceId: String?, keyName: String): ApiResult<ResponseLUKToken> {
        return withContext(Dispatchers.IO) {
            Logger.debug("===================================LUKトークン取得===================================================")
            dataRepository.getLukToken(telemaPassPort, deviceId, keyName)
        }
    }

    /**
     * A null token is passed as an empty string. Only the start request is checked here; the
     * download's outcome arrives through handleResult.
     */
    private suspend fun downloadKeyStart(keyToken: String?): DKLibResResult? {
        return withContext(Dispatchers.IO) {
            val result = dataRepository.downloadKey(keyToken ?: "")
            if (!result.result) {
                dialogData.postValue(result.toResErrorResult())
                downloadStatus.postValue(DL_STATUS_DL_BEFORE)
                null
            } else {
                result
            }
        }
    }

    /**
     * uuidChanged is set before the update, and the update callback reloads deviceInfo from the
     * repository.
     */
    private fun saveDeviceId(deviceId: String) = viewModelScope.launch(Dispatchers.IO) {
        dataRepository.uuidChanged = true
        dataRepository.updateDeviceId(deviceId) {
            deviceInfo = dataRepository.dkUserInfo
        }
    }

    private suspend fun updateFreeItem(freeItem: String) {
        withContext(Dispatchers.IO) {
            dataRepository.updateFreeItem(freeItem)
        }
    }

    private suspend fun registerTemporaryKeyInfo(temporaryKeyInfo: TemporaryKeyInfo) {
        withContext(Dispatchers.IO) {
            dataRepository.registerTemporaryKeyInfo(temporaryKeyInfo)
        }
    }

    /**
     * The storage write runs inside runWithKeyLockWait under the name updateStorageKeyInfo.
     */
    private suspend fun registerStorageKeyInfo(storageKeyInfo: StorageKeyInfo) {
        withContext(Dispatchers.IO) {
            dataRepository.runWithKeyLockWait("updateStorageKeyInfo") {
                dataRepository.registerStorageKeyInfo(storageKeyInfo)
            }
        }
    }

    private suspend fun updateKeyInfo(keyInfoId: String) {
        withContext(Dispatchers.IO) {
            dataRepository.updateStorageKeyInfoKeyCount(keyInfoId)
        }
    }

    /**
     * 鍵ダウンロード成功後の処理。一時キー情報に鍵情報IDを登録し、シェアキーとして鍵情報を保存し、
     * 残りトークン数を更新して、ダウンロードしたライセンス情報(freeItem)を削除する。
     */
    private suspend fun afterDownloadKey(keyInfoId: String) {
        withContext(Dispatchers.IO) {
            Logger.debug("afterDownloadKey keyInfoId $keyInfoId")
            // shareKeyDownload で選択中パスポートのVINで一時登録した鍵
            val temporaryKeyInfo = dataRepository.getTemporaryKeyInfo(selectedPassport!!.VIN)!!
            // Registers the temporary record again with the library's keyInfoId; every other field
            // is copied.
            registerTemporaryKeyInfo(
                TemporaryKeyInfo(
                    temporaryKeyInfo.VIN,
                    keyInfoId,
                    temporaryKeyInfo.keyName,
                    temporaryKeyInfo.vehicleName,
                    temporaryKeyInfo.number,
                    temporaryKeyInfo.vehicleImagePass,
                    temporaryKeyInfo.InternalMemberId,
                    temporaryKeyInfo.oldDeviceId
                )
            )
            // downloadIndex still points at the downloaded entry, because handleResult increments
            // it only after this function returns.
            val licenseCheckInfo = licenseCheckInfoList!![downloadIndex]
            // Saved as a SHARE key with the current time and the license entry's ownerName; the
            // remaining arguments are null or false.
            registerStorageKeyInfo(
                StorageKeyInfo(
                    keyInfoId,
                    temporaryKeyInfo.keyName!!,
                    temporaryKeyInfo.vehicleName,
                    temporaryKeyInfo.vehicleImagePass,
                    temporaryKeyInfo.number,
                    temporaryKeyInfo.VIN,
                    null,
                    Date(),
                    licenseCheckInfo.ownerName,
                    KeyType.SHARE.value,
                    null,
                    null,
                    null,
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
                    false
                )
            )
            // Runs after the storage record is written and before the license entry's freeItem is
            // updated.
            updateKeyInfo(keyInfoId)
            updateFreeItem(licenseCheckInfo.freeItem)
        }
    }

    /** DKLib通知のコールバックを解除する */
    private fun callbackRelease() {
        Logger.debug("コールバック解除")
        mainViewModel.releaseCallback("MU105_08_KeyShareByShareKeyDownloadViewModel")
    }

    /** ダウンロードの進捗をリセットする */
    private fun resetProgress() {
        // Both values use postValue, so this can be called from any thread.
        downloadStatus.postValue(DL_STATUS_DL_BEFORE)
        isCancel.postValue(false)
    }

    /** 外部の処理(DeleteTemporaryLicenseCheckInfoContinuation)が使うリポジトリ */
    val repository: DataRepository get() = dataRepository

    // バインディング(KeyShareByShareKeyDownloadBinding)が読む名前
    fun getIsCancel() = isCancel
}
