package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

/**
 * DCM情報.
 */
@Xml
data class DcmInfo(
    /** 通話結果 */
    @PropertyElement(name = "CALL_RESULT") val callResult: String?,
    /** DCM電話番号 */
    @PropertyElement(name = "DCM_PHONE_NUMBER") val dcmPhoneNumber: String?
)
