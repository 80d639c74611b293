/*
 * Groups four publish-information objects decoded from one JSON response; each is nullable, so a
 * JSON null for any of them decodes to null.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

data class ResponseOwnerKey(
    @Json(name = "digitalKey")
    val digitalKey: ResponseGetDigitalKeyPublishInformationDigitalKey?,
    @Json(name = "19BO")
    val bo19: ResponseGetDigitalKeyPublishInformation19BO?,
    @Json(name = "licenseBase")
    val licenseBase: ResponseGetDigitalKeyPublishInformationLicenseBase?,
    @Json(name = "digitalKeyCenter")
    val digitalKeyCenter: ResponseGetDigitalKeyPublishInformationDigitalKeyCenter?
)
