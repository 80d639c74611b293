package jp.co.melneren.digitalkey.repository

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.dialog.MessageDialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.cache.CarImageCache
import app.entities.AppState
import app.entities.ContractExpirationInfo
import app.entities.TemporaryKeyInfo
import app.entities.StorageShareKeyInfo
import app.entities.TemporaryShareKeyInfo
import app.entities.TemporaryUpdateLaterInfo
import app.entities.TemporaryDeleteShareKeyInfo
import app.entities.TemporaryLicenseAuthCodeInfo
import app.entities.TemporaryLicenseCheckInfo
import app.entities.TemporaryLicenseGranteeInfo
import jp.co.melneren.digitalkey.repository.remote.oneid.response.ResponseCheckSession
import jp.co.melneren.digitalkey.repository.remote.oneid.response.ResponseCreateSessionUrl
import jp.co.melneren.digitalkey.repository.remote.opposite.response.ResponseUnregisterAppService
import app.entities.TemporaryRotationKeyInfo
import app.entities.TemporarySelectKeyName
import jp.co.melneren.digitalkey.repository.local.internal.entity.DigitalKeyAppConfig
import jp.co.melneren.digitalkey.repository.local.internal.entity.NotificationSetting
import app.entities.ConfigApiInfo
import app.entities.DKUserInfo
import app.entities.ResumeKeyInfo
import jp.co.melneren.digitalkey.repository.local.internal.entity.NoticeInfo
import app.entities.StorageKeyInfo
import app.entities.TelemaInfo
import app.entities.WaitMessage
import app.entities.WaitPushData
import app.config.AppConfig
import app.oneid.ApiResult as OneIdApiResult
import app.oneid.OneIdApiErrorResponse
import app.oneid.OneIdApiSuccessResponse
import app.oneid.OneIdClient
import app.oneidlicense.api.LicenseApiClient
import app.prefs.EncryptedPrefs
import app.remote.SpuiApiClient
import app.remote.ApiResponse as SpuiResponse
import app.remote.ApiErrorResponse
import app.remote.SpmlErrorResponse
import app.remote.SuccessResponse
import jp.co.melneren.digitalkey.repository.remote.spui.request.ResponseDeleteGivendkeyLicense
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseBleIcSwNotification
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseDeactivateKey
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseEcuUnlock
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseEcuUnlockResult
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseGetDigitalKeyContractStatus
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseGetDigitalKeyPublishInformation
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseGetDigitalKeyRelationInformation
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseGetKeyInfo
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseGetMemberInfo
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseKeyRotationToken
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseLUKToken
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseOwnerKeyToken
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponsePlatformVersion
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseShareKeyInvitationToken
import jp.co.melneren.digitalkey.repository.util.ApiErrorClassifier
import jp.co.melneren.digitalkey.repository.util.ApiResult
import jp.co.melneren.digitalkey.repository.util.ReauthenticateHelper
import jp.co.melneren.digitalkey.repository.util.ReauthenticateLevel
import unnamed.ManagementLog
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.DigitalKeyApi
import app.entities.StorageMyKeyInfo
import app.oneidlicense.api.LicenseApiErrorResponse
import app.oneidlicense.api.LicenseApiResponse
import app.oneidlicense.api.LicenseApiSuccessResponse
import jp.co.melneren.digitalkey.repository.remote.oneidlicense.request.RequestRecipientGranteeInfo
import jp.co.melneren.digitalkey.repository.remote.oneidlicense.response.ResponseIssueAuthCode
import jp.co.melneren.digitalkey.repository.remote.oneidlicense.response.ResponseRecipientGranteeInfo
import jp.co.melneren.digitalkey.repository.util.ReauthenticateResolver
import ui.DeviceSetting
import jp.co.melneren.digitalkey.repository.dklib.DKLibResGetApiResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibResResult
import jp.co.melneren.digitalkey.repository.dklib.DkCtlEventForwarder
import jp.co.melneren.digitalkey.repository.local.AppDatabase
import jp.co.melneren.digitalkey.repository.local.UserDatabase
import jp.co.melneren.digitalkey.repository.local.internal.entity.PropertyKeyInfo
import jp.co.melneren.digitalkey.repository.local.internal.entity.SettingInfo
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseConstantValue
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseExternalSystemURL
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseFwUpdate
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseHelpURL
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseInitialValue
import jp.co.melneren.digitalkey.repository.remote.configsite.response.AppSettingsInitialValue
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseOneId
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseVehicleImg
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseVersion
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseExternalSystemURL as ExternalUrls
import jp.co.melneren.digitalkey.repository.remote.oneid.response.ResponseAccessToken
import jp.co.melneren.digitalkey.repository.remote.oneid.response.ResponseUserInfo
import jp.co.melneren.digitalkey.repository.remote.opposite.response.FUNC029_ResponseAuthUser
import jp.co.melneren.digitalkey.repository.remote.opposite.response.FUNC094_ResponseAuthTelema
import jp.co.melneren.digitalkey.util.AesCipher
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logger.Logger
import opposite.api.OppositeApiClient
import opposite.api.OppositeApiErrorResponse
import opposite.api.OppositeApiNetworkErrorResponse
import opposite.api.OppositeApiResponse
import opposite.api.OppositeApiSuccessResponse
import org.koin.core.KoinComponent
import org.koin.core.get
import y3End.ApiResponse
import y3End.ConfigSiteClient
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream

/**
 * データリポジトリ
 *
 * 画面・ヘルパーからのデータ取得・保存の窓口。
 * ローカルデータはDAO・EncryptedPrefs、リモートは各APIクライアント、車両はDKLib/DKCtlLibを通して処理する。
 */
class DataRepository internal constructor(
    private val prefs: EncryptedPrefs,
    private val appDatabase: AppDatabase,
    private val userDatabase: UserDatabase,
    private val oppositeApiClient: OppositeApiClient,
    private val spuiApiClient: SpuiApiClient,
    private val oneIdClient: OneIdClient,
    private val configSiteClient: ConfigSiteClient,
    private val licenseApiClient: LicenseApiClient,
    private val aesCipher: AesCipher,
) : KoinComponent, DigitalKeyApi {

    private val context: Context by lazy { get<Context>() }

    private companion object {
        /** チュートリアル画像の番号の上限 */
        const val MAX_TUTORIAL_IMAGES = 100
    }

    private val dkLib: DKLib by lazy { DKLib.getInstance(context) }

    //------------------------------------------------
    // 画面・ライブラリの状態 (プロセス内のみ保持)
    //------------------------------------------------
    private var sdkActivityDestroyed = false
    private var mainActivityDestroyed = false
    private var bleScanEnabled = true
    private var commonInitializing = false
    private var dkInitializing = false
    private var ctlInitializing = false
    private var ctlInitialized = false
    private var verificationResult = false
    private var customTabsTime = 0L
    private val keyLocks = HashMap<String, Mutex>()
    /** ログアウト状態 (保存値が無ければ false)。初回の読み出しはDBを読むため、呼び出し元のスレッドで行う */
    private val libraryState by lazy { MutableLiveData(getDKUserInfo().logoutStatus ?: false) }

    /** キー状態の変化通知 */
    @get:JvmName("keyStateFlow")
    val keyStateFlow = MutableLiveData<Unit>()
    fun getKeyStateFlow(): MutableLiveData<Unit> = keyStateFlow

    /** デバッグ(デモ)動作か否か。設定 dk.debugMode で切り替える */
    @get:JvmName("debugEnabled")
    val isDebugEnabled: Boolean
        get() = System.getProperty("dk.debugMode", "false").toBoolean()
    fun isDebugEnabled(): Boolean = isDebugEnabled

    //------------------------------------------------
    // アクティビティ・アプリ状態
    //------------------------------------------------
    fun isSdkActivityDestroyed(): Boolean = sdkActivityDestroyed

    fun setSdkActivityDestroyed(destroyed: Boolean) {
        sdkActivityDestroyed = destroyed
    }

    fun setMainActivityDestroyed(destroyed: Boolean) {
        mainActivityDestroyed = destroyed
    }

    fun isMainActivityDestroyed(): Boolean = mainActivityDestroyed

    /** MainActivityが破棄された状態か (アナリティクスの md= 項目) */
    fun isKeepAliveEnabled(): Boolean = mainActivityDestroyed

    /** 表示中の画面ID */
    fun getSessionKey(): String? = prefs.getCurrentScreenId()

    /** 最後に使ったキーの車両のテレマサービス名 */
    fun getServiceCode(): String? {
        val keyInfoId = getDKUserInfo().lastUsedKeyInfoId ?: return null
        val vin = getStorageKeyInfo(keyInfoId)?.VIN ?: return null
        return getTelemaInfo(vin)?.Service
    }

    fun saveCustomTabsTime(time: Long) {
        customTabsTime = time
    }

    fun getCustomTabsTime(): Long = customTabsTime

    fun setPushTokenRetry(retry: Boolean) {
        prefs.fcmTokenRegisterRetryFlag = retry
    }

    fun setBleScanEnabled(enabled: Boolean) {
        bleScanEnabled = enabled
    }

    fun isBleScanEnabled(): Boolean = bleScanEnabled

    /**
     * アプリの最終アクティブ時刻を保存する (0はバックグラウンド復帰済み)
     */
    fun saveAppState(lastActiveTime: Long) {
        val current = appDatabase.appStateDao().get()
        appDatabase.appStateDao().insert(
            AppState(
                lastActiveTime = lastActiveTime,
                loginProcessing = current?.loginProcessing ?: false,
                offLine = current?.offLine
            )
        )
    }

    /** ログイン処理中か否かを保存する */
    fun saveAppState(loginProcessing: Boolean) {
        val current = appDatabase.appStateDao().get()
        appDatabase.appStateDao().insert(
            AppState(lastActiveTime = current?.lastActiveTime ?: 0L, loginProcessing = loginProcessing, offLine = current?.offLine)
        )
    }

    /** オフライン状態を保存する */
    fun saveAppState2(offLine: Boolean) {
        val current = appDatabase.appStateDao().get()
        appDatabase.appStateDao().insert(
            AppState(lastActiveTime = current?.lastActiveTime ?: 0L, loginProcessing = current?.loginProcessing ?: false, offLine = offLine)
        )
    }

    fun getAppState(): AppState? = appDatabase.appStateDao().get()

    //------------------------------------------------
    // 待機メッセージ・待機プッシュ
    //------------------------------------------------
    fun registerWaitMessage(waitMessage: WaitMessage) {
        val dao = userDatabase.getWaitMessageDao()
        dao.insert(waitMessage)
        // 上限を超えた分は古い順に削除
        val all = dao.getAll().sortedBy { it.waitMessageDate }
        val over = all.size - prefs.maxCountWaitMessage
        if (prefs.maxCountWaitMessage > 0 && over > 0) {
            all.take(over).forEach { dao.deleteByMessageDate(it.waitMessageDate) }
        }
    }

    fun getAllWaitMessage(): List<WaitMessage> = userDatabase.getWaitMessageDao().getAll()

    fun deleteWaitMessage(messageDate: String) {
        userDatabase.getWaitMessageDao().deleteByMessageDate(messageDate)
    }

    fun registerWaitPushData(waitPushData: WaitPushData) {
        userDatabase.getWaitPushDataDao().insert(waitPushData)
    }

    fun getWaitPushData(): List<WaitPushData> = userDatabase.getWaitPushDataDao().getAll()

    fun deleteWaitPushData(messageDate: String) {
        userDatabase.getWaitPushDataDao().deleteByMessageDate(messageDate)
    }

    //------------------------------------------------
    // 設定値 (EncryptedPrefs)
    //------------------------------------------------
    /** 外部退会サービスフラグ */
    fun setWakeupEnabled(flag: Boolean) {
        prefs.setExternalLeaveServiceFlag(flag)
    }

    fun setLeaveServiceFlag(flag: Boolean) = setWakeupEnabled(flag)

    /** 外部退会サービスから起動されたか */
    fun isLocationTracking(): Boolean = prefs.getExternalLeaveServiceFlag()

    /** 権限確認済みか */
    fun isWakeupEnabled(): Boolean = prefs.checkedPermissionFlag

    var bleFunction: Boolean
        get() = prefs.bleFunctionEnabled
        set(value) {
            prefs.bleFunctionEnabled = value
        }

    @get:JvmName("checkedTutorialFlag")
    val checkedTutorialFlag: Boolean
        get() = prefs.checkedTutorialFlag
    fun getCheckedTutorialFlag(): Boolean = checkedTutorialFlag

    fun setCheckedTutorialFlag(flag: Boolean) {
        prefs.checkedTutorialFlag = flag
    }

    fun isFirstLaunch(): Boolean = prefs.checkedPermissionUsageFlag

    /** BLE接続後初回の機能制限通知の非表示時間(ミリ秒) */
    fun getFirstFeatureLimitAfterConnectedHiddenTime(): Long = prefs.getFirstFeatureLimitAfterConnectedHiddenTime()

    /** デバッグログ出力か否か。設定 dk.debugLogging で切り替える */
    fun isDebugLogging(): Boolean = System.getProperty("dk.debugLogging", "false").toBoolean()

    fun setCheckedPermissionUsageExplanationFlag(flag: Boolean) {
        prefs.checkedPermissionUsageFlag = flag
    }

    fun isAutoLoginRunning(): Boolean = prefs.getAutoLoginProcessFlag()

    fun setAutoLoginRunning(running: Boolean) {
        prefs.setAutoLoginProcessFlag(running)
    }

    /** 規約同意が必要か否かを保存する */
    fun setTermsAgreementRequired(required: Boolean) {
        prefs.setTermsAgreement(!required)
    }

    fun isTermsAccepted(): Boolean = prefs.getTermsAgreement()

    /** トークンリフレッシュが必要か */
    fun isFeatureEnabled(): Boolean = prefs.getNeedTokenRefreshFlag()

    /** 待ち時間(ペアリング) */
    fun getElapsedTime(): Long = prefs.getWaitTimePairing()

    fun isBleIcSwUpdateFileFirstDownload(): Boolean = prefs.getBleIcSwUpdateFileFirstDownload()

    /** FWアップデートファイル初回ダウンロード済か */
    fun isSyncPending(): Boolean = prefs.getBleIcSwUpdateFileFirstDownload()

    fun setForcedUpdateTime(time: String) {
        prefs.setForcedUpdateTime(time)
    }

    /** 最終アップデート確認時刻 */
    fun setLastConfigDate(date: String) {
        prefs.lastUpdateCheck = date
    }

    /** 強制アップデートの最終確認日時 (yyyy/MM/dd HH:mm)。未確認なら確認済みでない古い日時 */
    fun getStoredAddress(): String = prefs.lastUpdateCheck.ifEmpty { "1970/01/01 00:00" }

    /** アプリのバージョン名 */
    fun getAppVersion(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /** 既定のエラーメッセージ */
    fun getDefaultErrorId(): MessageId = MessageId.DK_E10000

    fun setBleIcSwUpdateFileFirstDownload(value: Boolean) {
        prefs.setBleIcSwUpdateFileFirstDownload(value)
    }

    /** FW更新ファイルURL */
    fun getStoredLocale(): String? = prefs.fwUpdateUrl

    /** OEMサイトURL */
    fun getStoredRegion(): String = prefs.getOemUrl()

    /** 車両画像URL */
    fun getStoredCountryCode(): String? = prefs.getVehicleImgUrl()

    @get:JvmName("commonUrlValue")
    val commonUrl: String
        get() = prefs.commonUrl

    @get:JvmName("codeVerifier")
    val codeVerifier: String
        get() = prefs.getAuthCodeVerifier()
    fun getCodeVerifier(): String = codeVerifier

    /** 認可リクエストの state (端末シリアル) */
    fun getDeviceSerial(): String = prefs.getAuthState()

    /** 認可リクエストのリダイレクトURI */
    fun getDeviceName(): String = prefs.getAuthRedirectUri()

    override fun getConfig(): AppConfig = config

    /** 設定値一覧 */
    @get:JvmName("configValue")
    val config: AppConfig
        get() = AppConfig(
            prefs.getConnectedServiceUrl(),
            prefs.getPremiumBrandOwnerUrl(),
            prefs.getOneIdUrl(),
            prefs.getContractStandardBrandUrl() ?: "",
            prefs.getContractPremiumBrandUrl() ?: "",
            prefs.getContractOemUrl() ?: "",
            prefs.appTermsUrl,
            prefs.privacyPolicyUrl,
            prefs.getWaitTimeDeviceToken(),
            prefs.getWaitTimeDeleteKey(),
            prefs.getIss(),
            prefs.getTypeId(),
            prefs.getNumberOfDisplays(),
            prefs.getNumberOfDeleteTable(),
            prefs.getManagementCode(),
            prefs.maxCountResumeData,
            prefs.getUpperLimitShareKey(),
            prefs.getWaitTimeEcuUnLock(),
            prefs.getWaitTimePolling(),
            prefs.getWaitTimeEcuUnLockResult(),
            prefs.getWaitTimeUpdateFileDownload(),
            prefs.getWaitTimeBleIcSwUpdate(),
            prefs.getBleIcSwUpdateMinute(),
            prefs.getWaitTimeReconnectButton(),
            prefs.getContractExpirationTitle() ?: "",
            prefs.getContractExpirationMessage() ?: "",
            prefs.getContractExpirationProcedureMessageForStandardBrand() ?: "",
            prefs.getContractExpirationProcedureMessageForPremiumBrand() ?: "",
            prefs.getContractExpirationProcedureMessageForOem() ?: "",
            prefs.getContractExpirationEnabled() ?: false,
            prefs.getAreaValueMinusTwo(),
            prefs.getAreaValueMinusOne(),
            prefs.getAreaValueZero(),
            prefs.getAreaValuePlusOne(),
            prefs.getAreaValuePlusTwo(),
            prefs.getOneIdHelpUrl(),
            prefs.getCarListFaq(),
            prefs.getDownloadFaq(),
            prefs.getPairingFaq(),
            prefs.getOwnerVehicleRegistrationFaq(),
            prefs.getShareVehicleRegistrationFaq(),
            prefs.getContactFaq(),
            prefs.maxCountNoticeData,
            prefs.getPremiumBrandOfficial(),
            prefs.getStandardBrandOfficial(),
            prefs.getPremiumServiceContactTel(),
            prefs.getPremiumBrandContactTel(),
            prefs.getStandardBrandContactTel(),
            prefs.getDigitalkeyContactTel(),
            prefs.getSubscriptionContactTel(),
            prefs.getRegisteredFaq(),
            prefs.getIncompatibleFaq(),
            prefs.getCarEmptyListFaq(),
        )

    //------------------------------------------------
    // コンフィグサイト
    //------------------------------------------------
    fun getConfigList() = configSiteClient.fetchConfigList()

    fun getConfigServerInfoVersion(url: String): ApiResponse<ResponseVersion> =
        configSiteClient.fetchVersion(url).also { (it as? y3End.SuccessResponse)?.body?.let { v -> storeUri = v.forcedUpdate.storeUrl } }

    /** 設定サイトのバージョン情報にあったストアURL (未取得ならnull) */
    @Volatile private var storeUri: String? = null

    /** アプリ情報 */
    class DkInfo(val storeUri: String?)

    fun dkInfo(): DkInfo = DkInfo(storeUri)

    fun getOneId(url: String): ApiResponse<ResponseOneId> = configSiteClient.fetchOneId(url)

    fun getConstantValue(url: String): ApiResponse<ResponseConstantValue> = configSiteClient.fetchConstantValue(url)

    fun fetchExternalUrls(url: String): ApiResponse<ResponseExternalSystemURL> = configSiteClient.fetchExternalSystemUrl(url)

    fun getHelpUrl(url: String): ApiResponse<ResponseHelpURL> = configSiteClient.fetchHelpUrl(url)

    fun fetchVehicleImage(url: String): ApiResponse<ResponseVehicleImg> = configSiteClient.fetchVehicleImg(url)

    fun fetchFirmwareInfo(url: String): ApiResponse<ResponseFwUpdate> = configSiteClient.fetchFwUpdate(url)

    fun fetchInitialValues(url: String): ApiResponse<ResponseInitialValue> = configSiteClient.fetchInitialValue(url)

    /**
     * チュートリアル設定を取得し、表示する画像があればtrueを返す
     */
    fun requestTutorialConfig(url: String): Boolean {
        val result = configSiteClient.fetchTutorial(url)
        if (result !is y3End.SuccessResponse) return false
        appDatabase.pictureDao().deleteAll()
        result.body.tutorialImage.forEach { image ->
            val picture = configSiteClient.fetchTutorialPicture(image.imageUrl)
            if (picture is y3End.SuccessResponse) {
                picture.body.byteStream().use { BitmapFactory.decodeStream(it) }?.let {
                    appDatabase.pictureDao().insert(app.cache.CONF006_TutorialPictureCache(image.No, it))
                }
            }
        }
        return result.body.tutorialImage.isNotEmpty()
    }

    fun applyFirmwareUpdate(response: ResponseFwUpdate) {
        prefs.fwUpdateUrl = response.updateFileUrl
    }

    fun storeVehicleImage(response: ResponseVehicleImg) {
        prefs.setVehicleImgUrl(response.vehicleImgUrl)
    }

    fun saveHelpUrls(response: ResponseHelpURL) {
        response.appTerms?.let { prefs.appTermsUrl = it.appTermsUrl }
        response.privacyPolicy?.let { prefs.privacyPolicyUrl = it.privacyPolicyUrl }
        response.oneIDhelp?.let { prefs.setOneIdHelpUrl(it.oneIDhelpURL) }
        response.official?.let {
            prefs.setStandardBrandOfficial(it.toyotaURL)
            prefs.setPremiumBrandOfficial(it.lexusURL)
        }
        response.faq?.let {
            prefs.setCarListFaq(it.carListFAQ)
            prefs.setDownloadFaq(it.keyDownloadFAQ)
            prefs.setPairingFaq(it.pairingFAQ)
            prefs.setOwnerVehicleRegistrationFaq(it.ownerVehicleRegistrationFAQ)
            prefs.setShareVehicleRegistrationFaq(it.shareVehicleRegistrationFAQ)
            prefs.setContactFaq(it.contactFAQ)
            prefs.setRegisteredFaq(it.registeredFAQ)
            prefs.setIncompatibleFaq(it.incompatibleFAQ)
            prefs.setCarEmptyListFaq(it.carEmptyListFAQ)
        }
    }

    fun saveExternalSystemUrl(response: ExternalUrls) {
        prefs.setConnectedServiceUrl(response.tConnect.tConnectUrl)
        prefs.setPremiumBrandOwnerUrl(response.lexus.lexusOwnersUrl)
        response.common?.commonURL?.let { prefs.commonUrl = it }
        prefs.setOneIdUrl(response.oneId.oneIdUrl)
        response.contract?.let {
            prefs.setContractStandardBrandUrl(it.contractToyotaURL)
            prefs.setContractPremiumBrandUrl(it.contractLexusURL)
            prefs.setContractOemUrl(it.contractOemURL)
        }
    }

    /**
     * 定数マスタ情報を保存する
     */
    fun applyConstantValue(response: ResponseConstantValue) {
        val value = response.appConstantValue
        prefs.setWaitTimeDeviceToken(value.waitTimeDeviceToken.toString())
        prefs.setWaitTimeDeleteKey(value.waitTimeDeleteKey.toString())
        prefs.setIss(value.iss)
        prefs.setNumberOfDisplays(value.numberOfDisplays)
        prefs.setNumberOfDeleteTable(value.numberOfDeleteTable)
        prefs.setManagementCode(value.managementCode)
        prefs.maxCountResumeData = value.maxCountResumeData
        prefs.setTypeId(value.typeId)
        prefs.setUpperLimitShareKey(value.upperLimitShareKey)
        prefs.setWaitTimeEcuUnLock(value.waitTimeECUUnlock)
        prefs.setWaitTimePolling(value.waitTimePolling)
        prefs.setWaitTimeEcuUnLockResult(value.waitTimeECUUnlockResult)
        prefs.maxCountNoticeData = value.maxCountNoticeData
        value.waitTimePairing?.let { prefs.setWaitTimePairing(it) }
        value.featureLimitHiddenTime?.let { prefs.setFeatureLimitHiddenTime(it) }
        value.waitTimeRemoteControl?.let { prefs.setWaitTimeRemoteControl(it) }
        value.waitTimeUpdateFileDownload?.let { prefs.setWaitTimeUpdateFileDownload(it) }
        value.waitTimeBLEIcSwUpdate?.let { prefs.setWaitTimeBleIcSwUpdate(it) }
        value.bleIcSwUpdateMinute?.let { prefs.setBleIcSwUpdateMinute(it) }
        value.waitTimeReconnectButton?.let { prefs.setWaitTimeReconnectButton(it) }
        value.firstFeatureLimitAfterConnectedHiddenTime?.let { prefs.setFirstFeatureLimitAfterConnectedHiddenTime(it) }
        prefs.setContractExpirationTitle(value.contractExpirationTitle)
        prefs.setContractExpirationMessage(value.contractExpirationMessage)
        prefs.setContractExpirationProcedureMessageForStandardBrand(value.contractExpirationProcedureMessageForToyota)
        prefs.setContractExpirationProcedureMessageForPremiumBrand(value.contractExpirationProcedureMessageForLexus)
        prefs.setContractExpirationProcedureMessageForOem(value.contractExpirationProcedureMessageForOem)
        prefs.setContractExpirationEnabled(value.contractExpirationEnabled)
        response.areaSettingConstantValue?.let { area ->
            area.areaValueMinusTwo?.let { prefs.setAreaValueMinusTwo(it) }
            area.areaValueMinusOne?.let { prefs.setAreaValueMinusOne(it) }
            area.areaValueZero?.let { prefs.setAreaValueZero(it) }
            area.areaValuePlusOne?.let { prefs.setAreaValuePlusOne(it) }
            area.areaValuePlusTwo?.let { prefs.setAreaValuePlusTwo(it) }
        }
    }

    /** OneID設定を保存する */
    fun setSettingValue(configApiInfo: ConfigApiInfo) {
        userDatabase.configApiInfoDao().deleteAll()
        userDatabase.configApiInfoDao().insert(configApiInfo)
    }

    fun getConfigApiInfo(): ConfigApiInfo? = userDatabase.configApiInfoDao().get()

    fun savePropertyKeyInfo(propertyKeyInfo: PropertyKeyInfo) {
        userDatabase.propertyKeyInfoDao().insert(propertyKeyInfo)
    }

    override fun getPropertyKeyInfo(keyInfoId: String): PropertyKeyInfo? =
        userDatabase.propertyKeyInfoDao().getByKeyInfoId(keyInfoId)

    internal fun saveSetting(settingInfo: SettingInfo) {
        userDatabase.settingInfoDao().deleteAll()
        userDatabase.settingInfoDao().insert(settingInfo)
    }

    internal fun getSetting(): SettingInfo? = userDatabase.settingInfoDao().get()

    /** 通知済みバージョンを保存する */
    fun saveVersion(version: String) {
        appDatabase.versionDao().insert(app.cache.CONF005_VersionCache(version = version))
    }

    fun getVersion(): String? = appDatabase.versionDao().get()?.version

    //------------------------------------------------
    // ユーザー情報
    //------------------------------------------------
    /**
     * ユーザー情報を取得する。未登録の場合は端末IDのみの空の情報を返す
     */
    fun getDKUserInfo(): DKUserInfo =
        userDatabase.getDKUserInfoDao().getAll().firstOrNull() ?: DKUserInfo(deviceId = "")

    private fun saveDKUserInfo(userInfo: DKUserInfo) {
        userDatabase.getDKUserInfoDao().insert(userInfo)
    }

    private fun DKUserInfo.with(
        deviceId: String = this.deviceId,
        sub: String? = this.sub,
        accessToken: String? = this.accessToken,
        refreshToken: String? = this.refreshToken,
        expiresToken: Date? = this.expiresToken,
        spPassPort: String? = this.SPPassPort,
        expiresSPPassPort: Date? = this.expiresSPPassPort,
        familyName: String? = this.familyName,
        givenName: String? = this.givenName,
        email: String? = this.email,
        logoutStatus: Boolean? = this.logoutStatus,
    ) = DKUserInfo(
        deviceId = deviceId,
        deviceToken = deviceToken,
        sub = sub,
        accessToken = accessToken,
        refreshToken = refreshToken,
        expiresToken = expiresToken,
        SPPassPort = spPassPort,
        expiresSPPassPort = expiresSPPassPort,
        familyName = familyName,
        givenName = givenName,
        email = email,
        lastUsedKeyInfoId = lastUsedKeyInfoId,
        logoutStatus = logoutStatus,
        bleConnectivity = bleConnectivity,
        vibrationSensor = vibrationSensor,
        batteryInformation = batteryInformation,
        emptyInformation = emptyInformation
    )

    private fun DKUserInfo.withKeyInfoId(keyInfoId: String) = DKUserInfo(
        deviceId = deviceId,
        deviceToken = deviceToken,
        sub = sub,
        accessToken = accessToken,
        refreshToken = refreshToken,
        expiresToken = expiresToken,
        SPPassPort = SPPassPort,
        expiresSPPassPort = expiresSPPassPort,
        familyName = familyName,
        givenName = givenName,
        email = email,
        lastUsedKeyInfoId = keyInfoId,
        logoutStatus = logoutStatus,
        bleConnectivity = bleConnectivity,
        vibrationSensor = vibrationSensor,
        batteryInformation = batteryInformation,
        emptyInformation = emptyInformation
    )

    private fun DKUserInfo.withSensor(
        deviceToken: String? = this.deviceToken,
        bleConnectivity: Int? = this.bleConnectivity,
        vibrationSensor: Int? = this.vibrationSensor,
        batteryInformation: Int? = this.batteryInformation,
    ) = DKUserInfo(
        deviceId = deviceId,
        deviceToken = deviceToken,
        sub = sub,
        accessToken = accessToken,
        refreshToken = refreshToken,
        expiresToken = expiresToken,
        SPPassPort = SPPassPort,
        expiresSPPassPort = expiresSPPassPort,
        familyName = familyName,
        givenName = givenName,
        email = email,
        lastUsedKeyInfoId = lastUsedKeyInfoId,
        logoutStatus = logoutStatus,
        bleConnectivity = bleConnectivity,
        vibrationSensor = vibrationSensor,
        batteryInformation = batteryInformation,
        emptyInformation = emptyInformation
    )

    fun updateDkUserInfo(userInfo: DKUserInfo) {
        saveDKUserInfo(userInfo)
    }

    fun updateDeviceId(deviceId: String) {
        val current = userDatabase.getDKUserInfoDao().getAll().firstOrNull()
        if (current == null) {
            saveDKUserInfo(DKUserInfo(deviceId = deviceId))
        } else if (current.deviceId != deviceId) {
            userDatabase.getDKUserInfoDao().updateDeviceId(deviceId, current.deviceId)
        }
    }

    fun updateDKUserInfoAuthInfo(accessToken: String?, refreshToken: String?, expiresToken: Date?) {
        saveDKUserInfo(getDKUserInfo().with(accessToken = accessToken, refreshToken = refreshToken, expiresToken = expiresToken))
    }

    fun updateDkUserInfoNameInfo(userInfo: ResponseUserInfo) {
        saveDKUserInfo(
            getDKUserInfo().with(
                sub = userInfo.sub,
                familyName = userInfo.name?.familyName,
                givenName = userInfo.name?.givenName,
                email = userInfo.email
            )
        )
    }

    fun updateLogoutStatus(status: Boolean) {
        saveDKUserInfo(getDKUserInfo().with(logoutStatus = status))
        libraryState.postValue(status)
    }

    fun setVibrationEnabled(enabled: Boolean) {
        saveDKUserInfo(getDKUserInfo().withSensor(vibrationSensor = if (enabled) 1 else 0))
    }

    /** 制御SDKが取得したデバイスパラメータ (BLEコネクティビティ、センサー使用値、デバイスバッテリー通知値) を保存する */
    fun updateDeviceParameter(bleConnectivity: Int, sensorUse: Int, batteryInformation: Int) {
        saveDKUserInfo(getDKUserInfo().withSensor(bleConnectivity = bleConnectivity, vibrationSensor = sensorUse, batteryInformation = batteryInformation))
    }

    /**
     * FCMトークンを取得してユーザー情報に保存する
     */
    fun saveDeviceToken() {
        val token = com.google.android.gms.tasks.Tasks.await(
            com.google.firebase.messaging.FirebaseMessaging.getInstance().token, 30, TimeUnit.SECONDS
        )
        saveDKUserInfo(getDKUserInfo().withSensor(deviceToken = token))
    }

    /** ログアウト状態 */
    fun getLibraryState(): LiveData<Boolean> = libraryState

    fun getUserInfoResponseCacheSub(): String? =
        userDatabase.userInfoResponseCacheDao().getAll().firstOrNull()?.sub

    /**
     * 認証結果を更新する
     * @param isVerification 認証結果
     * @param isProcessing ログイン処理中か否か
     */
    fun updateVerificationResult(isVerification: Boolean, isProcessing: Boolean) {
        verificationResult = isVerification
        // 画面からメインスレッドで呼ばれるため、ログイン処理中フラグの保存はRoomのクエリ用スレッドで行う
        appDatabase.queryExecutor.execute {
            val current = appDatabase.appStateDao().get()
            appDatabase.appStateDao().insert(
                AppState(
                    lastActiveTime = current?.lastActiveTime ?: 0L,
                    loginProcessing = isProcessing,
                    offLine = current?.offLine
                )
            )
        }
    }

    fun saveVerificationResult(isVerification: Boolean) {
        verificationResult = isVerification
    }

    fun getVerificationResult(): Boolean = verificationResult

    /**
     * ログイン認証の状態
     * @property verified 認証済みか
     */
    data class SessionState(val verified: Boolean?)

    fun getSessionState(): SessionState = SessionState(verificationResult)

    /** 初回起動(規約未同意)か否か */
    fun isFirstRun(): Boolean = !prefs.getTermsAgreement()

    /**
     * ログアウト後のユーザーデータ削除
     */
    fun deleteUserDataAfterLogout() {
        val current = getDKUserInfo()
        userDatabase.getTelemaInfoDao().deleteAll()
        userDatabase.getWaitMessageDao().deleteAll()
        userDatabase.getWaitPushDataDao().deleteAll()
        // sub は次回ログイン時の同一ユーザー判定のため残す
        saveDKUserInfo(DKUserInfo(deviceId = current.deviceId, deviceToken = current.deviceToken, sub = current.sub))
    }

    //------------------------------------------------
    // 操作履歴・お知らせ
    //------------------------------------------------
    /** 操作履歴を保存する */
    fun saveRecord(record: ResumeKeyInfo) {
        userDatabase.resumeDKAppDao().insert(record)
    }

    /** 操作履歴一覧 (新しい順) */
    fun getNoticeInfoList(): List<ResumeKeyInfo> = userDatabase.resumeDKAppDao().getAll()

    /** 指定日時の操作履歴を削除する (保持数超過時に最古のものを消す) */
    fun saveResumeDate(resumeDate: String) {
        userDatabase.resumeDKAppDao().deleteByResumeDate(resumeDate)
    }

    fun registerNoticeInfo(notice: NoticeInfo) {
        userDatabase.noticeInfoDao().insert(notice)
    }

    fun getNotices(): List<NoticeInfo> = userDatabase.noticeInfoDao().getAll()

    fun deleteNoticeInfo(noticeId: Int) {
        userDatabase.noticeInfoDao().deleteByNoticeId(noticeId)
    }

    //------------------------------------------------
    // 一時キー情報・キー名称・契約期限
    //------------------------------------------------
    fun registerStorageKeyInfo(storageKeyInfo: StorageKeyInfo) {
        userDatabase.storageKeyInfoDao().insert(storageKeyInfo)
    }

    fun registerTemporaryKeyInfo(temporaryKeyInfo: TemporaryKeyInfo) {
        userDatabase.temporaryKeyInfoDao().insert(temporaryKeyInfo)
    }

    fun getTemporaryKeyInfos(): List<TemporaryKeyInfo> = userDatabase.temporaryKeyInfoDao().getAll()

    fun getTemporaryKeyInfo(vin: String?): TemporaryKeyInfo? = vin?.let { userDatabase.temporaryKeyInfoDao().getByVin(it) }

    fun deleteTemporaryKeyInfo(vin: String) {
        userDatabase.temporaryKeyInfoDao().deleteByVin(vin)
    }

    fun deleteAllTemporaryKeyInfo() {
        userDatabase.temporaryKeyInfoDao().deleteAll()
    }

    fun getTemporaryRotationKeyInfo(keyInfoId: String?): TemporaryRotationKeyInfo? =
        keyInfoId?.let { userDatabase.temporaryRotationKeyInfoDao().getByKeyInfoId(it) }

    fun deleteAllTemporaryRotationKeyInfo() {
        userDatabase.temporaryRotationKeyInfoDao().deleteAll()
    }

    /** 選択中のキー名称一覧 */
    @get:JvmName("temporarySelectKeyNames")
    val temporarySelectKeyNames: List<TemporarySelectKeyName>
        get() = userDatabase.temporarySelectKeyNameDao().getAll()
    fun getTemporarySelectKeyNames(): List<TemporarySelectKeyName> = temporarySelectKeyNames

    fun registerTemporarySelectKeyName(selectKeyName: TemporarySelectKeyName) {
        userDatabase.temporarySelectKeyNameDao().insert(selectKeyName)
    }

    fun findTemporaryKeyNamesByMemberAndKeyName(internalMemberId: String, keyName: String): List<TemporarySelectKeyName> =
        userDatabase.temporarySelectKeyNameDao().getByInternalMemberIdAndKeyName(internalMemberId, keyName)

    /** VINとオーナー名が一致する選択キー名称を削除する */
    fun deleteSelectedKeyName(vin: String?, ownerName: String?) {
        val dao = userDatabase.temporarySelectKeyNameDao()
        val remaining = dao.getByVin(vin.orEmpty()).filter { it.ownerName != ownerName }
        dao.deleteByVin(vin.orEmpty())
        if (remaining.isNotEmpty()) dao.insert(*remaining.toTypedArray())
    }

    fun registerContractExpirationInfo(info: ContractExpirationInfo) {
        userDatabase.contractExpirationInfoDao().insert(info)
    }

    fun deleteContractExpirationInfo(vin: String) {
        userDatabase.contractExpirationInfoDao().deleteByVin(vin)
    }

    /** VINの契約期限情報 */
    fun findVehicleByVin(vin: String): ContractExpirationInfo? = userDatabase.contractExpirationInfoDao().getByVin(vin)

    fun findTelemaInfoByVin(vin: String): TelemaInfo? = getTelemaInfo(vin)

    fun findTelemaInfo(vin: String): TelemaInfo? = getTelemaInfo(vin)

    /** 最後に使ったキーの鍵情報IDを保存する */
    fun updateDkUserInfoKeyInfoId(keyInfoId: String) {
        saveDKUserInfo(getDKUserInfo().withKeyInfoId(keyInfoId))
    }

    fun updateDKUserInfoKeyInfoId(keyInfoId: String) = updateDkUserInfoKeyInfoId(keyInfoId)

    @get:JvmName("dkUserInfoValue")
    val dkUserInfo: DKUserInfo
        get() = getDKUserInfo().also { info -> info.keyType = info.lastUsedKeyInfoId?.let { getStorageKeyInfo(it)?.keyType } }
    fun getDkUserInfo(): DKUserInfo = getDKUserInfo()

    /**
     * ライセンス認可の一時データ (認可コード・被付与者・確認情報) を消す
     */
    fun clearKeyData() {
        userDatabase.temporaryLicenseAuthCodeInfoDao().deleteAll()
        userDatabase.temporaryLicenseCheckInfoDao().deleteAll()
    }

    //------------------------------------------------
    // 通知設定
    //------------------------------------------------
    private val settingAdapter by lazy {
        com.squareup.moshi.Moshi.Builder()
            .add(com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory())
            .build()
            .adapter(DigitalKeyAppConfig::class.java)
    }

    /** 通知表示設定 (未保存の場合null) */
    override fun getNotificationSetting(): NotificationSetting? =
        userDatabase.settingInfoDao().get()?.notificationSetting?.let { settingAdapter.fromJson(it)?.digitalKeyAppConfig }

    fun saveNotificationSetting(setting: NotificationSetting) {
        saveSetting(SettingInfo(SettingInfo.ONLY_ONE_ID, settingAdapter.toJson(DigitalKeyAppConfig(setting))))
    }

    //------------------------------------------------
    // 車両画像
    //------------------------------------------------
    /**
     * 車両画像URL。コンフィグの車両画像URLの <SALES_MAKER> などの項目を車両の値で置き換える
     */
    fun getCarImageUrl(serviceName: String?, salesModelType: String?, dispatchModelType: String?, bodyColorCode: String?): String {
        val template = prefs.getVehicleImgUrl() ?: return ""
        return template
            .replace("<SALES_MAKER>", serviceName.orEmpty())
            .replace("<SALES_MODEL_TYPE>", salesModelType.orEmpty())
            .replace("<DISPATCH_MODEL_TYPE>", dispatchModelType.orEmpty())
            .replace("<BODY_COLOR_CODE>", bodyColorCode.orEmpty())
    }

    /**
     * 車両画像を取得する。取得済みの画像はキャッシュから返す (取得できない場合null)
     */
    fun requestCarImage(carImageUrl: String?): Bitmap? {
        if (carImageUrl.isNullOrEmpty()) return null
        appDatabase.cacheDao().getByCarImageUrl(carImageUrl)?.let { return it.picture }
        val response = configSiteClient.fetchTutorialPicture(carImageUrl)
        if (response !is y3End.SuccessResponse) return null
        val bitmap = response.body.byteStream().use { BitmapFactory.decodeStream(it) } ?: return null
        appDatabase.cacheDao().insert(CarImageCache(carImageUrl, bitmap))
        return bitmap
    }

    //------------------------------------------------
    // キー情報 (ローカル)
    //------------------------------------------------
    fun getAllStorageKeyInfo(): List<StorageKeyInfo> = userDatabase.storageKeyInfoDao().getAll()

    override fun getStorageKeyInfo(keyInfoId: String?): StorageKeyInfo? =
        keyInfoId?.let { userDatabase.storageKeyInfoDao().getByKeyInfoId(it) }

    override fun saveStorageKeyInfo(storageKeyInfo: StorageKeyInfo) {
        userDatabase.storageKeyInfoDao().insert(storageKeyInfo)
    }

    override fun getTelemaInfo(vin: String?): TelemaInfo? = vin?.let { userDatabase.getTelemaInfoDao().getByVin(it) }

    fun getAllMembers(): List<TelemaInfo> = userDatabase.getTelemaInfoDao().getAll()

    /**
     * 登録済みのキーがあるか
     * @param isAuthenticationCheck trueの場合はDKLib上でインストール済みのキーのみ数える
     */
    fun checkExistRegisteredKey(isAuthenticationCheck: Boolean): Boolean {
        // スプラッシュはメインスレッドから呼ぶため、DBの読み出しはRoomのクエリ用スレッドで行って待つ
        val storage = appDatabase.queryExecutor.let { executor ->
            java.util.concurrent.CompletableFuture.supplyAsync({ getAllStorageKeyInfo() }, executor).get()
        }
        if (!isAuthenticationCheck) return storage.isNotEmpty()
        return storage.any { (getKeyInfo(it.keyInfoId).param as? DKLib.MyKeyInfo)?.keyStatus == DKLib.KeyStatus.INSTALLED }
    }

    /**
     * 同じキーの処理を直列に実行する
     */
    suspend fun <T> runWithKeyLock(key: String, block: suspend () -> T): T {
        val mutex = synchronized(keyLocks) { keyLocks.getOrPut(key) { Mutex() } }
        return mutex.withLock { block() }
    }

    suspend fun <T> runWithKeyLockWait(call: String, block: suspend () -> T): T = runWithKeyLock(call, block)

    //------------------------------------------------
    // DKLib
    //------------------------------------------------
    fun isCommonInitializing(): Boolean = commonInitializing
    fun setCommonInitializing(value: Boolean) { commonInitializing = value }
    fun isDkInitializing(): Boolean = dkInitializing
    fun setDkInitializing(value: Boolean) { dkInitializing = value }
    fun isCtlInitializing(): Boolean = ctlInitializing
    fun setCtlInitializing(value: Boolean) { ctlInitializing = value }
    fun isCtlInitialized(): Boolean = ctlInitialized
    fun setCtlInitialized(value: Boolean) { ctlInitialized = value }

    /**
     * DKLibを初期化する。各サーバーURLは設定値(システムプロパティ)から取得する
     */
    fun initializeDkLib(context: Context = this.context): DKLibResResult {
        val initConfig = dkLib.InitializationConfig(
            System.getProperty("dk.sdk.backendUrl", "https://api.keyless.example/backend/"),
            System.getProperty("dk.sdk.analyticsUrl", "https://api.keyless.example/analytics/"),
            System.getProperty("dk.sdk.notificationUrl", "https://api.keyless.example/notification/"),
            System.getProperty("dk.sdk.cmmsUrl", "https://api.keyless.example/cmms/"),
            DKLib.PushProviderName.FCM,
            System.getProperty("dk.sdk.pushAccount", ""),
            System.getProperty("dk.sdk.acsAppId", context.packageName),
            System.getProperty("dk.sdk.acsCertHash", ""),
            context.packageName,
            System.getProperty("dk.sdk.cloudProjectNumber", "0").toLong(),
            System.getProperty("dk.sdk.acsWspUrl", "https://api.keyless.example/acs/")
        )
        // ビーコン検知時の再起動通知で開く画面 (ランチャーの起動インテント)
        val notifyIntent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()
        val result = DKLibResResult(dkLib.initialize(notifyIntent, initConfig))
        if (!result.result) dkInitializing = false
        return result
    }

    /** 制御ライブラリ(DKCtlLib)を初期化する (結果は制御SDK初期化通知 CTL_INITIALIZATION) */
    fun initializeDkCtlLib(): DKLibResResult =
        DKLibResResult(jp.co.brivovik.dkctllib.DKCtlLib.getInstance(context).initialize2(0, DKLib.Country.JP))

    fun getDeviceId(): String = dkLib.getDeviceId().deviceId() ?: ""

    override fun getKeyInfo(keyInfoId: String?): DKLibResGetApiResult = DKLibResGetApiResult(dkLib.getKeyInfo(keyInfoId.orEmpty()))

    override fun getAllKeyInfo(needDeleteKey: Boolean): DKLibResGetApiResult =
        DKLibResGetApiResult(dkLib.getAllKeyInfos(), needDeleteKey)

    fun setVehicleConnectAccept(keyInfoId: String, accept: Boolean): DKLibResResult =
        DKLibResResult(dkLib.setVehicleConnectAccept(keyInfoId, accept))

    /** 車両接続指示 (初期化前の所有キーの切断に使う) */
    fun setVehicleConnectAcceptSupportUninitialized(keyInfoId: String, accept: Boolean): DKLibResResult =
        setVehicleConnectAccept(keyInfoId, accept)

    /** SDK初期化の完了を待つ */
    suspend fun awaitReady() {
        while (commonInitializing || dkInitializing || ctlInitializing) {
            kotlinx.coroutines.delay(100)
        }
    }

    /**
     * BLE-IC更新ソフトデータを設定する (ファイル内容はテキスト)。制御SDKは初期化の通知直後に始めるデバイスパラメータ取得の間
     * (最大11秒) は受け付けない (INPROCESS_GET_DEVICE_PARAMETER) ため、その取得結果の後にもう一度渡し、保存できれば
     * FWアップデートファイル初回ダウンロード済とする (呼び出し元は待たない)
     */
    fun setBleUpdSoftData(softData: ByteArray): DKLibResResult {
        val fetched = DkCtlEventForwarder.deviceParameterResults.value
        val store = { DKLibResResult(jp.co.brivovik.dkctllib.DKCtlLib.getInstance(context).setBleUpdSoftData2(String(softData, Charsets.UTF_8))) }
        val result = store()
        if (result.detailCode == DKLib.RES_DETAIL_CODE.INPROCESS_GET_DEVICE_PARAMETER.code) GlobalScope.launch(Dispatchers.IO) {
            withTimeoutOrNull(12_000) { DkCtlEventForwarder.deviceParameterResults.first { it > fetched } }
            if (store().result) setBleIcSwUpdateFileFirstDownload(true)
        }
        return result
    }

    /** キーのダウンロードを開始する (トークンはキーサーバーから取得したもの) */
    fun startKeyDownload(keyToken: String): DKLibResResult = DKLibResResult(dkLib.downloadKeyStart(keyToken))

    fun downloadKey(keyToken: String): DKLibResResult = startKeyDownload(keyToken)

    fun downloadKeyCancel(): DKLibResResult = DKLibResResult(dkLib.downloadKeyCancel())

    fun startKeyRotation(keyRotationToken: String): DKLibResResult = DKLibResResult(dkLib.keyRotationStart(keyRotationToken))

    fun cancelKeyRotation(): DKLibResResult = DKLibResResult(dkLib.keyRotationCancel())

    fun registerVehicleStart(keyInfoId: String): DKLibResResult = DKLibResResult(dkLib.registerVehicleStart(keyInfoId))

    fun registerVehicleCancel(): DKLibResResult = DKLibResResult(dkLib.registerVehicleCancel())

    fun setBleFunctionOn(): DKLibResResult = DKLibResResult(dkLib.setBleFunctionOn())

    fun setBleFunctionOff(): DKLibResResult = DKLibResResult(dkLib.setBleFunctionOff())

    fun sendRemoteControl(keyInfoId: String, tag: Int, par1: Int, par2: Date?, par3: Date?): DKLibResResult =
        DKLibResResult(dkLib.remoteControl(keyInfoId, tag, par1, par2, par3))

    override fun sendBatteryLowAlarm(keyInfoId: String, batteryTh: DKLib.BatteryTh, batteryLowAlarm: DKLib.BatteryLowAlarm): DKLibResResult =
        DKLibResResult(dkLib.ctl_SPhoneBatteryLowAlarm(keyInfoId, batteryTh, batteryLowAlarm))

    /**
     * 操作禁止時間を設定する
     * @param startTime 開始時刻 (HH:mm、無効時は空)
     * @param endTime 終了時刻 (HH:mm、無効時は空)
     */
    override fun setOpeProhibitTime(keyInfoId: String, enable: Boolean, startTime: String, endTime: String): DKLibResResult {
        fun hm(time: String): Pair<Int, Int> =
            time.split(":").let { Pair(it.getOrNull(0)?.toIntOrNull() ?: 0, it.getOrNull(1)?.toIntOrNull() ?: 0) }
        val (startHour, startMin) = hm(startTime)
        val (endHour, endMin) = hm(endTime)
        return DKLibResResult(
            jp.co.brivovik.dkctllib.DKCtlLib.getInstance(context)
                .setOpeProhibitTime2(keyInfoId, enable, startHour, startMin, endHour, endMin)
        )
    }

    /** エリア判定値 (キャリブレーション) を設定する */
    override fun updateCalibrationValue(keyInfoId: String, value: Int): DKLibResResult =
        DKLibResResult(jp.co.brivovik.dkctllib.DKCtlLib.getInstance(context).setCalibration2(keyInfoId, value.toByte()))

    fun startLogTransfer(): DKLibResResult = DKLibResResult(dkLib.logTransferStart())

    fun getMyKeyInfo(keyInfoId: String): DKLibResGetApiResult = getKeyInfo(keyInfoId)

    override fun getMyKeyInfo(): DKLibResGetApiResult = getAllKeyInfo()

    /** 端末IDを取り直して保存する */
    fun retryGetDeviceId(): String {
        val deviceId = getDeviceId()
        if (deviceId.isNotEmpty()) updateDeviceId(deviceId)
        return deviceId
    }

    /** 全キーの強制削除をDKLibに要求する */
    fun resetLibrary(): DKLibResResult = DKLibResResult(dkLib.deleteForcedAllKeysRequest())

    override fun updatePropertyKeyInfo(propertyKeyInfo: PropertyKeyInfo) {
        userDatabase.propertyKeyInfoDao().insert(propertyKeyInfo)
    }

    override fun syncKey(keyInfoId: String): DKLibResResult = DKLibResResult(dkLib.syncKey(keyInfoId))

    fun syncAllKeys(): DKLibResResult = DKLibResResult(dkLib.syncAllKeys())

    /** 全キーの車両状態を同期する */
    fun syncVehicleState(): DKLibResResult = syncAllKeys()

    override fun deleteKeyInfo(keyInfoId: String): DKLibResResult {
        val result = DKLibResResult(dkLib.deleteKeyInfo(keyInfoId))
        if (result.result) {
            userDatabase.storageKeyInfoDao().deleteByKeyInfoId(keyInfoId)
            userDatabase.propertyKeyInfoDao().deleteByKeyInfoId(keyInfoId)
        }
        return result
    }

    fun isBleEnabled(): Boolean =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.isEnabled == true

    //------------------------------------------------
    // BLE IC ファームウェア
    //------------------------------------------------
    /**
     * OTAファイルをダウンロードし、保存したファイル名を返す (失敗時null)
     */
    fun requestGetOtaUpdateFile(url: String, dir: String, timeoutMillis: Long): String? {
        val response = configSiteClient.downloadOtaZip(url)
        if (response !is y3End.SuccessResponse) return null
        val file = File(dir, Uri.parse(url).lastPathSegment ?: "ota.zip")
        file.parentFile?.mkdirs()
        response.body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        return file.path
    }

    /**
     * ZIPを展開し、(ファイル名, 内容)の一覧を返す
     */
    fun unzipOtaFile(zipFileName: String): List<Pair<String, ByteArray?>> {
        val files = ArrayList<Pair<String, ByteArray?>>()
        ZipInputStream(File(zipFileName).inputStream()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                if (!entry.isDirectory) files.add(Pair(entry.name, zip.readBytes()))
                entry = zip.nextEntry
            }
        }
        return files
    }

    fun deleteFile(path: String): Boolean = File(path).delete()

    //------------------------------------------------
    // OneID
    //------------------------------------------------
    private val clientId: String get() = System.getProperty("dk.oneid.clientId", "")
    private val clientSecret: String get() = System.getProperty("dk.oneid.clientSecret", "")

    fun requestAccessToken(code: String, redirectUri: String, codeVerifier: String): OneIdApiResult<ResponseAccessToken> =
        oneIdClient.requestAccessToken(code, redirectUri, clientId, clientSecret, codeVerifier)

    fun requestUserInfo(accessToken: String?): OneIdApiResult<ResponseUserInfo> =
        oneIdClient.getUserInfo(accessToken ?: "")

    /**
     * 保存済みのアクセストークンでユーザー情報を取得する
     * @return (エラー項目 (成功時null), 規約同意が必要か (OneIDが consent_required を返した), ユーザー情報)
     */
    fun fetchUserInfo(): Triple<DKErrorTable.DKErrorType?, Boolean, ResponseUserInfo?> =
        when (val response = requestUserInfo(getDKUserInfo().accessToken)) {
            is OneIdApiSuccessResponse -> Triple(null, false, response.body)
            is OneIdApiErrorResponse ->
                if (response.errorBody.error == "consent_required") Triple(null, true, null)
                else Triple(DKErrorTable.ErrorTableLookup.lookup("ON003", DKErrorTable.TYPE_ONEID, response.httpStatus, response.errorBody.error), false, null)
            else -> Triple(DKErrorTable.DKONErrorTable.DKE_ON999, false, null)
        }

    /**
     * リフレッシュトークンでアクセストークンを更新する
     * @return エラー時はエラーテーブル項目、成功時null
     */
    fun refreshVehicleStatus(isAppInit: Boolean = false): DKErrorTable.DkErrorEntry? {
        val userInfo = getDKUserInfo()
        return when (val response = oneIdClient.refreshToken(userInfo.refreshToken ?: "", clientId, clientSecret)) {
            is OneIdApiSuccessResponse -> {
                val body = response.body
                updateDKUserInfoAuthInfo(
                    body.accessToken,
                    body.refreshToken ?: userInfo.refreshToken,
                    Date(System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(body.expiresIn.toLong()))
                )
                prefs.setNeedTokenRefreshFlag(false)
                null
            }
            is OneIdApiErrorResponse -> {
                Logger.d("refreshVehicleStatus isAppInit=$isAppInit error ${response.httpStatus}")
                DKErrorTable.ErrorTableLookup.lookup("ON002", DKErrorTable.TYPE_ONEID, response.httpStatus, response.messageCode)
            }
            else -> DKErrorTable.DKONErrorTable.DKE_ON999
        }
    }

    /** 自動ログインのトークンリフレッシュ */
    fun refreshAutoLogin(): DKErrorTable.DkErrorEntry? = refreshVehicleStatus(true)

    /**
     * アクセストークンを失効させる
     * @return エラー時はメッセージID、成功時null
     */
    fun requestRevoke(accessToken: String?): MessageId? =
        when (val response = oneIdClient.revokeToken(clientId, clientSecret, accessToken ?: "", "access_token")) {
            is OneIdApiSuccessResponse -> null
            is OneIdApiErrorResponse ->
                DKErrorTable.ErrorTableLookup.lookup("ON005", DKErrorTable.TYPE_ONEID, response.httpStatus, response.messageCode).messageId
            else -> MessageId.DK_E00000
        }

    /**
     * 認可ページのURI (PKCE)。state には端末シリアルを設定する
     */
    fun getExternalAppUri(): Uri? {
        val apiInfo = getConfigApiInfo() ?: return null
        // 認可応答の state と照合するため要求ごとに作って保存する。戻り先はアプリのスキームの auth (AndroidManifest の MainActivity、MU23 returnFromCustomTabs)
        prefs.setAuthState(java.util.UUID.randomUUID().toString())
        // PKCE の code_verifier も要求ごとに作って保存する (トークン取得で getCodeVerifier() として送る)
        prefs.setAuthCodeVerifier(
            android.util.Base64.encodeToString(ByteArray(32).also { java.security.SecureRandom().nextBytes(it) },
                android.util.Base64.URL_SAFE or android.util.Base64.NO_PADDING or android.util.Base64.NO_WRAP)
        )
        if (prefs.getAuthRedirectUri().isEmpty()) prefs.setAuthRedirectUri("jp.co.melneren.digitalkey://oneid/auth")
        return Uri.parse(apiInfo.authz).buildUpon()
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("client_id", clientId)
            .appendQueryParameter("redirect_uri", getDeviceName())
            .appendQueryParameter("scope", apiInfo.scope)
            .appendQueryParameter("state", getDeviceSerial())
            .appendQueryParameter("code_challenge", codeChallenge(getCodeVerifier()))
            .appendQueryParameter("code_challenge_method", "S256")
            .build()
    }

    /** PKCE code_challenge (S256) */
    private fun codeChallenge(verifier: String): String =
        android.util.Base64.encodeToString(
            java.security.MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII)),
            android.util.Base64.URL_SAFE or android.util.Base64.NO_PADDING or android.util.Base64.NO_WRAP
        )

    /**
     * ログイン済みセッションで外部画面を開くURI
     */
    fun createExternalAppSessionUri(): Uri? {
        val external = getExternalAppUri() ?: return null
        val accessToken = getDKUserInfo().accessToken ?: return external
        return when (val response = oneIdClient.createSessionUrl(accessToken, external.toString())) {
            is OneIdApiSuccessResponse -> Uri.parse(response.body.url)
            else -> external
        }
    }

    /**
     * ヘルプ画面をログイン済みセッションで開くURI (失敗時null)
     */
    fun getSessionUrl(): Uri? {
        val helpUrl = getConfigApiInfo()?.helpUrl ?: return null
        val accessToken = getDKUserInfo().accessToken ?: return Uri.parse(helpUrl)
        return when (val response = oneIdClient.createSessionUrl(accessToken, helpUrl)) {
            is OneIdApiSuccessResponse -> Uri.parse(response.body.url)
            else -> null
        }
    }

    //------------------------------------------------
    // SPUI (テレマ・キーサーバー)
    //------------------------------------------------
    /**
     * SPUIの応答をApiResultにする。
     * テレマパスポートの再認証が要るエラーは再認証して、トークン更新が要るエラーはトークンを更新して一度だけ再送する。
     */
    private fun <T> spui(groupId: String, telemaPassport: String, request: (String) -> SpuiResponse<T>): ApiResult<T> {
        val first = toApiResult(groupId, request(telemaPassport))
        val error = first.dialogData ?: return first
        return when (ApiErrorClassifier.classifyError(error)) {
            ReauthenticateLevel.TelemaPassport -> {
                val newPassport = ReauthenticateHelper.reauthenticateTelema(telemaPassport)
                if (newPassport.isEmpty()) first else toApiResult(groupId, request(newPassport))
            }
            ReauthenticateLevel.tokenRefresh -> {
                ReauthenticateHelper.refreshToken()
                toApiResult(groupId, request(telemaPassport))
            }
            else -> first
        }
    }

    private fun <T> toApiResult(groupId: String, response: SpuiResponse<T>): ApiResult<T> = when (response) {
        is SuccessResponse -> ApiResult(true, response.body, null)
        is SpmlErrorResponse -> {
            val error = DKErrorTable.ErrorTableLookup.lookup(groupId, DKErrorTable.TYPE_SPUI, response.httpStatus, response.errorBody.code)
            ManagementLog.errorFromCenter(response.httpStatus.toString(), response.errorBody.code, error.errorCode)
            ApiResult(false, null, MessageDialog.DialogData("error", error))
        }
        is ApiErrorResponse -> {
            val error = DKErrorTable.ErrorTableLookup.lookup(groupId, DKErrorTable.TYPE_SPUI, response.httpStatus, "")
            ManagementLog.errorFromCenter(response.httpStatus.toString(), "", error.errorCode)
            ApiResult(false, null, MessageDialog.DialogData("error", error))
        }
        else -> {
            ManagementLog.errorFromCenter("", "", DKErrorTable.DKFSErrorTable.DKE_FS999.errorCode)
            ApiResult(false, null, MessageDialog.DialogData("error", DKErrorTable.DKFSErrorTable.DKE_FS999))
        }
    }

    fun getOwnerKeyToken(telemaPassport: String, deviceId: String, keyName: String): ApiResult<ResponseOwnerKeyToken> =
        spui("SP002", telemaPassport) { spuiApiClient.requestOwnerKeyToken(it, deviceId, keyName) }

    fun getLukToken(telemaPassport: String?, deviceId: String?, keyName: String?): ApiResult<ResponseLUKToken> =
        spui("SP003", telemaPassport.orEmpty()) { spuiApiClient.requestLukToken(it, deviceId.orEmpty(), keyName.orEmpty()) }

    fun requestGetDigitalKeyPublishInformation(
        telemaPassport: String, keyInfoId: String, getBoInfoFlag: Boolean, getDkcInfoFlag: Boolean
    ): ApiResult<ResponseGetDigitalKeyPublishInformation> =
        spui("SP004", telemaPassport) { spuiApiClient.requestDigitalKeyPublishInformation(it, keyInfoId, getBoInfoFlag, getDkcInfoFlag) }

    fun requestDigitalKeyContractStatus(telemaPassport: String?): ApiResult<ResponseGetDigitalKeyContractStatus> =
        spui("SP005", telemaPassport.orEmpty()) { spuiApiClient.requestDigitalKeyContractStatus(it) }

    /** 会員情報取得 (XML) */
    fun fetchMemberInfo(telemaPassport: String): ApiResult<ResponseGetMemberInfo> {
        val (result, level) = ApiErrorClassifier.resolveResponse { spuiApiClient.requestMemberInfo(telemaPassport) }
        return when (level) {
            ReauthenticateLevel.TelemaPassport -> {
                val newPassport = ReauthenticateHelper.reauthenticateTelema(telemaPassport)
                if (newPassport.isEmpty()) result
                else ApiErrorClassifier.resolveResponse { spuiApiClient.requestMemberInfo(newPassport) }.first
            }
            ReauthenticateLevel.tokenRefresh -> {
                ReauthenticateHelper.refreshToken()
                ApiErrorClassifier.resolveResponse { spuiApiClient.requestMemberInfo(telemaPassport) }.first
            }
            else -> result
        }
    }

    fun requestGetKeyInfo(telemaPassport: String?, keyInfoId: String?): ApiResult<ResponseGetKeyInfo> =
        spui("SP007", telemaPassport.orEmpty()) { spuiApiClient.requestKeyInfo(it, keyInfoId.orEmpty()) }

    override fun requestEcuUnlock(telemaPassport: String, keyInfoId: String): ApiResult<ResponseEcuUnlock> =
        spui("SP008", telemaPassport) { spuiApiClient.requestEcuUnlock(it, keyInfoId) }

    override fun getEcuUnlockState(telemaPassport: String, requestNo: String): ApiResult<ResponseEcuUnlockResult> =
        spui("SP009", telemaPassport) { spuiApiClient.requestEcuUnlockResult(it, requestNo) }

    /**
     * プラットフォームバージョン取得。取得できたバージョンはVINのテレマ情報に保存する
     */
    fun requestPlatformVersion(vin: String?, telemaPassport: String?): ApiResult<ResponsePlatformVersion> {
        val result = spui("SP010", telemaPassport ?: "") { spuiApiClient.requestPlatformVersion(it) }
        val version = result.body?.platformVersion
        if (result.isSuccess && vin != null && version != null) {
            userDatabase.getTelemaInfoDao().updatePlatformVersion(version, vin)
        }
        return result
    }

    fun requestBleIcSwNotification(
        telemaPassport: String, bleIcSwVersion: String, notificationType: String
    ): ApiResult<ResponseBleIcSwNotification> =
        spui("SP011", telemaPassport) { spuiApiClient.requestBleIcSwNotification(it, bleIcSwVersion, notificationType) }

    fun requestShareKeyInvitationToken(
        telemaPassport: String,
        grantorKeyInfoId: String,
        sub: String,
        keyName: String,
        permissionList: List<String>,
        counter: String,
        startDate: String,
        expirationDate: String,
    ): ApiResult<ResponseShareKeyInvitationToken> =
        spui("SP012", telemaPassport) {
            spuiApiClient.requestShareKeyInvitationToken(it, grantorKeyInfoId, sub, keyName, permissionList, counter, startDate, expirationDate)
        }

    fun requestKeyRotationToken(telemaPassport: String, newDeviceId: String, oldDeviceId: String?): ApiResult<ResponseKeyRotationToken> =
        spui("SP013", telemaPassport) { spuiApiClient.requestKeyRotationToken(it, newDeviceId, oldDeviceId) }

    fun getDigitalKeyRelationInformation(telemaPassport: String): ApiResult<ResponseGetDigitalKeyRelationInformation> =
        spui("SP014", telemaPassport) { spuiApiClient.requestDigitalKeyRelationInformation(it) }

    override fun deactivateKey(telemaPassport: String?, keyInfoId: String?): ApiResult<ResponseDeactivateKey> =
        spui("SP015", telemaPassport.orEmpty()) { spuiApiClient.requestDeactivateKey(it, keyInfoId.orEmpty()) }

    fun requestDeleteGivendkeyLicense(telemaPassport: String, keyName: String, scim: String): ApiResult<ResponseDeleteGivendkeyLicense> =
        spui("SP016", telemaPassport) { spuiApiClient.requestDeleteGivendkeyLicense(it, keyName, scim) }

    //------------------------------------------------
    // DigitalKeyApi (dKeyヘルパー向け)
    //------------------------------------------------
    override fun getUserInfo(): DKUserInfo? = userDatabase.getDKUserInfoDao().getAll().firstOrNull()

    override fun getStorageMyKeyInfo(keyInfoId: String): StorageMyKeyInfo? =
        userDatabase.storageMyKeyInfoDao().getByKeyInfoId(keyInfoId)

    /** キーの残りトークン数を保存する */
    override fun saveMyKeyInfo(storageMyKeyInfo: DKLib.MyKeyInfo) {
        userDatabase.storageMyKeyInfoDao().insert(StorageMyKeyInfo(storageMyKeyInfo.keyInfoId, storageMyKeyInfo.availableTokenNumber))
    }

    override fun updateMyKeyInfo(myKeyInfo: DKLib.MyKeyInfo) = saveMyKeyInfo(myKeyInfo)

    override fun updateStorageKeyInfo(storageKeyInfo: StorageKeyInfo) = saveStorageKeyInfo(storageKeyInfo)

    /** DKLibから取得したキー情報の残りトークン数を保存する */
    fun saveKeys(keys: List<*>) {
        keys.filterIsInstance<DKLib.MyKeyInfo>().forEach { saveMyKeyInfo(it) }
    }

    /** 鍵のDKLib上の情報と端末内のキー情報を消す */
    override fun clearKeyData(keyInfoId: String): DKLibResResult = deleteKeyInfo(keyInfoId)

    override fun updateEnableOpeProhibitTime(keyInfoId: String, enable: Boolean, startTime: String, endTime: String): DKLibResResult {
        val result = setOpeProhibitTime(keyInfoId, enable, startTime, endTime)
        if (result.result) saveOpeProhibitTime(keyInfoId, enable, startTime, endTime)
        return result
    }

    override fun updateBatteryLowAlarm(keyInfoId: String, batteryTh: DKLib.BatteryTh, batteryLowAlarm: DKLib.BatteryLowAlarm): DKLibResResult =
        sendBatteryLowAlarm(keyInfoId, batteryTh, batteryLowAlarm)

    override fun saveOpeProhibitTime(keyInfoId: String, enableOpeProhibitTime: Boolean, startTime: String, endTime: String) {
        getPropertyKeyInfo(keyInfoId)?.let {
            updatePropertyKeyInfo(it.copy(enableOpeProhibitTime = enableOpeProhibitTime, startTime = startTime, endTime = endTime))
        }
    }

    override fun saveBleAreaValue(keyInfoId: String, bleAreaValue: Int) {
        getPropertyKeyInfo(keyInfoId)?.let { updatePropertyKeyInfo(it.copy(bleAreaValue = bleAreaValue)) }
    }

    override fun getAppConfig(): AppConfig = config

    override fun getSyncTimeout(): Long = prefs.getWaitTimeDeleteKey()?.toLongOrNull() ?: 0L

    override fun getEcuUnlockWaitTime(): Long = prefs.getWaitTimeEcuUnLock()

    override fun getEcuUnlockResultWaitTime(): Long = prefs.getWaitTimeEcuUnLockResult()

    private var ecuUnlockDeadline = 0L

    override fun setWaitDeadline(deadline: Long) {
        ecuUnlockDeadline = deadline
    }

    override fun getMyKeyInfoList(): DKLibResGetApiResult = getAllKeyInfo()

    override fun registerKeyInfo(keyInfoId: String): DKLibResResult = registerVehicleStart(keyInfoId)

    /** バッテリー情報の対応状況をメイン端末判定に使う */
    override fun getDeviceSetting(): DeviceSetting = DeviceSetting(getDKUserInfo().batteryInformation)

    /** ペアリング中の確認間隔 (ms) */
    override val expiryTime: Long
        get() = prefs.getWaitTimePolling()

    /** キー同期の待機上限 (ms) */
    override val refreshInterval: Long
        get() = getSyncTimeout()

    /** ペアリングの待機上限 (ms) */
    override fun getLastSyncTime(): Long = prefs.getWaitTimePairing()

    override fun setRetryDelay(retryDelay: Long) {
        prefs.setWaitTimePolling(retryDelay)
    }

    //------------------------------------------------
    // 画面ごとの取得・保存
    //------------------------------------------------
    fun requestSessionUrl(accessToken: String, screenPath: String): OneIdApiResult<ResponseCreateSessionUrl> =
        oneIdClient.createSessionUrl(accessToken, screenPath)

    fun requestCheckSession(accessToken: String): OneIdApiResult<ResponseCheckSession> = oneIdClient.checkSession(accessToken)

    /** アクセストークンを更新する */
    fun refreshAccessToken(): DKErrorTable.DkErrorEntry? = refreshVehicleStatus()

    /**
     * spif/authUser を成功するまで最大 [maxCount] 回送る
     */
    fun requestAuthUserWithRetry(maxCount: Int): Pair<FUNC029_ResponseAuthUser?, DKErrorTable.DkErrorEntry?> {
        var result = requestAuthUser()
        var count = 1
        while (result.first == null && count < maxCount) {
            result = requestAuthUser()
            count++
        }
        return result
    }

    /** spif/unregisterAppService (退会) */
    fun requestUnregisterAppService(spPassport: String, deviceId: String): OppositeApiResponse<ResponseUnregisterAppService> =
        oppositeApiClient.requestUnregisterAppService(spPassport, deviceId)

    @Suppress("UNCHECKED_CAST")
    fun observeAppState(): LiveData<AppState> = appDatabase.appStateDao().observe() as LiveData<AppState>

    fun getAllShareKeys(): List<StorageShareKeyInfo> = userDatabase.storageShareKeyInfoDao().getAll()

    fun findShareKey(vin: String?, shareKeyName: String?): StorageShareKeyInfo? =
        userDatabase.storageShareKeyInfoDao().getByVinAndShareKeyName(vin.orEmpty(), shareKeyName.orEmpty())

    fun registerStorageShareKeyInfo(shareKeyInfo: StorageShareKeyInfo) {
        userDatabase.storageShareKeyInfoDao().insert(shareKeyInfo)
    }

    fun insertDeleteShareKeyInfo(deleteShareKeyInfo: TemporaryDeleteShareKeyInfo) {
        userDatabase.temporaryDeleteShareKeyInfoDao().insert(deleteShareKeyInfo)
    }

    fun getAllDeleteShareKeyInfo(): List<TemporaryDeleteShareKeyInfo> = userDatabase.temporaryDeleteShareKeyInfoDao().getAll()

    fun registerTemporaryRotationKeyInfo(rotationKeyInfo: TemporaryRotationKeyInfo) {
        userDatabase.temporaryRotationKeyInfoDao().insert(rotationKeyInfo)
    }

    fun insertTemporaryRotationKeyInfo(rotationKeyInfo: TemporaryRotationKeyInfo) = registerTemporaryRotationKeyInfo(rotationKeyInfo)

    fun insertTemporaryKeyInfo(temporaryKeyInfo: TemporaryKeyInfo) = registerTemporaryKeyInfo(temporaryKeyInfo)

    /** 鍵の設定値 (操作禁止時間など) */
    fun findKeyInfo(keyInfoId: String): PropertyKeyInfo? = getPropertyKeyInfo(keyInfoId)

    @get:JvmName("allStorageKeyInfoValue")
    val allStorageKeyInfo: List<StorageKeyInfo>
        get() = getAllStorageKeyInfo()

    /** ユーザー情報 (未登録の場合null) */
    @get:JvmName("dKUserInfoValue")
    val dKUserInfo: DKUserInfo?
        get() = getUserInfo()

    /** チュートリアル画像 (キャッシュ済みのもの) */
    fun getTutorialPicture(index: Int): Bitmap? = appDatabase.pictureDao().getByNumber(index)?.picture

    /** ライセンス確認情報一覧 */
    fun getAllMessages(): List<TemporaryLicenseCheckInfo> = userDatabase.temporaryLicenseCheckInfoDao().getAll()

    /** 受け取ったライセンス認可コード */
    fun getAccount(): TemporaryLicenseAuthCodeInfo? = userDatabase.temporaryLicenseAuthCodeInfoDao().get()

    /** ライセンス被付与者情報を保存する */
    fun saveProfile(granteeInfo: TemporaryLicenseGranteeInfo) {
        userDatabase.temporaryLicenseGranteeInfoDao().deleteAll()
        userDatabase.temporaryLicenseGranteeInfoDao().insert(granteeInfo)
    }

    fun getProfile(): TemporaryLicenseGranteeInfo? = userDatabase.temporaryLicenseGranteeInfoDao().get()

    /** ナンバープレート表示 (地名 分類番号 かな 一連番号) */
    fun formatLicenseInfo(groupNumber: String?, kana: String?, licenseText: String?, serialNumber: String?): String =
        listOf(licenseText, groupNumber, kana, serialNumber).filter { !it.isNullOrEmpty() }.joinToString(" ")

    /** 再度ペアリングできる時刻 (ECU解錠の待ち期限、エポックms) */
    fun getUptime(): Long = ecuUnlockDeadline

    /** テレマ情報をすべて消す */
    fun clearMembers() {
        userDatabase.getTelemaInfoDao().deleteAll()
    }

    //------------------------------------------------
    // シェアキー発行・ライセンス確認の一時データ (画面ごとの呼び名)
    //------------------------------------------------
    /** 発行中のシェアキー情報 */
    fun getToken(): TemporaryShareKeyInfo? = userDatabase.temporaryShareKeyInfoDao().get()

    @get:JvmName("tokenValue")
    val token: TemporaryShareKeyInfo?
        get() = getToken()

    fun saveToken(shareKeyInfo: TemporaryShareKeyInfo) {
        userDatabase.temporaryShareKeyInfoDao().deleteAll()
        userDatabase.temporaryShareKeyInfoDao().insert(shareKeyInfo)
    }

    /** ライセンス認可コードを保存する */
    fun saveAccount(authCodeInfo: TemporaryLicenseAuthCodeInfo) {
        userDatabase.temporaryLicenseAuthCodeInfoDao().deleteAll()
        userDatabase.temporaryLicenseAuthCodeInfoDao().insert(authCodeInfo)
    }

    /** 受領確認のポーリング間隔 (ms) */
    fun getStoredTimestamp(): Long = prefs.getWaitTimePolling()

    @get:JvmName("storedTimestampValue")
    val storedTimestamp: Long
        get() = getStoredTimestamp()

    /** ライセンス確認情報を保存する */
    fun saveMessage(temporaryLicenseCheckInfo: TemporaryLicenseCheckInfo) {
        userDatabase.temporaryLicenseCheckInfoDao().insert(temporaryLicenseCheckInfo)
    }

    /** 削除用シェアキー情報 */
    fun saveDataRecord(deleteShareKeyInfo: TemporaryDeleteShareKeyInfo) = insertDeleteShareKeyInfo(deleteShareKeyInfo)

    fun getAllDataRecords(): List<TemporaryDeleteShareKeyInfo> = getAllDeleteShareKeyInfo()

    fun deleteDataRecord(keyInfoId: String) = userDatabase.temporaryDeleteShareKeyInfoDao().deleteByKeyInfoId(keyInfoId)

    /** 期間内の操作履歴 */
    fun getRecordsBetween(dateFrom: String, dateTo: String): List<ResumeKeyInfo> =
        userDatabase.resumeDKAppDao().getByResumeDateRange(dateFrom, dateTo)

    fun findMemberByVin(vin: String?): TelemaInfo? = getTelemaInfo(vin)

    /** 強制アップデート確認時刻 (カンマ区切り) */
    fun getStoredDeviceId(): String = prefs.getForcedUpdateTime()

    fun saveDeviceId(deviceId: String) = updateDeviceId(deviceId)

    //------------------------------------------------
    // 一覧・検索 (画面ごとの呼び名)
    //------------------------------------------------
    fun getStorageKeyInfoList(): List<StorageKeyInfo> = getAllStorageKeyInfo()

    fun getStorageKeyInfoByVin(vin: String): List<StorageKeyInfo> = userDatabase.storageKeyInfoDao().getByVin(vin)

    fun getTelemaInfoList(): List<TelemaInfo> = getAllMembers()

    fun getTelemaInfoByVin(vin: String): TelemaInfo? = getTelemaInfo(vin)

    fun getTemporaryKeyInfoList(): List<TemporaryKeyInfo> = getTemporaryKeyInfos()

    @get:JvmName("temporaryKeyInfosValue")
    val temporaryKeyInfos: List<TemporaryKeyInfo>
        get() = getTemporaryKeyInfos()

    fun deleteTemporaryKeyInfos() = deleteAllTemporaryKeyInfo()

    fun getTemporarySelectKeyNameByInternalMemberId(internalMemberId: String): List<TemporarySelectKeyName> =
        userDatabase.temporarySelectKeyNameDao().getByInternalMemberId(internalMemberId)

    fun findTemporaryKeyNamesByVinAndKeyName(vin: String?, keyName: String?): List<TemporarySelectKeyName> =
        userDatabase.temporarySelectKeyNameDao().getByVinAndKeyName(vin.orEmpty(), keyName.orEmpty())

    fun findTemporaryKeyNamesByVin(vin: String): List<TemporarySelectKeyName> = userDatabase.temporarySelectKeyNameDao().getByVin(vin)

    fun deleteTemporarySelectKeyNameByVin(vin: String) = userDatabase.temporarySelectKeyNameDao().deleteByVin(vin)

    fun deleteTemporarySelectKeyName(internalMemberId: String) =
        userDatabase.temporarySelectKeyNameDao().deleteByInternalMemberId(internalMemberId)

    fun getTemporaryLicenseCheckInfoList(): List<TemporaryLicenseCheckInfo> = getAllMessages()

    @get:JvmName("allMessagesValue")
    val allMessages: List<TemporaryLicenseCheckInfo>
        get() = getAllMessages()

    fun deleteTemporaryLicenseCheckInfo(freeItem: String) = userDatabase.temporaryLicenseCheckInfoDao().deleteByFreeItem(freeItem)

    fun getAllPropertyKeys(): List<PropertyKeyInfo> = userDatabase.propertyKeyInfoDao().getAll()

    fun getAllShareKeysForVin(vin: String): List<StorageShareKeyInfo> = userDatabase.storageShareKeyInfoDao().getByVin(vin)

    @get:JvmName("allShareKeysValue")
    val allShareKeys: List<StorageShareKeyInfo>
        get() = getAllShareKeys()

    fun getWaitPushDataList(): List<WaitPushData> = getWaitPushData()

    @get:JvmName("waitPushDataValue")
    val waitPushData: List<WaitPushData>
        get() = getWaitPushData()

    /** 契約期限情報の一覧 */
    val allVehicles: List<ContractExpirationInfo>
        get() = userDatabase.contractExpirationInfoDao().getAll()

    fun fetchMyKeyInfos(): DKLibResGetApiResult = getAllKeyInfo()

    //------------------------------------------------
    // BLE-IC ファームウェアの設定値
    //------------------------------------------------
    fun getDlBleIcSwVersion(): String = prefs.getDlBleIcSwVersion()

    fun setDlBleIcSwVersion(version: String) = prefs.setDlBleIcSwVersion(version)

    fun getDownloadBleIcSwVersion(): String = prefs.getDlBleIcSwVersion()

    fun getFirmwareVersion(): String = prefs.getDlBleIcSwVersion()

    fun setBleIcSwFirmwareDownloadDelayVersion(version: String?) = prefs.setBleIcSwFirmwareDownloadDelayVersion(version)

    fun setBleIcSwFirmwareDownloadDelayFlag(flag: Boolean) = prefs.setBleIcSwFirmwareDownloadDelayFlag(flag)

    fun setBleIcSwDownloadFlag(flag: Boolean) = prefs.setBleIcSwDownloadFlag(flag)

    fun isBleIcSwDownloaded(): Boolean = prefs.getBleIcSwDownloadFlag()

    /** 管理コードが一致するか */
    fun checkManagementCode(code: String): Boolean = prefs.getManagementCode() == code

    fun getPairingTimeout(): Long = prefs.getWaitTimePairing()

    /** 端末に入れられるキーの上限 */
    fun getMaxRetryCount(): Int = prefs.getUpperLimitInstallKey()

    //------------------------------------------------
    // 画面ごとの設定値・一時データ
    //------------------------------------------------
    /**
     * ヘルプ画面のURL
     * @property cantPairingUrl ペアリングできない場合のQ&A
     * @property cantGetKeyUrl キーを受け取れない場合のQ&A
     */
    data class UrlInfo(val cantPairingUrl: String?, val cantGetKeyUrl: String?)

    fun getUrlInfo(): UrlInfo = UrlInfo(prefs.getPairingFaq(), prefs.getDownloadFaq())

    /** カメラ権限確認済みか */
    fun isFlagF(): Boolean = prefs.getCameraPermission()

    fun setSecureMode(enabled: Boolean) = prefs.setCameraPermission(enabled)

    /** BLE-IC更新ファイルのダウンロード済フラグ */
    fun setFlagD1(flag: Boolean) = prefs.setBleIcSwDownloadFlag(flag)

    /** 後でアップデートを選んだか */
    fun setAnalyticsEnabled(flag: Boolean) = prefs.setBleIcSwFirmwareDownloadDelayFlag(flag)

    /** 後でアップデートを選んだバージョン */
    fun setStoredString(version: String?) = prefs.setBleIcSwFirmwareDownloadDelayVersion(version)

    /** 初回起動 (チュートリアル確認済み) フラグ */
    fun setUserNotificationSupport(flag: Boolean) {
        prefs.checkedTutorialFlag = flag
    }

    /** キャッシュ済みのチュートリアル画像の番号 */
    fun getTokenNumbers(): List<Int> = (0 until MAX_TUTORIAL_IMAGES).filter { appDatabase.pictureDao().getByNumber(it) != null }

    fun generateUuid(): String = java.util.UUID.randomUUID().toString()

    /** 端末IDを作り直したか */
    var uuidChanged = false

    fun updateDeviceId(deviceId: String, onUpdated: () -> Unit) {
        updateDeviceId(deviceId)
        onUpdated()
    }

    /** 使ったライセンス確認情報を消す */
    fun updateFreeItem(freeItem: String) = deleteTemporaryLicenseCheckInfo(freeItem)

    fun saveFreeItem(freeItem: String) = deleteTemporaryLicenseCheckInfo(freeItem)

    /** 削除が終わったシェアキーを端末から消す */
    fun updateShareKey(keyInfoId: String, vin: String, shareKeyName: String) =
        userDatabase.storageShareKeyInfoDao().deleteByVinAndShareKeyNameAndKeyInfoId(vin, shareKeyName, keyInfoId)

    /** シェアキー発行の一時データを消す */
    fun clearLocalData() = userDatabase.temporaryShareKeyInfoDao().deleteAll()

    fun saveDevice(updateLaterInfo: TemporaryUpdateLaterInfo) = userDatabase.temporaryUpdateLaterInfoDao().insert(updateLaterInfo)

    fun findDevice(keyInfoId: String): TemporaryUpdateLaterInfo? = userDatabase.temporaryUpdateLaterInfoDao().getByKeyInfoId(keyInfoId)

    fun findDigitalKey(keyInfoId: String?): StorageKeyInfo? = getStorageKeyInfo(keyInfoId)

    /** ローテーション途中のキー */
    fun findFailedKeyExchange(keyInfoId: String?): TemporaryRotationKeyInfo? = getTemporaryRotationKeyInfo(keyInfoId)

    @get:JvmName("maxRetryCountValue")
    val maxRetryCount: Int
        get() = getMaxRetryCount()

    //------------------------------------------------
    // 退会時の削除
    //------------------------------------------------
    fun deleteAllStorageKeyInfo() = userDatabase.storageKeyInfoDao().deleteAll()

    /** キーごとの残りトークン数 */
    fun clearTokens() = userDatabase.storageMyKeyInfoDao().deleteAll()

    /** お知らせ */
    fun clearNotices() = userDatabase.noticeInfoDao().deleteAll()

    /** キーごとの設定値 */
    fun clearPreferences() = userDatabase.propertyKeyInfoDao().deleteAll()

    /** 通知表示設定 */
    fun clearCachedProperties() = userDatabase.settingInfoDao().deleteAll()

    /** 操作履歴 */
    fun clearSyncData() = userDatabase.resumeDKAppDao().deleteAll()

    /** ローテーション中のキー */
    fun clearPendingKeys() = userDatabase.temporaryRotationKeyInfoDao().deleteAll()

    /** 一時ユーザー情報 */
    fun clearUserData() = userDatabase.temporaryDKUserInfoDao().deleteAll()

    /** 削除用シェアキー情報 */
    fun clearDeleteShareKeyInfo() = getAllDeleteShareKeyInfo().forEach { deleteDataRecord(it.keyInfoId) }

    /** ライセンス被付与者情報 */
    fun clearProfile() = userDatabase.temporaryLicenseGranteeInfoDao().deleteAll()

    /** 契約期限情報 */
    fun clearTimestamps() = userDatabase.contractExpirationInfoDao().deleteAll()

    fun clearNotifications() = userDatabase.notificationInfoDao().deleteAll()

    /** 待機メッセージ・待機プッシュ */
    fun clearMessages() {
        userDatabase.getWaitMessageDao().deleteAll()
        userDatabase.getWaitPushDataDao().deleteAll()
    }

    /** シェアキー発行中・削除中の情報 */
    fun clearVehicleState() {
        userDatabase.temporaryShareKeyInfoDao().deleteAll()
        userDatabase.storageShareKeyInfoDao().deleteAll()
    }

    /** ライセンス認可コード・確認情報 */
    fun clearAuthData() {
        userDatabase.temporaryLicenseAuthCodeInfoDao().deleteAll()
        userDatabase.temporaryLicenseCheckInfoDao().deleteAll()
    }

    /** 後でアップデートの情報 */
    fun clearAuthTokens() = userDatabase.temporaryUpdateLaterInfoDao().deleteAll()

    //------------------------------------------------
    // OneIDライセンス
    //------------------------------------------------
    override fun issueAuthCode(accessToken: String, grFlag: String, telNo: String?, freeItem: String): ApiResult<ResponseIssueAuthCode> =
        license("LC001", accessToken) { token -> licenseApiClient.issueAuthCode(clientId, clientSecret, token, grFlag, telNo ?: "", freeItem) }

    override fun fetchRecipientGranteeInfo(
        accessToken: String, grFlag: String, authCode: String, tokenType: String, notificationGroup: String?
    ): ApiResult<ResponseRecipientGranteeInfo> =
        license("LC002", accessToken) { token ->
            licenseApiClient.requestRecipientGranteeInfo(
                RequestRecipientGranteeInfo(clientId, clientSecret, token, grFlag, authCode, tokenType, notificationGroup)
            )
        }

    fun requestRecipientGranteeInfo(
        accessToken: String?, grFlag: String?, authCode: String?, tokenType: String?, notificationGroup: String?
    ): ApiResult<ResponseRecipientGranteeInfo> =
        fetchRecipientGranteeInfo(accessToken.orEmpty(), grFlag.orEmpty(), authCode.orEmpty(), tokenType.orEmpty(), notificationGroup)

    /**
     * ライセンスAPIの応答をApiResultにする。トークン更新で回復するエラーはトークンを更新して一度だけ再送する
     */
    private fun <T> license(groupId: String, accessToken: String, request: (String) -> LicenseApiResponse<T>): ApiResult<T> {
        val first = toApiResult(groupId, request(accessToken))
        val error = first.dialogData ?: return first
        if (ReauthenticateResolver.resolveLevel(error) != ReauthenticateLevel.tokenRefresh) return first
        return toApiResult(groupId, request(ReauthenticateHelper.refreshToken()))
    }

    private fun <T> toApiResult(groupId: String, response: LicenseApiResponse<T>): ApiResult<T> = when (response) {
        is LicenseApiSuccessResponse -> ApiResult(true, response.body, null)
        is LicenseApiErrorResponse -> {
            val error = DKErrorTable.ErrorTableLookup.lookup(groupId, DKErrorTable.TYPE_LICENSE, response.httpStatus, response.errorBody.errors.code)
            ManagementLog.errorFromCenter(response.httpStatus.toString(), response.errorBody.errors.code, error.errorCode)
            ApiResult(false, null, MessageDialog.DialogData("error", error))
        }
        else -> ApiResult(false, null, MessageDialog.DialogData("error", DKErrorTable.DKFSErrorTable.DKE_FS999))
    }

    //------------------------------------------------
    // バックエンド (spif)
    //------------------------------------------------
    /**
     * spif/authUser
     * @return (応答, エラー)
     */
    fun requestAuthUser(): Pair<FUNC029_ResponseAuthUser?, DKErrorTable.DkErrorEntry?> {
        val userInfo = getDKUserInfo()
        return toPair(
            "FS001",
            oppositeApiClient.requestAuthUser(userInfo.SPPassPort, userInfo.deviceId, userInfo.accessToken, userInfo.deviceToken ?: "")
        ).also { (body, _) ->
            // SPパスポートは認証に使ったアクセストークンの有効期限まで有効とする
            body?.let { saveDKUserInfo(getDKUserInfo().with(spPassPort = it.spPassport, expiresSPPassPort = userInfo.expiresToken)) }
        }
    }

    /** 起動時の認証 (spif/authUser) */
    fun startAuthProcess(): Pair<FUNC029_ResponseAuthUser?, DKErrorTable.DkErrorEntry?> = requestAuthUser()

    /**
     * spif/authTelema
     * 成功時はテレマパスポートと認証に使った会員IDをVINごとのテレマ情報に保存する
     * @return (応答, エラー)
     */
    fun requestAuthTelema(
        spPassport: String,
        deviceId: String,
        hashedInternalMemberId: String?,
        hashedCardId: String?,
        hashedLimitedCardID: String?,
        hashedSubaruId: String?,
        service: String?,
        authorityType: String?,
    ): Pair<FUNC094_ResponseAuthTelema?, DKErrorTable.DkErrorEntry?> {
        val result = toPair(
            "FS002",
            oppositeApiClient.requestAuthTelema(
                spPassport, deviceId,
                hashedInternalMemberId, hashedCardId, hashedLimitedCardID, hashedSubaruId, authorityType
            )
        )
        val parameter = result.first?.spuiParameter
        val vin = parameter?.vehicleInfo?.vin
        if (vin != null) {
            val current = userDatabase.getTelemaInfoDao().getByVin(vin)
            userDatabase.getTelemaInfoDao().insert(
                TelemaInfo(
                    vin,
                    service,
                    hashedInternalMemberId ?: hashedCardId ?: hashedLimitedCardID ?: hashedSubaruId,
                    parameter.auth?.passport,
                    current?.expiresTelemaPassPort,
                    authorityType,
                    current?.platformVersion,
                    current?.specialPlanDivision
                )
            )
        }
        return result
    }

    /**
     * spif/logout
     * @return エラー時はメッセージID、成功時null
     */
    fun requestLogout(spPassport: String, refreshToken: String): MessageId? {
        val (_, error) = toPair("FS003", oppositeApiClient.requestLogout(spPassport, getDKUserInfo().deviceId, refreshToken))
        return error?.messageId
    }

    private fun <T> toPair(groupId: String, response: OppositeApiResponse<T>): Pair<T?, DKErrorTable.DkErrorEntry?> =
        when (response) {
            is OppositeApiSuccessResponse -> Pair(response.body, null)
            is OppositeApiErrorResponse -> Pair(
                null,
                DKErrorTable.ErrorTableLookup.lookup(groupId, DKErrorTable.TYPE_BACKEND, response.httpStatus, response.messageCode)
            )
            else -> Pair(null, DKErrorTable.DKFSErrorTable.DKE_FS999)
        }

    // splash
    /** 設定サイトの初期値のうち、お問い合わせ先の電話番号を保存する */
    fun saveContactInfo(value: AppSettingsInitialValue) {
        prefs.setStandardBrandContactTel(value.toyotaContactTel)
        prefs.setPremiumBrandContactTel(value.lexusContactTel)
        prefs.setPremiumServiceContactTel(value.glinkContactTel)
        prefs.setDigitalkeyContactTel(value.digitalkeyContactTel)
        prefs.setSubscriptionContactTel(value.kintoContactTel)
    }

    /** SDKにユーザ通知 (BLE常駐中の通知) の設定を要求する */
    fun requestUserNotificationSetting() {
        val title = context.getString(R.string.app_name)
        dkLib.setUserNotification(true, title, context.getString(R.string.dk_user_notification_text), R.drawable.ic_notification)
    }

    // md102
    /** 全キー同期 (SDK初期化中に呼ばれた場合は初期化完了を待ってから同期する) */
    suspend fun syncAllKeysSupportUninitialized(): DKLibResResult {
        awaitReady()
        return syncAllKeys()
    }
    // md105
    /**
     * ダウンロードした鍵の残りトークン数をDKLibから取得して保存する
     * (鍵情報が取得できない場合は何もしない)
     */
    fun updateStorageKeyInfoKeyCount(keyInfoId: String) {
        val result = getKeyInfo(keyInfoId)
        if (result.result) {
            (result.param as? DKLib.MyKeyInfo)?.let { saveMyKeyInfo(it) }
        }
    }

    /** FCMトークン登録のリトライ待ちか */
    fun isPushTokenRetry(): Boolean = prefs.fcmTokenRegisterRetryFlag

    // md103
    /** BLE-IC更新ソフトデータの車両への転送を開始する(結果はBLE更新ソフト転送結果通知) */
    fun startBleUpdSoftTransfer(keyInfoId: String): DKLibResResult =
        DKLibResResult(jp.co.brivovik.dkctllib.DKCtlLib.getInstance(context).bleUpdSoftTransferStart2(keyInfoId))

    /** BLE-IC更新ソフトデータの転送をキャンセルする */
    fun cancelBleUpdSoftTransfer(): DKLibResResult =
        DKLibResResult(jp.co.brivovik.dkctllib.DKCtlLib.getInstance(context).bleUpdSoftTransferCancel2())
}
