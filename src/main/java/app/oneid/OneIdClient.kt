package app.oneid

import android.net.Uri
import jp.co.melneren.digitalkey.repository.remote.oneid.response.ResponseAccessToken
import jp.co.melneren.digitalkey.repository.remote.oneid.response.ResponseCheckSession
import jp.co.melneren.digitalkey.repository.remote.oneid.response.ResponseCreateSessionUrl
import jp.co.melneren.digitalkey.repository.remote.oneid.response.ResponseTokenRefresh
import jp.co.melneren.digitalkey.repository.remote.oneid.response.ResponseUserInfo
import jp.co.melneren.digitalkey.repository.util.LogInterceptor
import logger.Logger
import network.HttpClientProvider
import network.ParserProvider
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * OneID（OAuth2 / OIDC）APIクライアント。
 * 各リクエストはexecute()で呼び出し元スレッドをブロックし、例外は投げずにApiResultで返す。
 */
class OneIdClient(httpClient: HttpClientProvider, parser: ParserProvider) {

    private val service: AuthService = Retrofit.Builder()
        .baseUrl(Uri.parse(System.getProperty("dk.oneid.baseUrl", "https://api.oneid.example/")).toString())
        .addConverterFactory(MoshiConverterFactory.create(parser.provideParser()))
        .client(httpClient.provideClient().newBuilder().addInterceptor(LogInterceptor()).build())
        .build()
        .create(AuthService::class.java)

    /**
     * 認可コードでアクセストークンを取得する（grant_type=authorization_code、PKCE）
     */
    fun requestAccessToken(
        code: String,
        redirectUri: String,
        clientId: String,
        clientSecret: String,
        codeVerifier: String
    ): ApiResult<ResponseAccessToken> = call("access token") {
        service.requestAccessToken("authorization_code", code, redirectUri, clientId, clientSecret, codeVerifier).execute()
    }

    /**
     * リフレッシュトークンでアクセストークンを再取得する（grant_type=refresh_token）
     */
    fun refreshToken(
        refreshToken: String,
        clientId: String,
        clientSecret: String
    ): ApiResult<ResponseTokenRefresh> = call("token refresh") {
        service.refreshToken("refresh_token", refreshToken, clientId, clientSecret).execute()
    }

    fun checkSession(accessToken: String): ApiResult<ResponseCheckSession> = call("check session") {
        service.checkSession(accessToken).execute()
    }

    fun getUserInfo(accessToken: String): ApiResult<ResponseUserInfo> = call("user info") {
        service.getUserInfo(accessToken).execute()
    }

    fun revokeToken(
        clientId: String,
        clientSecret: String,
        token: String,
        tokenTypeHint: String? = null,
        target: String? = null
    ): ApiResult<Any> = call("revoke") {
        service.revokeToken(clientId, clientSecret, token, tokenTypeHint, target).execute()
    }

    fun createSessionUrl(accessToken: String, screenPath: String): ApiResult<ResponseCreateSessionUrl> =
        call("session url") {
            service.createSessionUrl(accessToken, screenPath).execute()
        }

    private fun <T> call(name: String, request: () -> retrofit2.Response<T>): ApiResult<T> {
        Logger.debug("request oneid $name api")
        return try {
            ApiResult.fromResponse(request())
        } catch (e: Throwable) {
            Logger.error("request oneid $name api error : ${e.message}")
            ApiResult.fromThrowable(e)
        }
    }
}
