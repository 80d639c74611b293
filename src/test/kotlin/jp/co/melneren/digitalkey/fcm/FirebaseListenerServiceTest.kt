package jp.co.melneren.digitalkey.fcm

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.messaging.EncryptedStorage
import app.prefs.FakeAndroidKeyStore
import jp.co.melneren.digitalkey.repository.DataRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.After
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** FCM: a new token reaches the push SDK; a push of a known category is kept as WaitPushData for the screens. */
@RunWith(RobolectricTestRunner::class)
class FirebaseListenerServiceTest {
    @After fun stop() = stopKoin()
    @Test
    fun newTokenGoesToTheSdkWhileTermsAreNotAccepted() {
        FakeAndroidKeyStore.install()
        val service = Robolectric.buildService(FirebaseListenerService::class.java).create().get()
        service.onNewToken("tok-1")
        val ctx = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertEquals("tok-1", EncryptedStorage.getInstance(ctx).get("PUSH_TOKEN", null))
    }

    @Test
    fun basePushIsSavedForTheScreens() {
        FakeAndroidKeyStore.install()
        val service = Robolectric.buildService(FirebaseListenerService::class.java).create().get()
        val intent = Intent("com.google.firebase.MESSAGING_EVENT")
            .putExtra("from", "999")
            .putExtra("category", "C05")
            .putExtra("gcm.notification.title", "お知らせ")
            .putExtra("gcm.notification.body", "本文")
        service.handleIntent(intent)
        val repo = object : KoinComponent {}.getKoin().get<DataRepository>(DataRepository::class, null, null)
        fun read() = java.util.concurrent.Executors.newSingleThreadExecutor().submit<List<app.entities.WaitPushData>> { repo.getWaitPushData() }.get()
        var saved = read()
        val end = System.currentTimeMillis() + 5000
        while (saved.isEmpty() && System.currentTimeMillis() < end) { Thread.sleep(50); saved = read() }
        assertEquals(1, saved.size)
    }
}
