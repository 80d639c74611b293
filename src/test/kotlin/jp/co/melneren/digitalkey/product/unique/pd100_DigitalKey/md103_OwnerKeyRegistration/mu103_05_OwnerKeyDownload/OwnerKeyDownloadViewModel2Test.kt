package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.livedata.LiveEvent
import cache.MessagesCache
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_01_OwnerKeyVehicleSelect.OwnerKeyVehicleSelectViewModel2
import jp.co.melneren.digitalkey.repository.SignedInPhone
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import jp.co.melneren.digitalkey.repository.dklib.DkEventForwarder
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import selrotia.PushManager
import java.time.Duration

/**
 * MU103_05: with the vehicle chosen on MU103_01, the download asks SPUI (getownerkeytoken) for an owner key token
 * for this phone and hands it to DKLib, whose SDK enrols it at the key back end; SPUI refuses the token for a vehicle
 * without the digital-key contract.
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
    fun tearDown() {
        phone.stop()
        // The SDK's push manager (with the dispatcher the started SDK gave it) and its message queue are process-wide:
        // the next test gets fresh ones, as a new process would.
        for (holder in listOf(PushManager::class.java.getDeclaredField("instance"), MessagesCache::class.java.getDeclaredField("instance"))) {
            holder.isAccessible = true
            holder.set(null, null)
        }
    }

    private val sdkEvents = mutableListOf<DKLibNotResult>()

    private fun downloaded(deviceId: String = "device-0") = OwnerKeyDownloadViewModel2(phone.repository, SavedStateHandle(mapOf(
        "temporaryKeyInfo" to phone.io { phone.repository.getTemporaryKeyInfoList() }.single(),
        "deviceID" to deviceId, "keyName" to "my car"))).also {
        it.startDownload()
        phone.settle(it)
    }

    /** Runs the main looper, its clock going at five times the real one, until the SDK reported a matching event (30 s unless told). */
    private fun awaitSdk(millis: Long = 30_000, match: (DKLibNotResult) -> Boolean): DKLibNotResult? {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            synchronized(sdkEvents) { sdkEvents.firstOrNull(match) }?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /**
     * The vehicle SDK started as the splash starts it, its events relayed as MainActivity relays them (and handed to
     * the download screen's handler as MainViewModel's result observer does); answers the SDK's device id.
     */
    private fun startSdk(handler: (DKLibNotResult) -> Unit): String {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val events = LiveEvent<DKLibNotResult>()
        events.observeForever { synchronized(sdkEvents) { sdkEvents += it }; handler(it) }
        DKLib.getInstance(context).setInterface(DkEventForwarder(context, phone.repository, events))
        phone.io { phone.repository.initializeDkLib(context) }
        assertEquals(DKLib.NOT_RESULT_CODE.SUCCESS.code, awaitSdk { it.notType == DKLibNotType.INITIALIZATION }?.resultCode)
        return phone.io { phone.repository.getDeviceId() }
    }

    private fun relatedKeys() = phone.io {
        val passport = phone.repository.getTelemaInfo(phone.servers.seededVin())!!.telemaPassPort!!
        phone.repository.getDigitalKeyRelationInformation(passport).body?.requestResult?.digitalKey.orEmpty()
    }

    @Test
    fun ownerKeyTokenIsIssuedForThisPhoneAndTheSdkEnrolsItThenDownloadsItOnceInstalled() {
        var vm: OwnerKeyDownloadViewModel2? = null
        val deviceId = startSdk { result -> vm?.handleDownloadResult(result) }
        phone.io { phone.repository.updateDeviceId(deviceId) }
        vm = downloaded(deviceId)
        // the enrolment answered the owner key REGISTERED for this phone: the SDK waits for it to be installed
        assertNotNull(awaitSdk { it.notType == DKLibNotType.DOWNLOAD_KEY_PROGRESS && (it.value1 as Double) > 10.0 })
        val key = relatedKeys().single()
        assertEquals(deviceId, key.deviceId)

        // the SDK pulls the key's data package and holds it; its next pull (30 s on) finds the key INSTALLED
        assertEquals(DKLib.NOT_RESULT_CODE.SUCCESS.code, awaitSdk(90_000) { it.notType == DKLibNotType.DOWNLOAD_KEY }?.resultCode)
        val stored = phone.repository.getKeyInfo(key.keyInfoId).param as DKLib.MyKeyInfo
        assertEquals(DKLib.KeyKind.OWNER to DKLib.KeyStatus.INSTALLED, stored.keyKind to stored.keyStatus)
        assertEquals(3, vm.downloadState.value)
    }

    @Test
    fun withoutTheContractTheTokenIsRefusedAndTheDownloadResets() {
        phone.servers.setContracted(phone.servers.seededVin(), false)
        val vm = downloaded()
        assertEquals(DKErrorTable.DKSPErrorTable.DKE_SP022.errorCode, phone.latest(vm.dialogData)?.errorCode)
        assertEquals(0, vm.downloadState.value)
        assertEquals(emptyList<Any>(), relatedKeys())
    }

    @Test
    fun anAnswerWithoutAKeyTokenEndsTheDownloadWithTheErrorDialog() {
        phone.servers.withholdOwnerKeyTokens()
        val vm = downloaded()
        // the downloading screen goes (back is taken again) and the user is told
        assertEquals(0 to false, phone.latest(vm.downloadState) to vm.isDownload.value)
        assertEquals(MessageId.DK_E10000.getMessage(), phone.latest(vm.dialogData)?.message)
    }
}
