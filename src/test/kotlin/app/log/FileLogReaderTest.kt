package app.log

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FileLogReaderTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun readsEveryLineOfTheSdkLogEachEndedByNewline() {
        context.openFileOutput("SelroTiaLog", Context.MODE_PRIVATE).use { it.write("first\r\nsecond".toByteArray()) }
        assertEquals("first\nsecond\n", FileLogReader.instance.readLog(context))
    }

    @Test
    fun missingLogReadsAsEmpty() {
        context.deleteFile("SelroTiaLog")
        assertEquals("", FileLogReader.instance.readLog(context))
    }
}
