/*
 * Maps a reply carrying only the URL string of a created session.
 */
package jp.co.melneren.digitalkey.repository.remote.oneid.response

import com.squareup.moshi.Json

data class ResponseCreateSessionUrl(@Json(name = "url") val url: String)
