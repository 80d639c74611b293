package drarolio.engine

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.drarolio.ping.PingController
import app.prefs.FakeAndroidKeyStore
import com.dramevik.acs.card.DigitalCardState
import com.dramevik.acs.event.EventListener
import config.AppConfig
import config.LibraryConfig
import config.ServerConfig
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sdk.SdkBootstrap
import standins.StubServers
import java.time.Duration
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The secure engine's device activation at the ACS (the step its ping takes for a device not yet registered) and the
 * card sync that follows: the ACS answers the operations that provision the card of a key enrolled for this device,
 * and the engine then MACs with its token under the card key, as the car checks a handshake.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AcsProvisioningTest {
    private val servers = StubServers.start()

    @After
    fun tearDown() = servers.close()

    @Test
    fun theSyncAfterActivationProvisionsTheEnrolledCardWhoseTokenMacsUnderTheCardKey() {
        FakeAndroidKeyStore.install()
        SdkBootstrap.injector = null
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        runCatching { WorkManager.initialize(context, Configuration.Builder().setExecutor { it.run() }.build()) }
        val acsUrl = servers.systemProperties().getValue("dk.sdk.acsWspUrl")
        val engine = SecureMacEngineImpl(context, LibraryConfig(AppConfig("app", "", context.packageName, 1L), ServerConfig(acsUrl)))
        engine.coordinator.initKeyStore()
        val deviceId = engine.registry.deviceKeyStore.deviceCertDigest().toString() // the SDK's device id
        val keyInfoId = servers.seedKey(servers.seededVin(), servers.seededSub(0), deviceId, "REGISTERED")
        val (cardId, cardKey) = servers.cardOf(keyInfoId)

        var outcome: String? = null
        PingController(engine, object : EventListener {
            override fun onSuccess() { outcome = "success" }
            override fun onError(throwable: Throwable) { outcome = "$throwable" }
        }).checkNetworkAndFetch()
        val end = System.currentTimeMillis() + 20_000
        while (outcome == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20)
        }
        assertEquals("success", outcome)
        assertEquals(DigitalCardState.ACTIVATED, engine.getACSStateInfo().cardList.single { it.cardId == cardId }.cardState)

        val data = byteArrayOf(0x12, 1) + ByteArray(14) { it.toByte() }
        val expiry = byteArrayOf(26, 1, 44, 14, 5)
        val result = engine.generateMac(cardId, data, expiry)
        fun hmac(key: ByteArray, vararg parts: ByteArray) =
            Mac.getInstance("HmacSHA256").run { init(SecretKeySpec(key, "HmacSHA256")); parts.forEach(::update); doFinal() }
        val tokenKey = hmac(java.util.HexFormat.of().parseHex(cardKey), result.atc).copyOf(16)
        assertArrayEquals(hmac(tokenKey, result.atc, expiry, data).copyOf(8), result.mac)
    }
}
