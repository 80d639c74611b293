/*
 * Wraps the config site endpoints in blocking calls that always return an ApiResponse instead of
 * throwing. The constructor builds a Retrofit proxy of ConfigSiteService once, using the injected
 * OkHttp client plus a logging interceptor and the injected Moshi parser. Every fetch method then
 * follows the same pattern: it logs, executes the call synchronously, passes the Retrofit Response
 * to ApiResponse.fromResponse, and maps any thrown error through ApiResponse.fromThrowable. The
 * methods share only that proxy and keep no other state, so they need no call order.
 */
package y3End

import android.net.Uri

import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseConfigList
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseConstantValue
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseExternalSystemURL
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseFwUpdate
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseHelpURL
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseInitialValue
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseOneId
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseTutorial
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseVehicleImg
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseVersion

import jp.co.melneren.digitalkey.repository.util.LogInterceptor

import logger.Logger

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import network.HttpClientProvider
import network.ParserProvider

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Each call blocks its thread until the response arrives, so callers should run it off the Android
 * main thread.
 */
class ConfigSiteClient(httpClient: HttpClientProvider, parser: ParserProvider) {
    /**
     * The base URL comes from the dk.configsite.baseUrl system property and falls back to the
     * built-in host. Retrofit rejects a base URL whose path does not end in a slash, so an
     * overriding property must keep one. Absolute URLs passed to the fetch methods replace this
     * base, while relative ones and the fixed config list path resolve against it.
     */
    private val api = Retrofit.Builder()
        .baseUrl(Uri.parse(System.getProperty("dk.configsite.baseUrl", "https://config-host.example/dk/config/")).toString())
        .addConverterFactory(MoshiConverterFactory.create(parser.provideParser()))
        .client(buildHttpClient(httpClient.provideClient()))
        .build()
        .create(ConfigSiteService::class.java)

    /**
     * newBuilder keeps the given client's connection pool, dispatcher and other settings and adds
     * LogInterceptor as an application interceptor, leaving the injected client itself unchanged.
     */
    private fun buildHttpClient(client: OkHttpClient): OkHttpClient =
        client.newBuilder()
            .addInterceptor(LogInterceptor())
            .build()

    /**
     * Every fetch below has the same shape: I/O or Moshi parsing failures are thrown by execute,
     * caught here and turned into a NetworkErrorResponse with the exception's message, so nothing
     * propagates to the caller.
     */
    fun fetchVersion(url: String): ApiResponse<ResponseVersion> {
        Logger.info("request version api")
        return try {
            val response = api.getVersion(url).execute()
            ApiResponse.fromResponse(response)
        } catch (e: Throwable) {
            Logger.error("request version api error : ${e.message}")
            ApiResponse.fromThrowable(e)
        }
    }

    /**
     * Takes no URL, because the request path and its app query parameter are fixed on the service
     * and resolved against the base URL.
     */
    fun fetchConfigList(): ApiResponse<ResponseConfigList> {
        Logger.info("request config list api")
        return try {
            val response = api.getConfigList().execute()
            ApiResponse.fromResponse(response)
        } catch (e: Throwable) {
            Logger.error("request config list api error : ${e.message}")
            ApiResponse.fromThrowable(e)
        }
    }

    /**
     * Returns the raw body without Moshi conversion; on success the caller owns the ResponseBody
     * and must read and close it.
     */
    fun fetchTutorialPicture(url: String): ApiResponse<ResponseBody> {
        Logger.info("request tutorial picture api")
        return try {
            val response = api.getTutorialPicture(url).execute()
            ApiResponse.fromResponse(response)
        } catch (e: Throwable) {
            Logger.error("request tutorial picture api error : ${e.message}")
            ApiResponse.fromThrowable(e)
        }
    }

    fun fetchFwUpdate(url: String): ApiResponse<ResponseFwUpdate> {
        Logger.info("コンフィグFWアップデート用URL取得")
        return try {
            val response = api.getFwUpdate(url).execute()
            ApiResponse.fromResponse(response)
        } catch (e: Throwable) {
            Logger.error("コンフィグFWアップデート用URL取得失敗 : ${e.message}")
            ApiResponse.fromThrowable(e)
        }
    }

    fun fetchHelpUrl(url: String): ApiResponse<ResponseHelpURL> {
        Logger.info("request HelpUrl api")
        return try {
            val response = api.getHelpUrl(url).execute()
            ApiResponse.fromResponse(response)
        } catch (e: Throwable) {
            Logger.error("request one id api error : ${e.message}")
            ApiResponse.fromThrowable(e)
        }
    }

    fun fetchOneId(url: String): ApiResponse<ResponseOneId> {
        Logger.info("request one id api")
        return try {
            val response = api.getOneId(url).execute()
            ApiResponse.fromResponse(response)
        } catch (e: Throwable) {
            Logger.error("request one id api error : ${e.message}")
            ApiResponse.fromThrowable(e)
        }
    }

    /**
     * The service marks this call as streaming, so the zip is not buffered in memory. A
     * SuccessResponse holds an open ResponseBody that the caller must consume and close. The URL
     * is written to the log.
     */
    fun downloadOtaZip(url: String): ApiResponse<ResponseBody>{
        Logger.info("OTAアップデート用のzipファイルダウンロード: $url")
        return try {
            val response = api.downloadZip(url).execute()
            ApiResponse.fromResponse(response)
        } catch (e: Throwable){
            Logger.error("OTAアップデートファイルリクエストエラー : ${e.message}")
            ApiResponse.fromThrowable(e)
        }
    }

    fun fetchExternalSystemUrl(url: String): ApiResponse<ResponseExternalSystemURL> {
        Logger.info("request external system url api")
        return try {
            val response = api.getExternalSystemUrl(url).execute()
            ApiResponse.fromResponse(response)
        } catch (e: Throwable) {
            Logger.error("request external system url api error : ${e.message}")
            ApiResponse.fromThrowable(e)
        }
    }

    fun fetchTutorial(url: String): ApiResponse<ResponseTutorial> {
        Logger.info("request tutorial api")
        return try {
            val response = api.getTutorial(url).execute()
            ApiResponse.fromResponse(response)
        } catch (e: Throwable) {
            Logger.error("request tutorial api error : ${e.message}")
            ApiResponse.fromThrowable(e)
        }
    }

    fun fetchConstantValue(url: String): ApiResponse<ResponseConstantValue> {
        Logger.info("request application value api")
        return try {
            val response = api.getConstantValue(url).execute()
            ApiResponse.fromResponse(response)
        } catch (e: Throwable) {
            Logger.error("request application value api error : ${e.message}")
            ApiResponse.fromThrowable(e)
        }
    }

    fun fetchVehicleImg(url: String): ApiResponse<ResponseVehicleImg> {
        Logger.info("request VehicleImg api")
        return try {
            val response = api.getVehicleImg(url).execute()
            ApiResponse.fromResponse(response)
        } catch (e: Throwable) {
            Logger.error("request one id api error : ${e.message}")
            ApiResponse.fromThrowable(e)
        }
    }

    fun fetchInitialValue(url: String): ApiResponse<ResponseInitialValue> {
        Logger.info("request application value api")
        return try {
            val response = api.getInitialValue(url).execute()
            ApiResponse.fromResponse(response)
        } catch (e: Throwable) {
            Logger.error("request application value api error : ${e.message}")
            ApiResponse.fromThrowable(e)
        }
    }
}
