package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey

/**
 * イベント通知
 */
data class DKeyEventNotification(
    val event: EventType,
    val args: Map<String, Any>?
)
