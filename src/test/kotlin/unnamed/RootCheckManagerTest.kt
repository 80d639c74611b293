package unnamed

import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RootCheckManagerTest {

    private val packageManager = ApplicationProvider.getApplicationContext<android.app.Application>().packageManager

    @Test
    fun releaseBuildWithoutRootToolsIsNotRooted() {
        ShadowBuild.setTags("release-keys")
        assertFalse(RootCheckManager().isRooted(packageManager))
    }

    @Test
    fun installedRootToolOrTestKeysBuildIsRooted() {
        ShadowBuild.setTags("release-keys")
        shadowOf(packageManager).installPackage(PackageInfo().apply { packageName = "com.topjohnwu.magisk" })
        assertTrue(RootCheckManager().isRooted(packageManager))

        shadowOf(packageManager).deletePackage("com.topjohnwu.magisk")
        ShadowBuild.setTags("test-keys")
        assertTrue(RootCheckManager().isRooted(packageManager))
    }
}
