package jp.co.melneren.digitalkey.repository.remote.configsite.response

import com.squareup.moshi.Json

/**
 * ヘルプURL設定（help）. 規約・FAQ・公式サイトのURL.
 */
data class ResponseHelpURL(
    @Json(name = "AppTerms")
    val appTerms: AppTermsURL?,
    @Json(name = "PrivacyPolicy")
    val privacyPolicy: PrivacyPolicyURL?,
    @Json(name = "OneIDhelp")
    val oneIDhelp: OneIDhelp?,
    @Json(name = "FAQ")
    val faq: FAQURL?,
    @Json(name = "Official")
    val official: Official?
)
