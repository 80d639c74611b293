/*
 * Builds and sends Firebase Analytics events. Each public send method finds the current screen by
 * matching the repository's session key against ScreenType ids, starts a Bundle with screen name,
 * class and Tokyo hour, and merges in common parameters without overwriting keys already set. It
 * then adds event-specific fields and passes the pair to sendAnalyticsEvent, which cuts long
 * strings and copies supported value types into a ParametersBuilder before logging. The repository
 * is injected through Koin on first use. The common and key-info builders block the calling thread
 * while repository reads run on the IO dispatcher.
 */
package jp.co.melneren.digitalkey.util

import android.app.ActivityManager
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import java.security.MessageDigest
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.KeyType
import jp.co.melneren.digitalkey.repository.util.TelemaAuthManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import logger.Logger

import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Firebaseアナリティクス送信ヘルパー
 */
object FirebaseAnalyticsHelper : KoinComponent {
    /** repository */
    private val repository: DataRepository by inject()

    /** firebaseAnalytics */
    private val analytics = Firebase.analytics

    /**
     * SHA256変換
     *
     * @return 変換後文字列
     */
    private fun sha256(target: String): String {
        // Kotlin's toByteArray encodes the input as UTF-8, so the same sub always yields the same
        // 32-byte digest and a 64-character uppercase hex string.
        val md = MessageDigest.getInstance("SHA-256")
        val bytes = md.digest(target.toByteArray())
        val str = StringBuilder(2 * bytes.size)
        for (b in bytes) {
            // The 0x0f mask undoes sign extension of negative bytes: byte 0xA7 is -89 as an Int,
            // shr(4) gives -6, and -6 and 0x0f is 10, which selects 'A'; the low digit is 0xA7 and
            // 0x0f = 7, giving "A7".
            val highDigit = "0123456789ABCDEF"[0x0f and b.toInt().shr(4)]
            val lowDigit = "0123456789ABCDEF"[0x0f and b.toInt()]
            str.append(highDigit).append(lowDigit)
        }
        return str.toString()
    }

    /**
     * スクリーンタイプをパラメータにもつBundleを作成。
     *
     * @param screenType
     * @return Bundle
     */
    fun createScreenBundle(screenType: ScreenType?): Bundle {
        // The Bundle is created fresh on every call, and a null screenType stores null for both
        // the screen name and the screen class.
        val params = Bundle()
        if (!params.containsKey(FirebaseAnalytics.Param.SCREEN_NAME)) {
            params.putString(
                FirebaseAnalytics.Param.SCREEN_NAME,
                screenType?.screenId
            )
        }
        if (!params.containsKey(FirebaseAnalytics.Param.SCREEN_CLASS)) {
            params.putString(
                FirebaseAnalytics.Param.SCREEN_CLASS,
                screenType?.screenName
            )
        }
        // The hour is always two digits from 00 to 23 in Asia/Tokyo, whatever the device's own
        // time zone is.
        params.putString(
            "hour", LocalDateTime.now(ZoneId.of("Asia/Tokyo")).format(DateTimeFormatter.ofPattern("HH"))
        )
        return params
    }

    /**
     * KPIのUserIdを設定する。
     * subはSHA-256でハッシュ化して設定し、nullの場合はnullを設定する。
     *
     * @param sub Subパラメータ
     */
    fun setKpiUserId(sub: String?) {
        Logger.debug("KPIでのUserId設定 sub : $sub")
        val calcSub: String?
        if (sub == null) {
            Logger.debug("ログアウト時KPI設定")
            calcSub = null
        } else {
            Logger.debug("ログイン時KPI設定")
            // Only the hex digest reaches Analytics as the user id, never the raw sub.
            calcSub = sha256(sub)
        }
        Logger.debug("設定する値 ハッシュ化したsub : $calcSub")
        // Passing null here clears the user id that a previous login set.
        analytics.setUserId(calcSub)
    }

    /**
     * キーダウンロード結果通知受信時の送信
     */
    fun sendReceiveKeyDownloadResult() {
        Logger.debug("sendReceiveKeyDownloadResultEvent キーDL結果通知受信時の送信")
        // If no ScreenType id equals the session key, screenType is null and the screen parameters
        // are null, which sendAnalyticsEvent later drops.
        val screenType = ScreenType.values().firstOrNull { it.screenId == repository.getSessionKey() }
        val bundle = createScreenBundle(screenType)
        // Common keys are added only when the screen bundle lacks them, so screen name, class and
        // hour keep their values if a common key ever shares a name.
        createCommonParameter().forEach {
            if (!bundle.containsKey(it.key)) bundle.putString(it.key, it.value)
        }
        sendAnalyticsEvent("app_receive_key_download_result" to bundle)
    }

    /**
     * コールバック登録時の送信
     */
    fun sendRegisterCallback() {
        Logger.debug("sendRegisterCallbackEvent コールバック登録時の送信")
        val screenType = ScreenType.values().firstOrNull { it.screenId == repository.getSessionKey() }
        val bundle = createScreenBundle(screenType)
        createCommonParameter().forEach {
            if (!bundle.containsKey(it.key)) bundle.putString(it.key, it.value)
        }
        sendAnalyticsEvent("app_register_callback" to bundle)
    }

    /**
     * アプリエラー発生時の送信
     */
    fun sendAppError(errorCode: String?) {
        val screenType = ScreenType.values().firstOrNull { it.screenId == repository.getSessionKey() }
        val bundle = createScreenBundle(screenType)

        createCommonParameter().forEach {
            if (!bundle.containsKey(it.key)) bundle.putString(it.key, it.value)
        }
        // error_code is written after the merge, so it replaces any same-named common value. A
        // null errorCode is stored as null and never reaches Firebase.
        bundle.putString(
            "error_code", errorCode
        )
        sendAnalyticsEvent("app_error" to bundle)
    }

    /**
     * ログイン成功時のストアURIの送信
     *
     * @param storeUri ストアURI
     */
    fun logStoreUri(storeUri: String?) {
        // Same screen lookup and common merge as the other send methods; only the store_uri field
        // and the event name differ.
        val screenType = ScreenType.values().firstOrNull { it.screenId == repository.getSessionKey() }
        val bundle = createScreenBundle(screenType)
        createCommonParameter().forEach {
            if (!bundle.containsKey(it.key)) bundle.putString(it.key, it.value)
        }
        bundle.putString("store_uri", storeUri)
        sendAnalyticsEvent("app_store_uri" to bundle)
    }

    /**
     * ログイン選択時の送信
     *
     * @param keyType 利用者のキー種別
     */
    fun logSelectLogIn(keyType: String?) {
        // keyType is passed as given; a null value is dropped when the event is built.
        val screenType = ScreenType.values().firstOrNull { it.screenId == repository.getSessionKey() }
        val bundle = createScreenBundle(screenType)
        createCommonParameter().forEach {
            if (!bundle.containsKey(it.key)) bundle.putString(it.key, it.value)
        }
        bundle.putString("key_type", keyType)
        sendAnalyticsEvent("app_select_login" to bundle)
    }

    /**
     * 意図しないSDKActivityの破棄発生時の送信
     *
     * @param activityManager
     */
    fun sendUnexpectedOnDestroySdkActivity(activityManager: ActivityManager) {
        Logger.debug("sendUnexpectedOnDestroySdkActivityEvent 意図しないSDKActivityの破棄発生時の送信")
        val screenType = ScreenType.values().firstOrNull { it.screenId == repository.getSessionKey() }
        val bundle = createScreenBundle(screenType)
        createCommonParameter().forEach {
            if (!bundle.containsKey(it.key)) bundle.putString(it.key, it.value)
        }
        bundle.putString(
            "more_information",
            memoryInfo(activityManager) + ",md=" + (if (repository.isKeepAliveEnabled()) "t" else "f")
        )
        sendAnalyticsEvent("unexpected_on_destroy_sdk_activity" to bundle)
    }

    /**
     * 意図しないMainActivityの再生成発生時の送信
     *
     * @param activityManager
     */
    fun sendUnexpectedOnCreateMainActivity(activityManager: ActivityManager) {
        Logger.debug("sendUnexpectedOnCreateMainActivityEvent 意図しないMainActivityの再生成発生時の送信")
        val screenType = ScreenType.values().firstOrNull { it.screenId == repository.getSessionKey() }
        val bundle = createScreenBundle(screenType)
        createCommonParameter().forEach {
            if (!bundle.containsKey(it.key)) bundle.putString(it.key, it.value)
        }
        // Unlike the SDK activity event, no md flag is appended here.
        bundle.putString("more_information", memoryInfo(activityManager))
        sendAnalyticsEvent("unexpected_on_create_main_activity" to bundle)
    }

    /**
     * メモリ情報の文字列を作成する
     *
     * @param activityManager
     * @return メモリ情報の文字列
     */
    private fun memoryInfo(activityManager: ActivityManager): String {
        val memoryInfo = ActivityManager.MemoryInfo()
        // getMemoryInfo fills the passed object in place. Every size is integer-divided by 1024 *
        // 1024, so a totalMem of 3,900,000,000 bytes is reported as tm=3719. mc is memoryClass,
        // which is already in MB and is not divided.
        activityManager.getMemoryInfo(memoryInfo)
        // tl=サービスコード
        // tm=totalMem本体トータル容量
        // am=availMemメモリの空き容量
        // th=低メモリ閾値
        // lm=低メモリ状態フラグ
        // mc === classメモリヒープ容量
        // hf === freeメモリHeap容量
        // ht === totalメモリHeap容量
        // hm === maxメモリHeap容量（最大ヒープ容量閾値。これを超えるとOutOfMemoryになる）
        // 容量はいずれもMB単位
        return "tl=" + repository.getServiceCode() + ",tm=" + memoryInfo.totalMem / (1024 * 1024) + ",am=" + memoryInfo.availMem / (1024 * 1024) + ",th=" + memoryInfo.threshold / (1024 * 1024) + ",lm=" + (if (memoryInfo.lowMemory) "t" else "f") + ",mc=" + activityManager.memoryClass + ",hf=" + Runtime.getRuntime().freeMemory() / (1024 * 1024) + ",ht=" + Runtime.getRuntime().totalMemory() / (1024 * 1024) + ",hm=" + Runtime.getRuntime().maxMemory() /(1024 * 1024)
    }

    /**
     * 契約期限切れ通知送信メソッド
     *
     * @param subType
     * @param moreInformation
     */
    private fun sendContractExpirationEvent(subType: String, moreInformation: Map<String, String>) {
        Logger.debug("sendContractExpirationNotificationEvent subType: $subType, moreInformation: $moreInformation")
        val screenType = ScreenType.values().firstOrNull { it.screenId == repository.getSessionKey() }
        val bundle = createScreenBundle(screenType)
        createCommonParameter().forEach {
            if (!bundle.containsKey(it.key)) bundle.putString(it.key, it.value)
        }
        bundle.putString("sub_type", subType)
        // Entries are joined in map order: mapOf("days" to "3", "end" to "e") becomes
        // "days=3,end=e". Values are not escaped, so a value that holds "," or "=" cannot be told
        // apart from a separator.
        bundle.putString("more_information", moreInformation.toList().joinToString(",") { (key, value) -> "$key=$value" })
        sendAnalyticsEvent("contract_expiration_notification" to bundle)
    }

    /**
     * 契約期限切れ通知（リンクオープン）の送信
     *
     * @param url
     */
    fun sendContractExpirationLinkOpen(url: String) {
        Logger.debug("sendContractExpirationNotificationEventLinkOpen 契約期限切れ通知（リンクオープン）の送信")
        // Every contract-expiration event shares one event name and differs only in sub_type:
        // link_open, datetime_invalid or notification.
        sendContractExpirationEvent("link_open", mapOf("url" to url))
    }

    /**
     * 契約期限切れ通知（日付フォーマット不正）の送信
     *
     * @param datetimeString 有効期限の文字列
     */
    fun sendContractExpirationDatetimeInvalid(datetimeString: String) {
        Logger.debug("sendContractExpirationNotificationEventDatetimeInvalid 契約期限切れ通知（日付フォーマット不正）の送信")
        sendContractExpirationEvent("datetime_invalid", mapOf("datetime_string" to datetimeString))
    }

    /**
     * 契約期限切れ通知（通知）の送信
     *
     * @param days   有効期限までの日数
     * @param end    有効期限の文字列
     */
    fun sendContractExpirationNotification(days: String, end: String) {
        Logger.debug("sendContractExpirationNotificationEventNotification 契約期限切れ通知（通知）の送信")
        sendContractExpirationEvent("notification", mapOf("days" to days, "end" to end))
    }

    /**
     * アナリティクス送信
     *
     * @param pair イベント名とパラメータのBundle
     */
    fun sendAnalyticsEvent(pair: Pair<String, Bundle>) {
        Logger.debug("FirebaseAnalyticsHelper.sendAnalyticsEvent -------- $pair")

        // 100文字を超える文字列パラメータは先頭100文字に切り詰める
        pair.second.keySet().forEach { key ->
            val value = pair.second.getString(key)
            // A 130-character value becomes its first 100 characters. The caller's Bundle is
            // changed in place, so it holds the cut values after this call.
            if (value != null && value.length > 100) {
                val cutoffValue: String = value.substring(0, 100)
                pair.second.putString(key, cutoffValue)
                Logger.debug("change analytics param : $key=$cutoffValue")
            }
        }
        val tmpEventData = pair.first
        val builder = ParametersBuilder()
        // Only String, Long, Double and nested Bundle values are copied; Int, Boolean and null
        // values are left out of the logged event.
        pair.second.keySet().forEach { tmpKey ->
            val data = pair.second.get(tmpKey)
            if (data is String) {
                builder.param(tmpKey, data)
            }
            if (data is Long) {
                builder.param(tmpKey, data)
            }
            if (data is Double) {
                builder.param(tmpKey, data)
            }
            if (data is Bundle) {
                builder.param(tmpKey, data)
            }
        }
        analytics.logEvent(tmpEventData, builder.bundle)
    }

    /**
     * 共通項目作成
     *
     * @return Map<String, String>
     */
    fun createCommonParameter(): Map<String, String> {
        val bundle = mutableMapOf<String, String>()
        // runBlocking holds the calling thread, even the main thread, until the IO job is joined,
        // so the map is complete before event_time is added.
        runBlocking {
            launch(Dispatchers.IO) {
                val dkUserInfo = repository.getDKUserInfo()
                // With no telema entry for the last-used key, the job ends early and the map
                // carries only event_time.
                val fitTelema = TelemaAuthManager.findTelemaInfoByKeyId(dkUserInfo.lastUsedKeyInfoId ?: "") ?: return@launch
                bundle["key_tid"] =  fitTelema.internalMemberId ?: ""
                bundle["key_info_id"] = dkUserInfo.lastUsedKeyInfoId ?: ""
                // With no stored key data, key_tid and key_info_id stay in the map but key_info is
                // absent.
                val keyData = repository.getStorageKeyInfo(dkUserInfo.lastUsedKeyInfoId ?: "") ?: return@launch
                if (keyData.keyType != null && keyData.vehicleImagePass != null) {
                    val result =
                        buildKeyInfoValue(keyData.vehicleName, keyData.keyType!!, keyData.vehicleImagePass!!)
                    // key_info is set only when buildKeyInfoValue could parse the image URL.
                    if (result.isNotEmpty()) bundle["key_info"] = result
                }
            }.join()
        }
        val formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss.SSS")
        // event_time is added after the join, so it is present even when every key lookup failed,
        // for example "yyyy/MM/dd HH:mm:ss.SSS" with milliseconds.
        bundle["event_time"] = LocalDateTime.now(ZoneId.of("Asia/Tokyo")).format(formatter)
        Logger.debug("createCommonParameter $bundle")
        return bundle
    }

    /**
     * キー情報履歴項目作成
     *
     * @return Map<String, String>
     */
    fun createKeyInfoParameter(): Map<String, String> {
        val bundle = mutableMapOf<String, String>()
        runBlocking {
            launch(Dispatchers.IO) {
                // CHILD keys are left out, and numbering follows the remaining list order, so
                // suffixes have no gaps.
                val list = repository.getAllStorageKeyInfo().filter { it.keyType != KeyType.CHILD.value }
                list.forEachIndexed { index, keyData ->
                    val key = (index + 1).toString().padStart(2, '0')
                    val telemaDeviceInfo = TelemaAuthManager.findTelemaInfoByKeyId(keyData.keyInfoId)
                    // key_tid_NN is written only when a telema entry exists, but key_info_id_NN is
                    // written for every listed key.
                    if (telemaDeviceInfo != null) bundle["key_tid_$key"] = telemaDeviceInfo.internalMemberId ?: ""
                    bundle["key_info_id_$key"] = keyData.keyInfoId
                    if (keyData.keyType != null && keyData.vehicleImagePass != null) {
                        val result =
                            buildKeyInfoValue(
                                keyData.vehicleName,
                                keyData.keyType!!,
                                keyData.vehicleImagePass!!
                            )
                        if (result.isNotEmpty()) bundle["key_info_$key"] = result
                    }
                }
            }.join()
        }
        Logger.debug("createKeyInfoParameter $bundle")
        return bundle
    }

    /**
     * キー情報の文字列変換
     *
     * @param vehicleName 車両名称
     * @param keyType キー種別
     * @param carImageUrl 車両画像のURL
     * @return 結果文字列
     */
    private fun buildKeyInfoValue(vehicleName: String?, keyType: String, carImageUrl: String): String {
        // The stored country code is used as a URL template, and the part before the
        // "<SALES_MAKER>" marker is the prefix the image URL must start with. Without a stored
        // value or the marker, the result is "".
        val country = repository.getStoredCountryCode() ?: return ""
        val index = country.indexOf("<SALES_MAKER>")
        if (index == -1) return ""
        val url = country.substring(0, index)
        if (carImageUrl.startsWith(url)) {
            // For the prefix P and carImageUrl P + "m/ab_cd.png?app=digitalkey", removing P and
            // splitting on "/" gives ["m", "ab_cd.png?app=digitalkey"]. Element 1 is then stripped
            // to "ab_cd". Note that replace removes every occurrence of P, not just the leading
            // one.
            val list = carImageUrl.replace(url, "").split("/")
            if (list.size > 1) {
                val vehicleImage = list[1].replace(".png", "").replace("?app=digitalkey", "")
                val imageValue = vehicleImage.split("_")
                if (imageValue.size > 1) {
                    val brandCode = imageValue[0]
                    val bodyCode = imageValue[1]
                    // Continuing the example, keyType "OWNER" and name "N" give "owner,ab,cd,N". A
                    // null vehicleName is written as the text "null".
                    return "${keyType.lowercase()},$brandCode,$bodyCode,$vehicleName"
                }
            }
        }
        return ""
    }

    // 呼び出し側の別名
    fun setUserId(sub: String?) = setKpiUserId(sub)

    /**
     * Each alias forwards its arguments unchanged, so its event name and parameters are those of
     * the method it calls.
     */
    fun logErrorCode(errorCode: String?) = sendAppError(errorCode)

    fun registered() = sendRegisterCallback()

    fun logUrl(url: String) = sendContractExpirationLinkOpen(url)

    /**
     * This sends the same contract-expiration link_open event as logUrl, with the url as its only
     * extra field.
     */
    fun setCurrentScreen(url: String) = sendContractExpirationLinkOpen(url)

    /** 契約期限通知の送信 */
    object pushNotification {
        // Both calls forward to the contract-expiration sender, with sub_type notification or
        // datetime_invalid.
        fun logNotification(days: String, end: String) = sendContractExpirationNotification(days, end)
        fun logParseFailure(datetimeString: String) = sendContractExpirationDatetimeInvalid(datetimeString)
    }

    // md102
    /** キー情報履歴項目(set_key_info用) */
    fun pendingParams(): Map<String, String> = createKeyInfoParameter()

    /** 共通項目 */
    fun commonParams(): Map<String, String> = createCommonParameter()

    /** イベント送信 */
    fun logEvent(pair: Pair<String, Bundle>) = sendAnalyticsEvent(pair)

    /** 画面表示イベントのパラメータ */
    fun bundleFor(screenType: ScreenType?): Bundle = createScreenBundle(screenType)
}
