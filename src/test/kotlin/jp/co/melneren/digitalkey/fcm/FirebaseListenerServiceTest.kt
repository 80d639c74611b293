package jp.co.melneren.digitalkey.fcm

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.keyrecovery.IoTCMessageDispatcher
import app.messaging.EncryptedStorage
import app.prefs.FakeAndroidKeyStore
import cache.MessagesCacheProvider
import com.dramevik.selrotia.iotc.model.messages.IoTCMessageDTO
import drarolio.DrarolioAdapter
import jp.co.melneren.digitalkey.repository.DataRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.After
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import keyless.DeviceIdProvider
import selrotia.DAContext
import selrotia.PushManager
import java.util.concurrent.Executor

/** FCM: a new token reaches the push SDK, before and after sign-in; a push of a known category (firmware's C20 too) is kept as WaitPushData for the screens; an SDK message that cannot be processed does not hold back the next. */
@RunWith(RobolectricTestRunner::class)
class FirebaseListenerServiceTest {
    @After fun stop() = stopKoin()
    @Test
    fun newTokenGoesToTheSdkBeforeAndAfterTheTermsAreAccepted() {
        FakeAndroidKeyStore.install()
        val service = Robolectric.buildService(FirebaseListenerService::class.java).create().get()
        val ctx = ApplicationProvider.getApplicationContext<android.app.Application>()
        service.onNewToken("tok-1")
        assertEquals("tok-1", EncryptedStorage.getInstance(ctx).get("PUSH_TOKEN", null))

        repo().setTermsAgreementRequired(false) // signed in: the terms are accepted
        service.onNewToken("tok-2")
        assertEquals("tok-2", EncryptedStorage.getInstance(ctx).get("PUSH_TOKEN", null))
    }

    private fun repo() = object : KoinComponent {}.getKoin().get<DataRepository>(DataRepository::class, null, null)

    @Test
    fun baseAndFirmwarePushesAreSavedForTheScreens() {
        FakeAndroidKeyStore.install()
        val service = Robolectric.buildService(FirebaseListenerService::class.java).create().get()
        val repo = repo()
        fun saved() = java.util.concurrent.Executors.newSingleThreadExecutor().submit<List<app.entities.WaitPushData>> { repo.getWaitPushData() }.get()
            .map { org.json.JSONObject(it.waitPushPayload).getString("category") }
        for (category in listOf("C05", "C20")) {
            service.handleIntent(Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "999")
                .putExtra("category", category)
                .putExtra("gcm.notification.title", "お知らせ")
                .putExtra("gcm.notification.body", "本文"))
            val end = System.currentTimeMillis() + 5000
            while (category !in saved() && System.currentTimeMillis() < end) Thread.sleep(50)
            assertTrue(category in saved())
        }
    }

    @Test
    fun anSdkMessageThatCannotBeProcessedDoesNotHoldBackTheNextOne() {
        FakeAndroidKeyStore.install()
        val service = Robolectric.buildService(FirebaseListenerService::class.java).create().get()
        val delivered = mutableListOf<String>()
        val handler = object : IoTCMessageDispatcher(DAContext.builder().build(), null, null, null, null, null, null, null) {
            override fun processMessage(message: IoTCMessageDTO) { delivered += message.messageId }
        }
        // the dispatcher the started SDK gives the push manager once ACS registration is broadcast
        PushManager.getInstance(service).setMessageAdapter(app.push.NotificationDispatcher(handler, object : DrarolioAdapter {},
            DeviceIdProvider { "dev" }, MessagesCacheProvider.get(EncryptedStorage.getInstance(service)), Executor { it.run() }))
        fun sdkPush(body: String) = service.handleIntent(Intent("com.google.firebase.MESSAGING_EVENT")
            .putExtra("from", "000000000000") // the SDK's sender (gcm_defaultSenderId)
            .putExtra("notifications", body))

        runCatching { sdkPush("{\"notifications\":{}}") } // not an array: nothing in it can be processed
        sdkPush("{\"notifications\":[{\"messageId\":\"m1\",\"destinationURI\":\"da://dev\",\"originURI\":\"keylessserver\",\"payload\":{\"type\":\"PULL\"}}]}")
        assertEquals(listOf("m1"), delivered)
    }
}
