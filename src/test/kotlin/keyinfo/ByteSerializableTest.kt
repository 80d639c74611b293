package keyinfo

import androidx.test.core.app.ApplicationProvider
import com.dramevik.selrotia.api.KeyInfoState
import com.dramevik.selrotia.key.ServiceAction
import com.dramevik.selrotia.key.StartedAction
import com.dramevik.selrotia.key.db.KeyDatabase
import com.dramevik.selrotia.key.db.KeyRepository
import keyinfo.command.KeyInfoCreateCommand
import keyinfo.command.KeyInfoUpdateStateCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import selrotia.Storage

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ByteSerializableTest {

    private val storage = object : Storage {
        val values = HashMap<String, String?>()
        override fun put(key: String, value: String?) { values[key] = value }
        override fun get(key: String, defaultValue: String?) = values[key] ?: defaultValue
    }

    /** The SDK runs the key service off the main thread, as Room requires. */
    private fun offMain(block: () -> Unit) {
        var failure: Throwable? = null
        val thread = Thread { try { block() } catch (t: Throwable) { failure = t } }
        thread.start()
        thread.join()
        failure?.let { throw it }
    }

    private fun repository() =
        KeyRepository(KeyDatabase.getInstance(ApplicationProvider.getApplicationContext()))

    @Test
    fun createdKeyIsFoundAgainByANewServiceAndItsStateDecidesWhatMayStart() = offMain {
        val service = ByteSerializable(storage, repository())
        service.dispatchCommand("ki-1", KeyInfoCreateCommand(1000L, "ki-1", "CARD01", "VIN0123456789ABC",
            "SUBJ01", "0A0B", "OWNER", KeyInfoState.REGISTERED.name))

        val reloaded = ByteSerializable(storage, repository())
        assertEquals("ki-1", reloaded.findKeyInfoId("subj01").get())
        assertEquals("ki-1", reloaded.findKeyInfoIdByVehicle("VIN0123456789ABC").get())
        assertEquals("CARD01", reloaded.getKeyRecord("ki-1").cardId)
        assertTrue(reloaded.tryStartAction("ki-1", StartedAction.INSTALLATION))
        assertTrue(reloaded.isAllowed("ki-1", ServiceAction.CRYPTO_OPERATION))

        reloaded.dispatchCommand("ki-1", KeyInfoUpdateStateCommand(2000L, KeyInfoState.DELETION.name))
        assertFalse(reloaded.isAllowed("ki-1", ServiceAction.CRYPTO_OPERATION))
        assertTrue(reloaded.tryStartAction("ki-1", StartedAction.DEACTIVATION))
    }

    @Test
    fun commandAlreadyReflectedByNewerEventsMatches() = offMain {
        val service = ByteSerializable(storage, repository())
        service.dispatchCommand("ki-2", KeyInfoCreateCommand(1000L, "ki-2", "C", "V", "S", "01", "OWNER", "REGISTERED"))
        service.dispatchCommand("ki-2", KeyInfoUpdateStateCommand(3000L, "INSTALLED"))

        assertTrue(service.matches("ki-2", KeyInfoUpdateStateCommand(2000L, "INSTALLED")))
        assertFalse(service.matches("ki-2", KeyInfoUpdateStateCommand(4000L, "INACTIVE")))
    }
}
