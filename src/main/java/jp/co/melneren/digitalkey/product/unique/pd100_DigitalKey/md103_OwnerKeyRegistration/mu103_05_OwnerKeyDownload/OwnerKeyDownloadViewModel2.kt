/*
 * Drives the owner-key download screen. The entered key name is validated and confirmed in a
 * dialog. startDownload then checks the digital-key link list for other devices, fetches an owner
 * key token and passes its token value to the repository to start the download. The result arrives
 * later through the observer that initialize registers on MainViewModel. handleDownloadResult then
 * saves the returned keyInfoId into the temporary and storage key records, or shows an error.
 * Screen state lives in SavedStateHandle-backed LiveData: downloadState moves 0→1→2→3 and drops
 * back to 0 on failure or cancel. initialize must run before initCallbacks or
 * changeBleConnectStatus, since both read the lateinit mainViewModel.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload

import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import app.dialog.MessageDialog

import app.entities.StorageKeyInfo
import app.entities.TemporaryKeyInfo

import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.KeyType
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import jp.co.melneren.digitalkey.repository.dklib.DKLibResResult
import jp.co.melneren.digitalkey.repository.dklib.toErrorResult
import jp.co.melneren.digitalkey.repository.dklib.toResErrorResult
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseOwnerKeyToken
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import jp.co.melneren.digitalkey.util.FirebaseAnalyticsHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import logger.Logger

import app.logging.NavGraphDirections

class OwnerKeyDownloadViewModel2(private val dataRepository: DataRepository, state: SavedStateHandle) :
    BaseViewModel(state) {

    /**
     * Assigned only inside initialize. initCallbacks and the one-argument changeBleConnectStatus
     * read it, so calling either before initialize throws UninitializedPropertyAccessException.
     */
    lateinit var mainViewModel: MainViewModel

    // 画面表示用
    val keyName = state.getLiveData(KEY_KEY_NAME, "")
    /**
     * Becomes true only in onKeyNameChanged, when the name fails validation and validationText is
     * non-empty.
     */
    val showValidation = state.getLiveData(KEY_SHOW_VALIDATION, false)
    val validationText = state.getLiveData(KEY_VALIDATION_TEXT, "")
    /**
     * Starts false, so the button stays disabled until onKeyNameChanged accepts a name. It is
     * re-enabled after every token request and after every DOWNLOAD_KEY notification.
     */
    val dlButtonActive = state.getLiveData(KEY_DL_BUTTON_ACTIVE, false)
    /**
     * Holds the first entry of the repository's temporary key list, loaded by initialize. It is
     * null when that list is empty. In that case requestOwnerKeyToken shows the generic error, and
     * checkConcurrentDownload returns (false, null).
     */
    private val temporaryKeyInfo = state.getLiveData<TemporaryKeyInfo>(KEY_TEMPORARY_KEY_INFO)

    // 機種ID 再取得可能性あり
    private val deviceId = state.getLiveData<String>(KEY_DEVICE_ID)

    // ダウンロード中画面表示
    val isDownload = state.getLiveData(KEY_IS_DOWNLOAD, false)

    // キャンセルフラグ
    val isCancel = state.getLiveData(KEY_IS_CANCEL, false)

    // ダウンロード中画面のアニメーション再生開始状態フラグ
    val isAnimation = state.getLiveData(KEY_IS_ANIMATION, false)

    // バリデーション(鍵名称)
    private val invalidCharRegex = Regex("[(){}\\[\\]+*$.|^?\\\\>,/¥　 ]")

    // DL状態(0: 初期状態, 1: 開始, 2: ダウンロード中, 3: ダウンロード後)
    val downloadState = state.getLiveData(KEY_DOWNLOAD_STATE, 0)


    /**
     * 鍵ダウンロード確認(鍵名称)ダイアログ
     */
    private fun showKeyNameConfirm() {

        // Puts the current key name into the confirm message. postValue lets this run from any
        // thread; the !! relies on keyName never being restored as null, since its default is "".
        dialogData.postValue(
            MessageDialog.DialogData(
                "confirm",
                MessageId.DK_C00303,
                MessagePriority.B,
                arrayOf(keyName.value!!)
            )
        )
    }

    /**
     * エラーダイアログ表示
     */
    private fun showErrorDialog() {
        // Generic internal-error dialog used by every catch-all failure path in this class, with
        // no message arguments.
        dialogData.postValue(MessageDialog.DialogData("error", MessageId.DK_E10000, MessagePriority.B, arrayOf()))
    }

    /**
     * 共通処理_オーナー鍵ダウンロード
     * (引数)オーナーキートークン
     */
    private fun requestOwnerKeyDownload(ownerKeyToken: String): DKLibResResult {
        // オーナーキーTokenダウンロード開始
        Logger.log("オーナーキーダウンロード開始")
        Logger.log("ダウンロード中へと状態変更")
        // ダウンロード中へ状態変更
        downloadState.value = 2
        // downloadState is set to 2 with setValue before startKeyDownload is called. A
        // cancelDownload arriving during or after this call therefore takes the real-cancel
        // branch. The setValue needs the main thread, which startDownload's viewModelScope
        // coroutine provides.
        return dataRepository.startKeyDownload(ownerKeyToken)
    }

    /**
     * バリデーション処理
     * (引数)入力内容名称(文字列)
     * (返却)true or false
     */
    private fun validateKeyName(keyName: String?): Boolean {
        // Rules are checked in order: empty, longer than 30 characters, then forbidden characters;
        // the first failure sets validationText and returns false. Example: a 31-character name
        // with a slash reports DK_V00003, not DK_V00001. A valid name leaves validationText
        // unchanged. Uses setValue, so it must run on the main thread.
        when {
            // バリデーション(名称未入力)
            keyName.isNullOrEmpty() -> {
                validationText.value = MessageId.DK_V00002.getMessage()
                return false
            }
            // バリデーション(入力文字数オーバー)
            keyName.length > 30 -> {
                validationText.value = MessageId.DK_V00003.getMessage()
                return false
            }
            // バリデーション(使用禁止文字)
            invalidCharRegex.containsMatchIn(keyName) -> {
                validationText.value = MessageId.DK_V00001.getMessage()
                return false
            }
        }
        // Reached only when no branch matched, i.e. the name is non-empty, at most 30 characters
        // and free of every character in invalidCharRegex.
        return true
    }

    /**
     * キャンセルボタン処理
     */
    fun cancelDownload() {
        // DLキャンセル
        Logger.log("キャンセルフラグを立てる")
        // When downloadState is not 2, setting the flag is all that happens. startDownload reads
        // it after the token request and stops before starting the download. Example: a cancel
        // while the token is being fetched (state 1) ends the flow with state 0 and no download.
        isCancel.value = true

        // DL中であれば以下を実行
        if (downloadState.value == 2) {
            Logger.log("DL中なのでDLキャンセル")
            // DLキャンセル実行
            val result = dataRepository.downloadKeyCancel()

            // 結果確認
            if (result.resultCode == DKLib.RES_RESULT_CODE.SUCCESS.code) {
                // On a successful cancel the screen resets to state 0 with the button enabled. The
                // later DOWNLOAD_KEY notification with FAILURE_CANCELED adds nothing but the
                // common close and button steps.
                Logger.log("キャンセル成功")
                // DLフラグOFF、DLボタンも有効化
                isDownload.postValue(false)
                dlButtonActive.postValue(true)
                downloadState.postValue(0)
            } else {
                Logger.log("キャンセル失敗")
                // When the cancel call fails, the error is shown and isCancel is cleared. The
                // running download therefore continues to be treated as active.
                dialogData.postValue(result.toResErrorResult())
                // フラグ戻す
                isCancel.value = false
            }
        } else {
            Logger.log("ダウンロード中ではないのでキャンセルフラグを立てるのみ")
        }

    }

    /**
     * キャンセルダイアログ表示
     */
    fun showCancelDialog() {
        // Only posts the confirmation dialog; the actual cancel happens in cancelDownload.
        dialogData.postValue(MessageDialog.DialogData("cancel", MessageId.DK_C00002, MessagePriority.B, arrayOf()))
    }

    /**
     * コールバック解除と画面遷移
     */
    fun initCallbacks() {
        // Releases the observer under the same key string that initialize registered it with, so
        // the two strings must stay identical.
        runMainThread {
            Logger.log("コールバック解除")
            mainViewModel.releaseCallback("MU103_05_OwnerKeyDownloadViewModel")
        }

        // Navigation is posted immediately and does not wait for the main-thread release block to
        // finish.
        navDirections.postValue(OwnerKeyDownloadFragmentDirections.actionFromOwnerKeyDownload())
    }

    /**
     * 初期化処理(コールバック登録、BLE接続状態変更、テンポラリ鍵情報・機種ID読み込み)
     */
    fun initialize(viewModel: MainViewModel): Job = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        // Assigned on the IO dispatcher before the main-thread block below uses it.
        mainViewModel = viewModel
        runMainThread {
            Logger.log("コールバック登録")
            // Every notification from MainViewModel for this key is routed to
            // handleDownloadResult. The string must match the one used in initCallbacks and
            // changeBleConnectStatus.
            mainViewModel.addResultObserver("MU103_05_OwnerKeyDownloadViewModel") {
                Logger.log("dkIfResultが走っている")
                handleDownloadResult(it)
            }
            // FB用記録初期化
            FirebaseAnalyticsHelper.sendRegisterCallback()
        }
        // This resolves to the two-argument overload, not this class's one-argument
        // changeBleConnectStatus, so it does not release the callback just registered.
        changeBleConnectStatus(dataRepository, false)

        // firstOrNull yields null for an empty list rather than throwing. Later steps treat that
        // null as a failure.
        temporaryKeyInfo.postValue(dataRepository.getTemporaryKeyInfoList().firstOrNull())
        val userInfo = dataRepository.dkUserInfo
        // The stored device id may be the literal "nodeviceId". startDownload checks for exactly
        // that value and fetches the id again.
        deviceId.postValue(userInfo.deviceId)
    }

    /**
     * コールバック処理
     * (引数)result: ダウンロード完了通知結果
     */
    fun handleDownloadResult(result: DKLibNotResult) {
        // Only DOWNLOAD_KEY_PROGRESS and DOWNLOAD_KEY are handled; any other notType falls through
        // to the empty else branch.
        Logger.log("$result")
        Logger.log("ダウンロード結果を受領")

        when (result.notType) {
            DKLibNotType.DOWNLOAD_KEY_PROGRESS -> {
                // DL進捗
                Logger.log("${result.value1}")
            }
            // Every DOWNLOAD_KEY result closes the progress screen and re-enables the download
            // button, whatever the result code.
            DKLibNotType.DOWNLOAD_KEY -> {
                // DL完了
                // ダウンロード中画面を閉じる
                isDownload.postValue(false)

                // DL成否判定
                when (result.resultCode) {
                    // DL成功
                    DKLib.NOT_RESULT_CODE.SUCCESS.code -> {
                        // DL成功時
                        Logger.log("ダウンロード成功、ステータスをダウンロード後に変更")
                        // value1 is cast to String? before the call. A non-null value that is not
                        // a String throws here, so receiveDialogResult's String check only filters
                        // out null. A null value leaves state 3 with no dialog.
                        downloadState.value = 3
                        // 完了ダイアログ処理
                        receiveDialogResult(result.value1 as String?)
                    }
                    // キャンセル
                    DKLib.NOT_RESULT_CODE.FAILURE_CANCELED.code -> {
                        // キャンセル時は何もしない
                        Logger.log("キャンセル: 何もしない")
                    }
                    else -> {
                        // The listed detail codes lead to a "tomypage" dialog for Screen_3_5a.
                        // That dialog carries the common error code from toErrorResult when one
                        // exists. Every other detail code shows toErrorResult's dialog directly.
                        when (result.detailCode) {
                            // TokenLost判断時
                            // 直前のTokenによるDownloadではなかった場合
                            DKLib.NOT_DETAIL_CODE.KEY_DOWNLOAD_KEYREGISTRATION_TOKEN_LOST.code,

                                DKLib.NOT_DETAIL_CODE.KEY_DOWNLOAD_KEYREGISTRATION_TOKEN_OLD.code,
                                // Inactive受領
                            DKLib.NOT_DETAIL_CODE.KEY_DOWNLOAD_KEYREGISTRATION_SERVICEKEY_INACTIVE_RECEIVE.code,
                            DKLib.NOT_DETAIL_CODE.KEY_DOWNLOAD_TIMEOUT_KEY_DEACTIVATE_SUCCESS.code -> {
                                // エラーアラートでOKボタンでマイページに遷移
                                Logger.log("detailが 0x3101 / 310B だった場合 -> エラーダイアログOKボタンでマイページに遷移")
                                Logger.log("detailcode: ${result.detailCode}")
                                // This local val shadows the inherited dialogData property, which
                                // is why the post below is written as this.dialogData.
                                val dialogData = result.toErrorResult()
                                // 共通エラーコード
                                val errorCode = dialogData?.errorCode
                                // Built from a fixed message rather than the converted result, so
                                // only the error code is carried over from toErrorResult.
                                val pagedialogData =
                                    MessageDialog.DialogData(
                                        "tomypage",
                                        MessageId.DK_E00302,
                                        MessagePriority.B,
                                        arrayOf(),
                                        ScreenType.Screen_3_5a,
                                    ).apply {
                                        // エラーコード引き継ぎ
                                        errorCode?.let { this.errorCode = it }
                                    }
                                // 状態変更
                                downloadState.postValue(0)
                                // Must use this. because the local val above has the same name.
                                this.dialogData.postValue(pagedialogData)
                            }

                            else -> {
                                // エラーアラートで完全に一度閉じる
                                Logger.log("detailが 0x3101 / 310B 以外だった場合")
                                Logger.log("detailcode: ${result.detailCode}")
                                // DL状態クリア
                                downloadState.postValue(0)
                                // downloadState returns to 0 so the user can start a new download
                                // after closing the error.
                                dialogData.postValue(result.toErrorResult())
                            }
                        }
                    }
                }
                // DLボタン有効化
                dlButtonActive.postValue(true)
            }
            else -> {}
        }

    }

    /**
     * DLボタン押下時の処理
     */
    fun onDownloadButtonClick() {
        // Only the double-press guard and the confirm dialog happen here; the download itself
        // starts in startDownload.
        Logger.log("鍵ダウンロードボタン押下")

        // ダブルタップ処理
        if (isDoublePress()) {
            loading.postValue(false)
            return
        }

        // 鍵ダウンロード確認(鍵名称)ダイアログ
        showKeyNameConfirm()
    }

    /**
     * 鍵名称変更時のバリデーション処理
     */
    fun onKeyNameChanged(s: String?) {
        // validateKeyName sets validationText synchronously, so the read below already sees the
        // new message.
        val checkResult = validateKeyName(s)
        dlButtonActive.postValue(checkResult)

        // Shown only for an invalid name that also has non-empty message text.
        showValidation.postValue(!checkResult && validationText.value != "")
    }

    /**
     * 同時DLチェック(マルチDL)
     */
    private suspend fun checkConcurrentDownload(): Pair<Boolean, MessageDialog.DialogData?> =
        withContext(Dispatchers.IO) {

            // Despite its name, needAbort true lets startDownload proceed, and false makes it stop
            // and show content. The defaults (false, null) are also returned when VIN is null or
            // the device list is null or empty.
            var needAbort = false
            var content: MessageDialog.DialogData? = null

            try {
                // VIN番号取得
                val vin = temporaryKeyInfo.value?.VIN ?: return@withContext Pair(needAbort, content)

                // VINと認証情報に必要なテレマパスポートを取得
                val tspassport = getTelemaPassport(vin)

                // デジタルキー紐付け情報取得API実行
                val result = dataRepository.getDigitalKeyRelationInformation(tspassport)
                Logger.log("デジタルキー紐付け情報取得: VIN = $vin → $result")

                // Each link entry overwrites both variables, so the last entry decides. Example:
                // [same device, other device] gives (false, tomypage dialog); [other, same] gives
                // (true, null).
                if (result.isSuccess) {

                    // 端末情報取得
                    val deviceId = dataRepository.dkUserInfo.deviceId
                    // 同時DL判定(全端末判定)
                    result.body?.requestResult?.digitalKey?.forEach {
                        // 同時DL判定(ローカルの機種ID判定)
                        if (it.deviceId == deviceId) {
                            // 正常
                            Logger.log("デジタルキー紐付け情報取得: 正常終了　デバイスID一致 - 正常: 前回DL失敗またはキャンセル")
                            needAbort = true
                            content = null
                        } else {
                            // 異常
                            Logger.log("デジタルキー紐付け情報取得: 正常終了 - 異常: 他の端末で既にDLされている")
                            needAbort = false
                            content =
                                MessageDialog.DialogData(
                                    "tomypage",
                                    MessageId.DK_E00302,
                                    MessagePriority.B,
                                    arrayOf(),
                                    ScreenType.Screen_3_5a
                                )
                        }
                    }
                } else {

                    // 取得失敗時対応
                    if (result.dialogData?.errorCode == DKErrorTable.DKTSErrorTable.DKE_TS076.errorCode) {
                        // An error code equal to DKE_TS076 is treated as no existing link, so the
                        // download is allowed to continue.
                        Logger.log("デジタルキー紐付け情報取得: デジタルキー会員情報なし - 正常: 同時DLなし")
                        needAbort = true
                        content = null
                    } else {
                        Logger.log("デジタルキー紐付け情報取得: 取得失敗")
                        needAbort = false
                        // Falls back to the DKE_ZZ999_03_01 error when the API returned no dialog.
                        // The !! on the factory result throws if it yields null, which the catch
                        // below turns into the generic error.
                        content = (result.dialogData ?: DKErrorTable.DKErrorFactory.create(
                            DKErrorTable.DKZZErrorTable.DKE_ZZ999_03_01
                        )!!).let {
                            MessageDialog.DialogData(
                                "error",
                                it,
                                ScreenType.Screen_3_5a
                            )
                        }
                        // Copies the API's common error code onto the wrapped dialog when the API
                        // supplied one.
                        result.dialogData?.let { content!!.errorCode = it.errorCode } // 共通エラーコード
                    }
                }

            } catch (ex: Exception) {
                // Any exception, including the !! failures in getTelemaPassport, leaves needAbort
                // false, so startDownload stops and shows the generic error.
                Logger.e(ex, "デジタルキー紐付け情報取得で異常発生: ")
                content = MessageDialog.DialogData("error", MessageId.DK_E10000, MessagePriority.B, arrayOf())
            }

            // The pair is read by startDownload as (proceed flag, dialog to show when not
            // proceeding).
            return@withContext Pair(needAbort, content)
        }

    /**
     * テレマパスポート取得
     */
    private suspend fun getTelemaPassport(vin: String) = withContext(Dispatchers.IO) {
        // Both !! operators throw NullPointerException when the telema info or its passport is
        // null. Both callers catch this inside their try blocks.
        dataRepository.getTelemaInfo(vin)!!.telemaPassPort!!
    }

    /**
     * 鍵登録情報登録・更新
     */
    private suspend fun registerStorageKeyInfo(keyInfoId: String, keyName: String, tmpKeyInfo: TemporaryKeyInfo) {
        // Already on IO when called from receiveDialogResult's chain; the extra withContext makes
        // this safe from any dispatcher.
        withContext(Dispatchers.IO) {
            // The storage write runs inside the repository's named key lock, unlike
            // updateTemporaryKeyInfo. It waits for whatever else holds that lock.
            dataRepository.runWithKeyLockWait("updateStorageKeyInfo") {
                // Only keyInfoId, the key name, the vehicle fields, VIN and the OWNER key type
                // come from the inputs. Every other positional argument is fixed to null or false.
                dataRepository.registerStorageKeyInfo(
                    StorageKeyInfo(
                        keyInfoId,
                        keyName,
                        tmpKeyInfo.vehicleName,
                        tmpKeyInfo.vehicleImagePass,
                        tmpKeyInfo.number,
                        tmpKeyInfo.VIN,
                        null,
                        null,
                        null,
                        KeyType.OWNER.value,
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
            }
        }
    }

    /**
     * オーナーキートークン取得
     * (処理)オーナーキー取得REST通信実行、オーナーキー取得成功・失敗チェック
     */
    private suspend fun requestOwnerKeyToken(): ResponseOwnerKeyToken? = withContext(Dispatchers.IO) {
        // Returns the response body on success, otherwise null. Every null path except a missing
        // body has already cleared isDownload, reset downloadState to 0 and posted a dialog, so
        // startDownload just returns. The finally block re-enables the download button on every
        // path, success included.
        try {
            //VIN番号取得
            val vin = temporaryKeyInfo.value?.VIN ?: run {
                isDownload.postValue(false)
                downloadState.postValue(0)
                showErrorDialog()
                return@withContext null
            }

            // VINと認証情報に必要なテレマパスポートを取得
            val tspassport = getTelemaPassport(vin)

            // A null deviceId or keyName throws here and is handled by the catch as an internal
            // error.
            val deviceIdStr = deviceId.value!!
            val keyNameString = keyName.value!!

            // オーナーキー取得API実行
            val result = dataRepository.getOwnerKeyToken(tspassport, deviceIdStr, keyNameString)

            // オーナーキー取得成功・失敗チェック
            if (!result.isSuccess) {
                // オーナーキー取得失敗
                Logger.log("オーナーキートークン取得失敗")
                isDownload.postValue(false)
                // ダウンロードボタンを押せるようにする
                downloadState.postValue(0)
                // Shows the API's own error dialog instead of the generic one.
                dialogData.postValue(result.dialogData)
                return@withContext null
            }

            // オーナーキー取得成功
            Logger.log("オーナーキートークン取得成功")
            result.body
        } catch (e: Exception) {
            Logger.e(e, "オーナーキー取得で内部エラー発生")
            isDownload.postValue(false)
            downloadState.postValue(0)
            showErrorDialog()
            // Reached for any exception in the block, including the !! checks and a failed
            // getTelemaPassport.
            null
        } finally {
            // ボタン有効化
            dlButtonActive.postValue(true)
        }
    }

    /**
     * テンポラリ鍵情報更新
     */
    private suspend fun updateTemporaryKeyInfo(keyInfoId: String, keyName: String, tmpKeyInfo: TemporaryKeyInfo) {
        withContext(Dispatchers.IO) {
            // Copies the existing temporary record, replacing only keyInfoId and keyName. Unlike
            // registerStorageKeyInfo, this write takes no key lock.
            dataRepository.registerTemporaryKeyInfo(
                TemporaryKeyInfo(
                    VIN = tmpKeyInfo.VIN,
                    keyInfoId = keyInfoId,
                    keyName = keyName,
                    vehicleName = tmpKeyInfo.vehicleName,
                    number = tmpKeyInfo.number,
                    vehicleImagePass = tmpKeyInfo.vehicleImagePass,
                    InternalMemberId = tmpKeyInfo.InternalMemberId,
                    oldDeviceId = tmpKeyInfo.oldDeviceId
                )
            )
        }
    }

    /**
     * ダウンロード開始処理
     */
    fun startDownload(): Job = viewModelScope.launch(exceptionHandler) {

        // 状態変更
        downloadState.postValue(1)
        // キャンセルフラグ解除
        isCancel.postValue(false)
        // ProgressDialog表示
        isDownload.postValue(true)

        // 未取得の場合はdeviceIDを再取得する
        Logger.log("deviceIdの取得済み判定 : deviceId = ${this@OwnerKeyDownloadViewModel2.deviceId.value}")
        // The device id is fetched again only when it equals this literal. The new value is posted
        // to LiveData and saved through a separate coroutine that is not awaited.
        if (this@OwnerKeyDownloadViewModel2.deviceId.value == "nodeviceId") {
            val resultDeviceId = dataRepository.retryGetDeviceId()
            this@OwnerKeyDownloadViewModel2.deviceId.postValue(resultDeviceId)
            saveDeviceId(resultDeviceId)
        }

        // 同時DLチェック(マルチDL)
        val (needAbort, abortContent) = checkConcurrentDownload()
        // A false flag means the concurrency check refused the download. The progress screen
        // closes, state returns to 0 and the dialog from the check is shown.
        if (!needAbort) {
            Logger.log("スマホキー同時DL確認異常")
            dialogData.postValue(abortContent)
            // ProgressDialog非表示
            isDownload.postValue(false)
            // 状態を戻す(ボタン)
            downloadState.postValue(0)
            return@launch
        }

        // オーナーキー取得
        val ownerKeyToken = requestOwnerKeyToken() ?: return@launch

        val tokenValue =
            ownerKeyToken.requestResult?.keyToken?.tokenValue ?: run {
                // The request succeeded but carried no token value; this case is handled like an
                // internal error.
                isDownload.postValue(false)
                downloadState.postValue(0)
                showErrorDialog()
                return@launch
            }

        // キャンセル条件
        if (isCancel.value!!) {
            // 状態変更
            isDownload.postValue(false)
            // A cancel pressed while the token was being fetched stops here, with no dialog and
            // state 0.
            downloadState.postValue(0)
            return@launch
        }

        // オーナーキーダウンロード実行
        val downloadResult = requestOwnerKeyDownload(tokenValue)
        // A false result means the download never started, so no DOWNLOAD_KEY notification will
        // come. The screen is reset here and the converted error is shown.
        if (!downloadResult.result) {
            // ダウンロード開始失敗
            Logger.log("オーナーキーダウンロード開始失敗")
            // 状態変更
            isDownload.postValue(false)
            downloadState.postValue(0)
            dialogData.postValue(downloadResult.toResErrorResult())

        }

    }

    /**
     * Runs through the base class's scope helper with false as its flag and posts the common
     * navigation action to the my-page top screen.
     */
    fun goToMyPage() = runWithViewModelScope(false) {
        Logger.log("マイページへ遷移")
        val action = NavGraphDirections.actionCommonToMyPageTop()
        navDirections.postValue(action)
    }

    /**
     * Unlike the two-argument call in initialize, this wrapper also releases the result observer,
     * so no further download notifications reach this ViewModel.
     */
    fun changeBleConnectStatus(connectFlag: Boolean) = runWithViewModelScope(false) {
        changeBleConnectStatus(dataRepository, connectFlag)

        // コールバック登録解除
        runMainThread {
            Logger.log("コールバック解除")
            mainViewModel.releaseCallback("MU103_05_OwnerKeyDownloadViewModel")
        }
    }

    /**
     * 機種IDを保存する関数
     */
    private fun saveDeviceId(deviceId: String?) = viewModelScope.launch(Dispatchers.IO) {
        // 機種IDの保存
        Logger.log("デバイスIDの保存処理 deviceId = $deviceId")
        // A null device id is stored as an empty string.
        dataRepository.updateDeviceId(deviceId ?: "")
    }

    /**
     * (処理)受領したデータをテンポラリ鍵情報データベースに保存し、ダイアログへ表示する
     * (取得・引数)result: keyInfoId
     */
    fun receiveDialogResult(result: Any?): Job = viewModelScope.launch(exceptionHandler) {

        // 取得内容が文字列の場合
        if (result is String) {
            // Both writes must succeed before the success dialog appears. If the temporary update
            // succeeds and the storage write throws, the generic error is shown with the temporary
            // record already changed.
            try {
                Logger.log("keyInfoId:$result")
                Logger.log("返却された鍵情報からDB保存")
                // データベースのテンポラリ鍵情報を更新
                updateTemporaryKeyInfo(result, keyName.value!!, temporaryKeyInfo.value!!)
                // Runs after updateTemporaryKeyInfo returns, inside the same try block.
                registerStorageKeyInfo(result, keyName.value!!, temporaryKeyInfo.value!!)
                Logger.log("完了ダイアログ表示")

                // 完了ダイアログ表示
                dialogData.postValue(
                    MessageDialog.DialogData(
                        "success",
                        MessageId.DK_C00000,
                        MessagePriority.B,
                        arrayOf()
                    )
                )
            } catch (e: Exception) {
                Logger.log("内部エラーダイアログ表示ダイアログ結果受け取り時")
                showErrorDialog()
            }
            // 取得内容が異常の場合は何も行わない
        }
    }

    /**
     * URLを開く
     */
    fun openUrl() {
        // Loads the FAQ address from the repository config and passes it to uriEvent as a parsed
        // Uri.
        uriEvent.postValue(Uri.parse(dataRepository.getConfig().keyDownLoadFaq))
    }

    /**
     * SavedStateHandle keys. Renaming any of them means state saved under the old name is no
     * longer restored.
     */
    companion object {
        private const val KEY_KEY_NAME = "keyName"
        private const val KEY_SHOW_VALIDATION = "showValidation"
        private const val KEY_VALIDATION_TEXT = "validationText"
        private const val KEY_DL_BUTTON_ACTIVE = "dlButtonActive"
        private const val KEY_TEMPORARY_KEY_INFO = "temporaryKeyInfo"
        private const val KEY_DEVICE_ID = "deviceID"
        private const val KEY_IS_DOWNLOAD = "isDownload"
        private const val KEY_IS_CANCEL = "isCancel"
        private const val KEY_IS_ANIMATION = "isAnimation"
        private const val KEY_DOWNLOAD_STATE = "downloadState"
    }

    // md103
    // データバインディングからの呼び名
    fun getIsDownload() = isDownload
    /**
     * A Kotlin val whose name starts with "is" gets a JVM getter named isDownload()/isCancel().
     * These explicit functions provide the getIsDownload/getIsCancel names for data binding.
     */
    fun getIsCancel() = isCancel
}
