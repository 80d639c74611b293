/*
 * Sends four authentication-related POST calls to a backend and turns every outcome into an
 * OppositeApiResponse. The constructor derives an OkHttp client with auth-header and logging
 * interceptors and builds the Retrofit service once. Each public method then fills in headers and
 * a body, runs the call synchronously and hands the Retrofit Response to
 * OppositeApiResponse.fromResponse. Any Throwable raised while sending or converting the reply is
 * logged and returned as a network error response, so callers branch on the result type instead of
 * catching.
 */
package opposite.api

import android.net.Uri
import retrofit2.converter.moshi.MoshiConverterFactory as ConverterFactory
import jp.co.melneren.digitalkey.repository.remote.opposite.request.FUNC029_RequestAuthUser
import jp.co.melneren.digitalkey.repository.remote.opposite.request.FUNC094_RequestAuthTelema
import jp.co.melneren.digitalkey.repository.remote.opposite.request.RequestLogout
import jp.co.melneren.digitalkey.repository.remote.opposite.response.FUNC029_ResponseAuthUser
import jp.co.melneren.digitalkey.repository.remote.opposite.response.FUNC094_ResponseAuthTelema
import jp.co.melneren.digitalkey.repository.remote.opposite.response.ResponseLogout
import jp.co.melneren.digitalkey.repository.remote.opposite.response.ResponseUnregisterAppService
import jp.co.melneren.digitalkey.repository.util.AuthHeaderInterceptor
import jp.co.melneren.digitalkey.repository.util.LogInterceptor
import logger.Logger
import network.HttpClientProvider
import network.ParserProvider as MoshiProvider
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class OppositeApiClient(httpClient: HttpClientProvider, parser: MoshiProvider) {

    private val service: OppositeApiService


    init {

        // newBuilder copies the provided client, so the two interceptors are added only to this
        // copy.
        val okHttpClient = httpClient.provideClient().configureClient()

        // The base URL comes from the dk.backend.baseUrl system property and falls back to the
        // built-in default. Retrofit rejects a base URL whose path does not end in a slash, and
        // the relative endpoint paths resolve under it, so the default path /api/ plus spif/logout
        // becomes /api/spif/logout.
        service = Retrofit.Builder()
            .baseUrl(Uri.parse(System.getProperty("dk.backend.baseUrl", "https://api.backend.example/api/")).toString())
            .addConverterFactory(ConverterFactory.create(parser.provideParser()))
            .client(okHttpClient)
            .build()
            .create(OppositeApiService::class.java)
    }

    /**
     * The tokens go in the JSON body and the identity values go in headers; a null spPassport
     * leaves that header out, because Retrofit skips null header values.
     */
    fun requestAuthUser(
        spPassport: String?,
        deviceId: String,
        accessToken: String?,
        deviceToken: String,
    ): OppositeApiResponse<FUNC029_ResponseAuthUser> {

        Logger.debug("request auth user api")

        // execute() runs the request on the calling thread and blocks until the reply arrives, so
        // these methods must be called off Android's main thread.
        return try {
            // Every request in this class sends appType D in the headers, alongside spPassport and
            // deviceId.
            val response = service.authUser(
                spPassport = spPassport,
                deviceId = deviceId,
                appType = "D",
                request = FUNC029_RequestAuthUser(
                    accessToken = accessToken,
                    deviceToken = deviceToken,
                ),
            ).execute()

            OppositeApiResponse.fromResponse(response)
        } catch (e: Throwable) {
            // Catching Throwable also covers the IOException or JSON parsing failures that
            // fromResponse can throw, so this method never throws them.
            Logger.error("request auth user api error : ${e.message}")
            OppositeApiResponse.fromThrowable(e)
        }
    }

    fun requestAuthTelema(
        spPassport: String,
        deviceId: String,
        hashedInternalMemberId: String?,
        hashedCardId: String?,
        hashedLimitedCardId: String?,
        hashedSubaruId: String?,
        authorityType: String?,
    ): OppositeApiResponse<FUNC094_ResponseAuthTelema> {

        Logger.debug("request telema user api")

        return try {
            // A null authorityType builds the request without that argument, which leaves the
            // field to the request class's default; otherwise the value is passed through and the
            // call is the same.
            val response = when (authorityType) {
                null -> {
                    service.authTelema(
                        spPassport = spPassport,
                        deviceId = deviceId,
                        appType = "D",
                        request = FUNC094_RequestAuthTelema(
                            hashedInternalMemberId = hashedInternalMemberId,
                            hashedCardId = hashedCardId,
                            hashedLimitedCardId = hashedLimitedCardId,
                            hashedSubaruId = hashedSubaruId,
                        ),
                    ).execute()
                }

                else -> {
                    service.authTelema(
                        spPassport = spPassport,
                        deviceId = deviceId,
                        appType = "D",
                        request = FUNC094_RequestAuthTelema(
                            hashedInternalMemberId = hashedInternalMemberId,
                            hashedCardId = hashedCardId,
                            hashedLimitedCardId = hashedLimitedCardId,
                            hashedSubaruId = hashedSubaruId,
                            authorityType = authorityType,
                        ),
                    ).execute()
                }
            }

            OppositeApiResponse.fromResponse(response)
        } catch (e: Throwable) {
            Logger.error("request telema user api error : ${e.message}")
            OppositeApiResponse.fromThrowable(e)
        }
    }

    /**
     * Sends the refresh token in the body; unlike requestAuthUser, spPassport is required here.
     */
    fun requestLogout(
        spPassport: String,
        deviceId: String,
        refreshToken: String,
    ): OppositeApiResponse<ResponseLogout> {

        Logger.debug("request logout api")

        return try {
            val response = service.logout(
                spPassport = spPassport,
                deviceId = deviceId,
                appType = "D",
                request = RequestLogout(refreshToken),
            ).execute()

            OppositeApiResponse.fromResponse(response)
        } catch (e: Throwable) {
            Logger.error("request logout api error : ${e.message}")
            OppositeApiResponse.fromThrowable(e)
        }
    }

    /**
     * Sends only the three headers, because the endpoint takes no request body.
     */
    fun requestUnregisterAppService(
        spPassport: String,
        deviceId: String,
    ): OppositeApiResponse<ResponseUnregisterAppService> {

        Logger.debug("request unregisterAppService api")

        return try {
            val response = service.unregisterAppService(
                spPassport = spPassport,
                deviceId = deviceId,
                appType = "D",
            ).execute()

            OppositeApiResponse.fromResponse(response)
        } catch (e: Throwable) {
            Logger.error("request nregisterAppService api error : ${e.message}")
            OppositeApiResponse.fromThrowable(e)
        }
    }

    /**
     * OkHttp runs application interceptors in the order they are added, so LogInterceptor sees
     * each request after AuthHeaderInterceptor has handled it.
     */
    private fun OkHttpClient.configureClient(): OkHttpClient =
        newBuilder()
            .addInterceptor(AuthHeaderInterceptor(false))
            .addInterceptor(LogInterceptor())
            .build()
}
