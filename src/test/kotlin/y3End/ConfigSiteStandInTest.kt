package y3End

import compromise.ApiService
import compromise.CompromiseSender
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standins.StubServers
import java.util.zip.ZipInputStream

/**
 * The splash's config job through ConfigSiteClient against the config-site stand-in (stubs/servers):
 * the list and every file it points to decode into the app's response classes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConfigSiteStandInTest {
    private lateinit var servers: StubServers
    private lateinit var client: ConfigSiteClient

    @Before
    fun setUp() {
        servers = StubServers.start()
        servers.applySystemProperties()
        client = ConfigSiteClient(ApiService(), CompromiseSender())
    }

    @After
    fun tearDown() {
        servers.clearSystemProperties()
        servers.close()
    }

    @Test
    fun configListAndEveryFileItNamesDecode() {
        val urls = (client.fetchConfigList() as SuccessResponse).body.configList.associate { it.saveTo to it.configUrl }

        val version = (client.fetchVersion(urls.getValue("Android-version")) as SuccessResponse).body
        val oneId = (client.fetchOneId(urls.getValue("OneID")) as SuccessResponse).body
        assertTrue(client.fetchConstantValue(urls.getValue("common")) is SuccessResponse)
        assertTrue(client.fetchExternalSystemUrl(urls.getValue("externalSystemURL")) is SuccessResponse)
        assertTrue(client.fetchHelpUrl(urls.getValue("help")) is SuccessResponse)
        assertTrue(client.fetchVehicleImg(urls.getValue("vehicle_img")) is SuccessResponse)
        assertTrue(client.fetchInitialValue(urls.getValue("setting")) is SuccessResponse)
        val tutorial = (client.fetchTutorial(urls.getValue("Android-tutorialImage")) as SuccessResponse).body
        val fw = (client.fetchFwUpdate(urls.getValue("fw_update")) as SuccessResponse).body

        assertEquals("1.1.12", version.forcedUpdate.version)
        assertEquals(servers.oneIdBaseUrl() + "connect/v1/authorize", oneId.oneID.authorization)
        assertTrue(client.fetchTutorialPicture(tutorial.tutorialImage[0].imageUrl) is SuccessResponse)
        val zip = (client.downloadOtaZip(fw.updateFileUrl!!) as SuccessResponse).body
        ZipInputStream(zip.byteStream()).use { assertTrue(it.nextEntry!!.name.endsWith(".txt")) }
    }
}
