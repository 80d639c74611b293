/*
 * Models the member-info response as an SPML root whose RESULT child is required, while ERRMESSAGE
 * and the twelve other child elements are optional and may be null.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

/**
 * The annotations sit on constructor parameters, so a parse collects values first and passes them
 * all in one constructor call; ERRMESSAGE, as a PropertyElement, takes its value from the
 * element's text.
 */
@Xml(name = "SPML")
class ResponseGetMemberInfo(
    @param:Element(name = "RESULT")
    val result: Result,

    @param:PropertyElement(name = "ERRMESSAGE")
    val errmessage: String?,

    @param:Element(name = "CONTRACT_INFO")
    val contractInfo: ContractInfo?,

    @param:Element(name = "CONTRACT_EXTRA")
    val contractExtra: ContractExtra?,

    @param:Element(name = "APPLICABLEPLAN_INFO")
    val applicableplanInfo: ApplicableplanInfo?,

    @param:Element(name = "DEVICE_DIRECTION_INFO")
    val deviceDirectionInfo: DeviceDirectionInfo?,

    @param:Element(name = "NAVIGATION_INFO")
    val navigationInfo: NavigationInfo?,

    @param:Element(name = "DCM_INFO")
    val dcmInfo: DcmInfo?,

    @param:Element(name = "VEHICLE_INFO")
    val vehicleInfo: VehicleInfo?,

    @param:Element(name = "VEHICLE_NAME_INFO")
    val vehicleNameInfo: VehicleNameInfo?,

    @param:Element(name = "MEMBER_INFO")
    val memberInfo: MemberInfo?,

    @param:Element(name = "SERVICE_INFO")
    val serviceInfo: ServiceInfo?,

    @param:Element(name = "CARD_INFO")
    val cardInfo: CardInfo?,

    @param:Element(name = "DIGIKEY_INFO")
    val digikeyInfo: DigikeyInfo?
)
