package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01b_KeyShareByShareQRCodeScanner

import android.Manifest
import android.hardware.Camera
import androidx.test.core.app.ApplicationProvider
import app.dialog.MessageDialog
import com.journeyapps.barcodescanner.CompoundBarcodeView
import jp.co.melneren.digitalkey.R
import launcher.Phone
import jp.co.melneren.digitalkey.repository.StandInServers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera

/** MU105_01b in the running app: the scanner opens and asks for the camera; allowed, the scanner starts; denied, the permission dialog shows. */
@RunWith(RobolectricTestRunner::class)
class MU105_01b_KeyShareByShareQRCodeScannerFragmentTest {
    @get:Rule val stand = StandInServers()
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var activity: jp.co.melneren.digitalkey.activity.MainActivity

    @Before
    fun openTheScanner() {
        // the phone's back camera
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        activity = Phone.launchApp(app)
        val nav = Phone.navOf(activity)
        Phone.runUntil(15_000) { nav.currentDestination?.id == R.id.mu37 }
        nav.navigate(R.id.MU105_01_KeyShareByShareQRCodeFragment)
        Phone.runUntil(2_000)
        assertEquals(R.id.MU105_01_KeyShareByShareQRCodeFragment, nav.currentDestination?.id)
    }

    /** The system permission dialog's answer, as the phone hands it back to the activity. */
    private fun answer(allow: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission!!
        assertTrue(Manifest.permission.CAMERA in request.requestedPermissions)
        if (allow) shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { if (allow) 0 else -1 })
        Phone.runUntil(2_000)
    }

    private fun scanner() = activity.findViewById<CompoundBarcodeView>(R.id.qr_view)!!.barcodeView

    @Test
    fun allowed_theScannerStarts() {
        assertNull(scanner().cameraInstance)
        answer(allow = true)
        assertNotNull(scanner().cameraInstance)
    }

    @Test
    fun denied_thePermissionDialogShows() {
        answer(allow = false)
        assertEquals(listOf("permission"), Phone.all(activity.supportFragmentManager.fragments).filterIsInstance<MessageDialog>()
            .map { it.arguments?.getString("BUNDLE_KEY_ID") })
        assertNull(scanner().cameraInstance)
    }
}
