/*
 * Wraps the SpuiApi Retrofit interface in blocking methods that return ApiResponse values instead
 * of throwing. Two Retrofit services share one base URL, read from the dk.spui.baseUrl system
 * property with a built-in default, and each gets its own OkHttp client derived from the provided
 * one with auth and logging interceptors added. One service converts bodies with the Moshi
 * converter built from ParserProvider, the other with TikXml, and only requestMemberInfo uses the
 * XML one. Each public method calls one SpuiApi endpoint with the passport and, for most, a
 * request object built from its arguments. It runs the call synchronously, maps the Retrofit
 * response through an ApiResponse factory, and logs and converts any Throwable with
 * ApiResponse.fromThrowable.
 */
package app.remote

import android.net.Uri
import com.tickaroo.tikxml.TikXml
import com.tickaroo.tikxml.retrofit.TikXmlConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory as JsonConverterFactory
import jp.co.melneren.digitalkey.repository.remote.spui.request.RequestBleIcSwNotification
import jp.co.melneren.digitalkey.repository.remote.spui.request.RequestDeactivateKey
import jp.co.melneren.digitalkey.repository.remote.spui.request.RequestDeleteGivendkeyLicense
import jp.co.melneren.digitalkey.repository.remote.spui.request.RequestEcuUnlock
import jp.co.melneren.digitalkey.repository.remote.spui.request.RequestEcuUnlockResult
import jp.co.melneren.digitalkey.repository.remote.spui.request.RequestGetDigitalKeyPublishInformation
import jp.co.melneren.digitalkey.repository.remote.spui.request.RequestGetKeyInfo
import jp.co.melneren.digitalkey.repository.remote.spui.request.RequestGetMemberInfo
import jp.co.melneren.digitalkey.repository.remote.spui.request.RequestKeyRotationToken
import jp.co.melneren.digitalkey.repository.remote.spui.request.RequestLUKToken
import jp.co.melneren.digitalkey.repository.remote.spui.request.RequestOwnerKeyToken
import jp.co.melneren.digitalkey.repository.remote.spui.request.RequestShareKeyInvitationToken
import jp.co.melneren.digitalkey.repository.remote.spui.request.ResponseDeleteGivendkeyLicense
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseBleIcSwNotification
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseDeactivateKey
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseEcuUnlock
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseEcuUnlockResult
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseGetDigitalKeyContractStatus
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseGetDigitalKeyPublishInformation
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseGetDigitalKeyRelationInformation
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseGetKeyInfo
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseGetMemberInfo
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseKeyRotationToken
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseLUKToken
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseOwnerKeyToken
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponsePlatformVersion
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseShareKeyInvitationToken
import jp.co.melneren.digitalkey.repository.util.AuthHeaderInterceptor
import jp.co.melneren.digitalkey.repository.util.LogInterceptor
import logger.Logger
import network.HttpClientProvider
import network.ParserProvider
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The constructor parameters are used only while the two services are built and are not kept as
 * properties. Every method does network I/O on the calling thread, so callers must stay off the
 * Android main thread.
 */
class SpuiApiClient(httpClient: HttpClientProvider, parser: ParserProvider) {
    /**
     * The base URL is read once, at construction, so changing the system property later does not
     * affect an existing client. An override must end with "/", because Retrofit rejects a base
     * URL whose path does not, and relative paths in SpuiApi resolve under it.
     */
    private val jsonService: SpuiApi = Retrofit.Builder()
        .baseUrl(Uri.parse(System.getProperty("dk.spui.baseUrl", "https://api.example/spui/telemaapi/spui/")).toString())
        .addConverterFactory(JsonConverterFactory.create(parser.provideParser()))
        .client(configureClient(httpClient.provideClient()))
        .build()
        .create(SpuiApi::class.java)

    /**
     * With exceptionOnUnreadXml(false), XML elements and attributes that the response classes do
     * not map are skipped instead of failing the whole parse.
     */
    private val tikXml = TikXml.Builder().exceptionOnUnreadXml(false).build()

    // Same endpoint, but responses are parsed as XML
    private val xmlService: SpuiApi = Retrofit.Builder()
        .baseUrl(Uri.parse(System.getProperty("dk.spui.baseUrl", "https://api.example/spui/telemaapi/spui/")).toString())
        .addConverterFactory(TikXmlConverterFactory.create(tikXml))
        .client(configureClient(httpClient.provideClient()))
        .build()
        .create(SpuiApi::class.java)

    /**
     * Called once per service, so each service gets a separate client derived from the provided
     * one. newBuilder() keeps that client's connection pool and dispatcher and appends these
     * interceptors after any it already has. Application interceptors run in the order added, so
     * LogInterceptor sees the request as AuthHeaderInterceptor passes it on.
     */
    private fun configureClient(client: OkHttpClient): OkHttpClient {
        return client.newBuilder()
            .addInterceptor(AuthHeaderInterceptor(true))
            .addInterceptor(LogInterceptor())
            .build()
    }

    /**
     * Sends deviceId and keyName for the given passport through the JSON service. Unlike most
     * methods here, it logs nothing before the call.
     */
    fun requestOwnerKeyToken(
        telemaPassPort: String,
        deviceId: String,
        keyName: String
    ): ApiResponse<ResponseOwnerKeyToken> {
        // execute() blocks until the response arrives. Connection, timeout and body-conversion
        // failures all surface as exceptions from this block and are caught below.
        return try {
            val response = jsonService.getOwnerKeyToken(
                telemaPassPort,
                RequestOwnerKeyToken(deviceId, keyName)
            ).execute()

            // Retrofit does not throw for non-2xx statuses, so HTTP error responses reach
            // fromSpuiResponse as a Response object, not through the catch.
            ApiResponse.fromSpuiResponse(response)
        } catch (e: Throwable) {
            Logger.error("request OwnerKeyToken api error : ${e.message}")
            ApiResponse.fromThrowable(e)
        }
    }

    /**
     * Looks up a result by requestNo and follows the same try, execute and map pattern as
     * requestOwnerKeyToken.
     */
    fun requestEcuUnlockResult(
        telemaPassPort: String,
        requestNo: String
    ): ApiResponse<ResponseEcuUnlockResult> {
        Logger.debug("request ecu unlock result api")
        return try {
            val response = jsonService.getEcuUnlockState(
                telemaPassPort,
                RequestEcuUnlockResult(requestNo)
            ).execute()

            ApiResponse.fromSpuiResponse(response)
        } catch (e: Throwable) {
            Logger.error("request ecu unlock api result error : ${e.message}")
            ApiResponse.fromThrowable(e)
        }
    }

    /**
     * Same shape as requestOwnerKeyToken, with deviceId and keyName passed positionally to
     * RequestLUKToken in that order.
     */
    fun requestLukToken(
        telemaPassPort: String,
        deviceId: String,
        keyName: String
    ): ApiResponse<ResponseLUKToken> {
        Logger.debug("request getLukToken api")
        return try {
            val response = jsonService.getLukToken(
                telemaPassPort,
                RequestLUKToken(deviceId, keyName)
            ).execute()

            ApiResponse.fromSpuiResponse(response)
        } catch (e: Throwable) {
            Logger.error("request getLukToken api error : ${e.message}")
            ApiResponse.fromThrowable(e)
        }
    }

    /**
     * keyInfoId and both flags go into the request object positionally, in parameter order, so
     * swapping the two Boolean arguments at a call site would not be caught by the compiler.
     */
    fun requestDigitalKeyPublishInformation(
        telemaPassPort: String,
        keyInfoId: String,
        getBoInfoFlag: Boolean,
        getDkcInfoFlag: Boolean
    ): ApiResponse<ResponseGetDigitalKeyPublishInformation> {
        Logger.debug("request GetDigitalKeyRelationInformation api")
        return try {

            val response = jsonService.getDigitalKeyPublishInformation(
                telemaPassPort,
                RequestGetDigitalKeyPublishInformation(
                    keyInfoId,
                    getBoInfoFlag,
                    getDkcInfoFlag
                )
            ).execute()

            ApiResponse.fromSpuiResponse(response)
        } catch (e: Throwable) {
            Logger.error("request GetGetDigitalKeyPublishInformation api error : ${e.message}")
            ApiResponse.fromThrowable(e)
        }
    }

    /**
     * The trailing commas in the signature and constructor call are allowed by Kotlin and add no
     * extra argument.
     */
    fun requestKeyInfo(
        telemaPassPort: String,
        keyInfoId: String,
    ): ApiResponse<ResponseGetKeyInfo> {
        Logger.debug("request requestGetKeyInfo api")
        return try {
            val response = jsonService.getKeyInfo(
                telemaPassPort,
                RequestGetKeyInfo(
                    keyInfoId,
                )
            ).execute()

            ApiResponse.fromSpuiResponse(response)
        } catch (e: Throwable) {
            Logger.error("request requestGetKeyInfo api error : ${e.message}")
            ApiResponse.fromThrowable(e)
        }
    }

    /**
     * The only method using xmlService, so this response body is parsed by TikXml under the
     * lenient unread-XML setting.
     */
    fun requestMemberInfo(
        telemaPassport: String
    ): ApiResponse<ResponseGetMemberInfo> {
        Logger.debug("request GetMemberInfo api")
        return try {
            // RequestGetMemberInfo is built with no arguments, so the body depends on nothing the
            // caller passes; only the passport varies.
            val response = xmlService.getMemberInfo(
                telemaPassport,
                RequestGetMemberInfo()
            ).execute()

            // Mapped with fromResponse, the only method here that does not use fromSpuiResponse.
            ApiResponse.fromResponse(response)
        } catch (e: Throwable) {
            Logger.error("request GetMemberInfo api error : ${e.message}")
            ApiResponse.fromThrowable(e)
        }
    }

    fun requestDeleteGivendkeyLicense(
        telemaPassPort: String,
        keyName: String,
        scim: String
    ): ApiResponse<ResponseDeleteGivendkeyLicense> {
        Logger.debug("request setDeactivateLicense api")
        return try {
            // keyType is always sent as "1", and callers have no parameter to choose another
            // value; the named arguments keep the fields matched whatever the constructor order.
            val response = jsonService.deleteGivendkeyLicense(
                telemaPassPort,
                RequestDeleteGivendkeyLicense(
                    keyName = keyName,
                    keyType = "1",
                    scim = scim
                )
            ).execute()

            ApiResponse.fromSpuiResponse(response)
        } catch (e: Throwable) {
            Logger.error("request setDeactivateLicense api error : ${e.message}")
            ApiResponse.fromThrowable(e)
        }
    }

    /**
     * This endpoint takes only the passport, so no request object is built.
     */
    fun requestDigitalKeyRelationInformation(
        telemaPassport: String
    ): ApiResponse<ResponseGetDigitalKeyRelationInformation> {
        Logger.debug("request GetDigitalKeyRelationInformation api")
        return try {
            val response = jsonService.getDigitalKeyRelationInformation(telemaPassport).execute()

            ApiResponse.fromSpuiResponse(response)
        } catch (e: Throwable) {
            Logger.error("request GetDigitalKeyRelationInformation api error : ${e.message}")
            ApiResponse.fromThrowable(e)
        }
    }

    /**
     * Like requestPlatformVersion, this logs only on failure, with no debug line before the call.
     */
    fun requestDigitalKeyContractStatus(
        telemaPassPort: String
    ): ApiResponse<ResponseGetDigitalKeyContractStatus> {
        return try {
            val response = jsonService.getDigitalKeyContractStatus(telemaPassPort).execute()
            ApiResponse.fromSpuiResponse(response)
        } catch (e: Throwable) {
            Logger.error("request GetDigitalKeyContractStatus api error : ${e.message}")
            ApiResponse.fromThrowable(e)
        }
    }

    /**
     * Takes only the passport, and the result is mapped through fromSpuiResponse like the other
     * JSON calls.
     */
    fun requestPlatformVersion(telemaPassPort: String): ApiResponse<ResponsePlatformVersion> {
        return try {
            val response = jsonService.getPlatformVersion(telemaPassPort).execute()
            ApiResponse.fromSpuiResponse(response)
        } catch (e: Throwable) {
            Logger.error("request GetPlatformVersion api error : ${e.message}")
            ApiResponse.fromThrowable(e)
        }
    }

    /**
     * The seven values after the passport are passed positionally to
     * RequestShareKeyInvitationToken in this parameter order. Most are Strings, so reordering
     * either list would swap fields without a compile error. permissionList is passed as given,
     * with no copying or checks for emptiness.
     */
    fun requestShareKeyInvitationToken(
        telemaPassPort: String,
        gratorKeyInfoId: String,
        sub: String,
        keyName: String,
        permissionList: List<String>,
        counter: String,
        startDate: String,
        expirationDate: String
    ): ApiResponse<ResponseShareKeyInvitationToken> {
        Logger.debug("request share key invitation token")
        return try {
            val response = jsonService.getShareKeyInvitationToken(
                telemaPassPort,
                RequestShareKeyInvitationToken(
                    gratorKeyInfoId,
                    sub,
                    keyName,
                    permissionList,
                    counter,
                    startDate,
                    expirationDate
                )
            ).execute()

            ApiResponse.fromSpuiResponse(response)
        } catch (e: Throwable) {
            Logger.error("request share key invitation token : ${e.message}")
            ApiResponse.fromThrowable(e)
        }
    }

    /**
     * Wraps keyInfoId in RequestDeactivateKey and otherwise matches the other JSON calls,
     * including returning failures as values.
     */
    fun requestDeactivateKey(telemaPassPort: String, keyInfoId: String):
            ApiResponse<ResponseDeactivateKey> {
        Logger.debug("request DeactiveKey api")
        return try {
            val response = jsonService.deactivateKey(
                telemaPassPort,
                RequestDeactivateKey(
                    keyInfoId
                )
            ).execute()

            ApiResponse.fromSpuiResponse(response)
        } catch (e: Throwable) {
            Logger.error("request DeactiveKey api error : ${e.message}")
            ApiResponse.fromThrowable(e)
        }
    }

    /**
     * bleIcSwVersion and notificationType are passed positionally, version first, so call sites
     * must keep that order because both are Strings.
     */
    fun requestBleIcSwNotification(
        telemaPassPort: String,
        bleIcSwVersion: String,
        notificationType: String
    ):
            ApiResponse<ResponseBleIcSwNotification> {
        Logger.debug("request bleicswnotification api")
        return try {
            val response = jsonService.getBleIcSwNotification(
                telemaPassPort, RequestBleIcSwNotification(bleIcSwVersion, notificationType)
            ).execute()
            ApiResponse.fromSpuiResponse(response)
        } catch (e: Throwable) {
            Logger.error("request bleicswnotification api error : ${e.message}")
            ApiResponse.fromThrowable(e)
        }
    }

    /**
     * oldDeviceId may be null and is passed to the request unchanged. Whether a null field appears
     * in the JSON depends on the adapter settings from ParserProvider.
     */
    fun requestKeyRotationToken(
        telemaPassPort: String,
        newDeviceId: String,
        oldDeviceId: String?,
    ): ApiResponse<ResponseKeyRotationToken> {
        Logger.debug("request GetKeyRotationToken api")
        return try {
            val response = jsonService.getKeyRotationToken(
                telemaPassPort,
                RequestKeyRotationToken(newDeviceId, oldDeviceId)
            ).execute()
            ApiResponse.fromSpuiResponse(response)
        } catch (e: Throwable) {
            Logger.error("request GetKeyRotationToken api error : ${e.message}")
            ApiResponse.fromThrowable(e)
        }
    }

    /**
     * As with every method here, an HTTP error status comes back through fromSpuiResponse, and
     * only thrown failures reach fromThrowable.
     */
    fun requestEcuUnlock(
        telemaPassPort: String,
        keyInfoId: String,
    ): ApiResponse<ResponseEcuUnlock> {
        Logger.debug("request ecu unlock api")
        return try {
            val response = jsonService.ecuUnlock(
                telemaPassPort, RequestEcuUnlock(keyInfoId)
            ).execute()
            ApiResponse.fromSpuiResponse(response)
        } catch (e: Throwable) {
            Logger.error("request ecu unlock api error : ${e.message}")
            ApiResponse.fromThrowable(e)
        }
    }
}
