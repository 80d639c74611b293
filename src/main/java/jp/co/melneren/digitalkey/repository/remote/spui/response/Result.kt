package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

/**
 * 会員情報取得の結果コード
 */
@Xml
data class Result(
    @PropertyElement(name = "CODE") val code: String?
)
