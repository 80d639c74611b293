package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_08_KeyShareByShareKeyDownload

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.OwnersShare
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01d_KeyShareByShareVerificationResult.KeyShareVerificationRequestViewModel
import jp.co.melneren.digitalkey.repository.KeyType
import jp.co.melneren.digitalkey.repository.SignedInPhone
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * MU105_08: the recipient, its key offered on MU105_01d, downloads the shared key: SPUI's getluktoken issues it for this
 * phone, DKLib's SDK enrols it at the key back end, and once installed the app stores it as a share key.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KeyShareByShareKeyDownloadViewModelTest {
    private val phone = SignedInPhone()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val sdkEvents = mutableListOf<DKLibNotResult>()

    @Before
    fun setUp() = phone.start()

    @After
    fun tearDown() = phone.stop()

    /** Runs the main looper until the SDK reported a matching event (30 s at most). */
    private fun awaitSdk(match: (DKLibNotResult) -> Boolean): DKLibNotResult? {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            synchronized(sdkEvents) { sdkEvents.firstOrNull(match) }?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun sharedKeyIsIssuedForThisPhone_enrolledByTheSdk_andStoredAsAShareKeyOnceInstalled() {
        // the activity's view model relays DKLib's events, the SDK started as the splash starts it
        val main = MainViewModel(app, phone.repository, SavedStateHandle()).apply { setDkLibInterface() }
        main.addResultObserver("test") { synchronized(sdkEvents) { sdkEvents += it } }
        phone.io { phone.repository.initializeDkLib(app) }
        assertEquals(DKLib.NOT_RESULT_CODE.SUCCESS.code, awaitSdk { it.notType == DKLibNotType.INITIALIZATION }?.resultCode)
        val sdkDevice = phone.io { phone.repository.getDeviceId() }
        OwnersShare(phone).run { codeBoundBy(sdkDevice); share("share-1") }
        KeyShareVerificationRequestViewModel(phone.repository, SavedStateHandle()).run { // MU105_01d: offered for download
            okButtonClick(); phone.settle(this)
            gotoKeyShareByShareKeyDownload(); phone.settle(this)
        }

        val vm = KeyShareByShareKeyDownloadViewModel(phone.repository, SavedStateHandle())
        vm.initWithPushFlag(false, main)
        vm.onClickDownload()
        phone.settle(vm)
        assertEquals(null, phone.latest(vm.dialogData))
        // the enrolment answered the share key REGISTERED: the SDK waits for it to be installed
        awaitSdk { it.notType == DKLibNotType.DOWNLOAD_KEY_PROGRESS && (it.value1 as Double) > 10.0 }
        val key = phone.io {
            val passport = phone.repository.getTelemaInfo(phone.servers.seededVin())!!.telemaPassPort!!
            phone.repository.getDigitalKeyRelationInformation(passport).body!!.requestResult!!.digitalKey.single { it.keyName == "share-1" }
        }
        assertEquals(sdkDevice, key.deviceId)

        phone.servers.markKeyInstalled(key.keyInfoId)
        assertEquals(DKLib.NOT_RESULT_CODE.SUCCESS.code, awaitSdk { it.notType == DKLibNotType.DOWNLOAD_KEY }?.resultCode)
        phone.settle(vm)
        assertEquals("success", phone.latest(vm.dialogData)?.id)
        val stored = phone.io { phone.repository.getStorageKeyInfoList() }.single()
        assertEquals(key.keyInfoId to KeyType.SHARE.value, stored.keyInfoId to stored.keyType)

        vm.gotoNextFragment() // the success dialog's OK
        phone.settle(vm)
        assertEquals(CompromiseSender.toKeyDetail(1, key.keyInfoId), phone.latest(vm.navDirections))
    }
}
