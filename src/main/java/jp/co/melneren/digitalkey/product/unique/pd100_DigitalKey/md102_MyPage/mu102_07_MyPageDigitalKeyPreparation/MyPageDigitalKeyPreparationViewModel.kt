/*
 * Backs the digital key preparation screen of My Page: every result reaches the UI through
 * LiveData or LiveEvent fields, never as a return value. initialize gathers telema passports from
 * stored members, fetches relation information for each one, decides whether a key paired on
 * another device exists to show or hide the change-smartphone button, and then syncs all keys. The
 * register, receive, change-smartphone and settings handlers share one pattern: a double-press
 * guard, a forced-update check, an installed-key lookup for the three key handlers, and then a
 * navDirections post. Contract expiration flows through receiveContractExpirationUpdated, which
 * registers a notice and raises the dialog, and onContractExpirationDialogLink and
 * onContractExpirationDialogButton handle that dialog's link and update button.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_07_MyPageDigitalKeyPreparation

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dialog.ContractExpirationUpdate
import app.dialog.MessageDialog
import app.entities.DKUserInfo
import app.livedata.LiveEvent
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.PushData
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.ContractExpirationUpdater
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.DkeyContractExpirationUtility
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.ForcedUpdateChecker
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenseCoordinator
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenseReceipt
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.oneid.OneIdSessionManager
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.repository.local.internal.entity.NoticeInfo
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseGetDigitalKeyRelationInformation
import jp.co.melneren.digitalkey.repository.util.ApiResult
import jp.co.melneren.digitalkey.util.FirebaseAnalyticsHelper
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logger.Logger
import java.util.Date

/**
 * dataRepository serves every local and remote read and write here; state goes to BaseViewModel
 * and also backs visibleChangeSmartPhoneButton, so its value survives process recreation.
 */
class MyPageDigitalKeyPreparationViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {

    /**
     * Assigned only in initialize; reading it before initialize has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: MainViewModel

    /**
     * DS用ライセンスレシートリスト
     */
    var licenseList: MutableList<LicenseReceipt>? = null

    /**
     * スマホ交換ボタン, キーをもつが, どの車にもデジタルキーが登録されていない場合は非表示.
     */
    val visibleChangeSmartPhoneButton = state.getLiveData("visibleChangeSmartPhoneButton", false)
    /**
     * Posted by onClickOtherIdLoginButton with the key "logout" and an empty Bundle, only after
     * performLogout has cleared local user data.
     */
    val logoutEvent = LiveEvent<Pair<String, Bundle>>()

    /**
     * プッシュの引数をアクティビティ側にわたす用のライブデータ
     */
    val pushData = LiveEvent<PushData>()

    /**
     * 契約期限更新処理.
     */
    val contractExpirationUpdate = LiveEvent<ContractExpirationUpdate.Info>()

    /**
     * リンク先URLロード中を示す.
     */
    val linkLoading = LiveEvent<Boolean>()


    /**
     * 起動時初期化処理.
     * @param viewModel メイン画面 ViewModel
     */
    fun initialize(viewModel: MainViewModel) = runWithViewModelScope {
        activity = viewModel
        Logger.d("blockUI inner -->")
        // Members that pass the filter in collectTelemaPassportIds decide which passports are
        // queried; an empty result skips both the visibility update and the key sync below.
        val telemaPassPorts = collectTelemaPassportIds()

        if (telemaPassPorts.isNotEmpty()) {
            val authinfo = getAuthInfo()
            // Null when any passport fails with an error other than TS076; hasKeyOnOtherDevice
            // treats null as "no keys", so the button is then hidden.
            val list = fetchRelationInformationList(telemaPassPorts)
            visibleChangeSmartPhoneButton.postValue(hasKeyOnOtherDevice(list, authinfo.deviceId))
            val dr = dataRepository
            // Runs after visibility has been decided, so the button reflects server relation data
            // rather than the result of this sync.
            dr.syncAllKeysSupportUninitialized()
        }
        Logger.d("<-- blockUI inner ")
    }

    /**
     * 契約期限情報更新実行処理.
     */
    fun receiveContractExpirationUpdated() {
        // Uses Dispatchers.IO directly, not runWithViewModelScope, and the base exceptionHandler
        // catches failures from the repository calls.
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            val contractExpirationUtility = DkeyContractExpirationUtility()

            val contractExpirationInfos = dataRepository.allVehicles
            // Vehicles are checked in repository order, and the first one that yields a message
            // ends the coroutine, so each call registers at most one notice and raises at most one
            // dialog.
            for (contractExpirationInfo in contractExpirationInfos) {
                Logger.d("ContractExpirationInfo: $contractExpirationInfo")
                val telemaInfo = dataRepository.getTelemaInfo(contractExpirationInfo.VIN)
                // A vehicle with no telema info cannot build a message, so it is skipped before
                // the due check.
                if (telemaInfo == null) {
                    Logger.d("TelemaInfoが存在しないためスキップ")
                    continue
                }
                Logger.d("TelemaInfo: $telemaInfo")
                if (!contractExpirationUtility.notifyIfDue(contractExpirationInfo)) {
                    Logger.d("通知不要のためスキップ")
                    continue
                }

                // A null message means the conversion failed; that vehicle is skipped and the loop
                // moves on to the next one.
                val message = contractExpirationUtility.buildContractMessage(contractExpirationInfo, telemaInfo)
                if (message == null) {
                    Logger.d("変換失敗のためスキップ")
                    continue
                }

                // Despite its name, this holds config.contractExpirationTitle and serves as both
                // the notice title and the dialog title.
                val userId = dataRepository.config.contractExpirationTitle
                val entity = NoticeInfo(
                    noticeTitle = userId,
                    noticeDetail = message,
                    noticeDate = Date(System.currentTimeMillis()),
                    noticeType = NoticeInfo.NoticeType.CONTRACT_EXPIRATION.value
                )
                Logger.d("お知らせ登録: $entity")
                // The notice is stored before the dialog event is posted, so the notice exists
                // even if no observer receives the event.
                dataRepository.registerNoticeInfo(entity)
                // The first argument is true here and false in onContractExpirationDialogButton;
                // the VIN is later passed to onContractExpirationDialogLink.
                contractExpirationUpdate.postValue(ContractExpirationUpdate.Info(true, userId, message, contractExpirationInfo.VIN))
                return@launch
            }
        }
    }

    /**
     * 他IDログインボタン ボタン押下処理.
     * @return コルーチンジョブ
     */
    fun onClickOtherIdLoginButton(): Job {
        return viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // Logout runs to completion before either event is posted, so the before-login screen
            // opens with user data already deleted.
            performLogout()
            logoutEvent.postValue(Pair("logout", Bundle()))
            navDirections.postValue(MyPageDigitalKeyPreparationFragmentDirections.actionToMd23BeforeLoginTopNav())
        }
    }

    /**
     * ライセンスレシート送信・DS要否判定ボタン 押下処理.
     * @return コルーチンジョブ
     */
    fun keyNameSelectJudge(): Job {
        return runWithViewModelScope {
            val licenseCoordinator = LicenseCoordinator(dataRepository)
            // Copying the mutable property into a local val lets the null check below smart-cast
            // it, which a var property cannot do.
            val licenseList = this@MyPageDigitalKeyPreparationViewModel.licenseList
            // With no receipts, nothing is uploaded, no dialog appears and no navigation happens.
            if (licenseList.isNullOrEmpty()) { return@runWithViewModelScope }
            val response = licenseCoordinator.uploadLicenseReceipts(licenseList)
            if (!response.isSuccess) {
                // キー名称選択画面表示判断失敗
                Logger.d("キー名称選択画面表示判断失敗")
                // On failure the dialog that uploadLicenseReceipts supplied is shown, and the user
                // stays on this screen.
                dialogData.postValue(response.dialogData)
                return@runWithViewModelScope
            }

            val result = response.body
            // A null body or a false or null goKeyNameSelect leads to the download screen; both
            // destinations receive true.
            if (result?.goKeyNameSelect == true) {
                // キー名称選択画面に遷移
                navDirections.postValue(
                    MyPageDigitalKeyPreparationFragmentDirections.actionToMd10512KeyShareByShareDigitalkeySelect(
                        true
                    )
                )
            } else {
                // キー名称選択画面以外の画面に遷移
                navDirections.postValue(
                    MyPageDigitalKeyPreparationFragmentDirections.actionToMd105KeyShareByShareDownload(
                        true
                    )
                )
            }
        }
    }

    /**
     * スマホを交換するボタン押下処理.
     */
    fun onClickChangeSmartPhoneButton() = runWithViewModelScope {
        Logger.d("スマホを交換するボタン押下")
        // A repeated tap only clears the loading flag and stops, so the check and the navigation
        // run once.
        if (isDoublePress()) {
            loading.postValue(false)
            return@runWithViewModelScope
        }
        val forcedUpdateChecker = ForcedUpdateChecker(dataRepository)
        // A non-null result pairs a dialog (first) with a store URI (second); both are posted and
        // navigation is abandoned until the app is updated.
        val result = forcedUpdateChecker.checkForcedUpdate()
        val message = if (result != null) "あり" else "なし"
        Logger.d("強制アップデートの確認結果：$message")
        if (result != null) {
            storeUri.postValue(result.second)
            dialogEvent.postValue(result.first)
            return@runWithViewModelScope
        }
        // Holds only INSTALLED keys; on a lookup failure it is empty after an error dialog, so the
        // empty-target branch below still navigates.
        val myKeyInfoList = fetchMyKeyInfoList()

        Logger.d("onClickChangeSmartPhoneButton myKeyInfoList.size: " + myKeyInfoList.size)

        // Targets are owner keys that are rotation keys and not yet BLE-registered.
        val targetList = myKeyInfoList.filter {
            it.keyKind == DKLib.KeyKind.OWNER && !it.bleRegister && it.isRotation
        }
        // With no such owner key, the flow goes straight to smartphone replacement.
        if (targetList.isEmpty()) {
            navDirections.postValue(
                MyPageDigitalKeyPreparationFragmentDirections.actionToMd110SmartPhoneReplacement()
            )
            return@runWithViewModelScope
        }

        // Every entry is INSTALLED and targetList holds at least one key without bleRegister, so
        // this loop always finds a match; that match may be a key of a kind other than OWNER.
        for (myKeyInfo in myKeyInfoList) {
            Logger.d("onClickChangeSmartPhoneButton myKeyInfo.keyStatus: " + myKeyInfo.keyStatus)
            Logger.d("onClickChangeSmartPhoneButton myKeyInfo.bleRegister: " + myKeyInfo.bleRegister)
            if (myKeyInfo.keyStatus == DKLib.KeyStatus.INSTALLED && !myKeyInfo.bleRegister) {
                // デジタルキー管理画面に遷移
                navDirections.postValue(MyPageDigitalKeyPreparationFragmentDirections.actionToMd10205MyPageDigitalKeyListNav())
                return@runWithViewModelScope
            }
        }
    }

    /**
     * スマートキーを受け取るボタン押下処理.
     */
    fun onClickReceiveDigitalKeyButton() = runWithViewModelScope {
        Logger.d("キーを受け取るボタン押下")
        if (isDoublePress()) {
            loading.postValue(false)
            return@runWithViewModelScope
        }
        val forcedUpdateChecker = ForcedUpdateChecker(dataRepository)
        val result = forcedUpdateChecker.checkForcedUpdate()
        val message = if (result != null) "あり" else "なし"
        Logger.d("強制アップデートの確認結果：$message")
        if (result != null) {
            storeUri.postValue(result.second)
            dialogEvent.postValue(result.first)
            return@runWithViewModelScope
        }
        val myKeyInfoList = fetchMyKeyInfoList()

        Logger.d("onClickReceiveDigitalKeyButton myKeyInfoList.size: " + myKeyInfoList.size)

        // Targets are limited keys that are neither BLE-registered nor rotation keys; rotation
        // limited keys belong to the smartphone-change flow.
        val targetList = myKeyInfoList.filter {
            it.keyKind == DKLib.KeyKind.LIMITED && !it.bleRegister  && !it.isRotation
        }
        // With no unregistered limited key, the user is sent to the sharing screen to receive one.
        if (targetList.isEmpty()) {
            navDirections.postValue(MyPageDigitalKeyPreparationFragmentDirections.actionToMd105KeyShareBySharing())
            return@runWithViewModelScope
        }

        // OWNER（ローテーション） 以外のリミテッドキー
        val receiveKeyList = myKeyInfoList.filter { it.keyKind == DKLib.KeyKind.LIMITED && !it.isRotation }

        // receiveKeyList is a superset of targetList and every entry is INSTALLED, so a match is
        // always found and the user goes to the key list.
        for (myKeyInfo in receiveKeyList) {
            Logger.d("onClickReceiveDigitalKeyButton myKeyInfo.keyStatus: " + myKeyInfo.keyStatus)
            Logger.d("onClickReceiveDigitalKeyButton myKeyInfo.bleRegister: " + myKeyInfo.bleRegister)
            if (myKeyInfo.keyStatus == DKLib.KeyStatus.INSTALLED && !myKeyInfo.bleRegister) {
                // デジタルキー管理画面に遷移
                navDirections.postValue(MyPageDigitalKeyPreparationFragmentDirections.actionToMd10205MyPageDigitalKeyListNav())
                return@runWithViewModelScope
            }
        }
    }

    /**
     * プッシュからの起動時ダイアログ表示処理.
     */
    fun executeShowDialog() = runWithViewModelScope(false) {
        Logger.d("showDialog  ----> execute ")
        // Pending push data takes priority over pending wait messages.
        postDialogData()
    }

    /**
     * プッシュからの起動時ダイアログ表示処理.
     */
    fun executeShowPushDialog() = runWithViewModelScope(false) {
        Logger.d("onPushReceived  ----> execute ")
        // Unlike executeShowDialog, this never falls back to wait messages.
        emitPushData()
    }

    /**
     * デジタルキーを登録するボタン押下処理.
     */
    fun onClickRegisterDigitalKeyButton() = runWithViewModelScope {
        Logger.d("キーを登録するボタン押下")
        if (isDoublePress()) {
            loading.postValue(false)
            return@runWithViewModelScope
        }
        val forcedUpdateChecker = ForcedUpdateChecker(dataRepository)
        val result = forcedUpdateChecker.checkForcedUpdate()
        val message = if (result != null) "あり" else "なし"
        Logger.d("強制アップデートの確認結果：$message")
        if (result != null) {
            storeUri.postValue(result.second)
            dialogEvent.postValue(result.first)
            return@runWithViewModelScope
        }
        val myKeyInfoList = fetchMyKeyInfoList()

        Logger.d("onClickRegisterDigitalKeyButton myKeyInfoList.size: " + myKeyInfoList)

        // Targets are owner keys that are not BLE-registered, whether or not they are rotation
        // keys.
        val targetList = myKeyInfoList.filter {
            it.keyKind == DKLib.KeyKind.OWNER && !it.bleRegister
        }
        // When no such owner key exists, the user is sent to the owner-key registration download
        // flow.
        if (targetList.isEmpty()) {
            navDirections.postValue(MyPageDigitalKeyPreparationFragmentDirections.actionToMd103OwnerKeyRegistrationDownloadNav())
            return@runWithViewModelScope
        }

        // The same filter as targetList is applied again, and all entries are INSTALLED, so the
        // first entry always leads to the key list.
        for (myKeyInfo in myKeyInfoList.filter { it.keyKind == DKLib.KeyKind.OWNER && !it.bleRegister }) {
            Logger.d("onClickRegisterDigitalKeyButton myKeyInfo.keyStatus: " + myKeyInfo.keyStatus)
            Logger.d("onClickRegisterDigitalKeyButton myKeyInfo.bleRegister: " + myKeyInfo.bleRegister)
            if (myKeyInfo.keyStatus == DKLib.KeyStatus.INSTALLED && !myKeyInfo.bleRegister) {
                // デジタルキー管理画面に遷移
                navDirections.postValue(MyPageDigitalKeyPreparationFragmentDirections.actionToMd10205MyPageDigitalKeyListNav())
                return@runWithViewModelScope
            }
        }
    }

    /**
     * 設定ボタンタップ処理.
     */
    fun goToUserMenu(): Job {
        // Follows the same double-press and forced-update guard as the key buttons, but reads no
        // key data before navigating.
        return runWithViewModelScope {
            if (isDoublePress()) {
                loading.postValue(false)
                return@runWithViewModelScope
            }
            val forcedUpdateChecker = ForcedUpdateChecker(dataRepository)
            val result = forcedUpdateChecker.checkForcedUpdate()
            if (result != null) {
                storeUri.postValue(result.second)
                dialogEvent.postValue(result.first)
                return@runWithViewModelScope
            }
            navDirections.postValue(MyPageDigitalKeyPreparationFragmentDirections.actionToMyPageUserMenuFragment())
        }
    }

    /**
     * リンク先を開くボタン押下処理.
     * @param url リンク先URL.
     * @param vin 車両識別番号.
     */
    fun onContractExpirationDialogLink(url: String, vin: String) = runWithViewModelScope(false) {
        // linkLoading is set back to false on both exits below, so the indicator never stays on
        // after this coroutine finishes normally.
        linkLoading.postValue(true)
        // The true argument is passed to OneIdSessionManager unchanged; the result is logged
        // before it is validated.
        val continueUrl = OneIdSessionManager.buildCallbackUrl(url, true)
        Logger.d("セッション契約継続URL: $continueUrl")

        val uri = Uri.parse(continueUrl)
        // Uri.parse does not reject malformed input, so the host check is the validation; for
        // example, "path/only" parses as a relative URI with a null host and ends in error
        // ZZ999_02_02.
        if (uri.host.isNullOrEmpty()) {
            Logger.d("セッション契約継続URL生成失敗")
            linkLoading.postValue(false)
            dialogData.postValue(DKErrorTable.DKErrorType.DKErrorFactory.create(DKErrorTable.DKZZErrorTable.DKE_ZZ999_02_02))
            return@runWithViewModelScope
        }
        // Analytics records the original url as the screen name, not continueUrl.
        FirebaseAnalyticsHelper.setCurrentScreen(url)
        linkLoading.postValue(false)
        // The URI is posted only after loading is cleared, so the observer opens it with no
        // indicator showing.
        uriEvent.postValue(uri)
    }

    /**
     * 契約期限ダイアログ更新ボタン押下処理.
     */
    fun onContractExpirationDialogButton() = runWithViewModelScope(false) {
        // The false event is posted before the updater starts, so the dialog state changes even if
        // the update later fails.
        contractExpirationUpdate.postValue(ContractExpirationUpdate.Info(false))
        Logger.d("契約期限情報更新実行")
        ContractExpirationUpdater.updateContractExpirationInfo()
    }

    /**
     * Returns true as soon as one key counts as held elsewhere: a key on another device with
     * generationDivision "1" whose key info has installedInVehicleDatetime set, or a key on this
     * device that is missing from storage but present as a temporary rotation key. A key that is
     * downloaded but not yet paired does not count. On a failed key-info request only the most
     * recent error dialog is kept, and it is posted once before returning, whatever the result.
     */
    private fun hasKeyOnOtherDevice(infoList: List<ResponseGetDigitalKeyRelationInformation>?, myDeviceId: String): Boolean {
        var hasOtherDeviceKey = false
        var lastDialogData: MessageDialog.DialogData? = null

        if (infoList != null) {
            for (info in infoList) {
                // A successful relation response without requestResult throws a
                // NullPointerException here.
                val relationInfoList = info.requestResult!!
                val digitalKeyInfoList = relationInfoList.digitalKey
                for (digitalKeyInfo in digitalKeyInfoList){
                    if (myDeviceId != digitalKeyInfo.deviceId && digitalKeyInfo.generationDivision == "1") {

                        // 他デバイスのキーが見つかった場合
                        val telemaInfo = dataRepository.getTelemaInfo(digitalKeyInfo.vin)
                        // Missing telema info sends an empty passport to requestGetKeyInfo instead
                        // of skipping the key.
                        val tPassport = telemaInfo?.telemaPassPort ?: ""
                        val keyInfoResult = dataRepository.requestGetKeyInfo(tPassport, digitalKeyInfo.keyInfoId)

                        if (keyInfoResult.isSuccess) {
                            Logger.d("デジタルキー情報取得 : 正常終了")
                            if (keyInfoResult.body?.installedInVehicleDatetime != null) {
                                //ペアリング済の車両
                                Logger.d("ペアリング済の車両")
                                Logger.d("installedInVehicleDatetime : ${keyInfoResult.body?.installedInVehicleDatetime}")
                                hasOtherDeviceKey = true
                                // A held error is still shown even though the search succeeded.
                                if (lastDialogData != null){
                                    Logger.d("エラーダイアログを保持している")
                                    dialogData.postValue(lastDialogData)
                                }
                                return hasOtherDeviceKey
                            } else {
                                Logger.d("DL済み・未ペアリングの車両")
                            }
                        } else {
                            Logger.d("デジタルキー情報取得 : 正常終了以外")
                            // A failed request replaces any earlier held error, so only the last
                            // one is ever shown; a failure without dialogData throws.
                            lastDialogData = keyInfoResult.dialogData!!
                        }
                    } else if (digitalKeyInfo.deviceId == myDeviceId) {
                        // 他デバイスのキーが見つからない場合
                        val keyInfo = dataRepository.getStorageKeyInfo(digitalKeyInfo.keyInfoId)
                        // A key on this device that is absent from storage is checked in temporary
                        // rotation storage; when found there it counts as held.
                        if (keyInfo == null) {
                            // ローテーション処理中なのでリミテッドキーを取得（スマホ交換の場合）
                            val limitedKeyInfo = dataRepository.getTemporaryRotationKeyInfo(digitalKeyInfo.keyInfoId)
                            if (limitedKeyInfo != null) {
                                hasOtherDeviceKey = true
                                if (lastDialogData != null){
                                    Logger.d("エラーダイアログを保持している")
                                    dialogData.postValue(lastDialogData)
                                }
                                return hasOtherDeviceKey
                            }
                        }
                    }
                }
            }
        }
        if (lastDialogData != null){
            Logger.d("エラーダイアログを保持している")
            dialogData.postValue(lastDialogData)
        }
        return hasOtherDeviceKey
    }

    /**
     * Errors with code TS076 skip that passport silently; any other failure posts its dialog and
     * returns null, discarding results already collected.
     */
    private fun fetchRelationInformationList(telemaPassPorts: List<String>) : List<ResponseGetDigitalKeyRelationInformation>? {
        val result = mutableListOf<ResponseGetDigitalKeyRelationInformation>()
        for (telemaPassport in telemaPassPorts) {
            val relationResult = fetchRelationInformation(telemaPassport)
            if (!relationResult.isSuccess) {
                if(relationResult.dialogData?.errorCode == DKErrorTable.DKTSErrorTable.DKE_TS076.errorCode){
                    continue
                }
                dialogData.postValue(relationResult.dialogData)
                return null
            }
            // A successful result is assumed to carry a body; a null body throws.
            result.add(relationResult.body!!)
        }
        return result
    }

    /**
     * Keeps members whose authorityType is "1" and whose VIN differs from internalMemberId; a kept
     * member with a null telemaPassPort throws.
     */
    private fun collectTelemaPassportIds() : List<String> {
        val allMembers = dataRepository.getAllMembers()
        return allMembers
            .filter { it.authorityType == "1" && it.VIN != it.internalMemberId }
            .map {
                Logger.d("テレマパスポートをリストに保存")
                it.telemaPassPort!!
            }
    }

    private fun getAuthInfo() : DKUserInfo {
        return dataRepository.getDKUserInfo()
    }

    /**
     * Returns the INSTALLED keys from getAllKeyInfo(true), or an empty list after posting error
     * ZZ999_02_14.
     */
    private fun fetchMyKeyInfoList(): List<DKLib.MyKeyInfo> {
        var myKeyInfoList: List<DKLib.MyKeyInfo> = arrayListOf()
        val result = dataRepository.getAllKeyInfo(true)
        Logger.d(result.param.toString())
        if (result.result) {
            // The unchecked cast assumes param holds MyKeyInfo entries when result is true.
            for (myKeyInfo in result.param as ArrayList<DKLib.MyKeyInfo>) {
                // One SYNCING key discards the whole result; the thread sleeps 200 ms and retries
                // by recursion with no retry limit, so a key that never leaves SYNCING blocks this
                // coroutine indefinitely.
                if (myKeyInfo.keyStatus == DKLib.KeyStatus.SYNCING) {
                    Logger.d("シンキングなので再起")
                    Thread.sleep(200)
                    return fetchMyKeyInfoList()
                }
            }
            myKeyInfoList = result.param.filter { it.keyStatus == DKLib.KeyStatus.INSTALLED }

        } else {
            dialogData.postValue(
                DKErrorTable.DKErrorType.DKErrorFactory.create(DKErrorTable.DKZZErrorTable.DKE_ZZ999_02_14)
            )
        }
        return myKeyInfoList
    }

    private fun fetchRelationInformation(telemaPassPort: String): ApiResult<ResponseGetDigitalKeyRelationInformation> {
        return dataRepository.getDigitalKeyRelationInformation(telemaPassPort)
    }

    /**
     * ログアウト処理.
     */
    private fun performLogout(): MessageId? {
        val userInfo = dataRepository.getDKUserInfo()
        // Without both tokens, no server request is sent and the analytics user ID is left
        // unchanged; only the local cleanup runs.
        if (userInfo.accessToken.isNullOrEmpty() || userInfo.refreshToken.isNullOrEmpty()) {
            Logger.d("it.accessToken.isNullOrEmpty ${MessageId.DK_E10000}")
            dataRepository.updateVerificationResult(isVerification = false, isProcessing = false)
            dataRepository.deleteUserDataAfterLogout()
            dataRepository.updateLogoutStatus(true)
            return null
        }

        Logger.d("ログアウトKPIユーザーID設定")
        // Clears the analytics user ID before either server request, so it is cleared even if that
        // request fails.
        FirebaseAnalyticsHelper.setUserId(null)

        // With no SP passport the access token is revoked. Otherwise a logout request is sent with
        // the refresh token.
        if (userInfo.SPPassPort.isNullOrEmpty()) {
            // The revoke response is only logged; local cleanup follows whatever the outcome.
            val response = dataRepository.requestRevoke(userInfo.accessToken)
            if (response != null) {
                Logger.d("dataRepository.requestRevoke $response")
            }
            dataRepository.updateVerificationResult(isVerification = false, isProcessing = false)
            dataRepository.deleteUserDataAfterLogout()
            dataRepository.updateLogoutStatus(true)
            return null
        }

        // A non-null id is only logged, and cleanup below runs whether or not logout succeeded.
        val id = dataRepository.requestLogout(userInfo.SPPassPort, userInfo.refreshToken)
        if (id != null) {
            Logger.d("dataRepository.requestLogout $id")
        }
        // All three exit paths end with the same three calls, in the same order: reset
        // verification, delete user data, then mark logged out.
        dataRepository.updateVerificationResult(isVerification = false, isProcessing = false)
        dataRepository.deleteUserDataAfterLogout()
        dataRepository.updateLogoutStatus(true)
        // The result is null on every path, so callers cannot learn whether the server request
        // succeeded.
        return null
    }

    /**
     * プッシュからの起動時ダイアログ表示処理.
     */
    private fun postDialogData(){
        // Picks the record with the latest waitMessageDate; with pushes dated t1 and t2, where t2
        // is later, only t2's payload is posted.
        val waitPushData = dataRepository.getWaitPushData()
            .sortedByDescending { it.waitMessageDate }
            .firstOrNull()

        if (waitPushData != null) {
            // プッシュの場合
            Logger.d("pushData  ----> $waitPushData")
            this.pushData.postValue(PushData(waitPushData.waitMessageDate,waitPushData.waitPushPayload))
            return
        }

        // Reached only when no push is waiting; the latest message is shown and older ones are
        // ignored.
        val waitMessage = dataRepository.getAllWaitMessage()
            .sortedByDescending { it.waitMessageDate }
            .firstOrNull() ?: return
        Logger.d("message  ----> $waitMessage")
        // A null detail becomes an empty string; the dialog always uses "success", priority B and
        // an "OK" button.
        val detail = waitMessage.waitMessageDetail ?: ""
        dialogData.postValue(
            MessageDialog.DialogData(
                "success", waitMessage.waitMessageId, detail, "",
                waitMessage.waitMessageType,
                waitMessage.waitMessageDate, MessagePriority.B, "OK", null
            )
        )
    }

    /**
     * プッシュの引数をアクティビティ側にわたす.
     */
    private fun emitPushData(){
        // Selects the latest push in the same way as postDialogData, but does nothing when none is
        // waiting.
        val waitPushData = dataRepository.getWaitPushData()
            .sortedByDescending { it.waitMessageDate }
            .firstOrNull() ?: return
        Logger.d("pushData  ----> $waitPushData")
        this.pushData.postValue(PushData(waitPushData.waitMessageDate,waitPushData.waitPushPayload))
    }
}
