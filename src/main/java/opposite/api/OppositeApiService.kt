package opposite.api

import retrofit2.http.Body as DNRdD_2
import retrofit2.http.Header as Ki83Q_2
import retrofit2.http.POST as fpNib_2
import jp.co.melneren.digitalkey.repository.remote.opposite.request.FUNC029_RequestAuthUser
import jp.co.melneren.digitalkey.repository.remote.opposite.request.FUNC094_RequestAuthTelema
import jp.co.melneren.digitalkey.repository.remote.opposite.request.RequestLogout
import jp.co.melneren.digitalkey.repository.remote.opposite.response.FUNC029_ResponseAuthUser
import jp.co.melneren.digitalkey.repository.remote.opposite.response.FUNC094_ResponseAuthTelema
import jp.co.melneren.digitalkey.repository.remote.opposite.response.ResponseLogout
import jp.co.melneren.digitalkey.repository.remote.opposite.response.ResponseUnregisterAppService
import retrofit2.Call

/**
 * Every endpoint takes spPassport, deviceId and appType as nullable strings. OppositeApiClient
 * always passes appType "D".
 */
interface OppositeApiService {

    @fpNib_2("spif/logout")
    fun logout(
        @Ki83Q_2("spPassport") spPassport: String?,
        @Ki83Q_2("deviceId") deviceId: String?,
        @Ki83Q_2("appType") appType: String?,
        @DNRdD_2 request: RequestLogout,
    ): Call<ResponseLogout>

    @fpNib_2("spif/authUser")
    fun authUser(
        @Ki83Q_2("spPassport") spPassport: String?,
        @Ki83Q_2("deviceId") deviceId: String?,
        @Ki83Q_2("appType") appType: String?,
        @DNRdD_2 request: FUNC029_RequestAuthUser,
    ): Call<FUNC029_ResponseAuthUser>

    /**
     * authorityType is set on the request only by some callers. See requestAuthTelema.
     */
    @fpNib_2("spif/authTelema")
    fun authTelema(
        @Ki83Q_2("spPassport") spPassport: String?,
        @Ki83Q_2("deviceId") deviceId: String?,
        @Ki83Q_2("appType") appType: String?,
        @DNRdD_2 request: FUNC094_RequestAuthTelema,
    ): Call<FUNC094_ResponseAuthTelema>

    /**
     * The only endpoint here that sends no request object.
     */
    @fpNib_2("spif/unregisterAppService")
    fun unregisterAppService(
        @Ki83Q_2("spPassport") spPassport: String?,
        @Ki83Q_2("deviceId") deviceId: String?,
        @Ki83Q_2("appType") appType: String?,
    ): Call<ResponseUnregisterAppService>
}
