package jp.co.melneren.digitalkey.fcm

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.messaging.EncryptedStorage
import app.prefs.FakeAndroidKeyStore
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

/** FCM: a new token reaches the push SDK, before and after sign-in; a push of a known category (firmware's C20 too) is kept as WaitPushData for the screens. */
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
}
