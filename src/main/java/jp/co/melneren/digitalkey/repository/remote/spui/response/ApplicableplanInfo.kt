package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

/**
 * 適用プラン情報. 読まれるのはコール結果のみで、他の子要素は読み飛ばす.
 */
@Xml
data class ApplicableplanInfo(
    /** コール結果 */
    @PropertyElement(name = "CALL_RESULT") val callResult: String?,
    /** コール結果コード */
    @PropertyElement(name = "CALL_RESULT_CODE") val callResultCode: String?
)
