/*
 * Immutable vehicle record that Moshi maps from JSON with upper snake case keys, as each @Json
 * name gives. Every field is nullable, so a missing key yields null. The nested vehicleInfo uses
 * the remote response VehicleInfo type.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_01_KeyRotationDeviceSelect

import com.squareup.moshi.Json
import jp.co.melneren.digitalkey.repository.remote.opposite.response.VehicleInfo

data class VehicleInfoClass(

    /**
     * 権限種別
     */
    @Json(name = "AUTHORITY_TYPE")
    val authorityType: Int?,

    /**
     * 車台番号
     */
    @Json(name = "VIN")
    val vin: String?,

    /**
     * パスポート
     */
    @Json(name = "PASSPORT")
    val passport: String?,

    /**
     * 車両名称
     */
    @Json(name = "VEHICLE_NAME")
    val vehicleName: String?,

    /**
     * 車両ナンバー
     */
    @Json(name = "NUMBER")
    val number: String?,

    /**
     * 車両情報
     */
    @Json(name = "VEHICLE_INFO")
    val vehicleInfo: VehicleInfo?
)
