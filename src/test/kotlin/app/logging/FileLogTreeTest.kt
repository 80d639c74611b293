package app.logging

import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import logger.Logger
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import timber.log.Timber
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FileLogTreeTest {

    @After
    fun uproot() = Timber.uprootAll()

    @Test
    fun loggedLineReachesPlantedTreeAndItsDatedFile() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        Logger.plant(FileLogTree(context))

        Logger.d("key list %s", "read")

        val day = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Dkey_$day.log")
        val text = file.readText()
        assertTrue(text, Regex("""^\d{4}/\d{2}/\d{2} \d{2}:\d{2}:\d{2}\.\d{3} \[[^\]]*] key list read\r\n$""").matches(text))
    }
}
