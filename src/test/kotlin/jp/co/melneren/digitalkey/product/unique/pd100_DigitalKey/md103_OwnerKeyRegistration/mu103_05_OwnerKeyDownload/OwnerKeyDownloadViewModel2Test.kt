package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload

import android.graphics.Bitmap
import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_01_OwnerKeyVehicleSelect.OwnerKeyVehicleSelectViewModel2
import jp.co.melneren.digitalkey.repository.SignedInPhone
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * MU103_05: with the vehicle chosen on MU103_01, the download asks SPUI (getownerkeytoken) for an owner key token
 * for this phone and hands it to DKLib; SPUI refuses it for a vehicle without the digital-key contract.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OwnerKeyDownloadViewModel2Test {
    private val phone = SignedInPhone()

    @Before
    fun setUp() {
        phone.start()
        phone.servers.setContracted(phone.servers.seededVin(), true)
        OwnerKeyVehicleSelectViewModel2(phone.repository, SavedStateHandle()).run { // MU103_01 chooses the vehicle
            defaultImage = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            update(); phone.settle(this)
            onClickItem(items.single { it.vin == phone.servers.seededVin() }); phone.settle(this)
        }
    }

    @After
    fun tearDown() = phone.stop()

    private fun downloaded() = OwnerKeyDownloadViewModel2(phone.repository, SavedStateHandle(mapOf(
        "temporaryKeyInfo" to phone.io { phone.repository.getTemporaryKeyInfoList() }.single(),
        "deviceID" to "device-0", "keyName" to "my car"))).also {
        it.startDownload()
        phone.settle(it)
    }

    private fun relatedKeys() = phone.io {
        val passport = phone.repository.getTelemaInfo(phone.servers.seededVin())!!.telemaPassPort!!
        phone.repository.getDigitalKeyRelationInformation(passport).body?.requestResult?.digitalKey.orEmpty()
    }

    @Test
    fun ownerKeyTokenIsIssuedForThisPhone() {
        downloaded()
        assertEquals("device-0", relatedKeys().single().deviceId)
    }

    @Test
    fun withoutTheContractTheTokenIsRefusedAndTheDownloadResets() {
        phone.servers.setContracted(phone.servers.seededVin(), false)
        val vm = downloaded()
        assertEquals(DKErrorTable.DKSPErrorTable.DKE_SP022.errorCode, phone.latest(vm.dialogData)?.errorCode)
        assertEquals(0, vm.downloadState.value)
        assertEquals(emptyList<Any>(), relatedKeys())
    }
}
