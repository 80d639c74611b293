/*
 * Declares the Retrofit endpoints that the client calls. Each is a POST to a path relative to the
 * base URL, carries spPassport, deviceId and appType as headers, and returns a Call that the
 * caller must execute or enqueue.
 */
package opposite.api

import jp.co.melneren.digitalkey.repository.remote.opposite.request.FUNC029_RequestAuthUser
import jp.co.melneren.digitalkey.repository.remote.opposite.request.FUNC094_RequestAuthTelema
import jp.co.melneren.digitalkey.repository.remote.opposite.request.RequestLogout
import jp.co.melneren.digitalkey.repository.remote.opposite.response.FUNC029_ResponseAuthUser
import jp.co.melneren.digitalkey.repository.remote.opposite.response.FUNC094_ResponseAuthTelema
import jp.co.melneren.digitalkey.repository.remote.opposite.response.ResponseLogout
import jp.co.melneren.digitalkey.repository.remote.opposite.response.ResponseUnregisterAppService
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface OppositeApiService {

    /**
     * The header parameters are nullable; Retrofit omits a header whose value is null rather than
     * sending it empty.
     */
    @POST("spif/logout")
    fun logout(
        @Header("spPassport") spPassport: String?,
        @Header("deviceId") deviceId: String?,
        @Header("appType") appType: String?,
        @Body request: RequestLogout,
    ): Call<ResponseLogout>

    /**
     * FUNC029_ResponseAuthUser is the type that OppositeApiSuccessResponse.body holds when this
     * call succeeds.
     */
    @POST("spif/authUser")
    fun authUser(
        @Header("spPassport") spPassport: String?,
        @Header("deviceId") deviceId: String?,
        @Header("appType") appType: String?,
        @Body request: FUNC029_RequestAuthUser,
    ): Call<FUNC029_ResponseAuthUser>

    @POST("spif/authTelema")
    fun authTelema(
        @Header("spPassport") spPassport: String?,
        @Header("deviceId") deviceId: String?,
        @Header("appType") appType: String?,
        @Body request: FUNC094_RequestAuthTelema,
    ): Call<FUNC094_ResponseAuthTelema>

    @POST("spif/unregisterAppService")
    fun unregisterAppService(
        @Header("spPassport") spPassport: String?,
        @Header("deviceId") deviceId: String?,
        @Header("appType") appType: String?,
    ): Call<ResponseUnregisterAppService>
}
