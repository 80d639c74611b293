package sync

import androidx.test.core.app.ApplicationProvider
import app.messaging.EncryptedStorage
import app.prefs.FakeAndroidKeyStore
import app.rx.adapters.DirectBlockingAdapter
import broadcast.AndroidDeviceAgentBroadcaster
import cache.MessagesCache
import cache.RecentMessages
import com.google.gson.JsonParser
import keyless.AuthTokenStorage
import notification.NotificationClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pull.PeriodicSyncScheduler
import pull.PullConfigManager
import selrotia.PushManager

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SyncCallbackTest {

    private val server = MockWebServer()

    @Before
    fun keystore() = FakeAndroidKeyStore.install()

    @After
    fun stop() = server.shutdown()

    private fun notifications(vararg ids: String) = MockResponse().setBody(
        ids.joinToString(",", "{\"notifications\":[", "]}") {
            "{\"messageId\":\"$it\",\"destinationURI\":\"da://dev\",\"originURI\":\"keylessserver\",\"payload\":{\"type\":\"PULL\"}}"
        })

    private fun messageIds(body: String) =
        JsonParser.parseString(body).asJsonObject["notifications"].asJsonArray.map { it.asJsonObject["messageId"].asString }

    @Test
    fun pulledMessagesReachPushManagerOnceAndTheirIdsGoWithTheNextPull() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val storage = EncryptedStorage.getInstance(context)
        val tokens = object : AuthTokenStorage {
            override fun getToken() = "auth-1"
            override fun setToken(token: String) {}
            override fun hasToken() = true
        }
        val callback = SyncCallback(
            NotificationClient(tokens, server.url("/").toString(), DirectBlockingAdapter()),
            RecentMessages(storage), PushManager.getInstance(context), AndroidDeviceAgentBroadcaster(context),
            PullConfigManager(storage, PeriodicSyncScheduler(context)))
        server.enqueue(notifications("m1", "m2"))
        server.enqueue(notifications("m2", "m3"))

        callback.sync()
        callback.sync()

        assertEquals("/pull/v2/notification", server.takeRequest().path)
        val second = server.takeRequest()
        assertEquals("auth-1", second.getHeader("Authorization"))
        assertEquals(setOf("m1", "m2"), JsonParser.parseString(second.body.readUtf8()).asJsonArray.map { it.asString }.toSet())
        val queue = MessagesCache.getInstance(storage)
        assertEquals(listOf("m1", "m2"), messageIds(queue.peek()))
        queue.remove()
        assertEquals(listOf("m3"), messageIds(queue.peek()))
    }
}
