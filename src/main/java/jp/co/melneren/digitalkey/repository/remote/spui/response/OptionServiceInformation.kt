package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

/**
 * オプションサービス情報. 日時・タイプは読んだ文字列のまま保持する.
 */
@Xml
data class OptionServiceInformation(
    /** 契約ID */
    @PropertyElement(name = "CONTRACT_ID") val contractId: String?,
    /** 契約日時 */
    @PropertyElement(name = "CONTRACT_DATE_TIME") val contractDateTime: String?,
    /** 開始日時 */
    @PropertyElement(name = "START_DATE_TIME") val startDateTime: String?,
    /** 停止日時 */
    @PropertyElement(name = "STOP_DATE_TIME") val stopDateTime: String?,
    /** 制限日時 */
    @PropertyElement(name = "RESTRICTION_DATE_TIME") val restrictionDateTime: String?,
    /** 契約自動更新タイプ */
    @PropertyElement(name = "AUTO_CONTINUATION_TYPE") val autoContinuationType: String?,
    /** 契約開始期 */
    @PropertyElement(name = "CONTRACT_START_DATE_TIME") val contractStartDateTime: String?,
    /** 契約終了期間 */
    @PropertyElement(name = "CONTRACT_END_DATE_TIME") val contractEndDateTime: String?,
    /** 表示用プラン名称 */
    @PropertyElement(name = "DISPLAY_PLAN_NAME") val displayPlanName: String?,
    /** オプションタイプ */
    @PropertyElement(name = "OPTION_TYPE") val optionType: String?,
    /** 提供期間 */
    @PropertyElement(name = "PERIOD") val period: String?,
    /** 特別プラン区分 */
    @PropertyElement(name = "SPECIAL_PLAN_DIVISION") val specialPlanDivision: String?
)
