package drarolio

import androidx.test.core.app.ApplicationProvider
import app.messaging.CidExpiryStore
import com.dramevik.acs.event.ACSEventEnum
import com.dramevik.acs.event.ACSFailureEnum
import com.dramevik.selrotia.api.KeyInfoState
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.ReplenishmentValueDTO
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.KeyInfoUpdateDTO
import com.dramevik.selrotia.key.db.KeyDatabase
import com.dramevik.selrotia.key.db.KeyRepository
import keyinfo.ByteSerializable
import keyinfo.command.KeyInfoCreateCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import selrotia.SelroTiaError
import selrotia.SelroTiaListener
import selrotia.Storage
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AcsEventHandlerTest {

    private val storage = object : Storage {
        val values = HashMap<String, String?>()
        override fun put(key: String, value: String?) { values[key] = value }
        override fun get(key: String, defaultValue: String?) = values[key] ?: defaultValue
    }

    /** Every broadcast as (method name, argument). */
    private val broadcasts = mutableListOf<Pair<String, Any?>>()
    private val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SelroTiaListener::class.java)) { _, method, args ->
        broadcasts += method.name to args?.firstOrNull()
        null
    } as SelroTiaListener

    /** A key service holding key info ki-1 for card CARD01 (built off the main thread, as Room requires). */
    private fun handler(): AcsEventHandler {
        var keyService: ByteSerializable? = null
        val thread = Thread {
            keyService = ByteSerializable(storage, KeyRepository(KeyDatabase.getInstance(ApplicationProvider.getApplicationContext())))
            keyService!!.dispatchCommand("ki-1", KeyInfoCreateCommand(1000L, "ki-1", "CARD01", "VIN0123456789ABC",
                "SUBJ01", "0A0B", "OWNER", KeyInfoState.REGISTERED.name))
        }
        thread.start()
        thread.join()
        return AcsEventHandler(listener, keyService, CidExpiryStore(storage), null)
    }

    @Test
    fun replenishmentIsReportedWithItsExpiryOrKeptUntilTheKeyInfoExists() {
        val handler = handler()
        // expiry: 2025, day 32 (1 February), 10:30 UTC
        handler.onEvent("card01", ACSEventEnum.REPLENISH_TOKEN_COMPLETE, """{"TOKEN_COUNT":"7","EXP":"1900200A1E"}""", null)

        val update = broadcasts.single().second as KeyInfoUpdateDTO
        val value = update.keyNotifications.single().value as ReplenishmentValueDTO
        assertEquals("ki-1", value.keyInfoId)
        assertEquals("7", value.tokenCount)
        assertEquals("2025-02-01T10:30:00Z", value.maxExpiry)

        // no key info for this card yet: only the expiry is kept, under the upper-cased CID
        handler.onEvent("card02", ACSEventEnum.REPLENISH_TOKEN_COMPLETE, """{"TOKEN_COUNT":"3","EXP":"1900200A1E"}""", null)
        assertEquals(1, broadcasts.size)
        assertEquals("""{"CARD02":"1900200A1E"}""", storage.values["cidToExp"])
        assertEquals("1900200A1E", CidExpiryStore(storage).expByCardId["CARD02"])
    }

    @Test
    fun acsFailureIsReportedAsItsAgentError() {
        handler().onEvent("CARD01", ACSEventEnum.ACS_FAILURE, ACSFailureEnum.NOT_ENOUGH_SPACE.name, null)
        assertEquals("onAgentError" to SelroTiaError.processingError(8300), broadcasts.single())

        // events outside the relevant set are dropped without a report
        handler().onEvent("CARD01", ACSEventEnum.CARD_INITIALISATION, null, null)
        assertTrue(broadcasts.size == 1)
    }

    @Test
    fun anSdkErrorDuringAChipOperationIsReportedAsAnUnknownAgentError() {
        // as the crypto module loader reports a failed module download
        handler().onError("CARD01", java.io.IOException("download failed"))
        assertEquals("onAgentError" to SelroTiaError.unknownError(6000), broadcasts.single())
    }
}
