package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

/**
 * 会員情報取得のカード(登録番号)情報
 */
@Xml
data class CardInfo(
    @PropertyElement(name = "CALL_RESULT") val callResult: String?,
    @PropertyElement(name = "REGNOTBBNAME") val regnotbbname: String?,
    @PropertyElement(name = "REGNOCARTYPCLS") val regnocartypcls: String?,
    @PropertyElement(name = "REGNOGYOTAICD") val regnogyotaicd: String?,
    @PropertyElement(name = "REGNOBRDNO") val regnobrdno: String?
)
