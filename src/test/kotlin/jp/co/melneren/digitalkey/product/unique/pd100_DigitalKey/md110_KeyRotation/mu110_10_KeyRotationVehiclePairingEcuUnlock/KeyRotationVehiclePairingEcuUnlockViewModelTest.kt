package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_10_KeyRotationVehiclePairingEcuUnlock

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.dialog.MessageDialog
import app.prefs.EncryptedPrefs
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.OwnerOnStandIns
import jp.co.melneren.digitalkey.repository.dklib.toResErrorResult
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J11: pairing with ECU unlock after key rotation (MU110_10): remote ECU unlock at SPUI, management-code check. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeyRotationVehiclePairingEcuUnlockViewModelTest {
    private lateinit var owner: OwnerOnStandIns
    private lateinit var viewModel: KeyRotationVehiclePairingEcuUnlockViewModel
    private lateinit var keyInfoId: String
    private lateinit var passport: String

    @Before
    fun setUp() {
        owner = OwnerOnStandIns()
        passport = owner.signIn()
        keyInfoId = owner.ownerKey(passport)
        // the splash saves these from the config site's common file
        owner.io {
            KoinContextHandler.get().get<EncryptedPrefs>().run {
                setManagementCode("DK0001"); setWaitTimeEcuUnLock(20_000); setWaitTimeEcuUnLockResult(200)
            }
        }
        viewModel = KeyRotationVehiclePairingEcuUnlockViewModel(owner.repository, SavedStateHandle())
        viewModel.initialize(keyInfoId, owner.vin, true, MainViewModel(ApplicationProvider.getApplicationContext(), owner.repository, SavedStateHandle()))
        val end = System.currentTimeMillis() + 5_000
        while (viewModel.keyInfoId.value != keyInfoId && System.currentTimeMillis() < end) { Thread.sleep(20); owner.settle() }
    }

    @After
    fun tearDown() = owner.close()

    @Test
    fun ecuUnlockOfAKeyNoLongerActive_endsWithSpuisRefusal() {
        owner.io { owner.repository.deactivateKey(passport, keyInfoId) }

        val result = owner.io { runBlocking { viewModel.dKeyManager.startEcuUnlock(passport) } }

        // setecuunlock answers TS055: its dialog comes back and the vehicle registration is never started
        assertFalse(result.isSuccess)
        assertEquals(DKErrorTable.DKTSErrorTable.DKE_TS055.errorCode, result.dialogData?.errorCode)
    }

    @Test
    fun managementCode_onlyTheConfiguredCodeStartsManagementPairing() {
        val dialogs = mutableListOf<MessageDialog.DialogData>()
        viewModel.dialogData.observeForever { dialogs += it }

        runBlocking { viewModel.onReceiveCode("0000").join() }
        owner.settle()
        assertEquals("failure", dialogs.single().id)
        assertEquals(false, viewModel.isManagementPairing.value)

        runBlocking { viewModel.onReceiveCode("DK0001").join() }
        owner.settle()
        assertEquals(true, viewModel.isManagementPairing.value)
    }

    @Test
    fun keySyncRefusedTwiceAfterPairing_showsTheSyncsError() {
        val dialogs = mutableListOf<MessageDialog.DialogData?>()
        viewModel.dialogData.observeForever { dialogs += it }

        // the vehicle library (its interface not set here) refuses the key sync that completes the pairing, and its retry
        val refused = owner.io { owner.repository.syncAllKeys() }
        assertFalse(refused.result)
        owner.io { runBlocking { viewModel.completePairing(keyInfoId) } }
        owner.settle()

        // the sync's error is shown (the pairing's completion no longer ends in an exception without a dialog)
        assertEquals(refused.toResErrorResult()!!.errorCode, dialogs.single()?.errorCode)
    }
}
