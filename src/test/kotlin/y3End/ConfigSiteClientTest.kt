package y3End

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
class ConfigSiteClientTest {
    private val server = MockWebServer()
    private lateinit var client: ConfigSiteClient

    @Before
    fun setUp() {
        server.start()
        System.setProperty("dk.configsite.baseUrl", server.url("/dk/config/").toString())
        client = ConfigSiteClient(ApiService(), CompromiseSender())
    }

    @After
    fun tearDown() {
        System.clearProperty("dk.configsite.baseUrl")
        server.shutdown()
    }

    @Test
    fun fetchConfigList_getsFixedPathAndReadsMoshiNames() {
        server.enqueue(MockResponse().setBody("""{"config_list":[{"saveTo":"OneID","configUrl":"https://c.example/oneid.json"}]}"""))

        val result = client.fetchConfigList() as SuccessResponse

        val request = server.takeRequest()
        assertEquals("GET", request.method)
        assertEquals("/dk/config/appConfig-config_list.json?app=digitalkey", request.path)
        assertEquals("OneID", result.body.configList[0].saveTo)
        assertEquals("https://c.example/oneid.json", result.body.configList[0].configUrl)
    }

    @Test
    fun fetchVersion_errorStatusBecomesHttpError() {
        server.enqueue(MockResponse().setResponseCode(404).setBody("not found"))

        val result = client.fetchVersion(server.url("/dk/config/version.json").toString())

        assertEquals(HttpErrorResponse<Any>(404), result)
    }
}
