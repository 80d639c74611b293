package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

/**
 * 会員情報取得の機器指示情報
 */
@Xml
data class DeviceDirectionInfo(
    @PropertyElement(name = "CALL_RESULT") val callResult: String?
)
