package jp.co.melneren.digitalkey.repository.remote.opposite.response

import com.squareup.moshi.Json

/**
 * ナビゲーション情報.
 *
 * @property callResult コール結果
 * @property navigationSerial ナビゲーションシリアル
 * @property serviceDivision サービス区分
 * @property programVersion プログラムバージョン
 * @property navigationName ナビ名称
 */
data class NavigationInfo(
    @Json(name = "CALL_RESULT") val callResult: String?,
    @Json(name = "NAVIGATION_SERIAL") val navigationSerial: String?,
    @Json(name = "SERVICE_DIVISION") val serviceDivision: String?,
    @Json(name = "PROGRAM_VERSION") val programVersion: String?,
    @Json(name = "NAVIGATION_NAME") val navigationName: String?
)
