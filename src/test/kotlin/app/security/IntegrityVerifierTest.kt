package app.security

import androidx.test.core.app.ApplicationProvider
import app.prefs.FakeAndroidKeyStore
import bytes.ByteArray as Bytes
import config.AppConfig
import config.LibraryConfig
import config.ServerConfig
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sdk.SdkBootstrap
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IntegrityVerifierTest {

    @Test
    fun certDigestIsTheDeviceCertificatesSha256InHex() {
        FakeAndroidKeyStore.install()
        SdkBootstrap.injector = null
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        SdkBootstrap.init(context, LibraryConfig(AppConfig("app", "", context.packageName, 1L), ServerConfig("http://localhost/acs/")))
        val container = SdkBootstrap.getContainer()
        container.deviceKeyStore.generateRsaKey("device", Bytes("seed"))

        val json = JSONObject(String((container.integrity.buildCertDigest() as Bytes).bytes))

        val digest = MessageDigest.getInstance("SHA-256").digest(container.deviceKeyStore.getCertificate("device").encoded)
        assertEquals(digest.joinToString("") { "%02x".format(it) }, json.getString("certDigest").lowercase())
    }
}
