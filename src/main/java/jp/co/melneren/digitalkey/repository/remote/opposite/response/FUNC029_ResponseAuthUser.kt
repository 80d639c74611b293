package jp.co.melneren.digitalkey.repository.remote.opposite.response

import com.squareup.moshi.Json

/**
 * Response Data Class for FUNC029 (Auth User)
 *
 * @property spPassport SPパスポート
 * @property carInfoList 会員に紐づく車両のリスト
 */
data class FUNC029_ResponseAuthUser(
    @Json(name = "spPassport")
    val spPassport: String,
    @Json(name = "carInfoList")
    val carInfoList: List<CarInfo>
)
