/*
 * Moshi response model for a forced-update notice: a version, caption texts, a store button label
 * and a store URL.
 */
package jp.co.melneren.digitalkey.repository.remote.configsite.response

import com.squareup.moshi.Json

/**
 * Nothing here parses version or forcedUpdateTime; both stay raw strings, and only
 * forcedUpdateTime is nullable.
 */
data class ForcedUpdate(
    @Json(name = "version")
    val version: String,
    @Json(name = "captionTitle")
    val captionTitle: String,
    @Json(name = "captionDescription")
    val captionDescription: String,
    @Json(name = "storeButtonName")
    val storeButtonName: String,
    @Json(name = "storeUrl")
    val storeUrl: String,
    @Json(name = "forcedUpdateTime")
    val forcedUpdateTime: String?
)
