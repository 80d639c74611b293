package jp.co.melneren.digitalkey.repository.remote.configsite.response

import com.squareup.moshi.Json

/**
 * 車両画像設定（vehicle_img）. 車両画像を取得するURLの起点.
 */
data class ResponseVehicleImg(
    @Json(name = "vehicleImgUrl")
    val vehicleImgUrl: String?
)
