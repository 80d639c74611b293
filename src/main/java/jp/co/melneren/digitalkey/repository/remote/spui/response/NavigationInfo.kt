package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

/**
 * ナビゲーション情報.
 */
@Xml
data class NavigationInfo(
    /** コール結果 */
    @PropertyElement(name = "CALL_RESULT") val callResult: String?,
    /** ナビゲーションシリアル */
    @PropertyElement(name = "NAVIGATION_SERIAL") val navigationSerial: String?,
    /** サービス区分 */
    @PropertyElement(name = "SERVICE_DIVISION") val serviceDivision: String?,
    /** プログラムバージョン */
    @PropertyElement(name = "PROGRAM_VERSION") val programVersion: String?,
    /** ナビ名称 */
    @PropertyElement(name = "NAVIGATION_NAME") val navigationName: String?
)
