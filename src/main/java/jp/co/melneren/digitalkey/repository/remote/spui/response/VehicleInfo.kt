package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

/**
 * 車両情報系電文解析結果
 *
 * @property callResult 通信結果
 * @property callResultCode 通信結果コード
 * @property bodyColorCode カラーコード
 * @property carModelType 車両型式
 * @property carFrameNumber 車台番号
 * @property dispatchModelType 配車型式
 * @property groupNumber 分類番号
 * @property kana フリガナ
 * @property licenseText ナンバー（かな部分）
 * @property serialNumber 一連指定番号
 * @property landTransportOfficeCode 陸上運輸局コード
 * @property salesModelType 販売型式
 * @property vin VIN
 * @property vehicleMakerCode メーカーコード
 * @property vehicleNameCode 車名コード
 * @property vehicleRegistDate 登録日
 */
@Xml
data class VehicleInfo(
    // 通信結果
    @PropertyElement(name = "CALL_RESULT")
    val callResult: String?,

    // 通信結果コード
    @PropertyElement(name = "CALL_RESULT_CODE")
    val callResultCode: String?,

    // カラーコード
    @PropertyElement(name = "BODY_COLOR_CODE")
    val bodyColorCode: String?,

    // 車両型式
    @PropertyElement(name = "CAR_MODEL_TYPE")
    val carModelType: String?,

    // 車台番号
    @PropertyElement(name = "CAR_FRAME_NUMBER")
    val carFrameNumber: String?,

    // 配車型式
    @PropertyElement(name = "DISPATCH_MODEL_TYPE")
    val dispatchModelType: String?,

    // 分類番号
    @PropertyElement(name = "GROUP_NUMBER")
    val groupNumber: String?,

    // フリガナ
    @PropertyElement(name = "KANA")
    val kana: String?,

    // ナンバー（かな部分）
    @PropertyElement(name = "LICENSE_TEXT")
    val licenseText: String?,

    // 一連指定番号
    @PropertyElement(name = "SERIAL_NUMBER")
    val serialNumber: String?,

    // 陸上運輸局コード
    @PropertyElement(name = "LAND_TRANSPORT_OFFICE_CODE")
    val landTransportOfficeCode: String?,

    // 販売型式
    @PropertyElement(name = "SALES_MODEL_TYPE")
    val salesModelType: String?,

    // VIN
    @PropertyElement(name = "VIN")
    val vin: String?,

    // メーカーコード
    @PropertyElement(name = "VEHICLE_MAKER_CODE")
    val vehicleMakerCode: String?,

    // 車名コード
    @PropertyElement(name = "VEHICLE_NAME_CODE")
    val vehicleNameCode: String?,

    // 登録日
    @PropertyElement(name = "VEHICLE_REGIST_DATE")
    val vehicleRegistDate: String?
)
