/*
 * Maps a JSON name object: a formatted full name, family and given names, and kana readings of
 * each, all non-null.
 */
package jp.co.melneren.digitalkey.repository.remote.oneid.response

import com.squareup.moshi.Json

data class Name(@Json(name = "formatted") val formatted: String,
                @Json(name = "familyName") val familyName: String,
                @Json(name = "givenName") val givenName: String,
                @Json(name = "familyNameKana") val familyNameKana: String,
                @Json(name = "givenNameKana") val givenNameKana: String)
