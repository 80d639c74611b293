package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_13_AdviceNotificationUserAuthentication

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.advice.notification.AdviceNotificationMapper
import app.entities.StorageKeyInfo
import com.google.firebase.FirebaseApp
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.KeyType
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import jp.co.melneren.digitalkey.repository.startDataLayer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/**
 * MU113_13: after the user authenticates on the feature-limit advice and the car cannot be unlocked remotely,
 * the retry flag is set, so the mapper drops the next feature-limit notice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdviceNotificationAuthViewModelTest {
    private val worker = Executors.newSingleThreadExecutor()

    private fun <T> io(block: () -> T): T = worker.submit<T> { block() }.get()

    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
    }

    @Test
    fun authenticatedWithoutRemoteUnlockSilencesTheFeatureLimitNotice() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        FirebaseApp.initializeApp(app)
        val repository: DataRepository = startDataLayer()
        io {
            repository.registerStorageKeyInfo(StorageKeyInfo(
                "key-1", "key", "car", null, "1", "VIN1", null, null, null, KeyType.OWNER.value, null, null, java.util.Date(0),
                null, null, false, false, false, null, false, false, false, null, false,
            ))
        }
        val featureLimit = DKLibNotResult(DKLibNotType.ADVICE, 0, 0, "key-1", 0x20, 0, 0)
        val mapper = AdviceNotificationMapper(repository)
        assertTrue(io { mapper.buildDigitalKeyNotification(featureLimit) }.shouldShow)

        val job = AdviceNotificationAuthViewModel(repository, SavedStateHandle()).postClickReleaseButton("key-1")
        runBlocking { job.join() }

        assertFalse(io { mapper.buildDigitalKeyNotification(featureLimit) }.shouldShow)
    }
}
