package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

/**
 * 会員情報取得の車両名称情報
 */
@Xml
data class VehicleNameInfo(
    @PropertyElement(name = "CALL_RESULT") val callResult: String?,
    @PropertyElement(name = "VEHICLE_NAME") val vehicleName: String?
)
