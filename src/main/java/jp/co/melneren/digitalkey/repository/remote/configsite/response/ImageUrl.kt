/*
 * Moshi response model pairing an integer from key "No" with an imageUrl string.
 */
package jp.co.melneren.digitalkey.repository.remote.configsite.response

import com.squareup.moshi.Json

data class ImageUrl(
    @Json(name = "No")
    val No: Int,
    @Json(name = "imageUrl")
    val imageUrl: String
)
