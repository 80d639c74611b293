package jp.co.melneren.digitalkey.repository.remote.configsite.response

import com.squareup.moshi.Json

/**
 * アプリ設定画面の初期値とお問い合わせ先の電話番号.
 */
data class AppSettingsInitialValue(
    @Json(name = "enableOpeProhibitTime") val enableOpeProhibitTime: Boolean,
    @Json(name = "startTime") val startTime: String?,
    @Json(name = "endTime") val endTime: String?,
    @Json(name = "batteryLowAlarmTwentyPer") val batteryLowAlarmTwentyPer: String?,
    @Json(name = "batteryLowAlarmTenPer") val batteryLowAlarmTenPer: String?,
    @Json(name = "bleAreaValue") val bleAreaValue: Int?,
    @Json(name = "permitDoorLock") val permitDoorLock: Boolean?,
    @Json(name = "permitStartEngine") val permitStartEngine: Boolean?,
    @Json(name = "permitTrunkLock") val permitTrunkLock: Boolean?,
    @Json(name = "settingVehicleExpirationDate") val settingVehicleExpirationDate: Boolean?,
    @Json(name = "notificationRemoteControlFailure") val notificationRemoteControlFailure: Boolean?,
    @Json(name = "notificationDigitalKeyNoOperation") val notificationDigitalKeyNoOperation: Boolean?,
    @Json(name = "notificationStoppedState") val notificationStoppedState: Boolean?,
    @Json(name = "notificationPowerSaving") val notificationPowerSaving: Boolean?,
    @Json(name = "notificationBatteryLowAlarm") val notificationBatteryLowAlarm: Boolean?,
    @Json(name = "toyotaContactTel") val toyotaContactTel: String?,
    @Json(name = "lexusContactTel") val lexusContactTel: String?,
    @Json(name = "glinkContactTel") val glinkContactTel: String?,
    @Json(name = "digitalkeyContactTel") val digitalkeyContactTel: String?,
    @Json(name = "kintoContactTel") val kintoContactTel: String?
)
