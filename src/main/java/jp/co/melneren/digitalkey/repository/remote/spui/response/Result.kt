package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

/**
 * SPML応答の処理結果. RESULTの子要素CODEに結果コードが入る（"000000"が正常）.
 */
@Xml
data class Result(
    /** 結果コード */
    @PropertyElement(name = "CODE") val code: String?
)
