package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import jp.co.brivovik.dklib.BeaconReceiverService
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
import org.robolectric.Shadows.shadowOf

/**
 * A start whose vehicle library is not initialized yet: the splash waits for DKLib's initialization result and
 * initializes the control library (DKCtlLib) after it, whose result leads to the firmware download, before it goes on
 * to sign-in; the control library takes the downloaded firmware once its device-parameter fetch (begun at its
 * initialization) has ended. Once the control library is ready the splash has the vehicle library's user notification set.
 */
@RunWith(RobolectricTestRunner::class)
class SplashFirmwareDownloadTest {
    @get:Rule val stand = StandInServers()
    private val servers = stand.servers

    @Test
    fun theControlLibraryIsInitializedAfterTheVehicleLibraryBeforeSignIn() {
        val repository = SplashStartTest.pastTheFirstStart()

        SplashStartTest.startToLogin()

        // the control library's result also has the vehicle library's user notification set: its beacon watch runs
        val started = generateSequence { shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedService }.map { it.component?.className }.toList()
        assertTrue("$started", BeaconReceiverService::class.java.name in started)
        assertEquals(DKLib.RES_RESULT_CODE.ERROR_ALREADY_INITIALIZED.code, repository.initializeDkCtlLib().resultCode)
        Phone.runUntil(30_000) { repository.isBleIcSwUpdateFileFirstDownload() } // set once the control library stored it
        assertTrue(repository.isBleIcSwUpdateFileFirstDownload())
    }
}
