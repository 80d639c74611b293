/*
 * Immutable model of a contract-extra XML element. It holds two text children and two nested
 * elements, all nullable, and TikXml annotations map each one to an upper-case tag name.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

@Xml
data class ContractExtra(
    @PropertyElement(name = "CALL_RESULT") val callResult: String?,
    @PropertyElement(name = "CALL_RESULT_CODE") val callResultCode: String?,
    @Element(name = "BASIC_SERVICE_INFORMATION") val basicServiceInformation: BasicServiceInformation?,
    @Element(name = "OPTION_SERVICE_INFORMATION_LIST") val optionServiceInformationList: OptionServiceInformationList?
) {
}
