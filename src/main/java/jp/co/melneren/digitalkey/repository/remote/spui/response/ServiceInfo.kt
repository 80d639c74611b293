/*
 * TikXml model of the service-flag element: seven optional string properties, each bound to one
 * upper-case child element name and read and written through ServiceInfo$$TypeAdapter.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

/**
 * Every property is nullable because any child element may be missing, and the values are kept as
 * raw strings.
 */
@Xml
data class ServiceInfo(
    @PropertyElement(name = "OPS_NAVI_FLAG") val opsNaviFlag: String?,
    @PropertyElement(name = "G_SECURITY_FLAG") val gSecurityFlag: String?,
    @PropertyElement(name = "HEALTH_CHECK_REPORT_FLAG") val healthCheckReportFlag: String?,
    @PropertyElement(name = "CUSTOMIZE_FLAG") val customizeFlag: String?,
    @PropertyElement(name = "ESPO_USE") val espoUse: String?,
    @PropertyElement(name = "ECONNECT_FLAG") val econnectFlag: String?,
    @PropertyElement(name = "MYCARFINDER_USE_FLAG") val mycarfinderUseFlag: String?,
)
