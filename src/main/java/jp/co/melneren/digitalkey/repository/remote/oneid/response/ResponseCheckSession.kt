/*
 * Maps a session check reply whose result text and Long expiration may both be null.
 */
package jp.co.melneren.digitalkey.repository.remote.oneid.response

import com.squareup.moshi.Json

data class ResponseCheckSession(@Json(name = "check_result") val checkResult: String?,
                                @Json(name = "expiration") val expiration: Long?)
