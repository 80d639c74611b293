/*
 * Lists the event kinds a DKeyEventNotification can carry.
 */
package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey

enum class EventType {
    KeyDeleteCompleted,
    CancelPairing
}
