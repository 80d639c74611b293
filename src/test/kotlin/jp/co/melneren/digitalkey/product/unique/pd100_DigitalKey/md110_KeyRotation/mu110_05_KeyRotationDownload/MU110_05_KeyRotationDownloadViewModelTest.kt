package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_05_KeyRotationDownload

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.entities.TemporaryKeyInfo
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.OwnerOnStandIns
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J11: phone replacement, download (MU110_05): SPUI getkeyrotationtoken moves the old phone's keys to this one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MU110_05_KeyRotationDownloadViewModelTest {
    private lateinit var owner: OwnerOnStandIns

    @Before
    fun setUp() { owner = OwnerOnStandIns() }

    @After
    fun tearDown() = owner.close()

    @Test
    fun download_movesTheOldPhonesKeysToThisPhone() {
        // this phone is "phone-2"; the owner key was issued to the old phone "device-1" (chosen on MU110_01)
        val passport = owner.signIn(device = "phone-2")
        val keyInfoId = owner.ownerKey(passport)
        owner.io { owner.repository.registerTemporaryKeyInfo(TemporaryKeyInfo(owner.vin, keyInfoId, "my key", "プリウス", "品川 300 あ 12-34", null, "hashed-member-0001", "device-1")) }
        val viewModel = MU110_05_KeyRotationDownloadViewModel(owner.repository, SavedStateHandle())
        runBlocking { viewModel.initialize(MainViewModel(ApplicationProvider.getApplicationContext(), owner.repository, SavedStateHandle())).join() }
        owner.settle()

        runBlocking { viewModel.onClickDownload().join() }

        val key = owner.io { owner.repository.getDigitalKeyRelationInformation(passport) }.body!!.requestResult!!.digitalKey.single()
        assertEquals(keyInfoId, key.keyInfoId)
        assertEquals("phone-2", key.deviceId)
    }
}
