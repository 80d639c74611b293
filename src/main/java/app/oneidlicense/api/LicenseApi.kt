package app.oneidlicense.api

import jp.co.melneren.digitalkey.repository.remote.oneidlicense.response.ResponseIssueAuthCode
import jp.co.melneren.digitalkey.repository.remote.oneidlicense.response.ResponseRecipientGranteeInfo
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * OneIDライセンスAPI（鍵共有の権限付与）インターフェース
 */
interface LicenseApi {

    /**
     * 認証コード発行。grFlag "1" はオーナーが受領者向けに発行する。
     */
    @POST("license/v1/issueAuthCode")
    @FormUrlEncoded
    fun issueAuthCode(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("access_token") accessToken: String,
        @Field("gr_flag") grFlag: String,
        @Field("tel_no") telNo: String,
        @Field("free_item") freeItem: String?,
    ): Call<ResponseIssueAuthCode>

    /**
     * 受領者情報取得（オーナーのポーリング、受領者の登録）
     */
    @POST("license/v1/recipientGranteeInfo")
    @FormUrlEncoded
    fun recipientGranteeInfo(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("access_token") accessToken: String?,
        @Field("gr_flag") grFlag: String,
        @Field("auth_code") authCode: String,
        @Field("token_type") tokenType: String,
        @Field("notification_group") notificationGroup: String?,
    ): Call<ResponseRecipientGranteeInfo>
}
