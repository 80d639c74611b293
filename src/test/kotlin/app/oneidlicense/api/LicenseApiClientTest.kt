package app.oneidlicense.api

import compromise.ApiService
import compromise.CompromiseSender
import jp.co.melneren.digitalkey.repository.remote.oneidlicense.request.RequestRecipientGranteeInfo
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LicenseApiClientTest {
    private val server = MockWebServer()
    private lateinit var client: LicenseApiClient

    @Before
    fun setUp() {
        server.start()
        System.setProperty("dk.license.baseUrl", server.url("/").toString())
        client = LicenseApiClient(ApiService(), CompromiseSender())
    }

    @After
    fun tearDown() {
        System.clearProperty("dk.license.baseUrl")
        server.shutdown()
    }

    @Test
    fun issueAuthCode_postsFormAndReadsData() {
        server.enqueue(MockResponse().setBody(
            """{"data":{"auth_code":"123456","auth_code_expiration_date":"2030-01-01 00:00:00","token_type":"1"}}"""
        ))

        val result = client.issueAuthCode("cid", "sec", "at", "1", "", "owner") as LicenseApiSuccessResponse

        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/license/v1/issueAuthCode", request.path)
        assertEquals(
            "client_id=cid&client_secret=sec&access_token=at&gr_flag=1&tel_no=&free_item=owner",
            request.body.readUtf8()
        )
        assertEquals("123456", result.body.data.authCode)
    }

    @Test
    fun recipientGranteeInfo_errorCodeIsKept() {
        server.enqueue(MockResponse().setResponseCode(400)
            .setBody("""{"errors":{"code":"DKE_LC047","description":"auth code expired"}}"""))

        val result = client.requestRecipientGranteeInfo(
            RequestRecipientGranteeInfo("cid", "sec", "at", "1", "123456", "1", null)
        ) as LicenseApiErrorResponse

        assertEquals(400, result.httpStatus)
        assertEquals("DKE_LC047", result.messageCode)
    }
}
