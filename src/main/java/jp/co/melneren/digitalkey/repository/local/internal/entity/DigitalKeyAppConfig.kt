/*
 * Wraps a single NotificationSetting of five notification flags in one value.
 */
package jp.co.melneren.digitalkey.repository.local.internal.entity

data class DigitalKeyAppConfig(val digitalKeyAppConfig: NotificationSetting)
