package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

/**
 * 車両名称情報.
 */
@Xml
data class VehicleNameInfo(
    /** コール結果 */
    @PropertyElement(name = "CALL_RESULT") val callResult: String?,
    /** コール結果コード */
    @PropertyElement(name = "CALL_RESULT_CODE") val callResultCode: String?,
    /** 車両名称 */
    @PropertyElement(name = "VEHICLE_NAME") val vehicleName: String?
)
