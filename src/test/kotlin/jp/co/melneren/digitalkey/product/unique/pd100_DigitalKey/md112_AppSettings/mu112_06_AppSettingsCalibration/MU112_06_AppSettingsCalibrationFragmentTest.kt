package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_06_AppSettingsCalibration

import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload.MU103_05_OwnerKeyDownloadFromStartTest
import jp.co.melneren.digitalkey.repository.PhoneWithVehicleLibrary
import jp.co.melneren.digitalkey.repository.StandInServers
import kotlinx.coroutines.Job
import launcher.Phone
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standins.StandInCar

/**
 * MU112_06 for the owner key from the launcher's start (a class of its own: the vehicle SDK is one per process): the key
 * top's 設定, the portal's キャリブレーション, the slider moved to step −2, 注意事項に同意する and 同意して保存する. The control
 * library is given the config site's area value for that step, the step is stored, and MU112_06 opens at it again.
 */
@RunWith(RobolectricTestRunner::class)
class MU112_06_AppSettingsCalibrationFragmentTest {
    @get:Rule val stand = StandInServers()
    private val servers = stand.servers

    @Test
    fun aSavedStepIsGivenAsItsAreaValueAndShownAgain() {
        servers.setContracted(servers.seededVin(), true)
        val (activity, phone, _) = MU103_05_OwnerKeyDownloadFromStartTest.toPreparation(servers)
        val nav = Phone.navOf(activity)
        val library = PhoneWithVehicleLibrary(activity.application, phone)
        val car = StandInCar(activity.application, servers)
        val keyInfoId = MU103_05_OwnerKeyDownloadFromStartTest.toPairedKeyTop(activity, phone, servers, library, car)
        car.disconnect() // the key top's 設定 takes taps while the car is not linked
        Phone.runUntil(30_000) { Phone.tapText(activity.window.decorView, "設定") }
        Phone.runUntil(30_000) { nav.currentDestination?.id == R.id.MU112_07_AppSettingsPortalFragment }

        val opened = {
            Phone.runUntil(30_000) { Phone.tapText(activity.window.decorView, "キャリブレーション") }
            Phone.runUntil(30_000) { nav.currentDestination?.id == R.id.MU112_06_AppSettingsCalibrationFragment }
            val screen = Phone.all(activity.supportFragmentManager.fragments).filterIsInstance<MU112_06_AppSettingsCalibrationFragment>().single()
            val viewModel = ViewModelProvider(screen).get(CalibrationViewModel::class.java)
            Phone.runUntil(30_000) { viewModel.keyInfoId.value == keyInfoId && viewModel.viewModelScope.coroutineContext[Job]!!.children.none { it.isActive } }
            Phone.runUntil(500) // the stored step read in and bound
            activity.findViewById<SeekBar>(R.id.calibrationBar)!!
        }
        opened().progress = -2
        activity.findViewById<android.view.View>(R.id.agreementCheck)!!.performClick()
        activity.findViewById<android.view.View>(R.id.agreementButton)!!.performClick()
        library.awaitUntil { nav.currentDestination?.id?.takeIf { it == R.id.MU112_07_AppSettingsPortalFragment } }

        assertEquals(-80, areaValueGiven(keyInfoId)) // common.json's areaValueMinusTwo
        assertEquals(-2, phone.io { phone.repository.getPropertyKeyInfo(keyInfoId) }?.bleAreaValue)
        assertEquals(-2, opened().progress)
    }

    /** The area value the control library holds for the key: what it sends the car, less the phone's own calibration. */
    private fun areaValueGiven(keyInfoId: String): Int {
        val store = Class.forName("jp.co.brivovik.dkctllib.SettingsStore")
        val sent = store.getDeclaredMethod("getKeyOffset", String::class.java).apply { isAccessible = true }.invoke(null, keyInfoId) as Byte
        val device = store.getDeclaredMethod("getDeviceSettings").apply { isAccessible = true }.invoke(null)!!
        return sent - device.javaClass.getDeclaredField("code1").apply { isAccessible = true }.get(device) as Byte
    }
}
