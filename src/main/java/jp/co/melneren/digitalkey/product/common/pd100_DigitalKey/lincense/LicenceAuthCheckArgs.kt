/*
 * Carries the two optional inputs that decide which licence path checkLicence takes.
 */
package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense

data class LicenceAuthCheckArgs(
    val authCode: String?,
    val tokenType: String?
)
