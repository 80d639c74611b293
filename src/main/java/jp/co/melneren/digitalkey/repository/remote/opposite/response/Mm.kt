/*
 * Holds one JSON object of upper-case string fields read by Moshi, with each key tied by its @Json
 * name to a Kotlin property that can be renamed without touching the wire format. Every property
 * is a nullable String, so a key that is missing or sent as JSON null becomes null instead of
 * ending the parse. Moshi skips JSON keys not listed here by default, so new server fields are
 * ignored until a property is added. The type does no checking or conversion of its own, so any
 * meaning of the string values is left to the code that reads them.
 */
package jp.co.melneren.digitalkey.repository.remote.opposite.response

import com.squareup.moshi.Json

data class Mm(
    @Json(name="VUI")
    val vui: String?,
    @Json(name="PASSABLEROAD")
    val passableroad: String?,
    @Json(name="NAVIPROBE")
    val naviprobe: String?,
    @Json(name="AGENTATOA")
    val agentatoa: String?,
    @Json(name="TRAFFICPROBE")
    val trafficprobe: String?,
    @Json(name="WEATHER")
    val weather: String?,
    @Json(name="BASEFUNCTION")
    val basefunction: String?,
    @Json(name="ONSTREETPARKING")
    val onstreetparking: String?,
    @Json(name="FCD")
    val fcd: String?,
    @Json(name="CONGESTIONPHOTO")
    val congestionphoto: String?,
    @Json(name="ONLINETRAFFIC")
    val onlinetraffic: String?,
    @Json(name="OPERATOR")
    val operator: String?,
    @Json(name="MAPUPDATE")
    val mapupdate: String?,
    @Json(name="WIFIHS")
    val wifihs: String?,
    @Json(name="CTRADIO")
    val ctradio: String?,
    @Json(name="CTAUDIO")
    val ctaudio: String?,
    @Json(name="DTV")
    val dtv: String?,
    @Json(name="DRIVERECO")
    val drivereco: String?,
    @Json(name="IMAGEGUIDE")
    val imageguide: String?,
    @Json(name="RRDRIVERECO")
    val rrdrivereco: String?,
    @Json(name="CAMERAUP")
    val cameraup: String?,
    @Json(name="VEHICLEINFO")
    val vehicleinfo: String?,
    @Json(name="BROWSER")
    val browser: String?,
    @Json(name="SERVERPUSH")
    val serverpush: String?,
    @Json(name="NOTICE")
    val notice: String?,
    @Json(name="APPDELIFUNCCTRL")
    val appdelifuncctrl: String?,
    @Json(name="APPSDELIVERYHMI")
    val appsdeliveryhmi: String?,
    @Json(name="APPSDELIVERYCOM")
    val appsdeliverycom: String?,
    @Json(name="USERPROFILESERVICEFLAG")
    val userprofileserviceflag: String?,
    @Json(name="PERSONALVEHICLEFLAG")
    val personalvehicleflag: String?,
    @Json(name="ADROUTEUP")
    val adrouteup: String?,
    @Json(name="ADTRAFFICUP")
    val adtrafficup: String?,
    @Json(name="ADVOICEASSIST")
    val advoiceassist: String?,
    @Json(name="ADMAPVER")
    val admapver: String?,
    @Json(name="OTA_ADSV1")
    val otaAdsv1: String?,
    @Json(name="OTA_ADSV2")
    val otaAdsv2: String?,
    @Json(name="OTA_ADSV3")
    val otaAdsv3: String?,
    @Json(name="OTA_ADSV4")
    val otaAdsv4: String?,
    @Json(name="OTA_ADSV5")
    val otaAdsv5: String?,
    @Json(name="OTA_ADSV6")
    val otaAdsv6: String?,
    @Json(name="OTA_ADSV7")
    val otaAdsv7: String?,
    @Json(name="OTA_ADSV8")
    val otaAdsv8: String?,
    @Json(name="OTA_ADSV9")
    val otaAdsv9: String?,
    @Json(name="OTA_ADSV10")
    val otaAdsv10: String?,
    @Json(name="OTA_ADSV11")
    val otaAdsv11: String?,
    @Json(name="OTA_ADSV12")
    val otaAdsv12: String?,
    @Json(name="OTA_ADSV13")
    val otaAdsv13: String?,
    @Json(name="OTA_ADSV14")
    val otaAdsv14: String?,
    @Json(name="OTA_ADSV15")
    val otaAdsv15: String?,
    @Json(name="OTA_ADSV16")
    val otaAdsv16: String?,
    @Json(name="OTA_ADSV17")
    val otaAdsv17: String?,
    @Json(name="OTA_ADSV18")
    val otaAdsv18: String?,
    @Json(name="OTA_ADSV19")
    val otaAdsv19: String?,
    @Json(name="OTA_ADSV20")
    val otaAdsv20: String?,
    @Json(name="OTA_ADSV21")
    val otaAdsv21: String?,
    @Json(name="OTA_ADSV22")
    val otaAdsv22: String?,
    @Json(name="OTA_ADSV23")
    val otaAdsv23: String?,
    @Json(name="OTA_ADSV24")
    val otaAdsv24: String?,
    @Json(name="OTA_ADSV25")
    val otaAdsv25: String?,
    @Json(name="OTA_ADSV26")
    val otaAdsv26: String?,
    @Json(name="OTA_ADSV27")
    val otaAdsv27: String?,
    @Json(name="OTA_ADSV28")
    val otaAdsv28: String?,
    @Json(name="OTA_ADSV29")
    val otaAdsv29: String?,
    @Json(name="OTA_ADSV30")
    val otaAdsv30: String?,
    @Json(name="OTA_ADSV31")
    val otaAdsv31: String?,
    @Json(name="OTA_ADSV32")
    val otaAdsv32: String?,
    @Json(name="OTA_ADSV33")
    val otaAdsv33: String?,
    @Json(name="OTA_ADSV34")
    val otaAdsv34: String?,
    @Json(name="OTA_ADSV35")
    val otaAdsv35: String?,
    @Json(name="OTA_ADSV36")
    val otaAdsv36: String?,
    @Json(name="OTA_ADSV37")
    val otaAdsv37: String?,
    @Json(name="OTA_ADSV38")
    val otaAdsv38: String?,
    @Json(name="OTA_ADSV39")
    val otaAdsv39: String?,
    @Json(name="OTA_ADSV40")
    val otaAdsv40: String?,
    @Json(name="OTA_ADSV41")
    val otaAdsv41: String?,
    @Json(name="OTA_ADSV42")
    val otaAdsv42: String?,
    @Json(name="OTA_ADSV43")
    val otaAdsv43: String?,
    @Json(name="OTA_ADSV44")
    val otaAdsv44: String?,
    @Json(name="OTA_ADSV45")
    val otaAdsv45: String?,
    @Json(name="OTA_ADSV46")
    val otaAdsv46: String?,
    @Json(name="OTA_ADSV47")
    val otaAdsv47: String?,
    @Json(name="OTA_ADSV48")
    val otaAdsv48: String?,
    @Json(name="OTA_ADSV49")
    val otaAdsv49: String?,
    @Json(name="OTA_ADSV50")
    val otaAdsv50: String?
)
