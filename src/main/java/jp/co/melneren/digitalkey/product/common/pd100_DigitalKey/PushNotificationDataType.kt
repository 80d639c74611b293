package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey

/**
 * Result of PushNotificationCategory.getPushNotificationDataType, where UNKNOWN covers codes that
 * fromValue cannot match.
 */
enum class PushNotificationDataType {
    // TSC, TSP
    TSC_TSP,

    // ライセンス基盤
    LICENSE_BASE,

    // 通知基盤
    NOTIFICATION_BASE,

    // 任意通知
    VOLUNTARY_NOTIFICATION,

    // OTA
    OTA,

    // 未定義
    UNKNOWN
}
