package jp.co.melneren.digitalkey.repository.remote.configsite.response

import com.squareup.moshi.Json

/**
 * Reads the JSON key "AppTermsURL", as PrivacyPolicyURL reads its own.
 */
data class AppTermsURL(

    /**
     * アプリ利用規約URL
     */
    @Json(name = "AppTermsURL")
    val appTermsUrl: String

)
