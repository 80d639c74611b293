/*
 * Backs the My Page user menu screen. It loads the user's name and email, decides whether the
 * phone-switch button and the firmware-update row are enabled, and turns button presses into
 * navigation, URI, custom tab or dialog events. Screen state lives in saved-state LiveData;
 * dialogs and navigation go out through the inherited dialogData, navDirections and uriEvent.
 * initialize has to run first, because it assigns mainViewModel, which logTransferStart and
 * dkIfResult use to signal that a log transfer has ended.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_03_MyPageUserMenu

import logger.Logger
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.dialog.MessageDialog
import app.livedata.LiveEvent
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.KeyDataRepository.ActionKeyDownloadToKeyDetail
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.DkeyBleIcSwVersionCheck
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.KeyType
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import jp.co.melneren.digitalkey.repository.dklib.toErrorResult
import jp.co.melneren.digitalkey.repository.dklib.toResErrorResult
import jp.co.melneren.digitalkey.repository.dklib.toSdErrorResult
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseGetDigitalKeyRelationInformation
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseGetKeyInfo
import jp.co.melneren.digitalkey.util.CustomTabEventData
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.error.DKErrorTable.DKErrorEntry
import jp.co.melneren.digitalkey.util.error.DKErrorTable.DKTSErrorTable
import jp.co.melneren.digitalkey.util.error.DKErrorTable.DKZZErrorTable
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.oneid.OneIdSessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class MU102_03_MyPageUserMenuViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) :
    BaseViewModel(
        state
    ) {
    /**
     * Backed by SavedStateHandle keys, so the value survives process recreation. It stays false
     * until initialize finds a qualifying key. initialize only ever posts true to it.
     */
    val smartPhoneButtonVisible = state.getLiveData("visibleChangeSmartPhoneButton", false)
    val oneIdUserName = state.getLiveData("oneIdUserName", "")
    val oneIdEmail = state.getLiveData("oneIdEmail", "")
    val accountCenterEvent = LiveEvent<CustomTabEventData>()
    /**
     * Assigned inside initialize's coroutine, not when initialize is called. Any read before that
     * coroutine runs throws UninitializedPropertyAccessException.
     */
    lateinit var mainViewModel: MainViewModel
    /**
     * Drives the firmware-update row. initialize posts false for each non-qualifying storage key
     * and true for the first qualifying one.
     */
    val bleIcSwVersionExists = state.getLiveData("existBleIcSwVersion", false)
    /**
     * 再描画要求イベント
     */
    val reloadRequest = LiveEvent<Boolean>()

    // 鍵情報一覧を取得する。失敗時はエラーダイアログを表示して空リストを返す
    private fun getMyKeyInfoList() : List<DKLib.MyKeyInfo> {
        val result = ActionKeyDownloadToKeyDetail.getMyKeyInfoList(dataRepository)
        return if (result.result) {
            // On success the result's param holds the key list and is cast directly.
            result.param as ArrayList<DKLib.MyKeyInfo>
        } else {
            // The error dialog is posted, but the caller still gets an empty list. In initialize
            // that means no storage key matches, so every key posts false.
            dialogData.postValue(result.toSdErrorResult())
            ArrayList()
        }
    }

    /**
     * Returns true as soon as either of two cases is found. The first is a generation "1" key on
     * another device whose key info shows it installed in a vehicle. The second is this device's
     * key that is missing from storage but present as a temporary rotation key. Null or empty
     * input returns false with no dialog. Key-info lookup failures do not stop the scan.
     */
    private fun shouldShowChangeSmartPhoneButton(digitalKeyRelationInformationList: List<ResponseGetDigitalKeyRelationInformation>?, deviceId: String): Boolean {
        if (digitalKeyRelationInformationList.isNullOrEmpty()) return false

        // Holds only the most recent lookup failure. Each new failure overwrites the previous one,
        // and whichever is held is posted once on every exit path.
        var error: MessageDialog.DialogData? = null

        digitalKeyRelationInformationList.forEach { item ->
            Logger.debug("isShowChangeSmartPhoneButton : $item")
            // requestResult is force-unwrapped, so a null value throws and aborts the initialize
            // coroutine.
            item.requestResult!!.digitalKey.forEach {
                if (it.deviceId != deviceId && it.generationDivision == "1") {
                    val telemaInfo = dataRepository.getTelemaInfo(it.vin)
                    // A vehicle with no telematics info is queried with an empty passport string
                    // rather than skipped.
                    val result = dataRepository.requestGetKeyInfo(telemaInfo?.telemaPassPort ?: "", it.keyInfoId)
                    if (result.isSuccess) {
                        Logger.debug("デジタルキー情報取得 : 正常終了")
                        val body = result.body
                        if (body?.installedInVehicleDatetime != null) {
                            Logger.debug("ペアリング済の車両")
                            Logger.debug("installedInVehicleDatetime : ${result.body.installedInVehicleDatetime}")
                            if(error != null) {
                                Logger.debug("エラーダイアログを保持している")
                                dialogData.postValue(error)
                            }
                            // Returns on the first installed key, so later entries are never
                            // queried.
                            return true
                        } else {
                            Logger.debug("DL済み・未ペアリングの車両")
                        }
                    } else {
                        Logger.debug("デジタルキー情報取得 : 正常終了以外")
                        error = result.dialogData!!
                    }
                } else if (
                    it.deviceId == deviceId &&
                    dataRepository.getStorageKeyInfo(it.keyInfoId) == null &&
                    dataRepository.getTemporaryRotationKeyInfo(it.keyInfoId) != null
                ) {
                    if(error != null) {
                        Logger.debug("エラーダイアログを保持している")
                        dialogData.postValue(error)
                    }
                    return true
                }
            }
        }
        // The held error is shown even when the method returns false.
        if(error != null) {
            Logger.debug("エラーダイアログを保持している")
            dialogData.postValue(error)
        }
        return false
    }


    /**
     * 診断情報の送信ボタンを押した場合に、診断開始確認ダイアログを表示する
     */
    fun showLogTransferStartCheckDialog() {
        Logger.debug("診断情報の送信押下")
        dialogData.postValue(MessageDialog.DialogData("LogTransferStartCheckDialog", MessageId.DK_C00203, MessagePriority.B, arrayOf()))
    }


    /**
     * スマートフォンセットアップ画面に遷移する
     */
    fun navigateToSmartPhoneSetup() {
        // The direction posted here is the license-information destination.
        navDirections.postValue(MyPageUserMenuFragmentDirections.toLicenseInformation())
    }

    /**
     * openAccOnetIdConfigChangeボタンを押下した際のエラーハンドリング
     */
    fun openConfigUrl() {
        // A missing URL becomes "", which parses with no host. The error dialog is then posted,
        // and the return inside also exits openConfigUrl, so no URI event is sent.
        val url = Uri.parse(dataRepository.getConfig().getOneIdConfigChangeUrl() ?: "").also {
            if(it.host.isNullOrEmpty()){
                dialogData.postValue(DKErrorEntry.DKErrorFactory.createError(DKZZErrorTable.DKE_ZZ999_02_07))
                return
            }
        }
        uriEvent.postValue(url)
    }

    /**
     * スマートフォン切替ボタンを押下
     */
    fun onClickChangeSmartPhone() {
        Logger.debug("onClickChangeSmartPhone ")
        navDirections.postValue(MyPageUserMenuFragmentDirections.actionChangeSmartPhone())
    }

    /**
     * アプリ利用規約ボタンを押下
     */
    fun onClickAppAgreement() {
        val agreementUrl = dataRepository.getConfig().getAppAgreementUrl() ?: ""
        // Same host check as openConfigUrl, but with its own error entry and with the raw string
        // logged.
        val url = Uri.parse(agreementUrl).also {
            if(it.host.isNullOrEmpty()){
                Logger.debug("onClickAppAgreement $agreementUrl")
                dialogData.postValue(DKErrorEntry.DKErrorFactory.createError(DKZZErrorTable.DKE_ZZ999_02_04))
                return
            }
        }
        uriEvent.postValue(url)
    }

    /**
     * ファームアップデートボタンを押下
     */
    fun onClickFwUpdate() {
        Logger.debug("ファームウェアアップデートボタンタップ")

        // Checks run in this order: the BLE IC SW version check, then a non-empty storage list,
        // then the key scan. The first failing step posts its dialog and stops the rest.
        runWithViewModelScope {
            // BLE_IC_SWバージョンチェック
            val checkResult = DkeyBleIcSwVersionCheck(dataRepository).execute()
            if (!checkResult.isSuccess) {
                Logger.debug("BLE_IC_SWバージョンチェック失敗")
                dialogData.postValue(checkResult.dialogData)
                return@runWithViewModelScope
            }

            // ストレージキー情報を全件取得
            val list = dataRepository.getAllStorageKeyInfo()
            if (list.isEmpty()) {
                Logger.debug("ストレージキーが0件の場合")
                dialogData.postValue(DKErrorEntry.DKErrorFactory.createError(DKZZErrorTable.DKE_ZZ999_02_06))
                return@runWithViewModelScope
            }
            Logger.debug("取得したストレージキー一覧：$list")

            for (q in list) {
                Logger.debug("keyId: %s - バージョン情報: %s", q.keyInfoId, q.bleIcSwVersion)
                // Example: an owner key with the update flag set, the transferred flag clear and
                // version "x" triggers the update dialog. The same key with the transferred flag
                // set is skipped.
                if (q.keyType == KeyType.OWNER.value && // オーナーキーの場合のみ
                    q.bleIcSwRequiredUpdateFlag &&      // 更新Requiredフラグが立っている
                    !q.bleIcSwTransferredFlag &&        // ファイル転送済みフラグが立っていない
                    q.bleIcSwVersion != null
                ) {
                    dialogData.postValue(MessageDialog.DialogData("ble_fw_update", MessageId.DK_C01402, MessagePriority.B, arrayOf()))
                    return@runWithViewModelScope
                }
            }
            Logger.debug("BLE IC SW ダウンロードとアップデート必要なし")
            // Reached only when no storage key met all four conditions.
            dialogData.postValue(MessageDialog.DialogData("noError", MessageId.DK_C01400, MessagePriority.B, arrayOf()))
            return@runWithViewModelScope
        }
    }


    /**
     * CustomTabsからの復帰時の処理
     */
    fun returnFromCustomTabs(args: UserMenuFragmentArgs) {
        // Blocks the calling thread until the block finishes. Navigation to withdrawal happens
        // only when the screen was opened from a deep link.
        runBlocking {
            if (args.fromDeepLink) {
                navDirections.postValue(MyPageUserMenuFragmentDirections.toWithdrawal())
            }
        }
    }

    /**
     * スマートフォンチェックボタンを押下
     */
    fun onClickSmartPhoneKeyCheck() {
        // Posts the same withdrawal direction as a deep-link return from custom tabs.
        navDirections.postValue(MyPageUserMenuFragmentDirections.toWithdrawal())
    }

    /**
     * ログ転送を開始する
     */
    fun logTransferStart(){
        // Runs without the loading indicator. A success only means the request was accepted;
        // completion is reported later through dkIfResult.
        runWithViewModelScope(needLoading = false) {
            val result = dataRepository.startLogTransfer()
            if (!result.result) {
                // 既に転送中の場合は、エラーを無視
                if (!(result.detailCode == DKLib.RES_DETAIL_CODE.INPROCESS_LOG_TRANSFER.code)) {
                    dialogData.postValue(result.toResErrorResult())
                    mainViewModel.logTransferCompleted.postValue(Unit)
                    return@runWithViewModelScope
                }
            }
            Logger.debug("ログオンデマンド送信要求 SUCCESS または 処理中エラーのログ送信中")
            return@runWithViewModelScope
        }
    }



    /**
     * 再描画要求
     */
    fun requestReload(){
        // Only posts true; the observer decides what to redraw.
        reloadRequest.postValue(true)
    }

    /**
     * スマートフォン解除ボタンを押下
     */
    fun onClickSmartPhoneDelete() {
        // The direction posted here is the app settings destination.
        navDirections.postValue(MyPageUserMenuFragmentDirections.toAppSettings())
    }

    /**
     * アカウントセンターのURLを開くイベントを通知する
     */
    fun goToAccountCenter(): Job {
        // Returns the Job so callers can wait for or cancel the URL build.
        return runWithViewModelScope(needLoading = true) {
            val baseUrl = dataRepository.getConfig().getAccountCenterUrl() ?: ""
            val parsed = Uri.parse(baseUrl)
            // A config URL that is missing or has no host shows the error, and no custom tab event
            // is sent.
            if(parsed.host.isNullOrEmpty()){
                dialogData.postValue(DKErrorEntry.DKErrorFactory.createError(DKZZErrorTable.DKE_ZZ999_02_08))
                return@runWithViewModelScope
            }
            Logger.debug("onClickRegisterInfo url: $baseUrl")
            val modifiedUrl = OneIdSessionManager.buildCallbackUrl(baseUrl)
            val uri = Uri.parse(modifiedUrl)
            // The URL opened is the callback-augmented one, not the configured base URL.
            accountCenterEvent.postValue(CustomTabEventData(uri, null))
        }
    }

    /**
     * 初期化処理
     */
    fun initialize(mainViewModel: MainViewModel) {
        runWithViewModelScope {
            this@MU102_03_MyPageUserMenuViewModel.mainViewModel = mainViewModel

            // OneID取得
            val info = dataRepository.getDKUserInfo()
            oneIdUserName.postValue(info.familyName + " " + info.givenName)
            oneIdEmail.postValue(info.email.toString())

            // スマートフォン切替ボタンの表示可否判定
            val serviceInfo = dataRepository.getAllMembers().filter { it.authorityType == "1" && (it.VIN != it.internalMemberId) }
            val reponseDigitalKeyRelationInformationList = serviceInfo
                ?.map {
                    // One request is made per member, one after another, inside the coroutine. A
                    // null telemaPassPort throws.
                    dataRepository.getDigitalKeyRelationInformation(it.telemaPassPort!!)
                }?.map {
                    when {
                        it.isSuccess -> it.body!!
                        // A DKE_TS076 failure is dropped silently. Other failures post their
                        // dialog and are dropped too, so only successful bodies reach the button
                        // check.
                        it.dialogData?.errorCode == DKTSErrorTable.DKE_TS076.errorCode -> null
                        else -> {
                            dialogData.postValue(it.dialogData)
                            null
                        }
                    }
                }?.filterNotNull()

            // Only true is posted. A false result leaves the saved-state value as it was.
            if (shouldShowChangeSmartPhoneButton(reponseDigitalKeyRelationInformationList ,info.deviceId)) {
                smartPhoneButtonVisible.postValue(true)
            }
            Logger.debug("ペアリング済みかつ両BLE IC SWバージョンがnullではないオーナーキーがあれば、アップデートボタンを活性状態にする")
            val myKeyList = getMyKeyInfoList()
            // ストレージキー情報を全件取得
            val storageList = dataRepository.getAllStorageKeyInfo()
            // The first registered owner key with a non-null version enables the row and ends the
            // task; the keys before it post false.
            storageList.forEach {
                // Storage keys are matched to downloaded key info by keyInfoId. A storage key with
                // no match counts as unregistered.
                val myKeyInfo = myKeyList.firstOrNull { myInfo ->
                    myInfo.keyInfoId == it.keyInfoId
                }
                Logger.debug(it.toString())
                if (it.keyType == KeyType.OWNER.value &&   // オーナーキーの場合のみ
                    myKeyInfo != null &&
                    myKeyInfo.bleRegister
                ) {
                    Logger.debug("オーナーキー登録済かつbleRegisterがtrue")
                    // 車両BLE IC SWバージョンがnullではない
                    if (it.bleIcSwVersion != null) {
                        Logger.debug("車両BLE IC SWバージョンがnullではない")
                        bleIcSwVersionExists.postValue(true)
                        return@runWithViewModelScope
                    } else {
                        Logger.debug("車両BLE IC SWバージョンがnull")
                        // An empty storage list posts nothing, so the value stays at its saved
                        // state.
                        bleIcSwVersionExists.postValue(false)
                    }
                } else {
                    Logger.debug("オーナーキー未登録またはbleRegisterがfalse")
                    bleIcSwVersionExists.postValue(false)
                }
            }
        }
    }

    /**
     * スマートフォン切替登録ボタンを押下
     */
    fun onClickSmartPhoneRegister() {
        navDirections.postValue(MyPageUserMenuFragmentDirections.toSupport())
    }

    /**
     * Runs on the main dispatcher under the base exceptionHandler. Only LOG_TRANSFER notifications
     * are acted on; any other type is just logged. Success and failure both signal
     * logTransferCompleted after posting their dialog.
     */
    fun dkIfResult(result: DKLibNotResult) = viewModelScope.launch(Dispatchers.Main + this.exceptionHandler ) {
        Logger.debug(result.toString())
        if(result.notType == DKLibNotType.LOG_TRANSFER){
            if (result.resultCode == DKLib.NOT_RESULT_CODE.SUCCESS.code ) {
                dialogData.postValue(MessageDialog.DialogData("LogTransferComplete",MessageId.DK_C20020, MessagePriority.B, arrayOf()))
            } else {
                dialogData.postValue(result.toErrorResult())
            }
            mainViewModel.logTransferCompleted.postValue(Unit)
        }
    }
    /**
     * Returns a fixed string rather than reading the installed package version.
     */
    fun getAppVersion(): String = "1.1.12"
}
