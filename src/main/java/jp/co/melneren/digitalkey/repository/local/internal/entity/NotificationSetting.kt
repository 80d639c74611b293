/*
 * Holds five on/off flags, one per notification kind, all required since none has a default.
 */
package jp.co.melneren.digitalkey.repository.local.internal.entity

data class NotificationSetting(
    val notificationRemoteControlFailure: Boolean,
    val notificationDigitalKeyNoOperation: Boolean,
    val notificationStoppedState: Boolean,
    val notificationPowerSaving: Boolean,
    val notificationBatteryLowAlarm: Boolean
)
