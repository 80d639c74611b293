package app.oneid

import retrofit2.http.POST as Endpoint
import retrofit2.http.FormUrlEncoded as FormEncoded
import retrofit2.http.Field as FormField
import jp.co.melneren.digitalkey.repository.remote.oneid.response.ResponseAccessToken
import jp.co.melneren.digitalkey.repository.remote.oneid.response.ResponseCheckSession
import jp.co.melneren.digitalkey.repository.remote.oneid.response.ResponseCreateSessionUrl
import jp.co.melneren.digitalkey.repository.remote.oneid.response.ResponseTokenRefresh
import jp.co.melneren.digitalkey.repository.remote.oneid.response.ResponseUserInfo
import retrofit2.Call

/**
 * Retrofit interface for defining OAuth authorization endpoints.
 */
interface AuthService {

    /**
     * Requests an access token from the authorization server.
     *
     * @param grantType The grant type used for obtaining the token (e.g., "authorization_code").
     * @param code The authorization code received from the previous step.
     * @param redirectUri The redirect URI that was used in the authorization request.
     * @param clientId The client ID assigned to the application.
     * @param clientSecret The client secret assigned to the application.
     * @param codeVerifier The code verifier generated in the PKCE flow.
     * @return Response object containing the access token information.
     */
    @Endpoint("connect/v1/token")
    @FormEncoded
    fun requestAccessToken(
        @FormField("grant_type") grantType: String,
        @FormField("code") code: String,
        @FormField("redirect_uri") redirectUri: String,
        @FormField("client_id") clientId: String,
        @FormField("client_secret") clientSecret: String,
        @FormField("code_verifier") codeVerifier: String,
    ): Call<ResponseAccessToken>

    /**
     * Refreshes an access token using the provided refresh token.
     *
     * @param grantType The grant type used for refreshing the token (e.g., "refresh_token").
     * @param refreshToken The refresh token obtained during initial authorization.
     * @param clientId The client ID assigned to the application.
     * @param clientSecret The client secret assigned to the application.
     * @return Response object containing the refreshed access token information.
     */
    @Endpoint("connect/v1/token")
    @FormEncoded
    fun refreshToken(
        @FormField("grant_type") grantType: String,
        @FormField("refresh_token") refreshToken: String,
        @FormField("client_id") clientId: String,
        @FormField("client_secret") clientSecret: String,
    ): Call<ResponseTokenRefresh>

    /**
     * Checks the validity of an access token.
     *
     * @param accessToken The access token to be checked.
     * @return Response object containing the token verification result.
     */
    @Endpoint("session/v1/check")
    @FormEncoded
    fun checkSession(
        @FormField("access_token") accessToken: String,
    ): Call<ResponseCheckSession>

    /**
     * Retrieves user information using the provided access token.
     *
     * @param accessToken The access token used for user authentication.
     * @return Response object containing user information.
     */
    @Endpoint("connect/v1/userinfo")
    @FormEncoded
    fun getUserInfo(
        @FormField("access_token") accessToken: String,
    ): Call<ResponseUserInfo>

    /**
     * Revokes a specific token.
     *
     * @param clientId The client ID assigned to the application.
     * @param clientSecret The client secret assigned to the application.
     * @param token The token to be revoked.
     * @param tokenTypeHint The type of the token (optional).
     * @param target The revocation target (optional).
     * @return Response indicating success or failure.
     */
    @Endpoint("connect/v1/revoke")
    @FormEncoded
    fun revokeToken(
        @FormField("client_id") clientId: String,
        @FormField("client_secret") clientSecret: String,
        @FormField("token") token: String,
        @FormField("token_type_hint") tokenTypeHint: String? = null,
        @FormField("target") target: String? = null,
    ): Call<Any>

    /**
     * Creates a session URL with the specified parameters.
     *
     * @param accessToken The access token to be used for the session.
     * @param screenPath The screen path for the session URL.
     * @return Response object indicating the result of the operation.
     */
    @Endpoint("session/v1/getUrl")
    @FormEncoded
    fun createSessionUrl(
        @FormField("access_token") accessToken: String,
        @FormField("screen_path") screenPath: String,
    ): Call<ResponseCreateSessionUrl>

}
