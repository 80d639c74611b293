/*
 * Holds the app-wide constant values from a config site response, mapped field by field from JSON
 * keys through Moshi's @Json annotations. The earlier properties are non-nullable, so Moshi's
 * Kotlin adapters cannot build this class from a payload that lacks any of them. The later
 * properties are nullable and come back null when their keys are absent.
 */
package jp.co.melneren.digitalkey.repository.remote.configsite.response

import com.squareup.moshi.Json

data class AppConstantValue(
    @Json(name = "waitTimeDeviceToken") val waitTimeDeviceToken: Int,
    @Json(name = "waitTimeDeleteKey") val waitTimeDeleteKey: Int,
    @Json(name = "iss") val iss: String,
    @Json(name = "numberOfDisplays") val numberOfDisplays: Int,
    @Json(name = "numberOfDeleteTable") val numberOfDeleteTable: Int,
    @Json(name = "managementCode") val managementCode: String,
    @Json(name = "maxCountResumeData") val maxCountResumeData: Int,
    @Json(name = "typeId") val typeId: String,
    @Json(name = "upperLimitSharekey") val upperLimitShareKey: Int,
    @Json(name = "waitTimeECUUnlock") val waitTimeECUUnlock: Long,
    @Json(name = "waitTimePolling") val waitTimePolling: Long,
    @Json(name = "waitTimeECUUnlockResult") val waitTimeECUUnlockResult: Long,
    @Json(name = "maxCountNoticeData") val maxCountNoticeData: Int,
    @Json(name = "waitTimePairing") val waitTimePairing: Long?,
    @Json(name = "featureLimitHiddenTime") val featureLimitHiddenTime: Long?,
    @Json(name = "waitTimeRemoteControl") val waitTimeRemoteControl: Long?,
    @Json(name = "waitTimeUpdateFileDownload") val waitTimeUpdateFileDownload: Long?,
    @Json(name = "waitTimeBLEIcSwUpdate") val waitTimeBLEIcSwUpdate: Long?,
    @Json(name = "bleIcSwUpdateMinute") val bleIcSwUpdateMinute: String?,
    @Json(name = "waitTimeReconnectButton") val waitTimeReconnectButton: Long?,
    @Json(name = "firstFeatureLimitAfterConnectedHiddenTime") val firstFeatureLimitAfterConnectedHiddenTime: Long?,
    @Json(name = "contractExpirationTitle") val contractExpirationTitle: String?,
    @Json(name = "contractExpirationMessage") val contractExpirationMessage: String?,
    @Json(name = "contractExpirationProcedureMessageForToyota") val contractExpirationProcedureMessageForToyota: String?,
    @Json(name = "contractExpirationProcedureMessageForLexus") val contractExpirationProcedureMessageForLexus: String?,
    @Json(name = "contractExpirationProcedureMessageForOem") val contractExpirationProcedureMessageForOem: String?,
    @Json(name = "contractExpirationEnabled") val contractExpirationEnabled: Boolean?,
)
