package jp.co.melneren.digitalkey.repository.remote.opposite.response

import com.squareup.moshi.Json

/**
 * SPUIパラメータ. テレマ認証のリクエストでは空のまま送り、レスポンスでは取得した情報が入る.
 *
 * @property auth テレマパスポート
 * @property vehicleInfo 車両情報
 * @property vehicleNameInfo 車両名称情報
 * @property cardInfo カード情報
 */
data class SpuiParameter(
    @Json(name = "AUTH")
    val auth: Auth? = null,
    @Json(name = "VEHICLE_INFO")
    val vehicleInfo: VehicleInfo? = null,
    @Json(name = "VEHICLE_NAME_INFO")
    val vehicleNameInfo: VehicleNameInfo? = null,
    @Json(name = "CARD_INFO")
    val cardInfo: CardInfo? = null
)

/**
 * テレマ認証結果.
 *
 * @property passport テレマパスポート
 */
data class Auth(
    @Json(name = "PASSPORT")
    val passport: String?
)

/**
 * 車両名称情報.
 *
 * @property callResult コール結果
 * @property vehicleName 車両名称
 */
data class VehicleNameInfo(
    @Json(name = "CALL_RESULT")
    val callResult: String?,
    @Json(name = "VEHICLE_NAME")
    val vehicleName: String?
)

/**
 * カード情報（登録番号）.
 *
 * @property regnocartypcls 分類番号
 * @property regnogyotaicd かな
 * @property regnotbbname 陸運支局名
 * @property regnobrdno 一連指定番号
 */
data class CardInfo(
    @Json(name = "REGNOCARTYPCLS")
    val regnocartypcls: String?,
    @Json(name = "REGNOGYOTAICD")
    val regnogyotaicd: String?,
    @Json(name = "REGNOTBBNAME")
    val regnotbbname: String?,
    @Json(name = "REGNOBRDNO")
    val regnobrdno: String?
)
