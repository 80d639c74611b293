/*
 * Holds one raw, nullable string per upper-case key of a JSON object. Moshi matches each key
 * through the name in its @Json annotation, not through the Kotlin property name, so renaming a
 * property leaves parsing unchanged but editing an annotation does not. Nothing here parses,
 * checks or converts the values. With Moshi's Kotlin adapter, a key that is missing or JSON null
 * leaves its property null, so callers must handle null for every field.
 */
package jp.co.melneren.digitalkey.repository.remote.opposite.response

import com.squareup.moshi.Json

/**
 * Declaring it as a data class makes equality, hashing, copy and toString cover all 37 properties.
 * Because each is a val, copy is the only way to change one.
 */
data class Dcm(
    @Json(name = "ALARM")
    val alarm: String?,

    @Json(name = "CARSTATE")
    val carstate: String?,

    @Json(name = "DIAGTRIGGER")
    val diagtrigger: String?,

    @Json(name = "ECONNECTCHGSTATE")
    val econnectchgstate: String?,

    @Json(name = "ECONNECTEVT")
    val econnectevt: String?,

    @Json(name = "ECONNECTPOS")
    val econnectpos: String?,

    @Json(name = "ECONNECTRMTCTRL")
    val econnectrmtctrl: String?,

    @Json(name = "ECONNECTSTATE")
    val econnectstate: String?,

    @Json(name = "FFD")
    val ffd: String?,

    /** ヘルプネット */
    @Json(name = "HELPNET")
    val helpnet: String?,

    @Json(name = "IPFFD")
    val ipffd: String?,

    @Json(name = "IPRMTDTC")
    val iprmtdtc: String?,

    @Json(name = "IPRMTMONITOR")
    val iprmtmonitor: String?,

    @Json(name = "MAINTASSIST")
    val maintassist: String?,

    @Json(name = "NEV")
    val nev: String?,

    @Json(name = "OTAREPRO")
    val otarepro: String?,

    @Json(name = "RMTCONF")
    val rmtconf: String?,

    @Json(name = "RMTCTRL")
    val rmtctrl: String?,

    @Json(name = "RMTDDR")
    val rmtddr: String?,

    @Json(name = "RMTDIAGREC")
    val rmtdiagrec: String?,

    @Json(name = "RMTDTC")
    val rmtdtc: String?,

    @Json(name = "RMTIMMOBI")
    val rmtimmobi: String?,

    @Json(name = "RMTMONITOR")
    val rmtmonitor: String?,

    @Json(name = "RMTWARNING")
    val rmtwarning: String?,

    @Json(name = "RSFLAG")
    val rsflag: String?,

    @Json(name = "RVT")
    val rvt: String?,

    @Json(name = "SETPOS")
    val setpos: String?,

    @Json(name = "SMRTRMTSTA")
    val smrtrmtsta: String?,

    @Json(name = "SVT")
    val svt: String?,

    /** テレマティクス */
    @Json(name = "TELEMATICS")
    val telematics: String?,

    @Json(name = "TOYOTA")
    val toyota: String?,

    @Json(name = "TRIPINFO")
    val tripinfo: String?,

    @Json(name = "UBI")
    val ubi: String?,

    @Json(name = "VP")
    val vp: String?,

    @Json(name = "VPPLUS")
    val vpplus: String?,

    @Json(name = "DORMANT")
    val dormant: String?,

    @Json(name = "CM")
    val cm: String?
)
