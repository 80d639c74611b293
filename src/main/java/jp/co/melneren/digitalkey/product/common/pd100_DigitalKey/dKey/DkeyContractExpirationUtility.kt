package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey

import app.entities.ContractExpirationInfo
import app.entities.TelemaInfo
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.util.FirebaseAnalyticsHelper
import logger.Logger
import org.koin.core.KoinComponent
import java.net.URL
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlin.LazyThreadSafetyMode

class DkeyContractExpirationUtility : KoinComponent {
    /**
     * LazyThreadSafetyMode.NONE skips locking, so a first access from two threads at once may look
     * up DataRepository twice.
     */
    private val repository: DataRepository by lazy(LazyThreadSafetyMode.NONE) {
        this.getKoin().get<DataRepository>(null, null)
    }

    /**
     * Splits a message into (text, url) pairs. Plain text gets a null url and link parts get their
     * url, in the order they appear. Plain text before a link may be an empty string.
     */
    fun extractLinks(message: String): MutableList<Pair<String, String?>> {
        var message = message
        val extractedText = mutableListOf<Pair<String, String?>>()
        while (message.contains("【.+?】｛.+?｝".toRegex())) {
            Logger.debug("リンク抽出対象: $message")
            // 最初のリンク部分のマッチ結果を取得
            val matchResult = "【.+?】｛.+?｝".toRegex().find(message) ?: break
            val range =  matchResult.range
            val start = range.start
            val end = range.endInclusive + 1

            // 通常テキストを抽出
            val normalText = message.substring(0, start)
            extractedText.add(Pair(normalText, null))
            Logger.debug("リンクの前の通常テキスト: $normalText")

            // リンクテキストを抽出
            val linkText = message.substring(start, end)
            // For "【label】｛url｝" this yields "label", and the next expression yields "url".
            val text = linkText
                .replace("【", "")
                .replace("】.*".toRegex(), "")
            val url = linkText
                .replace(".*｛".toRegex(), "")
                .replace("｝", "")
            extractedText.add(Pair(text, url))
            Logger.debug("リンクテキスト: $linkText, テキスト: $text, URL: $url")

            // メッセージを短縮し次のリンクがないかチェック
            message = message.substring(end, message.length)
        }

        // 余りのテキスト
        Logger.debug("余りのテキスト: $message")
        // The remaining text is always added, even when empty, so the result is never empty and
        // always ends with a plain-text pair.
        extractedText.add(Pair(message, null))
        Logger.debug("リンク抽出結果: $extractedText")
        return extractedText
    }

    /**
     * Returns null for an unknown service or an unparsable end date. Otherwise it fills the 【車両】,
     * 【期限】 and 【手続】 placeholders in the configured message.
     */
    fun buildContractMessage(contractExpirationInfo: ContractExpirationInfo, telemaInfo: TelemaInfo): String? {
        Logger.debug("ContractExpirationInfo: $contractExpirationInfo, TelemaInfo: $telemaInfo")

        // TelemaInfoから車両ブランドを特定
        val carBrand = when (telemaInfo.service) {
            "T-CONNECT" -> CarBrand.Toyota
            "LEXUS_OWNERS_CARD" -> CarBrand.Lexus
            "SUBARU" -> CarBrand.Oem
            else -> null
        }
        Logger.debug("CarBrand: $carBrand")

        // 非対応の車両ブランドの場合はメッセージを生成しない
        if (carBrand == null) {
            Logger.debug("非対応の車両ブランド、null返却")
            return null
        }

        // 車両ブランドに基づいて処理
        val config = this.repository.config
        val contractExpirationMessage = config.contractExpirationMessage
        val url = when(carBrand) {
            CarBrand.Toyota -> config.contractToyotaURL
            CarBrand.Lexus -> config.contractLexusURL
            CarBrand.Oem -> config.contractOemURL
        }
        val contractExpirationProcedureMessage = when(carBrand) {
            CarBrand.Toyota -> config.contractExpirationProcedureMessageForToyota
            CarBrand.Lexus -> config.contractExpirationProcedureMessageForLexus
            CarBrand.Oem -> config.contractExpirationProcedureMessageForOem
        }
        Logger.debug("メッセージ: $contractExpirationMessage, 手続き: $contractExpirationProcedureMessage, URL: $url")

        // 手続きの文字列にURLを埋め込んだテキストを生成（URLが有効ならリンク部分の【】の後に「｛url｝」を挿入、無効なら【】を外す）
        val isValidUrl = runCatching {
            // Only a string the java.net.URL constructor accepts counts as valid. Anything it
            // rejects drops the link and keeps just the label.
            URL(url)
            true
        }.getOrElse { false }
        val modifiedContractExpirationProcedureMessage = if (isValidUrl) {
            // Produces the 【label】｛url｝ form that extractLinks later splits back into a label and
            // a url.
            contractExpirationProcedureMessage.replace("【(.+?)】".toRegex(), "【$1】｛$url｝")
        } else {
            contractExpirationProcedureMessage.replace("【(.+?)】".toRegex(), "$1")
        }

        // 車種に埋め込む情報を生成
        val vehicleId = contractExpirationInfo.serialNumber.let { serialNumber ->
            when {
                // A hyphen goes after the first two characters, for example "1234567" becomes
                // "12-34567".
                4 <= serialNumber.length -> StringBuilder(serialNumber).apply { insert(2, "-")}.toString()
                // One to three characters are padded to four with '･', for example "12" becomes
                // "12･･". An empty serial gives null, so no parentheses are appended.
                1 <= serialNumber.length && serialNumber.length < 4 -> serialNumber.padEnd(4, '･')
                else -> null
            }
        }

        val modelName = contractExpirationInfo.vehicleName+ (if (vehicleId != null) "($vehicleId)" else "")

        // 日付文字列をパース
        val endDateTime = parseUtcDateTime(contractExpirationInfo.optionContractEndDateTime) ?: run {
            // A date that cannot be parsed is logged to analytics and no message is built.
            Logger.debug("日付解析に失敗したのでnull返却")
            // 契約終了日の解析エラーを記録
            FirebaseAnalyticsHelper.pushNotification.logParseFailure(contractExpirationInfo.optionContractEndDateTime)
            return null
        }

        // 契約終了日を表示用にフォーマット
        val endDate = endDateTime.format(DateTimeFormatter.ofPattern("yyyy年M月d日", Locale.JAPAN))

        Logger.debug("【車両】: $modelName, 【期限】: $endDate, 【手続】: $modifiedContractExpirationProcedureMessage")

        // メッセージに車両・期限・URL付き手続きを埋め込み
        val finalMessage = contractExpirationMessage
            .replace("【車両】", modelName)
            .replace("【期限】", endDate)
            .replace("【手続】", modifiedContractExpirationProcedureMessage)

        Logger.debug("変換済みメッセージ: $finalMessage")

        return finalMessage
    }
    /**
     * Returns true at most once per threshold crossing. The tiers are checked from nearest (7) to
     * farthest (210), so only one notification fires per call.
     */
    fun notifyIfDue(contractExpirationInfo: ContractExpirationInfo): Boolean {
        Logger.debug("ContractExpirationInfo: $contractExpirationInfo")

        // 自動継続有りの場合は通知不要
        if(contractExpirationInfo.optionAutoContinuationType == AutoContinuationType.Continue.value) {
            Logger.debug("自動継続は通知不要")
            return false
        }

        // 日付文字列をパース
        val endDateTime =
            parseUtcDateTime(contractExpirationInfo.optionContractEndDateTime) ?: run {
                Logger.debug("日付解析に失敗したので通知なし")
                // 契約終了日の解析エラーを記録
                FirebaseAnalyticsHelper.pushNotification.logParseFailure(contractExpirationInfo.optionContractEndDateTime)
                return false
            }

        // デバイスの時刻を取得
        val currentDateTime = OffsetDateTime.now(ZoneId.of("Asia/Tokyo"))
        // DAYS.between truncates toward zero, so 7 days 23 hours counts as 7. A date already past
        // gives a negative value, which still matches the 7-day tier if that tier has not been
        // notified yet.
        val days = ChronoUnit.DAYS.between(currentDateTime, endDateTime)

        Logger.debug("デバイス日時: $currentDateTime, 契約終了日時: $endDateTime, 日付差: $days")

        // 日数を比較して必要な通知を処理
        when {
            // Every farther tier is also marked as notified, so a later call does not send an
            // older, less urgent notice.
            days <= 7 && !contractExpirationInfo.notifiedBefore7Days -> {
                Logger.debug("7日前通知が必要、210、90、30、7日前を通知済みに設定")
                // このVINに対応する契約満了情報を取得して更新する
                this.repository.findVehicleByVin(contractExpirationInfo.VIN)?.let {
                    // Flags are read from the argument but written to the stored record found by
                    // VIN. If no record is found, nothing is saved and true is still returned.
                    this.repository.registerContractExpirationInfo(
                        it.copy(notifiedBefore210Days = true, notifiedBefore90Days = true, notifiedBefore30Days = true, notifiedBefore7Days = true)
                    )
                }
                // プッシュ通知履歴
                FirebaseAnalyticsHelper.pushNotification.logNotification("7", contractExpirationInfo.optionContractEndDateTime)
                return true
            }
            days <= 30 && !contractExpirationInfo.notifiedBefore30Days -> {
                Logger.debug("30日前通知が必要、210、90、30日前を通知済みに設定")
                // このVINに対応する契約満了情報を取得して更新する
                this.repository.findVehicleByVin(contractExpirationInfo.VIN)?.let {
                    this.repository.registerContractExpirationInfo(
                        it.copy(notifiedBefore210Days = true, notifiedBefore90Days = true, notifiedBefore30Days = true)
                    )
                }
                // プッシュ通知履歴
                FirebaseAnalyticsHelper.pushNotification.logNotification("30", contractExpirationInfo.optionContractEndDateTime)
                return true
            }
            days <= 90 && !contractExpirationInfo.notifiedBefore90Days -> {
                Logger.debug("90日前通知が必要、210、90日前を通知済みに設定")
                // このVINに対応する契約満了情報を取得して更新する
                this.repository.findVehicleByVin(contractExpirationInfo.VIN)?.let {
                    this.repository.registerContractExpirationInfo(
                        it.copy(notifiedBefore210Days = true, notifiedBefore90Days = true)
                    )
                }
                // プッシュ通知履歴
                FirebaseAnalyticsHelper.pushNotification.logNotification("90", contractExpirationInfo.optionContractEndDateTime)
                return true
            }
            days <= 210 && !contractExpirationInfo.notifiedBefore210Days -> {
                Logger.debug("210日前通知が必要、210日前を通知済みに設定")
                // このVINに対応する契約満了情報を取得して更新する
                this.repository.findVehicleByVin(contractExpirationInfo.VIN)?.let {
                    this.repository.registerContractExpirationInfo(
                        it.copy(notifiedBefore210Days = true)
                    )
                }
                // プッシュ通知履歴
                FirebaseAnalyticsHelper.pushNotification.logNotification("210", contractExpirationInfo.optionContractEndDateTime)
                return true
            }
            else -> {
                Logger.debug("210、90、30、7日前の条件にマッチしないため通知不要")
                return false
            }
        }
    }

    /**
     * The input has no offset and is taken as UTC, then shifted to Tokyo time. For example,
     * T15:00:00 UTC becomes 00:00 the next day, which changes the displayed date.
     */
    private fun parseUtcDateTime(utcIsoLocalDateTime: String): OffsetDateTime? {
        val formatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME

        // Any parse failure yields null instead of throwing.
        return runCatching { LocalDateTime.parse(utcIsoLocalDateTime, formatter) }
            .getOrNull()
            ?.atZone(ZoneId.of("UTC"))
            ?.withZoneSameInstant(ZoneId.of("Asia/Tokyo"))
            ?.toOffsetDateTime()
    }

    enum class AutoContinuationType(val value: String) {
        Cancel("0"),
        Continue("1"),
    }

    enum class CarBrand {
        Toyota,
        Lexus,
        Oem,
    }
}
