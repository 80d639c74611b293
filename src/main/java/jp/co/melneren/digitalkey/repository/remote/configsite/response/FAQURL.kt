/*
 * Moshi response model for nine FAQ link strings read from the config site's JSON.
 */
package jp.co.melneren.digitalkey.repository.remote.configsite.response

import com.squareup.moshi.Json

data class FAQURL(
    @Json(name = "CarListFAQ")
    val carListFAQ: String?,
    @Json(name="KeyDownloadFAQ")
    val keyDownloadFAQ:String,
    @Json(name = "PairingFAQ")
    val pairingFAQ: String,
    @Json(name = "OwnerVehicleRegistrationFAQ")
    val ownerVehicleRegistrationFAQ: String,
    @Json(name = "ShareVehicleRegistrationFAQ")
    val shareVehicleRegistrationFAQ: String,
    @Json(name = "ContactFAQ")
    val contactFAQ: String,
    @Json(name = "RegisteredFAQ")
    val registeredFAQ: String?,
    @Json(name = "IncompatibleFAQ")
    val incompatibleFAQ: String?,
    @Json(name = "CarEmptyListFAQ")
    val carEmptyListFAQ: String?
)
