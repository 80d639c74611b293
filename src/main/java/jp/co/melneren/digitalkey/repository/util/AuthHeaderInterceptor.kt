/*
 * Adds identity headers to each outgoing OkHttp request and then passes it on. The first stored
 * user row supplies deviceId and sub. When built with isSpuiTransfer true, the interceptor also
 * adds appType, a fresh X-TSCLIB id, and an internal member id taken from the TelemaInfo row whose
 * passport equals the request's X-Passport header. If the caller already set deviceId, appType,
 * sub or the member-id header, that value is kept. The UserDatabase is fetched from Koin on the
 * first intercept and reused after that.
 */
package jp.co.melneren.digitalkey.repository.util

import app.entities.TelemaInfo
import jp.co.melneren.digitalkey.repository.local.UserDatabase
import logger.Logger
import okhttp3.Interceptor
import org.koin.core.context.KoinContextHandler
import okhttp3.Response
import java.io.IOException
import java.util.UUID

// TelemaInfo holds the service name as `Service` (column "Service") while its readers use `service`.
private val TelemaInfo.service: String? get() = Service

class AuthHeaderInterceptor(private val isSpuiTransfer: Boolean) : Interceptor {

    // 初回利用時にKoinから取得する
    private var userDatabase: UserDatabase? = null

    /**
     * Caches the UserDatabase from the global Koin context after the first call, so later requests
     * skip the lookup.
     */
    private fun getUserDatabase(): UserDatabase? {
        if (userDatabase == null) {
            userDatabase =
                KoinContextHandler.get().get<UserDatabase>()
        }
        return userDatabase
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // Only the first stored user row is used. With no database or no row, userInfo is null and
        // deviceId and sub are sent as empty strings.
        val userInfo = getUserDatabase()?.getDKUserInfoDao()?.getAll()?.firstOrNull()

        val originalRequest = chain.request()

        val originalHeaderList = originalRequest.headers.names()

        val builder = originalRequest.newBuilder()

        if (isSpuiTransfer) {
            // region telma
            if (!originalHeaderList.contains("deviceId")) {
                builder.header(
                    "deviceId",
                    userInfo?.deviceId ?: ""
                )
            }
            if (!originalHeaderList.contains("appType")) {
                builder.header("appType", "D")
            }
            // リクエストのパスポートから内部会員IDを取得してヘッダーに設定する

            // リクエストヘッダーからTelemaPassportを取得
            val rPassport = originalRequest.headers["X-Passport"] ?: ""

            // デバッグ用のログ出力（パスポートの値そのものはログに出さない）
            val logMessage = "ヘッダーにセットするテレマパス" + if (rPassport.isEmpty()) "" else "****"
            Logger.log(logMessage)

            // パスポートに一致するTelemaInfoから内部会員IDを取得
            val internalMemberId =
                getUserDatabase()?.getTelemaInfoDao()?.getAll()
                    ?.firstOrNull { it.telemaPassPort == rPassport }?.internalMemberId

            // デバッグ用のログ出力
            val logInternalMemberId =
                "テレマパスポートから取得した内部会員ID" + internalMemberId
            Logger.log(logInternalMemberId)

            // パスポートに一致するTelemaInfoからサービス名を取得
            val serviceName =
                getUserDatabase()?.getTelemaInfoDao()?.getAll()
                    ?.firstOrNull { it.telemaPassPort == rPassport }?.service

            // デバッグ用のログ出力
            Logger.log(
                "テレマパスポートから取得したサービス名"
            )

            // The service name picks the header name: LEXUS_SERVICE_CARD gives hashedCardId,
            // T-CONNECT or SUBARU gives hashedInternalMemberId, and an unknown or null service
            // gives an empty name.
            val tConnectGroups = listOf("T-CONNECT")
            val lexusGroups = listOf("LEXUS_OWNERS_CARD", "LEXUS_SERVICE_CARD", "G-LINK_LITE")
            val subaruGroups = listOf("SUBARU")

            // ヘッダー名を動的に設定
            val headerName = when (serviceName) {
                in lexusGroups -> "hashedCardId"
                in tConnectGroups -> "hashedInternalMemberId"
                in subaruGroups -> "hashedInternalMemberId"
                else -> ""
            }

            // With an empty header name this check passes but nothing is added, because the inner
            // test also needs a non-blank name and a non-blank member id.
            if (!originalHeaderList.contains(headerName)) {
                val logHeader =
                    ("追加するヘッダー: $headerName" + " " +
                            "追加する内部会員ID: $internalMemberId" + " ")

                Logger.log(logHeader)

                // ヘッダーに内部会員IDを追加
                if (!internalMemberId.isNullOrBlank() && headerName.isNotBlank()) {
                    builder.header(headerName, internalMemberId)
                }
            }

            // header() replaces any X-TSCLIB value already on the request, so each request carries
            // its own random UUID.
            val libId = UUID.randomUUID().toString()
            builder.header(
                "X-TSCLIB",
                libId
            )
        }
        // Runs whether or not isSpuiTransfer is set, unlike the headers above.
        if (!originalHeaderList.contains("sub")) {
            builder.header(
                "sub",
                userInfo?.sub ?: ""
            )
        }
        return chain.proceed(builder.build())
    }
}
