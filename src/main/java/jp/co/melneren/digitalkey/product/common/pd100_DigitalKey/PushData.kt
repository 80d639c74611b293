/*
 * Parses a push notification payload as JSON, reads its title, body and category, and turns it
 * into a broadcast Intent, or null when nothing should be shown. toMessageIntent picks one branch
 * by category. License pushes query and store license receipts. Key-share pushes check an auth
 * code against the stored account and a remote grantee lookup. C20 pushes reset firmware delay
 * settings, and any other category forwards its title and body. Repository access is resolved
 * lazily through Koin, and several checks use runBlocking, which blocks the calling thread until
 * their IO work finishes.
 */
package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey

import android.content.Intent
import app.entities.TemporaryLicenseGranteeInfo
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.DkeyBleIcSwVersionCheck
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenceRequester
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenseCoordinator
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenseExecuteResult
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenseReceipt
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.KeyType
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessageType
import jp.co.melneren.digitalkey.repository.remote.oneidlicense.response.ResponseRecipientGranteeInfo
import jp.co.melneren.digitalkey.util.MessageId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import logger.Logger as logger
import org.json.JSONObject
import org.koin.core.KoinComponent
import org.koin.core.get
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.LazyThreadSafetyMode

/**
 * プッシュ通知データクラス
 */

class   PushData (
    private val messageDate: String,
    private val payload: String)
: KoinComponent {

    companion object

    /**
     * Filled as a side effect of hasLicense with the receipt list from the license state check.
     * toMessageIntent sets it back to null before each evaluation, so it reflects only the most
     * recent call.
     */
    var licenses: List<LicenseReceipt>? = null

    /**
     * Resolved from Koin on first access. NONE mode adds no locking around that first resolution.
     */
    private val repository: DataRepository by lazy(mode = LazyThreadSafetyMode.NONE) {
        get<DataRepository>()
    }
    private val messageType = MessageType.PUSH.type
    private val messagePriority = MessagePriority.B.number
    private var title: String = ""
    private var body: String = ""
    /**
     * Assigned only in init. The is...Category checks read the same key from json again rather
     * than using this field.
     */
    val category: String

    private var extra: String = ""
    private var extraText: String = ""

    private val json: JSONObject
    init {
        // The payload must be valid JSON with "gcm.notification.title", "gcm.notification.body"
        // and "category" string keys; otherwise JSONObject or getString throws JSONException and
        // construction fails.
        json = JSONObject(payload)

        // 受け取ったJSONモデルを見える化
        logger.debug("""messageBundle.fromString --- > $json""")

        // タイトル・本文・カテゴリーを取り出す
        title = json.getString("gcm.notification.title")
        body = json.getString("gcm.notification.body")
        category = json.getString("category")
    }

    /**
     * ファームウェアアップデートの必要性（アップデートの必要があるか、エラーが無いか）を調べる。
     *
     * @return 1つ目の値: BLE IC SWダウンロード済みフラグがfalseの場合に`MessageId.DK_C01401_1`, 転送が必要なオーナーキーがある場合に`MessageId.DK_C01401`, それ以外は`null`
     *         2つ目の値: ユーザに表示するエラーメッセージ、エラーが無い場合に`null`
     */
    private fun checkFirmwareUpdate(): Pair<MessageId?, String?> {
        // バージョンチェック
        val dkeyFirmwareVersionCheckUsecase = DkeyBleIcSwVersionCheck(repository)
        // The checks run in a fixed priority. A failed version check returns its dialog message
        // first, then an undownloaded BLE IC SW returns DK_C01401_1, and owner keys are scanned
        // only after both pass.
        val dkeyFirmwareVersionCheckResult = dkeyFirmwareVersionCheckUsecase.execute()

        if (!dkeyFirmwareVersionCheckResult.isSuccess) {
            // ユーザ向けエラーメッセージ保持
            logger.debug("バージョンチェックがエラーのためエラーメッセージ保持")
            // When no dialog data exists, the message is null and the result is Pair(null, null),
            // the same value as the no-update result.
            return Pair(null, dkeyFirmwareVersionCheckResult.dialogData?.message)
        }

        if (!repository.isBleIcSwDownloaded()) {
            logger.debug("BLE IC SW ダウンロード済みフラグがfalseのためファームウェアダウンロード画面に遷移")
            return Pair(MessageId.DK_C01401_1, null)
        }

        // A null key list is treated as empty, so the loop is skipped and the method returns
        // Pair(null, null).
        val allStorageKeyInfo = repository.getAllStorageKeyInfo() ?: listOf()
        for (storageKeyInfo in allStorageKeyInfo) {
            logger.debug("[%s]keyType: %s", storageKeyInfo.VIN, storageKeyInfo.keyType)
            logger.debug("[%s]bleIcSwTransferredFlag: %s", storageKeyInfo.VIN, storageKeyInfo.bleIcSwTransferredFlag)
            logger.debug("[%s]bleIcSwVersion: %s", storageKeyInfo.VIN, storageKeyInfo.bleIcSwVersion)
            // The first owner key that has a known BLE IC SW version but no transfer yet ends the
            // scan with DK_C01401. The same three conditions select the keys for the delay-flag
            // reset in toMessageIntent.
            if (storageKeyInfo.keyType == KeyType.OWNER.value
                && !storageKeyInfo.bleIcSwTransferredFlag
                && storageKeyInfo.bleIcSwVersion != null) {
                logger.debug("オーナーでBLE IC SW転送済フラグがfalseでBLE IC SWバージョンがnullではない")
                return Pair(MessageId.DK_C01401, null)
            }
        }
        logger.debug("BLE IC SW転送済みフラグがfalseのオーナーキーが存在しない")
        return Pair(null, null)
    }

    private fun checkAuthCode(): MessageId {
        logger.debug("licenseParameter :json.getString "+json.getString("licenseParameter"))
        // licenseParameter holds a JSON object serialized as a string inside the payload, so it is
        // parsed a second time to read authCode. A missing key throws JSONException.
        val authCode = JSONObject(json.getString("licenseParameter")).getString("authCode")
        // isValidAuthCode blocks the calling thread until its IO work, including the remote
        // grantee lookup, has finished.
        return if (isValidAuthCode(authCode) != true) {
            MessageId.DK_C00407.also { logger.debug("isValidAuthCode false "+it.message)  }
        } else {
            MessageId.DK_C00404.also { logger.debug("isValidAuthCode true MessageId.DK_C00404 "+it.message)  }
        }
    }

    private fun checkLicense(): MessageId {
        logger.debug("licenseParameter :json.getString "+json.getString("licenseParameter"))
        logger.debug("licenseParameter :json "+JSONObject(json.getString("licenseParameter")))
        // hasLicense also refreshes the licenses field and stores any receipts it found, so this
        // call has side effects even though the method only returns an id.
        return if (!hasLicense()) {
            MessageId.DK_C00507.also { logger.debug("no License MessageId.DK_C00507 "+it.message)  }
        } else {
            MessageId.DK_C00503.also { logger.debug("has License "+it.message)  }
        }
    }

    private suspend fun requestRecipientGranteeInfo(
        accessToken: String,
        grFlag: String,
        authCode: String,
        tokenType: String,
        notificationGroup: String?,
    ): LicenseExecuteResult<ResponseRecipientGranteeInfo> {
        // All arguments are passed through unchanged. isValidAuthCode reads only isSuccess and the
        // body's recipient data from the result.
        return LicenceRequester(repository).fetchRecipientGranteeInfo(accessToken, grFlag, authCode, tokenType, notificationGroup)
    }

    /**
     * The pattern expects a numeric zone such as +0900. For example,
     * "2030-01-01T00:00:00.000+0900" parses to a future instant and yields 1, while a past date
     * yields -1. A string that does not match the pattern makes parse throw ParseException.
     */
    private fun compareExpirationDate(expirationDate: String): Int {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        val date2 = sdf.parse(expirationDate)
        return date2.compareTo(Date()) // compareTo(anotherDate) = 0がequal、0以外はnon-equal
    }

    fun toMessageIntent(isScreen2_1: Boolean): Intent? {
        // PUSHの条件分岐
        val intent = Intent("push_broadcast")
        intent.putExtra("messageDate", messageDate)
        intent.putExtra("messageType", MessageType.PUSH)
        intent.putExtra("messagePriority", MessagePriority.B.number)
        // Cleared so that a push handled without hasLicense does not leave receipts from an
        // earlier call visible.
        licenses = null // Reset licenses
        if (isLicenseCategory()) {
            val messageId = checkLicense()
            // Only DK_C00503 (licenses found and saved) produces an intent. DK_C00507 returns
            // null, so nothing is shown.
            if (messageId.name != MessageId.DK_C00503.name) {
                return null
            }
            // messageId is left empty, and the dialog id selects what is shown. The detail text
            // comes from the MessageId.
            intent.putExtra("messageId", "")
            intent.putExtra("messageDetail", messageId.message)
            intent.putExtra("dialogId", "select_key_name_judge")
            return intent

        } else if (isKeyShareCategory()) {
                val messageInfo = checkAuthCode()
                if(messageInfo.name == MessageId.DK_C00404.name){
                    intent.putExtra("messageId", "")
                    intent.putExtra("messageDetail", messageInfo.message)
                    intent.putExtra("dialogId", "oneid_licence_go_to_keyshare_by_owner")
                    return intent
                }

                // An invalid or expired code yields no intent. What remains are the repository side
                // effects of checkAuthCode, such as clearing key data.
                return null
        } else if (isC20Category()) {
            logger.debug("受け取ったプッシュがC20だった場合")
            // A C20 push is acted on only while screen 2-1 is shown. Otherwise control falls
            // through to the null return at the end.
            if (isScreen2_1) {
                logger.debug("表示画面が2-1の場合")
                val firmwareUpdateCheckResult: Pair<MessageId?, String?> = checkFirmwareUpdate()
                // first is non-null when firmware work is pending (DK_C01401 or DK_C01401_1). In
                // that case the per-key update delay settings and the global download delay
                // settings are reset.
                if (firmwareUpdateCheckResult.first != null) {
                    // 全てのアップデート対象キーのbleIcSwFirmwareUpdateDelayFlag(BleIcSwアップデート延期フラグ)とbleIcSwFirmwareUpdateDelayVersion(BleIcSwアップデート延期バージョン)を初期化する
                    runBlocking {
                        // runWithKeyLockWait wraps the read and re-register of every matching key.
                        // runBlocking keeps the caller waiting until that block completes.
                        repository.runWithKeyLockWait("updateStorageKeyInfo") {
                            logger.debug("全てのFWアップデート対象キーの bleIcSwFirmwareUpdateDelayFlag と bleIcSwFirmwareUpdateDelayVersion を初期化")
                            repository.getAllStorageKeyInfo().filter {
                                it.keyType == KeyType.OWNER.value && !it.bleIcSwTransferredFlag && it.bleIcSwVersion != null
                            }.forEach {
                                val updateTargetStorageKeyInfo = it
                                logger.debug("アップデート対象storageKeyInfo = $updateTargetStorageKeyInfo")
                                logger.debug("bleIcSwFirmwareUpdateDelayFlag(BleIcSwアップデート延期フラグ)　-> false")
                                logger.debug("bleIcSwFirmwareUpdateDelayVersion(BleIcSwアップデート延期バージョン)　-> null")
                                // copy keeps every other field and clears only the delay flag and
                                // version before the key is registered again.
                                repository.registerStorageKeyInfo(
                                    updateTargetStorageKeyInfo.copy(
                                        bleIcSwFirmwareUpdateDelayFlag = false,
                                        bleIcSwFirmwareUpdateDelayVersion = null
                                    )
                                )
                            }
                        }
                    }
                    logger.debug("bleIcSwFirmwareDownloadDelayFlag と bleIcSwFirmwareDownloadDelayVersion を初期化")
                    logger.debug("bleIcSwFirmwareDownloadDelayFlag(BleIcSwDL延期フラグ)　-> false")
                    // These global download delay settings are reset for both pending ids,
                    // including DK_C01401_1.
                    repository.setBleIcSwFirmwareDownloadDelayFlag(false)
                    logger.debug("bleIcSwFirmwareDownloadDelayVersion(BleIcSwDL延期バージョン)　-> null")
                    repository.setBleIcSwFirmwareDownloadDelayVersion(null)
                    return null

                } else if (firmwareUpdateCheckResult.second != null) {
                    logger.debug("アップデートチェックエラー")
                    return null
                } else {
                    logger.debug("メッセージバージョンアップの必要がない場合")
                    return null
                }
            }
        } else {
            // Any category not handled above is passed on directly, with the notification title as
            // the message id and the body as the detail.
            intent.putExtra("messageId", title)
            intent.putExtra("messageDetail", body)
            return intent
        }

        // Reached only by a C20 push while screen 2-1 is not shown.
        logger.debug("メッセージバージョンアップの必要がない場合")

        return null
    }

    /**
     * カテゴリーがC20かの判定
     */
    private fun isC20Category(): Boolean {
        // Compares the category read from json with the C20 value.
        return json.getString("category") == PushNotificationCategory.C20.value
    }
    private  fun isValidAuthCode(authCode: String): Boolean {
        return runBlocking {
            withContext(Dispatchers.IO) {
                // Each check short-circuits to false in turn: no stored account, an auth code that
                // differs from the pushed one, or an expired code.
                val account =  repository.getAccount() ?: return@withContext false
                if (account.authCode != authCode) return@withContext false
                // Only a result of 1, meaning the expiration is still in the future, passes. An
                // expiration equal to now or earlier clears the key data before returning false.
                if (compareExpirationDate(account.authCodeExpirationDate) != 1) {
                    // 認可コードの有効期限切れ
                    repository.clearKeyData()
                    return@withContext false
                }
                val dkUserInfo = repository.getDKUserInfo()
                // A missing access token is sent as an empty string rather than stopping the
                // request. grFlag is always "1" here.
                val result = requestRecipientGranteeInfo(
                    accessToken = dkUserInfo.accessToken ?: "",
                    grFlag = "1",
                    authCode = account.authCode,
                    tokenType = account.tokenType,
                    notificationGroup = null)
                if(!result.isSuccess) return@withContext false
                // On success, the recipient id and name from the response are stored as the
                // temporary grantee profile. Either one is null if the body lacks data.
                repository.saveProfile(
                    TemporaryLicenseGranteeInfo(
                        scim = result.body?.data?.recipientId,
                        userName = result.body?.data?.recipientName
                    ))
                true
            }
        }
    }
    private  fun hasLicense(): Boolean {

        return runBlocking {
            withContext(Dispatchers.IO) {
                val licenseCoordinator = LicenseCoordinator(repository)
                val licenseResult = licenseCoordinator.checkLicenseState()
                // The receipt list from the state check replaces licenses. A null body or an empty
                // list counts as no license, and nothing is saved.
                licenses = licenseResult.body?.licenseReceiptList
                val hasLicenses = (licenses?.size ?: 0) > 0
                if (hasLicenses) {
                    val licenseCoordinator = LicenseCoordinator(repository)
                    // The !! cannot fail here, because hasLicenses is true only when the list is
                    // non-null and non-empty.
                    licenseCoordinator.saveLicenseReceipts(licenses!!)
                }
                return@withContext hasLicenses
            }
        }
    }
    /**
     * カテゴリーがシェアPUSHかの判定
     */
    private fun isKeyShareCategory(): Boolean {
        return json.getString("category") == PushNotificationCategory.I39.value
    }

    private  fun isLicenseCategory(): Boolean {
        // I40 selects the license branch of toMessageIntent, while I39 and C20 select the
        // key-share and firmware branches.
        return json.getString("category") == PushNotificationCategory.I40.value
    }
}
