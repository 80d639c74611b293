/*
 * Declares the Retrofit endpoints of the SPUI service. Each is an HTTP POST, imported under the
 * alias Endpoint, to a path that Retrofit resolves against the client's base URL, and every call
 * sends the passport string in the X-Passport header. Methods return an unexecuted Call, so
 * nothing is sent until the caller executes or enqueues it. All endpoints but getMemberInfo return
 * bodies wrapped in ResponseSpui, which fits ApiResponse.fromSpuiResponse, while getMemberInfo's
 * plain body fits ApiResponse.fromResponse.
 */
package app.remote

import retrofit2.http.Body
import retrofit2.http.POST as Endpoint
import retrofit2.http.Header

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
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseSpui
import retrofit2.Call

/**
 * SPUI-APIインターフェース
 */
interface SpuiApi {
    /**
     * The request object is serialized by whatever converter the Retrofit instance uses, and the
     * envelope's apiResponse is ResponseDeactivateKey.
     */
    @Endpoint("digikey/setdeactivatekey")
    fun deactivateKey(
        @Header("X-Passport") telemaPassPort: String,
        @Body request: RequestDeactivateKey
    ): Call<ResponseSpui<ResponseDeactivateKey>>

    /**
     * Takes the same passport header plus converted body as the other digikey calls, and the reply
     * payload is ResponseLUKToken inside ResponseSpui.
     */
    @Endpoint("digikey/getluktoken")
    fun getLukToken(
        @Header("X-Passport") telemaPassport: String,
        @Body request: RequestLUKToken
    ): Call<ResponseSpui<ResponseLUKToken>>

    /**
     * The reply payload ResponseGetDigitalKeyPublishInformation comes inside ResponseSpui, and
     * fromSpuiResponse returns it unwrapped.
     */
    @Endpoint("digikey/getdigitalkeypublishinformation")
    fun getDigitalKeyPublishInformation(
        @Header("X-Passport") telemaPassport: String,
        @Body request: RequestGetDigitalKeyPublishInformation
    ): Call<ResponseSpui<ResponseGetDigitalKeyPublishInformation>>

    @Endpoint("digikey/getdigitalkeycontractstatus")
    fun getDigitalKeyContractStatus(
        @Header("X-Passport") telemaPassport: String
    ): Call<ResponseSpui<ResponseGetDigitalKeyContractStatus>>

    /**
     * The only endpoint under auth/ and the only reply not wrapped in ResponseSpui, so its
     * Response fits fromResponse, not fromSpuiResponse.
     */
    @Endpoint("auth/getmemberinfo")
    fun getMemberInfo(
        @Header("X-Passport") telemaPassport: String,
        @Body requestGetMemberInfo: RequestGetMemberInfo
    ): Call<ResponseGetMemberInfo>

    /**
     * The reply payload is ResponseGetKeyInfo within the SPUI envelope.
     */
    @Endpoint("digikey/getkeyinfo")
    fun getKeyInfo(
        @Header("X-Passport") telemaPassport: String,
        @Body request: RequestGetKeyInfo
    ): Call<ResponseSpui<ResponseGetKeyInfo>>

    /**
     * Returns the envelope-wrapped ResponseEcuUnlock, while the separate getEcuUnlockState
     * endpoint takes RequestEcuUnlockResult.
     */
    @Endpoint("digikey/setecuunlock")
    fun ecuUnlock(
            @Header("X-Passport") telemaPassPort: String,
            @Body request: RequestEcuUnlock
    ): Call<ResponseSpui<ResponseEcuUnlock>>

    /**
     * Like getDigitalKeyContractStatus, this call has no request body and sends only the passport
     * header.
     */
    @Endpoint("digikey/getdigitalkeyplatformversion")
    fun getPlatformVersion(
        @Header("X-Passport") telemaPassport: String
    ): Call<ResponseSpui<ResponsePlatformVersion>>

    /**
     * The request type is RequestBleIcSwNotification, and the reply is ResponseBleIcSwNotification
     * wrapped in ResponseSpui.
     */
    @Endpoint("digikey/getbleicswnotification")
    fun getBleIcSwNotification(
        @Header("X-Passport") telemaPassport: String,
        @Body request: RequestBleIcSwNotification
    ): Call<ResponseSpui<ResponseBleIcSwNotification>>

    /**
     * Its request and reply types are RequestEcuUnlockResult and ResponseEcuUnlockResult.
     */
    @Endpoint("digikey/getecuunlockstate")
    fun getEcuUnlockState(
        @Header("X-Passport") telemaPassPort: String,
        @Body request: RequestEcuUnlockResult
    ): Call<ResponseSpui<ResponseEcuUnlockResult>>

    /**
     * First of three token endpoints with the same header-plus-body shape, each reply being its
     * own Response type inside ResponseSpui.
     */
    @Endpoint("digikey/getsharekeyinvitationtoken")
    fun getShareKeyInvitationToken(
        @Header("X-Passport") telemaPassPort: String,
        @Body request: RequestShareKeyInvitationToken
    ): Call<ResponseSpui<ResponseShareKeyInvitationToken>>

    /**
     * Second token endpoint, whose reply payload is ResponseOwnerKeyToken.
     */
    @Endpoint("digikey/getownerkeytoken")
    fun getOwnerKeyToken(
        @Header("X-Passport") telemaPassport: String,
        @Body request: RequestOwnerKeyToken
    ): Call<ResponseSpui<ResponseOwnerKeyToken>>

    /**
     * Third token endpoint, whose reply payload is ResponseKeyRotationToken.
     */
    @Endpoint("digikey/getkeyrotationtoken")
    fun getKeyRotationToken(
        @Header("X-Passport") telemaPassport: String,
        @Body request: RequestKeyRotationToken
    ): Call<ResponseSpui<ResponseKeyRotationToken>>

    /**
     * The third endpoint with no request body.
     */
    @Endpoint("digikey/getdigitalkeyrelationinformation")
    fun getDigitalKeyRelationInformation(
        @Header("X-Passport") telemaPassport: String
    ): Call<ResponseSpui<ResponseGetDigitalKeyRelationInformation>>

    /**
     * A failure reply here is decoded by fromSpuiResponse as ResponseSpuiError, the same as for
     * any other enveloped call.
     */
    @Endpoint("digikey/deletegivendkeylicense")
    fun deleteGivendkeyLicense(
        @Header("X-Passport") telemaPassPort: String,
        @Body request: RequestDeleteGivendkeyLicense
    ): Call<ResponseSpui<ResponseDeleteGivendkeyLicense>>

}
