package card.operations

import androidx.test.core.app.ApplicationProvider
import app.events.EventDispatcher
import app.prefs.FakeAndroidKeyStore
import bytes.ByteArray as Bytes
import com.dramevik.acs.event.ACSEventEnum
import com.dramevik.acs.event.OperationCompletedListener
import config.AppConfig
import config.LibraryConfig
import config.ServerConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sdk.SdkBootstrap

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TokenDeleteOperationTest {
    @After
    fun tearDown() {
        EventDispatcher.listener = null
        SdkBootstrap.injector = null
    }

    @Test
    fun aTokenBusyInAnotherOperationIsRefusedAndAFreeOneIsDeletedAndReported() {
        FakeAndroidKeyStore.install()
        SdkBootstrap.injector = null
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        SdkBootstrap.init(context, LibraryConfig(AppConfig("app", "", context.packageName, 1L), ServerConfig("http://localhost:9/")))
        val container = SdkBootstrap.getContainer()
        val events = mutableListOf<Pair<String, ACSEventEnum>>()
        EventDispatcher.listener = object : OperationCompletedListener {
            override fun onEvent(cid: String, acsEventEnum: ACSEventEnum, additionalData: String?, reason: String?) {
                events += cid to acsEventEnum
            }

            override fun onError(cid: String, throwable: Throwable) {}
        }
        val hex = "0f8fad5bd9cb469fa16570867728950e"
        val operation = TokenDeleteOperation.TokenDeleteFactory()
            .create(Bytes(ByteArray(2)), Bytes(byteArrayOf(33, 32) + hex.toByteArray())) as TokenDeleteOperation
        val tokenId = "0f8fad5b-d9cb-469f-a165-70867728950e"
        assertEquals(tokenId, operation.tokenId)

        // a token another operation holds (a failed init, a replenish) is refused with 3
        container.lockManager.lock(tokenId)
        assertEquals(3, operation.execute(container).resultCode)
        assertEquals(emptyList<Pair<String, ACSEventEnum>>(), events)

        container.lockManager.unlock(tokenId)
        assertEquals(0, operation.execute(container).resultCode)
        assertEquals(listOf(tokenId to ACSEventEnum.TOKEN_DELETED), events)
        assertFalse(container.lockManager.lockedCardIds.contains(tokenId))
    }
}
