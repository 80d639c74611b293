/*
 * Wraps the OPTION_SERVICE_INFORMATION array; the list itself is nullable, so callers must handle
 * its absence.
 */
package jp.co.melneren.digitalkey.repository.remote.opposite.response

import com.squareup.moshi.Json

data class OptionServiceInformationList(
    @Json(name = "OPTION_SERVICE_INFORMATION") val optionServiceInformations: List<OptionServiceInformation>?
)
