package app.oneid

import compromise.ApiService
import compromise.CompromiseSender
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
class OneIdClientTest {
    private val server = MockWebServer()
    private lateinit var client: OneIdClient

    @Before
    fun setUp() {
        server.start()
        System.setProperty("dk.oneid.baseUrl", server.url("/").toString())
        client = OneIdClient(ApiService(), CompromiseSender())
    }

    @After
    fun tearDown() {
        System.clearProperty("dk.oneid.baseUrl")
        server.shutdown()
    }

    @Test
    fun requestAccessToken_postsAuthorizationCodeForm() {
        server.enqueue(MockResponse().setBody(
            """{"access_token":"at","token_type":"Bearer","id_token":"it","expires_in":3600,"scope":"openid","refresh_token":"rt"}"""
        ))

        val result = client.requestAccessToken("c1", "app://auth", "cid", "sec", "ver") as OneIdApiSuccessResponse

        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/connect/v1/token", request.path)
        assertEquals("application/x-www-form-urlencoded", request.getHeader("Content-Type")!!.substringBefore(";"))
        assertEquals(
            "grant_type=authorization_code&code=c1&redirect_uri=app%3A%2F%2Fauth&client_id=cid&client_secret=sec&code_verifier=ver",
            request.body.readUtf8()
        )
        assertEquals("at", result.body.accessToken)
        assertEquals("rt", result.body.refreshToken)
    }

    @Test
    fun checkSession_errorBodyBecomesOneIdError() {
        server.enqueue(MockResponse().setResponseCode(400)
            .setBody("""{"error":"invalid_request","error_description":"access_token is not linked to the session."}"""))

        val result = client.checkSession("at") as OneIdApiErrorResponse

        assertEquals(400, result.httpStatus)
        assertEquals("invalid_request", result.messageCode)
        assertEquals("access_token is not linked to the session.", result.errorBody.errorDescription)
    }
}
