package drarolio.engine

import android.content.ContentValues
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.events.EventDispatcher
import app.prefs.FakeAndroidKeyStore
import bytes.ByteArray as Bytes
import com.dramevik.acs.event.ACSEventEnum
import com.dramevik.acs.event.OperationCompletedListener
import com.dramevik.acs.exceptions.application.CompromisedMobileException
import com.dramevik.acs.lifecycle.ApplicationState
import config.AppConfig
import natives.NativeCrypto
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sdk.SdkBootstrap
import tlv.TlvEncoder
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SecureMacEngineImplTest {
    private val cid = "CARD01"
    private val date = byteArrayOf(24, 0, 100, 10, 30)
    private lateinit var engine: SecureMacEngineImpl
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        SdkBootstrap.injector = null
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        EventDispatcher.listener = object : OperationCompletedListener {
            override fun onEvent(cid: String?, event: ACSEventEnum, additionalData: String?, reason: String?) {
                events += "$event $additionalData $reason"
            }
            override fun onError(cid: String?, throwable: Throwable) {}
        }
        engine = SecureMacEngineImpl(context, AppConfig("app", "", context.packageName, 1L))
    }

    /** A card with retry count 3 and the given tokens (ATC 1, 2, ...), stored as the store reads them. */
    private fun addCard(tokens: Int) {
        val db = engine.registry.tokenStore.backupDb
        val body = Bytes(0).put(0x22.toByte(), Bytes.ofByte(1.toByte())).put(0x2A.toByte(), Bytes.ofByte(3.toByte()))
        db.insert("t6GbxaRk", null, ContentValues().apply {
            put("a3kaHE5s", cid); put("l75Sr96j", Bytes(0).put(0x05.toByte(), Bytes.ofByte(5.toByte())).bytes); put("bzpfinuj", body.bytes)
        })
        for (atc in 1..tokens) {
            val tlv = Bytes(0).put(0x43.toByte(), Bytes(byteArrayOf(0, atc.toByte()))).put(0x40.toByte(), Bytes("H"))
                .put(0x45.toByte(), Bytes(16)).put(0x46.toByte(), Bytes("T$atc")).put(0x47.toByte(), Bytes.ofByte(1.toByte()))
                .put(0x4A.toByte(), Bytes.ofByte(2.toByte())).put(0x4B.toByte(), Bytes(date))
            db.insert("gC3f4rp6", null, ContentValues().apply {
                put("a3kaHE5s", cid); put("dqkd3y7uF", "T$atc"); put("Fva0dn6s", tlv.bytes)
            })
        }
        engine.registry.cardManager.reload()
    }

    /** Loads the card's crypto module and derives its key and iv through the module store. */
    private fun loadModule() {
        val container = engine.registry
        container.tokenStore.backupDb.insert("aVZHHjCV", null, ContentValues().apply {
            put("a3kaHE5s", cid); put("thTLHTnKYw", ByteArray(16) { 7 }); put("hSSPFtMrKT", date); put("KMsI56JSRX", date)
        })
        container.moduleRegistry.register(cid)
        val handle = container.moduleRegistry.idOf(cid)
        NativeCrypto.f139401(handle, cid, "/modules/card01/")
        container.moduleStore.storeModuleKeys(handle, cid, Bytes(ByteArray(32) { 3 }))
    }

    private fun tokenCount() = engine.getACSStateInfo().cardList.single().tokenCount

    @Test
    fun payloadEncryptedWithTheModuleKeyIsDecryptedThroughTheEngine() {
        addCard(5)
        loadModule()
        val keys = engine.registry.tokenStore.findBlobRecord(cid)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(keys.second.bytes, "AES"), IvParameterSpec(keys.third.bytes))
        val encrypted = cipher.doFinal("unlock the doors".toByteArray())

        val found = engine.findToken(cid.lowercase(), ByteArray(16), date)
        val decoded = engine.decodeAES(cid, encrypted, found.atc, ByteArray(8))

        assertEquals("unlock the doors", String(decoded.data))
        assertArrayEquals(byteArrayOf(0, 1), found.atc)
        assertEquals(4, tokenCount())
    }

    @Test
    fun moduleKeysAreDerivedAndStoredForACardWithNoKeyRecordYet() {
        val container = engine.registry
        container.moduleRegistry.register(cid)
        val handle = container.moduleRegistry.idOf(cid)
        NativeCrypto.f139401(handle, cid, "/modules/card01/")

        container.moduleStore.storeModuleKeys(handle, cid, Bytes(ByteArray(32) { 3 }))

        val keys = container.tokenStore.findBlobRecord(cid)
        assertEquals(16, keys.second.bytes.size)
        assertEquals(16, keys.third.bytes.size)
    }

    @Test
    fun tokenCountIsKeptAndReplenishmentQueuedAtTheThreshold() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        runCatching { WorkManager.initialize(context, Configuration.Builder().setExecutor { it.run() }.build()) }
        addCard(4)
        loadModule()
        repeat(2) { engine.generateMac(cid, ByteArray(8), date) }

        assertEquals(2, tokenCount())
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("replenish_request$cid").get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
    }

    @Test
    fun missingModuleKeysAreReportedAsDeviceCompromised() {
        addCard(2)
        val found = engine.findToken(cid, ByteArray(8), date)

        val failure = runCatching { engine.decodeAES(cid, ByteArray(16), found.atc, ByteArray(8)) }.exceptionOrNull()

        assertTrue(failure is CompromisedMobileException)
        assertEquals("ACS_FAILURE DEVICE_COMPROMISED 2104", events.single())
        assertEquals(ApplicationState.COMPROMISED, engine.getACSStateInfo().applicationState)
    }
}
