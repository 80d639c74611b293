package app.oneidlicense.api

import android.net.Uri
import jp.co.melneren.digitalkey.repository.remote.oneidlicense.request.RequestRecipientGranteeInfo
import jp.co.melneren.digitalkey.repository.remote.oneidlicense.response.ResponseIssueAuthCode
import jp.co.melneren.digitalkey.repository.remote.oneidlicense.response.ResponseRecipientGranteeInfo
import jp.co.melneren.digitalkey.repository.util.LogInterceptor
import logger.Logger
import network.HttpClientProvider
import network.ParserProvider
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * OneIDライセンスAPIクライアント。各リクエストは呼び出し元スレッドをブロックし、
 * 例外は投げずにLicenseApiResponseで返す。
 */
class LicenseApiClient(httpClient: HttpClientProvider, parser: ParserProvider) {

    private val service: LicenseApi = Retrofit.Builder()
        .baseUrl(Uri.parse(System.getProperty("dk.license.baseUrl", "https://api.oneid.example/")).toString())
        .addConverterFactory(MoshiConverterFactory.create(parser.provideParser()))
        .client(httpClient.provideClient().newBuilder().addInterceptor(LogInterceptor()).build())
        .build()
        .create(LicenseApi::class.java)

    fun issueAuthCode(
        clientId: String,
        clientSecret: String,
        accessToken: String,
        grFlag: String,
        telNo: String,
        freeItem: String?
    ): LicenseApiResponse<ResponseIssueAuthCode> {
        Logger.debug("request issue auth code api")
        return try {
            LicenseApiResponse.fromResponse(
                service.issueAuthCode(clientId, clientSecret, accessToken, grFlag, telNo, freeItem).execute()
            )
        } catch (e: Throwable) {
            Logger.error("request issue auth code api error : ${e.message}")
            LicenseApiResponse.fromThrowable(e)
        }
    }

    fun requestRecipientGranteeInfo(request: RequestRecipientGranteeInfo): LicenseApiResponse<ResponseRecipientGranteeInfo> {
        Logger.debug("request recipient grantee info api")
        return try {
            LicenseApiResponse.fromResponse(
                service.recipientGranteeInfo(
                    request.client_id,
                    request.client_secret,
                    request.access_token,
                    request.gr_flag,
                    request.auth_code,
                    request.token_type,
                    request.notification_group
                ).execute()
            )
        } catch (e: Throwable) {
            Logger.error("request recipient grantee info api error : ${e.message}")
            LicenseApiResponse.fromThrowable(e)
        }
    }
}
