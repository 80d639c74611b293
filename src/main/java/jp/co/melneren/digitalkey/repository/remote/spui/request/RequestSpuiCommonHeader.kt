package jp.co.melneren.digitalkey.repository.remote.spui.request

import retrofit2.http.Header

/**
 * ＳＰＵＩ共通ヘッダ
 *
 */
data class RequestSpuiCommonHeader(
    @Header("deviceId") val deviceId: String,
    @Header("hashedSub") val hashedSub: String,
    @Header("hashedRelationId") val hashedRelationId: String?,
    @Header("appType") val appType: String,
    @Header("X-TSCLIB") val xTsclib: String,
    @Header("X-Passport") val xPassport: String?
)
