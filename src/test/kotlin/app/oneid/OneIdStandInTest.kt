package app.oneid

import compromise.ApiService
import compromise.CompromiseSender
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standins.StubServers
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Base64

/**
 * Sign-in through OneIdClient against the OneID stand-in (stubs/servers): the code from the authorize
 * redirect and the PKCE verifier give tokens for the seeded account; a revoked grant is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OneIdStandInTest {
    private lateinit var servers: StubServers
    private lateinit var client: OneIdClient

    @Before
    fun setUp() {
        servers = StubServers.start()
        servers.applySystemProperties()
        client = OneIdClient(ApiService(), CompromiseSender())
    }

    @After
    fun tearDown() {
        servers.clearSystemProperties()
        servers.close()
    }

    private fun authorize(challenge: String): String {
        val url = servers.oneIdBaseUrl() + "connect/v1/authorize?response_type=code&state=serial1" +
            "&redirect_uri=" + URLEncoder.encode("dk://oneid/auth", "UTF-8") +
            "&code_challenge=$challenge&code_challenge_method=S256"
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val location = connection.getHeaderField("Location")
        assertEquals("serial1", location.substringAfter("state="))
        return location.substringAfter("code=").substringBefore("&")
    }

    @Test
    fun codeAndVerifierSignInTheSeededAccountUntilRevoked() {
        val verifier = "v".repeat(43)
        val challenge = Base64.getUrlEncoder().withoutPadding()
            .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))

        val token = (client.requestAccessToken(authorize(challenge), "dk://oneid/auth", "cid", "sec", verifier)
            as OneIdApiSuccessResponse).body
        assertEquals(servers.seededSub(0), (client.getUserInfo(token.accessToken) as OneIdApiSuccessResponse).body.sub)

        client.revokeToken("cid", "sec", token.refreshToken, "refresh_token")
        val refused = client.refreshToken(token.refreshToken, "cid", "sec") as OneIdApiErrorResponse
        assertEquals("invalid_grant", refused.messageCode)
    }
}
