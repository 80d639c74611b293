package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_01_MyPageDigitalKeyTop

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.dialog.MessageDialog
import app.entities.AppState
import app.entities.DKUserInfo
import app.entities.StorageKeyInfo
import app.livedata.LiveEvent
import app.logging.NavGraphDirections
import dialog.ContractExpirationUpdate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicBoolean
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.PushData
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.ContractExpirationUpdater
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.DkeyContractExpirationUtility
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenseCoordinator
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenseReceipt
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.oneid.OneIdSessionManager
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.KeyType
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import jp.co.melneren.digitalkey.repository.dklib.toErrorResult
import jp.co.melneren.digitalkey.repository.dklib.toResErrorResult
import jp.co.melneren.digitalkey.repository.local.internal.entity.NoticeInfo
import jp.co.melneren.digitalkey.util.CustomTabEventData
import jp.co.melneren.digitalkey.util.FirebaseAnalyticsHelper
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import navigation.DigitalKeyDirections
import logger.Logger

/**
 * MyPageトップ画面(デジタルキートップ)のViewModel
 * 選択中キーの表示、ログイン・BLE連結状態、遠隔施錠/解錠、契約期限切れ通知、プッシュ通知の中継を行う
 */
class MyPageDigitalKeyTopViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {

    companion object {
        /** 車両画像の基準表示高さ(px) */
        private const val VEHICLE_IMAGE_HEIGHT = 600

        /** 遠隔操作のタグ(ドア) */
        private const val REMOTE_TAG_DOOR = 2

        /** 遠隔操作: 施錠 */
        private const val REMOTE_LOCK = 1

        /** 遠隔操作: 解錠 */
        private const val REMOTE_UNLOCK = 2

        /** 有効期限なしを表す日時表示 */
        private const val NO_EXPIRATION = "2100年1月1日 8:59"
    }

    /** 選択中キーのキー情報ID */
    private val selectedKeyInfoId = state.getLiveData<String>("selectedKeyInfoId")

    /** 車両名 */
    private val vehicleName = state.getLiveData<String>("vehicleName", "")

    /** 選択中キー名 */
    private val selectKeyText = state.getLiveData<String>("selectKeyText", "")

    /** シェアキーの有効期限 */
    private val expirationDate = state.getLiveData<String>("expirationDate", "")

    /** 車両画像 */
    private val vehicleImage = MutableLiveData<Bitmap>()

    /** 画面本体の表示 */
    private val myPageMainViewVisible = state.getLiveData<Boolean>("myPageMainViewVisible", false)

    /** ログイン状態 */
    private val loginStatus = state.getLiveData<Boolean>("loginStatus", false)

    /** 車両操作パネルの表示(BLE登録済みキーのみ) */
    private val dispBottomSheet = state.getLiveData<Boolean>("dispBottomSheet", false)

    /** 再接続の可否(未連結時のみ) */
    private val enableReconnect = state.getLiveData<Boolean>("enableReconnect", false)

    /** 遠隔施錠中 */
    private val processingRemoteLock = MutableLiveData(false)

    /** 遠隔解錠中 */
    private val processingRemoteUnlock = MutableLiveData(false)

    /** 遠隔操作の要求受付中(結果通知または受付失敗まで) */
    private val remoteRequesting = AtomicBoolean(false)

    /** 車両画像が取得できない場合の画像 */
    private var defaultImage: Bitmap? = null

    /** 画面表示データ作成済み */
    @Volatile
    private var dataReady = false

    /** DS用ライセンスレシートリスト */
    private var licenseList: List<LicenseReceipt>? = null

    /** 表示中のプッシュ通知の受信日時 */
    private var pushMessageDate: String? = null

    /** BLE連結状態 */
    @get:JvmName("bleLinkStatusValue")
    val bleLinkStatus = state.getLiveData<Boolean>("bleLinkStatus", false)

    /** キー種別(ユーザ種別) */
    val keyType = MutableLiveData<KeyType>()

    /** 鍵管理のバッジ表示(未登録のキーあり) */
    val managementBadge = MutableLiveData<Boolean>()

    /** 共有のバッジ表示(受け取り待ちの共有あり) */
    val shareBadge = MutableLiveData<Boolean>()

    /** 車両操作パネルの表示(サイズ調整要求) */
    val bottomSheetVisibility = LiveEvent<Boolean>()

    /** 車両操作パネルの開閉(null:反転 true:表示 false:非表示) */
    val bottomSheetState = LiveEvent<Boolean?>()

    /** 再接続中ダイアログの表示 */
    val reconnectDialog = LiveEvent<Boolean>()

    /** 遠隔施錠中の表示切替 */
    val remoteLock: LiveData<Boolean> get() = processingRemoteLock

    /** 遠隔解錠中の表示切替 */
    val remoteUnlock: LiveData<Boolean> get() = processingRemoteUnlock

    /** 契約期限切れ通知ダイアログ */
    val contractExpiration = LiveEvent<ContractExpirationUpdate.Info>()

    /** 契約期限切れ通知ダイアログのリンク先ロード中 */
    val dialogVisibility = LiveEvent<Boolean>()

    /** ユーザー情報 */
    val userInfo = MutableLiveData<DKUserInfo>()

    /** アプリ状態 */
    val appState: LiveData<AppState> = dataRepository.observeAppState()

    /** アプリのフォアグラウンド復帰(アプリ状態の最終アクティブ時刻が0に戻ったとき) */
    val foregroundEvent: LiveData<Unit> = MediatorLiveData<Unit>().apply {
        addSource(appState) { appState ->
            if (appState?.lastActiveTime == 0L) value = Unit
        }
    }

    /** ブラウザ(カスタムタブ)表示要求 */
    val browserEvent = LiveEvent<CustomTabEventData>()

    /** アナリティクス送信要求 */
    val analyticsEvent = LiveEvent<Pair<String, Bundle>>()

    /** 保存済みプッシュ・メッセージの確認要求 */
    val requestCheck = LiveEvent<Boolean>()

    /** 通信状態の確認要求 */
    val networkCheck = LiveEvent<Unit>()

    /** 保存済みプッシュ通知の表示要求 */
    val pushEvent = LiveEvent<PushData>()

    /** 車両画像の表示高さ */
    val imageHeight: Int get() = VEHICLE_IMAGE_HEIGHT

    /** エラー表示 */
    fun errorEvent(): LiveEvent<MessageDialog.DialogData> = dialogData

    fun getBleLinkStatus(): MutableLiveData<Boolean> = bleLinkStatus
    fun getExpirationDate(): MutableLiveData<String> = expirationDate
    fun getVehicleImage(): MutableLiveData<Bitmap> = vehicleImage
    fun getMyPageMainViewVisible(): MutableLiveData<Boolean> = myPageMainViewVisible
    fun getVehicleName(): MutableLiveData<String> = vehicleName
    fun getSelectKeyText(): MutableLiveData<String> = selectKeyText
    fun getLoginStatus(): MutableLiveData<Boolean> = loginStatus
    fun getDispBottomSheet(): MutableLiveData<Boolean> = dispBottomSheet
    fun getEnableReconnect(): MutableLiveData<Boolean> = enableReconnect
    fun getProcessingRemoteLock(): MutableLiveData<Boolean> = processingRemoteLock
    fun getProcessingRemoteUnlock(): MutableLiveData<Boolean> = processingRemoteUnlock

    /**
     * 車両画像が取得できない場合の画像を設定する
     */
    fun setDisplayBitmap(bitmap: Bitmap) {
        defaultImage = bitmap
        if (vehicleImage.value == null) vehicleImage.postValue(bitmap)
    }

    /**
     * 画面表示データを作成する(選択中キーのストレージ情報・車両画像・ログイン状態)
     */
    fun refreshData(): Job = runWithViewModelScope {
        val user = dataRepository.getDKUserInfo()
        userInfo.postValue(user)
        val storageKeyInfo = findSelectedKey(user)
        if (storageKeyInfo == null) {
            // 表示できるキーがない場合はキー準備画面へ(ルーター経由)
            Logger.d("選択中キーなし")
            navDirections.postValue(DigitalKeyDirections.myPageTopNav())
            return@runWithViewModelScope
        }
        selectedKeyInfoId.postValue(storageKeyInfo.keyInfoId)
        vehicleName.postValue(storageKeyInfo.vehicleName)
        selectKeyText.postValue(storageKeyInfo.keyName)
        keyType.postValue(KeyType.values().firstOrNull { it.value == storageKeyInfo.keyType })
        val image = dataRepository.requestCarImage(storageKeyInfo.vehicleImagePass) ?: defaultImage
        image?.let { vehicleImage.postValue(it) }
        loginStatus.postValue(dataRepository.getVerificationResult())
        updateBadges()
        dataReady = true
        requestCheck.postValue(true)
    }

    /** 画面表示データ作成済みか */
    fun isDataReady(): Boolean = dataReady

    /** 画面本体を表示する */
    fun showContent() {
        myPageMainViewVisible.postValue(true)
    }

    /** 遠隔操作の実行中か */
    fun isRemoteSessionActive(): Boolean =
        processingRemoteLock.value == true || processingRemoteUnlock.value == true

    /** 遠隔操作の実行中に復帰した場合は車両操作パネルを開いたままにする */
    fun onSessionActive() {
        showContent()
        bottomSheetState.postValue(true)
    }

    /**
     * ログイン・BLE連結状態とバッジを更新し、保存済みプッシュ通知があれば表示要求する
     */
    fun refreshStatus(): Job = runWithViewModelScope(false) {
        loginStatus.postValue(dataRepository.getVerificationResult())
        findMyKeyInfo()?.let { bleLinkStatus.postValue(it.bleConnectFlg); enableReconnect.postValue(!it.bleConnectFlg) }
        updateBadges()
        val waitPushData = dataRepository.getWaitPushData()
            .sortedByDescending { it.waitMessageDate }
            .firstOrNull() ?: return@runWithViewModelScope
        Logger.d("pushData  ----> $waitPushData")
        pushMessageDate = waitPushData.waitMessageDate
        pushEvent.postValue(PushData(waitPushData.waitMessageDate, waitPushData.waitPushPayload))
    }

    /**
     * 選択中キーのDKLibのキー情報から車両操作パネル・BLE連結状態・有効期限を表示する
     */
    fun loadKeyInfo(): Job = runWithViewModelScope(false) {
        val myKeyInfo = findMyKeyInfo() ?: return@runWithViewModelScope
        dispBottomSheet.postValue(myKeyInfo.bleRegister)
        bleLinkStatus.postValue(myKeyInfo.bleConnectFlg)
        enableReconnect.postValue(!myKeyInfo.bleConnectFlg)
        if (myKeyInfo.keyKind == DKLib.KeyKind.LIMITED) {
            val format = SimpleDateFormat("yyyy年M月d日 H:mm")
            val text = format.format(myKeyInfo.myLukInfo.expirationDate)
            val baseFormat = SimpleDateFormat("yyyy年M月d日 H:mm").apply { timeZone = TimeZone.getTimeZone("Asia/Tokyo") }
            val baseText = baseFormat.format(myKeyInfo.myLukInfo.expirationDate)
            expirationDate.postValue(if (baseText == NO_EXPIRATION) "指定なし" else text)
        } else {
            expirationDate.postValue("")
        }
        if (myKeyInfo.bleRegister) bottomSheetVisibility.postValue(true)
    }

    /**
     * DKLibからの通知
     */
    fun handleDkIf(event: DKLibNotResult) {
        when (event.notType) {
            DKLibNotType.BLE_LINK_STATUS -> {
                // value1: キー情報ID value2: 連結状態
                if (event.value1 == selectedKeyInfoId.value) {
                    val linked = event.value2 as? Boolean ?: false
                    bleLinkStatus.postValue(linked)
                    enableReconnect.postValue(!linked)
                    if (linked) reconnectDialog.postValue(false)
                }
            }
            DKLibNotType.REMOTE_CONTROL -> {
                remoteRequesting.set(false)
                processingRemoteLock.postValue(false)
                processingRemoteUnlock.postValue(false)
                if (event.resultCode != DKLib.NOT_RESULT_CODE.SUCCESS.code) {
                    dialogData.postValue(event.toErrorResult())
                }
            }
            DKLibNotType.SYNC_ALL_KEYS, DKLibNotType.SYNC_KEY, DKLibNotType.KEY_INFO_CHANGE_ALL -> {
                runWithViewModelScope(false) {
                    refreshData().join()
                    // 選択中キーIDのpostValueがメインスレッドで反映された後に読む
                    withContext(Dispatchers.Main) { loadKeyInfo() }
                }
            }
            else -> {
            }
        }
    }

    /** 画面更新要求(通信状態を確認してから更新する) */
    fun onUpdateRequested(force: Boolean) {
        Logger.d("onUpdateRequested force:$force")
        if (force) dataReady = false
        networkCheck.postValue(Unit)
    }

    /** 通信可能: キー情報を同期して画面を更新する */
    fun onNetworkOk(): Job = runWithViewModelScope {
        val result = dataRepository.syncAllKeys()
        if (!result.result) {
            dialogData.postValue(result.toResErrorResult())
            return@runWithViewModelScope
        }
        refreshData().join()
        withContext(Dispatchers.Main) { loadKeyInfo() }
    }

    /** ユーザー情報の更新 */
    fun onUserInfo(result: DKUserInfo?) {
        Logger.d("onUserInfo lastUsedKeyInfoId:${result?.lastUsedKeyInfoId}")
        loginStatus.postValue(dataRepository.getVerificationResult())
    }

    /** ログイン処理の終了 */
    fun onLoginFinished() {
        dataReady = false
        refreshData()
        refreshStatus()
    }

    /** アプリ状態の変化(ログイン処理中・オフライン) */
    fun onAppStateChanged(appState: AppState?) {
        appState ?: return
        loginStatus.postValue(!appState.loginProcessing && dataRepository.getVerificationResult())
        if (appState.offLine == true) enableReconnect.postValue(false)
    }

    /** 保存済みプッシュ通知・メッセージの表示確認 */
    fun onRequestCheck() {
        isSavedWaitPushData(dataRepository)
    }

    /** アプリのフォアグラウンド復帰 */
    fun onForegroundReturned() {
        dataReady = false
        refreshData()
        refreshStatus()
        loadKeyInfo()
    }

    /** 画面固有のURIイベント(サービス退会のディープリンク) */
    fun onCustomEvent(uri: Uri) {
        Logger.d("onCustomEvent $uri")
        if (isLeaveServiceUri(uri)) {
            setExternalLeaveServiceFlag(dataRepository, true)
        }
    }

    /** プッシュ通知から受けたライセンスレシート */
    fun onLicensesReceived(licenses: List<LicenseReceipt>?) {
        licenseList = licenses
    }

    /** プッシュ通知の表示完了: 保存データを削除する */
    fun onPushHandled() {
        val messageDate = pushMessageDate ?: return
        pushMessageDate = null
        runWithViewModelScope(false) { dataRepository.deleteWaitPushData(messageDate) }
    }

    /**
     * 契約期限情報の更新完了: 通知が必要な車両があればお知らせに登録してダイアログを表示する
     */
    fun onContractUpdated(): Job = runWithViewModelScope(false) {
        dataReady = false
        val utility = DkeyContractExpirationUtility()
        for (contractExpirationInfo in dataRepository.allVehicles) {
            val telemaInfo = dataRepository.getTelemaInfo(contractExpirationInfo.VIN) ?: continue
            if (!utility.notifyIfDue(contractExpirationInfo)) continue
            val message = utility.buildContractMessage(contractExpirationInfo, telemaInfo) ?: continue
            val title = dataRepository.config.contractExpirationTitle
            dataRepository.registerNoticeInfo(
                NoticeInfo(
                    noticeTitle = title,
                    noticeDetail = message,
                    noticeDate = Date(System.currentTimeMillis()),
                    noticeType = NoticeInfo.NoticeType.CONTRACT_EXPIRATION.value
                )
            )
            contractExpiration.postValue(ContractExpirationUpdate.Info(true, title, message, contractExpirationInfo.VIN))
            return@runWithViewModelScope
        }
    }

    /**
     * 契約期限切れ通知ダイアログのリンク押下: セッション付きURLをカスタムタブで開く
     */
    fun onAuthorization(url: String, vin: String): Job = runWithViewModelScope(false) {
        Logger.d("onAuthorization vin:$vin")
        dialogVisibility.postValue(true)
        val uri = Uri.parse(OneIdSessionManager.buildCallbackUrl(url, true))
        dialogVisibility.postValue(false)
        if (uri.host.isNullOrEmpty()) {
            dialogData.postValue(DKErrorTable.DKErrorType.DKErrorFactory.create(DKErrorTable.DKZZErrorTable.DKE_ZZ999_02_02))
            return@runWithViewModelScope
        }
        FirebaseAnalyticsHelper.setCurrentScreen(url)
        browserEvent.postValue(CustomTabEventData(uri, null))
    }

    /** 契約期限切れ通知ダイアログを閉じて契約期限情報を更新する */
    fun onCloseDialog() {
        contractExpiration.postValue(ContractExpirationUpdate.Info(false))
        ContractExpirationUpdater.updateContractExpirationInfo()
    }

    /** 再接続中ダイアログのボタン押下: ダイアログを閉じる */
    fun onProgressButtonClick() {
        reconnectDialog.postValue(false)
    }

    /** 要ログインダイアログ: ログイン画面へ */
    fun onNeedLogin() {
        navDirections.postValue(NavGraphDirections.actionToOneIdLogin(true))
    }

    /** お知らせ削除ダイアログ: 保存済みプッシュ通知を削除する */
    fun deleteNotification(): Job = runWithViewModelScope(false) {
        dataRepository.getWaitPushData().forEach { dataRepository.deleteWaitPushData(it.waitMessageDate) }
        updateBadges()
    }

    /**
     * ライセンスレシート送信・キー名称選択画面の要否判定
     */
    fun onKeyNameJudged(): Job = runWithViewModelScope {
        val licenses = licenseList
        if (licenses.isNullOrEmpty()) return@runWithViewModelScope
        val response = LicenseCoordinator(dataRepository).uploadLicenseReceipts(licenses.toMutableList())
        if (!response.isSuccess) {
            dialogData.postValue(response.dialogData)
            return@runWithViewModelScope
        }
        if (response.body?.goKeyNameSelect == true) {
            navDirections.postValue(MyPageDigitalKeyTopFragmentDirections.actionToKeyShareSelect(true))
        } else {
            navDirections.postValue(MyPageDigitalKeyTopFragmentDirections.actionToKeyShareDownload(true))
        }
    }

    /** ライセンス取得済みのオーナー: 共有設定へ */
    fun onKeyShareByOwner() {
        navDirections.postValue(MyPageDigitalKeyTopFragmentDirections.actionToKeyShareOwnerSetting())
    }

    /** メニューボタン: ユーザーメニューへ */
    fun onBackClick() {
        if (isDoublePress()) return
        navDirections.postValue(MyPageDigitalKeyTopFragmentDirections.actionToUserMenu())
    }

    /** キー共有: オーナーキーのみ共有画面へ */
    fun onShareKeyClick() {
        if (isDoublePress()) return
        val keyInfoId = selectedKeyInfoId.value ?: return
        if (keyType.value != KeyType.OWNER) return
        navDirections.postValue(MyPageDigitalKeyTopFragmentDirections.actionToKeyShareByOwner(keyInfoId))
    }

    /** 契約情報: 選択中車両の契約期限切れ通知を表示する */
    fun onExpirationClick(): Job = runWithViewModelScope(false) {
        val keyInfoId = selectedKeyInfoId.value ?: return@runWithViewModelScope
        val vin = dataRepository.getStorageKeyInfo(keyInfoId)?.VIN ?: return@runWithViewModelScope
        val info = dataRepository.allVehicles.firstOrNull { it.VIN == vin } ?: return@runWithViewModelScope
        val telemaInfo = dataRepository.getTelemaInfo(vin) ?: return@runWithViewModelScope
        val message = DkeyContractExpirationUtility().buildContractMessage(info, telemaInfo) ?: return@runWithViewModelScope
        contractExpiration.postValue(ContractExpirationUpdate.Info(true, dataRepository.config.contractExpirationTitle, message, vin))
    }

    /** BLE連結状態: 未連結なら再接続する */
    fun onBleLinkClick(): Job = runWithViewModelScope(false) {
        val keyInfoId = selectedKeyInfoId.value ?: return@runWithViewModelScope
        if (bleLinkStatus.value == true) return@runWithViewModelScope
        reconnectDialog.postValue(true)
        changeBleConnectStatusKeyInfo(dataRepository, true, keyInfoId)
    }

    /** ログイン状態: 未ログインならログイン画面へ */
    fun onLoginStatusClick() {
        if (loginStatus.value != true) onNeedLogin()
    }

    /** キー情報: キー詳細へ */
    fun onKeyInformationClick() {
        if (isDoublePress()) return
        val keyInfoId = selectedKeyInfoId.value ?: return
        navDirections.postValue(MyPageDigitalKeyTopFragmentDirections.actionToKeyDetail(keyInfoId, "", selectKeyText.value ?: ""))
    }

    /** キー設定: アプリ設定(キー別)へ */
    fun onEngineSettingClick() {
        if (isDoublePress()) return
        val keyInfoId = selectedKeyInfoId.value ?: return
        navDirections.postValue(MyPageDigitalKeyTopFragmentDirections.actionToAppSettings(keyInfoId))
    }

    /** キー選択へ */
    fun onSectionClick() {
        if (isDoublePress()) return
        navDirections.postValue(MyPageDigitalKeyTopFragmentDirections.actionToKeySelect())
    }

    /**
     * 車両操作パネルのボタン
     * @param action 1:遠隔施錠 2:遠隔解錠
     */
    fun onMenuAction(action: Int): Job = runWithViewModelScope(false) {
        val keyInfoId = selectedKeyInfoId.value ?: return@runWithViewModelScope
        if (isRemoteSessionActive()) return@runWithViewModelScope
        val (processing, par1) = when (action) {
            1 -> Pair(processingRemoteLock, REMOTE_LOCK)
            2 -> Pair(processingRemoteUnlock, REMOTE_UNLOCK)
            else -> return@runWithViewModelScope
        }
        if (!remoteRequesting.compareAndSet(false, true)) return@runWithViewModelScope
        processing.postValue(true)
        val result = dataRepository.sendRemoteControl(keyInfoId, REMOTE_TAG_DOOR, par1, null, null)
        Logger.d("remoteControl action:$action result:$result")
        if (!result.result) {
            // 受付失敗時は結果通知が来ないためここで解除する
            remoteRequesting.set(false)
            processing.postValue(false)
            dialogData.postValue(result.toResErrorResult())
        }
    }

    /**
     * 選択中(最後に使用した)キーのストレージ情報。未選択・削除済みの場合は最初の登録済みキー
     */
    private fun findSelectedKey(user: DKUserInfo): StorageKeyInfo? {
        val keys = dataRepository.getAllStorageKeyInfo().filter { it.keyType != KeyType.CHILD.value }
        return keys.firstOrNull { it.keyInfoId == user.lastUsedKeyInfoId } ?: keys.firstOrNull()
    }

    /** 選択中キーのDKLibのキー情報 */
    private fun findMyKeyInfo(): DKLib.MyKeyInfo? {
        val keyInfoId = selectedKeyInfoId.value
            ?: findSelectedKey(dataRepository.getDKUserInfo())?.keyInfoId
            ?: return null
        val result = dataRepository.getKeyInfo(keyInfoId)
        return if (result.result) result.param as? DKLib.MyKeyInfo else null
    }

    /** 鍵管理(BLE未登録のキーあり)・共有(受け取り待ちの共有あり)のバッジ */
    private fun updateBadges() {
        val keys = dataRepository.getAllKeyInfo(false)
        @Suppress("UNCHECKED_CAST")
        val myKeyInfos = if (keys.result) keys.param as? List<DKLib.MyKeyInfo> ?: listOf() else listOf()
        managementBadge.postValue(myKeyInfos.any { !it.bleRegister })
        shareBadge.postValue(dataRepository.getAllShareKeys().isNotEmpty())
    }
}
