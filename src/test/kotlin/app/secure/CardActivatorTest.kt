package app.secure

import androidx.test.core.app.ApplicationProvider
import app.prefs.FakeAndroidKeyStore
import bytes.ByteArray as Bytes
import config.AppConfig
import config.LibraryConfig
import config.ServerConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sdk.SdkBootstrap
import secure.RegistrationRequest
import standins.AcsServer
import java.security.KeyFactory
import java.security.spec.PKCS8EncodedKeySpec
import javax.crypto.Cipher

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CardActivatorTest {
    private fun resource(name: String) = javaClass.getResourceAsStream("/acs/$name")!!.readBytes()

    @Test
    fun activationAnswersKeysOnlyTheStorageKeyOpensAndRefusesADeviceWithoutOne() {
        FakeAndroidKeyStore.install()
        SdkBootstrap.injector = null
        val acs = AcsServer.start(0)
        try {
            val context = ApplicationProvider.getApplicationContext<android.app.Application>()
            SdkBootstrap.init(context, LibraryConfig(AppConfig("app", "", context.packageName, 1L), ServerConfig(acs.baseUrl())))
            val activator = CardActivator(SdkBootstrap.getContainer())
            val request = RegistrationRequest(Bytes(ByteArray(32))).apply { storageCert = Bytes(resource("storage-cert.der")) }

            val result = activator.activateDevice(request).blockingSingle()

            val rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(resource("storage-key.pk8"))))
            assertEquals(16, rsa.doFinal(result.encryptionKey.bytes).size)
            assertEquals(32, rsa.doFinal(result.macKey.bytes).size)
            val refused = runCatching { activator.activateDevice(RegistrationRequest(Bytes(ByteArray(32)))).blockingSingle() }
            assertEquals(400, (refused.exceptionOrNull() as StatusWordException).statusWord)
        } finally {
            acs.stop()
        }
    }
}
