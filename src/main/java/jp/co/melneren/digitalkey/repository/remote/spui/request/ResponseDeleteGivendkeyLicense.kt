/*
 * Reads the delete-license result from the resultCode JSON key, exposing it through
 * ResponseTspInterface.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.request

import com.squareup.moshi.Json
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseTspInterface

data class ResponseDeleteGivendkeyLicense(
    @Json(name = "resultCode") override val resultCode: String
) : ResponseTspInterface
