/*
 * Maps one option service contract record from upper-snake JSON keys, such as CONTRACT_ID, onto
 * Kotlin properties through Moshi Json annotations. Only contractId is non-nullable. Only
 * contractId, optionType and specialPlanDivision are public.
 */
package jp.co.melneren.digitalkey.repository.remote.opposite.response

import com.squareup.moshi.Json

/**
 * The private fields can't be read by outside code, but as data class constructor properties they
 * still take part in the generated equals, hashCode, toString and copy.
 */
data class OptionServiceInformation(
    /** 契約ID */
    @Json(name = "CONTRACT_ID") val contractId: String,
    /** 契約日時 */
    @Json(name = "CONTRACT_DATE_TIME") private val contractDateTime: String?,
    /** 開始日時 */
    @Json(name = "START_DATE_TIME") private val startDateTime: String?,
    /** 停止日時 */
    @Json(name = "STOP_DATE_TIME") private val stopDateTime: String?,
    /** 制限日時 */
    @Json(name = "RESTRICTION_DATE_TIME") private val restrictionDateTime: String?,
    /** 契約自動更新タイプ */
    @Json(name = "AUTO_CONTINUATION_TYPE") private val autoContinuationType: String?,
    /** 契約開始期 */
    @Json(name = "CONTRACT_START_DATE_TIME") private val contractStartDateTime: String?,
    /** 契約終了期間 */
    @Json(name = "CONTRACT_END_DATE_TIME") private val contractEndDateTime: String?,
    /** 表示用プラン名称 */
    @Json(name = "DISPLAY_PLAN_NAME") private val displayPlanName: String?,
    /** オプションタイプ  */
    @Json(name = "OPTION_TYPE") val optionType: String?,
    /** 提供期間 */
    @Json(name = "PERIOD") private val period: String?,
    /** 料金 */
    @Json(name = "DISPLAY_PRICE_INFORMATION") private val displayPriceInformation: DisplayPriceInformation?,
    /** 特別プラン区分 */
    @Json(name ="SPECIAL_PLAN_DIVISION")  val specialPlanDivision: String?
)
