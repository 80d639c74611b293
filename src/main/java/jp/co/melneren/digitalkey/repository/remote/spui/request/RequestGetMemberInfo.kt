package jp.co.melneren.digitalkey.repository.remote.spui.request

import com.tickaroo.tikxml.annotation.Xml

/**
 * 会員情報取得リクエスト (項目なし。空の SPML 要素を送る)
 */
@Xml(name = "SPML")
class RequestGetMemberInfo
