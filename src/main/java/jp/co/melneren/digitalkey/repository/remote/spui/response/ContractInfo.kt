/*
 * Holds one contract information record from an XML response as eleven nullable strings, each
 * bound by @PropertyElement to an upper-case child tag; the adapter reads and writes exactly these
 * tag names.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

@Xml
data class ContractInfo(
    @PropertyElement(name = "CALL_RESULT") val callResult: String?,
    @PropertyElement(name = "CALL_RESULT_CODE") val callResultCode: String?,
    @PropertyElement(name = "TELEMA_TYPE") val telemaType: String?,
    @PropertyElement(name = "SERVICEPLAN_TYPE") val serviceplanType: String?,
    @PropertyElement(name = "USER_TYPE") val userType: String?,
    @PropertyElement(name = "START_DATE_TIME") val startDateTime: String?,
    @PropertyElement(name = "STOP_DATE_TIME") val stopDateTime: String?,
    @PropertyElement(name = "RELEASE_DATE_TIME") val releaseDateTime: String?,
    @PropertyElement(name = "SERVICE_PLANID") val servicePlanId: String?,
    @PropertyElement(name = "DATA_DIRECTION") val dateDirection: String?,
    @PropertyElement(name = "DCM_MODEL_YEAR") val dcmModelYear: String?
)
