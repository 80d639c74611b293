package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

/**
 * カード情報（登録番号）.
 */
@Xml
data class CardInfo(
    /** コール結果 */
    @PropertyElement(name = "CALL_RESULT") val callResult: String?,
    /** コール結果コード */
    @PropertyElement(name = "CALL_RESULT_CODE") val callResultCode: String?,
    /** 分類番号 */
    @PropertyElement(name = "REGNOCARTYPCLS") val regnocartypcls: String?,
    /** かな */
    @PropertyElement(name = "REGNOGYOTAICD") val regnogyotaicd: String?,
    /** 陸運支局名 */
    @PropertyElement(name = "REGNOTBBNAME") val regnotbbname: String?,
    /** 一連指定番号 */
    @PropertyElement(name = "REGNOBRDNO") val regnobrdno: String?,
    // md103
    /** 車名 */
    @PropertyElement(name = "CARNAME") val carname: String? = null,
    /** 販売型式 */
    @PropertyElement(name = "SALTYP") val saltyp: String? = null,
    /** 車体色コード */
    @PropertyElement(name = "CLRCD") val clrcd: String? = null
)
