package jp.co.brivovik.dklib

// Held in build/pending-tests until dklib builds (it waits on selrotia.SelroTia, which DALibControl
// creates the SDK through); then it moves to src/test/kotlin/jp/co/brivovik/dklib/.

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DKLibTest {

    @Test
    fun keyList_isRefusedUntilAnInterfaceIsSetThenUntilInitialized_versionAlwaysAnswers() {
        val dkLib = DKLib.getInstance(ApplicationProvider.getApplicationContext<Context>())

        val version = dkLib.versionInfo
        assertEquals(DKLib.RES_RESULT_CODE.SUCCESS, version.result())
        assertEquals("8.22", version.versionInfo())

        assertEquals(DKLib.RES_RESULT_CODE.ERROR_NOT_SET_INTERFACE, dkLib.allKeyInfos.result())

        val listener = Proxy.newProxyInstance(
            DKLib.DKLibInterface::class.java.classLoader, arrayOf(DKLib.DKLibInterface::class.java)
        ) { _, _, _ -> null } as DKLib.DKLibInterface
        dkLib.setInterface(listener)

        assertEquals(DKLib.RES_RESULT_CODE.ERROR_NOT_INITIALIZED, dkLib.allKeyInfos.result())
    }
}
