package jp.co.melneren.digitalkey.repository.remote.opposite.response

import com.squareup.moshi.Json

/**
 * 車両情報（テレマ認証レスポンス）.
 *
 * @property callResult 通信結果
 * @property bodyColorCode カラーコード
 * @property dispatchModelType 配車型式
 * @property groupNumber 分類番号
 * @property kana フリガナ
 * @property licenseText ナンバー（かな部分）
 * @property serialNumber 一連指定番号
 * @property salesModelType 販売型式
 * @property vin VIN
 */
data class VehicleInfo(
    @Json(name = "CALL_RESULT") val callResult: String?,
    @Json(name = "BODY_COLOR_CODE") val bodyColorCode: String?,
    @Json(name = "DISPATCH_MODEL_TYPE") val dispatchModelType: String?,
    @Json(name = "GROUP_NUMBER") val groupNumber: String?,
    @Json(name = "KANA") val kana: String?,
    @Json(name = "LICENSE_TEXT") val licenseText: String?,
    @Json(name = "SERIAL_NUMBER") val serialNumber: String?,
    @Json(name = "SALES_MODEL_TYPE") val salesModelType: String?,
    @Json(name = "VIN") val vin: String?
)
