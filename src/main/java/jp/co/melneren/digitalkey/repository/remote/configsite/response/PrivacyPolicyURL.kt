/*
 * Holds one string that Moshi reads from the JSON key "PrivacyPolicyURL".
 */
package jp.co.melneren.digitalkey.repository.remote.configsite.response

import com.squareup.moshi.Json

data class PrivacyPolicyURL(

    /**
     * プライバシーポリシーURL
     */
    @Json(name = "PrivacyPolicyURL")
    val privacyPolicyUrl: String

)
