package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

/**
 * SPUIからのXMLをパースするためのクラス
 */
@Xml
data class BasicServiceInformation(
    @PropertyElement(name = "CONTRACT_ID")
    val contractId: String?,
    @PropertyElement(name = "CONTRACT_DATE_TIME")
    val contractDateTime: String?,
    @PropertyElement(name = "START_DATE_TIME")
    val startDateTime: String?,
    @PropertyElement(name = "STOP_DATE_TIME")
    val stopDateTime: String?,
    @PropertyElement(name = "RESTRICTION_DATE_TIME")
    val restrictionDateTime: String?,
    @PropertyElement(name = "AUTO_CONTINUATION_TYPE")
    val autoContinuationType: String?,
    @PropertyElement(name = "CONTRACT_START_DATE_TIME")
    val contractStartDateTime: String?,
    @PropertyElement(name = "CONTRACT_END_DATE_TIME")
    val contractEndDateTime: String?,
    @PropertyElement(name = "DISPLAY_PLAN_NAME")
    val displayPlanName: String?,
    @PropertyElement(name = "PERIOD")
    val period: String?,
    @Element(name = "DISPLAY_PRICE_INFORMATION")
    val displayPriceInformation: DisplayPriceInformation?,
) {
}
