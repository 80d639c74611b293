package jp.co.melneren.digitalkey.repository.remote.spui.request

import com.tickaroo.tikxml.annotation.Xml

/**
 * 会員情報取得リクエスト. The request carries no values (the passport goes in the X-Passport
 * header), so it is posted as an empty SPML element.
 */
@Xml(name = "SPML")
class RequestGetMemberInfo
