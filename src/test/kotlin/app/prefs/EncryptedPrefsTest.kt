package app.prefs

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EncryptedPrefsTest {

    @Before
    fun keystore() = FakeAndroidKeyStore.install()

    @Test
    fun valueIsReadBackThroughANewInstance() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        EncryptedPrefs(context).commonUrl = "https://common.example/"
        assertEquals("https://common.example/", EncryptedPrefs(context).commonUrl)
    }
}
