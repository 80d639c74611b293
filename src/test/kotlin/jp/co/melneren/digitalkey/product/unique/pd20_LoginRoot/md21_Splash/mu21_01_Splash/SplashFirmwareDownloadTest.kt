package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.activity.SplashStartTest
import jp.co.melneren.digitalkey.repository.StandInServers
import launcher.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A start whose vehicle library is not initialized yet: the splash waits for DKLib's initialization result and
 * initializes the control library (DKCtlLib) after it, whose result leads to the firmware download, before it goes on
 * to sign-in; the control library takes the downloaded firmware once its device-parameter fetch (begun at its
 * initialization) has ended.
 */
@RunWith(RobolectricTestRunner::class)
class SplashFirmwareDownloadTest {
    @get:Rule val stand = StandInServers()
    private val servers = stand.servers

    @Test
    fun theControlLibraryIsInitializedAfterTheVehicleLibraryBeforeSignIn() {
        val repository = SplashStartTest.pastTheFirstStart()

        SplashStartTest.startToLogin()

        assertEquals(DKLib.RES_RESULT_CODE.ERROR_ALREADY_INITIALIZED.code, repository.initializeDkCtlLib().resultCode)
        Phone.runUntil(30_000) { repository.isBleIcSwUpdateFileFirstDownload() } // set once the control library stored it
        assertTrue(repository.isBleIcSwUpdateFileFirstDownload())
    }
}
