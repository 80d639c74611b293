/*
 * Describes one service provider as Moshi decodes it from JSON: its names, service type, which key
 * kinds it offers, the limits on limited keys and whether the service is enabled.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

data class ResponseGetDigitalKeyContractStatusRequestResultServiceProviderMaster(
    @Json(name = "serviceProviderName"      ) val serviceProviderName     : String,
    @Json(name = "serviceProviderDepartment") val serviceProviderDepartment: String,
    @Json(name = "serviceType"              ) val serviceType             : String,
    @Json(name = "serviceName"              ) val serviceName             : String,
    @Json(name = "providingOwnerKey"        ) val providingOwnerKey       : Boolean,
    @Json(name = "providingLimitedKey"      ) val providingLimitedKey     : Boolean,
    @Json(name = "limitedKeyUseMaxDays"     ) val limitedKeyUseMaxDays    : Int,
    @Json(name = "limitedKeyIssueMaxNumber" ) val limitedKeyIssueMaxNumber: Int,
    @Json(name = "limitedKeyPermissionList" ) val limitedKeyPermissionList: List<String>,
    @Json(name = "limitedKeyUseMaxCount"    ) val limitedKeyUseMaxCount   : Int,
    @Json(name = "serviceEnabled"           ) val serviceEnabled          : Boolean)
