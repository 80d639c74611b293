package app.security

import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.drarolio.ping.ErrorCodes
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DebuggerCheckTest {

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun cleanDevicePassesWithAllThreeStepsCounted() {
        val check = DebuggerCheck(context)
        check.validate()
        assertEquals(3, check.counter)
    }

    @Test
    fun adbEnabledIsReportedAsSecurityError() {
        Settings.System.putInt(context.contentResolver, "adb_enabled", 1)
        try {
            DebuggerCheck(context).validate()
            fail("ADB on must fail the check")
        } catch (e: SecurityException) {
            assertEquals(ErrorCodes.joinCodes(ErrorCodes.DeviceCheckErrorCode.ADB_ENABLED), e.message)
        }
    }
}
