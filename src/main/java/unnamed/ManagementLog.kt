/*
 * Builds rows for an operation history log from SDK results, SDK advice, server errors and
 * successful notices, and keeps a separate notice list within a size limit. Each logging method
 * turns its input into an ErrorParameter, buildLogEntry stamps it with the current time and maps
 * it onto a ResumeKeyInfo, and writeLog filters it, reports its error code to
 * FirebaseAnalyticsHelper, saves it through the shared DataRepository and checks the stored count
 * against maxResumeCount. Every logging method writes from a fire-and-forget coroutine on
 * Dispatchers.IO, so callers return at once and entries from separate calls have no guaranteed
 * write order. addNotice runs synchronously through storeNotice instead. The repository and both
 * limits are resolved while the object initialises, so Koin must be started before the first call
 * here.
 */
package unnamed

import app.entities.ResumeKeyInfo
import java.text.SimpleDateFormat
import java.util.Date
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibResGetApiResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibResResult
import jp.co.melneren.digitalkey.repository.local.internal.entity.NoticeInfo
import jp.co.melneren.digitalkey.util.FirebaseAnalyticsHelper
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * エラースタックログ管理
 */
internal object ManagementLog : KoinComponent {
    /** データリポジトリ */
    private val repository: DataRepository by inject()
    /**
     * Shared by every thread that builds an entry; SimpleDateFormat is not thread-safe, which is
     * why buildLogEntry formats under a lock on this instance.
     */
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS")
    /**
     * Read once when the object initialises, so config changes made later are not picked up; 150
     * applies when the config value is null.
     */
    private val maxNoticeCount = repository.getConfig().maxCountNoticeData ?: 150
    /**
     * Same one-time read as maxNoticeCount, falling back to 200 when the config value is null.
     */
    private val maxResumeCount = repository.getConfig().maxCountResumeData ?: 200

    /**
     * Used only in errorFromCenter, as a substring match on the error code; factor1 and factor2
     * reach the log only when the code contains it.
     */
    private val ignoredErrorCode = "999"

    /**
     * Each description becomes the operation column of a log row. API constants are passed to
     * errorFromSdkResult and errorFromSdkResResult, notice constants to errorFromSdkNotResult and
     * successFromSdk.
     */
    enum class DkInterfaceType(val description: String) {
        // -----------------------------------------------
        // DKLib - API
        // -----------------------------------------------
        initialize("SDK初期化"),
        getDeviceId("デバイスID取得"),
        downloadKeyStart("Keyダウンロード開始指示"),
        downloadKeyCancel("Keyダウンロードキャンセル指示"),
        registerVehicleStart("車両登録処理開始指示"),
        registerVehicleCancel("車両登録処理キャンセル指示"),
        keyRotationStart("Key交換開始指示"),
        keyRotationCancel("Key交換キャンセル指示"),
        deactivateKeyStart("Key削除開始指示"),
        deactivateKeyCancel("Key削除キャンセル指示"),
        setVehicleConnectAccept("車両接続可否設定"),
        remoteControl("RemoteControl指示"),
        syncAllKeys("全Key情報同期指示"),
        syncKey("Key情報同期指示"),
        getAllKeyInfos("全Key情報取得"),
        getKeyInfo("Key情報取得"),
        getKeyInfoChild("チャイルドKey情報取得"),
        deleteKeyInfo("Key情報削除"),
        deleteKeyInfoChild("チャイルドKey情報削除"),
        setBleFunctionOn("BLE機能ON設定"),
        setBleFunctionOff("BLE機能OFF設定"),
        getVersionInfo("バージョン情報取得"),
        deleteForcedAllKeysRequest("強制Key削除要求指示"),
        sendGeneralSPhoneData("汎用スマホデータ送信"),
        destroyEventNotification("アプリ終了通知"),
        setUserNotification("ユーザ通知設定"),
        // ログ送信
        setLogTransferTime("ログ定期送信時刻設定"),
        logTransferStart("ログオンデマンド送信"),
        // スマートエントリー
        setOpeProhibitTime("動作禁止時間設定"),
        setCalibration("キャリブレーション設定"),
        setRearEntry("リヤ席エントリーカスタマイズ設定"),
        setSMPBatteryDetect("スマホバッテリ検出設定"),
        // BLE_UPD_SOFT
        bleUpdSoftTransferStart("BLE更新ソフト転送開始指示"),
        bleUpdSoftTransferCancel("BLE更新ソフト転送開始中止指示"),
        setBleUpdSoftData("setBleUpdSoftData"),
        getVersionInfoCtlLib("バージョン情報取得(CtlLib)"),
        // -----------------------------------------------
        // DKLib - Notice
        // -----------------------------------------------
        downloadKeyResult("Keyダウンロード結果通知"),
        registerVehicleResult("車両登録処理結果通知"),
        keyRotationResult("Key交換結果通知"),
        deactivateKeyResult("Key削除結果通知"),
        remoteControlResult("RemoteControl結果通知"),
        advice("アドバイス通知"),
        bleLinkStatus("BLEリンク状態通知"),
        syncAllKeysResult("全Key情報同期結果通知"),
        syncKeyResult("Key情報同期結果通知"),
        setBleFunctionOnResult("BLE機能ON設定結果通知"),
        setBleFunctionOffResult("BLE機能OFF設定結果通知"),
        downloadKeyProgressInfo("Keyダウンロード進捗通知"),
        keyRotationProgressInfo("Key交換進捗通知"),
        keyInfoChangedAll("全Key情報変更通知"),
        deleteForcedAllKeysRequestResult("強制Key削除要求結果通知"),
        rcvGeneralVehicleDataMsg("汎用車両データ受信通知"),
        logTransferResult("ログオンデマンド送信結果通知"),
        logTransferResultSuccess("診断情報の送信結果"),
        // BLE_UPD_SOFT
        bleUpdSoftTransferResult("BLE更新ソフト転送結果通知"),
        bleUpdSoftTransferResultSuccess("クルマの通信機能アップデート開始"),

        getDeviceParameter("Deviceパラメータ取得"),
        getDeviceParameterResult("Deviceパラメータ取得結果通知"),

        abnormality("異常発生通知"),

        fcmCtpRegistrationStatus("FCM/CTP登録状況通知"),

        bleIcVersionCheckResult("BLE-ICバージョン確認結果通知"),
    }


    /**
     * Insertデータ Parameter
     */
    data class ErrorParameter(
        /** キー名 */
        val keyName: String = "",
        /** キーID */
        val KeyInfoId: String = "",
        /** 操作内容 */
        val operation: String = "",
        /** 応答 */
        val response: String = "",
        /** 要因 */
        val factor: String = "",
        /** エラーコード or MessageID */
        val errorCode: String = ""
    )

    /**
     * DKLib — API
     */
    fun errorFromSdkResult(IFCode: String, keyInfoId: String, operation: DkInterfaceType, resResult: DKLibResResult) {
        /**
         * Only failed API calls are logged; a successful result writes nothing.
         */
        if (resResult.result) {
            return
        }
        /**
         * The key-name lookup and the write both run off the caller's thread; the timestamp is
         * taken inside the coroutine, so it can trail the failure slightly.
         */
        GlobalScope.launch(Dispatchers.IO) {
            val localKeyInfo = repository.getStorageKeyInfo(keyInfoId)
            logger.Logger.debug("errorFromSDK IFCode" + IFCode + "  resResult" + resResult)
            // May return null; then response and factor fall back to 0x0 and errorCode becomes "",
            // which is not on writeLog's skip list, so the row is still saved. Integer.toHexString
            // gives lowercase hex without padding, for example resResult 0x1F gives "NG(0x1f)".
            val resCode = DKErrorTable.ErrorTableLookup.findResErrorTable(IFCode, resResult)
            writeLog(
                buildLogEntry(
                    ErrorParameter(
                        keyName = localKeyInfo?.keyName ?: "",
                        KeyInfoId = keyInfoId,
                        operation = operation.description,
                        response = "NG(" + "0x" + Integer.toHexString(resCode?.resResult ?: 0x00) + ")",
                        factor = resCode?.description + "(" + "0x" + Integer.toHexString(resCode?.resDetail ?: 0x00) + ")",
                        errorCode = resCode?.errorCode ?: ""
                    )
                )
            )
        }
    }

    /**
     * DKLib — API
     */
    fun errorFromSdkResResult(IFCode: String, keyInfoId: String, operation: DkInterfaceType, resResult: DKLibResGetApiResult) {
        // Same early return as errorFromSdkResult, but for results of the get-style API calls.
        if (resResult.result) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            val localKeyInfo = repository.getStorageKeyInfo(keyInfoId)
            // Uses the API-result table rather than the plain result table; null handling matches
            // errorFromSdkResult.
            val resCode = DKErrorTable.ErrorTableLookup.findApiResErrorTable(IFCode, resResult)
            writeLog(
                buildLogEntry(
                    ErrorParameter(
                        keyName = localKeyInfo?.keyName ?: "",
                        KeyInfoId = keyInfoId,
                        operation = operation.description,
                        response = "NG(" + "0x" + Integer.toHexString(resCode?.resResult ?: 0x00) + ")",
                        factor = resCode?.description + "(" + Integer.toHexString(resCode?.resDetail ?: 0x00) + ")",
                        errorCode = resCode?.errorCode ?: ""
                    )
                )
            )
        }
    }

    /**
     * DKLib — Notice
     */
    fun errorFromSdkNotResult(IFCode: String, keyInfoId: String?, operation: DkInterfaceType, notResult: DKLibNotResult) {
        // Any result code other than the SDK's SUCCESS code counts as a failure and is logged.
        if (notResult.resultCode == DKLib.NOT_RESULT_CODE.SUCCESS.code) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            // A null key ID is looked up as "", so keyName ends up as whatever that lookup yields,
            // or "" when it returns null.
            val localKeyInfo = repository.getStorageKeyInfo(keyInfoId ?: "")
            // The notice table supplies notResult and not, which fill the response and factor
            // fields in the same "NG(0x..)" pattern as the API variants.
            val resCode = DKErrorTable.ErrorTableLookup.findNotErrorTable(IFCode, notResult)
            writeLog(
                buildLogEntry(
                    ErrorParameter(
                        keyName = localKeyInfo?.keyName ?: "",
                        KeyInfoId = keyInfoId ?: "",
                        operation = operation.description,
                        response = "NG(" + "0x" + Integer.toHexString(resCode?.notResult ?: 0x00) + ")",
                        factor = resCode?.description + "(" + "0x" + Integer.toHexString(resCode?.not ?: 0x00) + ")",
                        errorCode = resCode?.errorCode ?: ""
                    )
                )
            )
        }
    }

    /**
     * DKLib - Advice
     */
    fun errorFromSdkAdvice(keyInfoId: String?, operation: String, factor: String, errorCode: String) {
        // No success check here: every call writes one row with response "NG" and the caller's
        // factor and errorCode text.
        GlobalScope.launch(Dispatchers.IO) {
            val localKeyInfo = repository.getStorageKeyInfo(keyInfoId ?: "")
            writeLog(
                buildLogEntry(
                    ErrorParameter(
                        keyName = localKeyInfo?.keyName ?: "",
                        KeyInfoId = keyInfoId ?: "",
                        operation = operation,
                        response = "NG",
                        factor = factor,
                        errorCode = errorCode
                    )
                )
            )
        }
    }

    /**
     * DKLib — Advice(MessageID)
     */
    fun errorFromSdkAdviceMessage(keyInfoId: String?, operation: String, factor: MessageId) {
        // Like errorFromSdkAdvice, but both the factor text and the error code come from the one
        // MessageId.
        GlobalScope.launch(Dispatchers.IO) {
            val localKeyInfo = repository.getStorageKeyInfo(keyInfoId ?: "")
            writeLog(
                buildLogEntry(
                    ErrorParameter(
                        keyName = localKeyInfo?.keyName ?: "",
                        KeyInfoId = keyInfoId ?: "",
                        operation = operation,
                        response = "NG",
                        factor = factor.message,
                        errorCode = factor.toString()
                    )
                )
            )
        }
    }

    /**
     * センタ(異常)
     */
    fun errorFromCenter(factor1: String, factor2: String, errorCode: String) {
        // Stays "" unless the error code contains ignoredErrorCode, so most server errors are
        // logged with an empty factor.
        var factor: String = ""
        if (errorCode.contains(ignoredErrorCode)) {
            // With factor1 "A" and factor2 "B" this builds "(A, B)"; with only factor1 it builds
            // "(A)".
            if (factor1.isNotEmpty()) {
                factor += "(" + factor1
            }
            if (factor2.isNotEmpty()) {
                factor += ", " + factor2
            }
            if (factor.isNotEmpty()) {
                factor += ")"
            }
        }

        // Server errors have no key, so both key fields are ""; the operation is the screen name
        // found from the caller's stack.
        val logParam = ErrorParameter(
            keyName = "",
            KeyInfoId = "",
            operation = findScreenName(),
            response = "NG(center)",
            factor = factor,
            errorCode = errorCode
        )

        // Built on the caller's thread on purpose: findScreenName reads the current stack trace,
        // and inside the coroutine that stack would no longer contain the screen class.
        val logEntry = buildLogEntry(logParam)

        GlobalScope.launch(Dispatchers.IO) {
            writeLog(logEntry)
        }
    }

    /**
     * DKLib — 正常応答
     */
    fun successFromSdk(IFCode: String, keyInfoId: String?, operation: DkInterfaceType, notResult: DKLibNotResult) {
        // No result check: every call logs an OK row. With "-" as its error code the row is not on
        // writeLog's skip list, so it is reported and saved like an error row.
        GlobalScope.launch(Dispatchers.IO) {
            val localKeyInfo = repository.getStorageKeyInfo(keyInfoId ?: "")
            writeLog(
                buildLogEntry(
                    ErrorParameter(
                        keyName = localKeyInfo?.keyName ?: "",
                        KeyInfoId = keyInfoId ?: "",
                        operation = operation.description,
                        response = "OK(" + "0x" + Integer.toHexString(notResult.resultCode ?: 0x00).padStart(2, '0') + ")",
                        factor = "-",
                        errorCode = "-"
                    )
                )
            )
        }
    }

    /**
     * お知らせ一覧に通知内容を追加する.
     *
     * @param title お知らせタイトル
     * @param details お知らせ内容
     */
    fun addNotice(title: String, details: String) {
        //お知らせ登録
        val sTime = Date(System.currentTimeMillis())
        // noticeId is not set here; storeNotice later relies on the stored IDs to find the oldest
        // entry.
        val noticeEntity = NoticeInfo(
            noticeDate = sTime,
            noticeTitle = title,
            noticeDetail = details,
        )
        // Runs on the caller's thread, so callers should avoid the main thread if repository
        // access blocks.
        storeNotice(noticeEntity)
    }

    /**
     * ログ作成
     */
    private fun buildLogEntry(param: ErrorParameter): ResumeKeyInfo {
        // The lock covers only the format call; the pattern yields zero-padded fields down to
        // milliseconds.
        val errorDate = synchronized(dateFormat) { dateFormat.format(Date(System.currentTimeMillis())) }
        // Maps the parameter one-to-one onto the stored row; the misnamed KeyInfoId field feeds
        // resumeKeyInfoId.
        return ResumeKeyInfo(
            resumeKeyInfoId = param.KeyInfoId,
            resumeKeyName = param.keyName,
            resumeDate = errorDate,
            resumeControl = param.operation,
            resumeRemoteResult = param.response,
            resumeAdviceNG = param.factor,
            resumeErrorCode = param.errorCode
        )
    }

    /**
     * ログ書き込み
     */
    private fun writeLog(entry: ResumeKeyInfo) {
        logger.Logger.debug("ManagementLog write $entry")
        // Rows with either of these two error codes are dropped before analytics and storage; the
        // debug line above still prints them.
        if (listOf("DKE_SP002", "DKE_TS076").contains(entry.resumeErrorCode)) {
            return
        }

        logger.Logger.debug("エラー送信KPI 送信処理　操作内容 = ${entry.resumeControl}, " + "エラーコード = ${entry.resumeErrorCode}")
        // Analytics is sent before the row is saved, so a failing save still leaves the error
        // counted.
        FirebaseAnalyticsHelper.sendAppError(entry.resumeErrorCode)

        repository.saveRecord(entry)
        // The count check reads this list; when it holds more than maxResumeCount items (for
        // example 201 against the default 200), the last item's resumeDate goes to saveResumeDate.
        val ls = repository.getNoticeInfoList()
        if (ls.count() > maxResumeCount) {
            logger.Logger.debug("log ls.count() " + ls.count() + " maxResumeCount:$maxResumeCount")
            // Assumes the last item always has a resumeDate; a null value throws inside the IO
            // coroutine.
            val targetId = ls.last().resumeDate!!
            repository.saveResumeDate(targetId)
        }
    }

    /**
     * 画面名を取得する
     * @return 画面名
     */
    private fun findScreenName(): String {
        // Returned when no frame on the stack matches any branch below.
        var screenName = "unknown"
        // スタックトレースを取得し、呼び出し元のクラス名末尾から画面名を判定する
        val stackTraceElements = Throwable().stackTrace
        loop@ for (element in stackTraceElements) {
            logger.Logger.debug("class=${element.className} method=${element.methodName}")
            // Branches are tried in order and endsWith needs an exact suffix, so a lambda or inner
            // class such as "…mu102$1" does not match; the loop moves on to its outer frames.
            when {
                element.className.endsWith("mu102") -> screenName = "マイページ"
                element.className.endsWith("mu103") -> screenName = "オーナーキー登録"
                element.className.endsWith("mu104") -> screenName = "キーシェア(オーナー)"
                element.className.endsWith("mu105") -> screenName = "キーシェア(シェア)"
                element.className.endsWith("mu106") -> screenName = "オーナーキー削除"
                element.className.endsWith("mu107") -> screenName = "シェアキー削除（オーナー)"
                element.className.endsWith("mu108") -> screenName = "シェアキー削除（シェア)"
                element.className.endsWith("mu109") -> screenName = "車両からのキー削除"
                element.className.endsWith("mu110") -> screenName = "スマホ交換"
                element.className.endsWith("mu111") -> screenName = "契約"
                element.className.endsWith("mu112") -> screenName = "アプリ設定"
                element.className.endsWith("mu113") -> screenName = "アドバイス通知"
                element.className.endsWith("mu114") -> screenName = "BLEIC FW更新"
                // Lets a result callback that lives outside the mu114 class still be logged under
                // the BLE-IC update screen.
                element.methodName.endsWith("bleIcResultReceive") -> screenName = "BLEIC FW更新"
                element.className.endsWith("mu115") -> screenName = "サポート"
                element.className.endsWith("mu116") -> screenName = "退会"
                element.className.endsWith("mu21") -> screenName = "ログイン"
                element.className.endsWith("mu22") -> screenName = "ログイン"
                element.className.endsWith("mu23") -> screenName = "ログイン"
                element.className.endsWith("mu24") -> screenName = "ログイン"
                element.className.endsWith("mu28") -> screenName = "ログイン"
                else -> {
                    // A frame that matches no branch is skipped and the next outer frame is
                    // checked.
                    continue@loop
                }
            }
            // Stops at the first match, so an outer screen frame cannot overwrite the name found
            // for an inner one.
            break
        }
        return screenName
    }

    /**
     * お知らせ情報を登録し、保持数の上限を超える場合は古いものから削除を行う.
     *
     * @param notice お知らせ情報
     */
    private fun storeNotice(notice: NoticeInfo) {
        //お知らせ登録
        repository.registerNoticeInfo(notice)
        //登録がMAXを超えていたら、古いものから削除
        val ls = repository.getNotices()
        // At most one notice is deleted per call, so with the default limit a list that reaches
        // 151 goes back to 150.
        if (ls.count() > maxNoticeCount) {
            // The smallest noticeId is taken as the oldest entry, as the KDoc describes; sorting
            // copies the list and leaves ls itself unchanged.
            val targetId = ls.sortedBy { it.noticeId }.first().noticeId
            logger.Logger.debug("targetId------------=$targetId  it.count() " + ls.count())
            // Deletion happens after registration, so the new notice is never the one removed
            // unless it has the smallest ID.
            repository.deleteNoticeInfo(targetId)
        }
    }

}
