package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01d_KeyShareByShareVerificationResult.KeyShareVerificationRequestViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_08_KeyShareByShareKeyDownload.KeyShareByShareKeyDownloadViewModel
import jp.co.melneren.digitalkey.repository.SignedInPhone
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseDigitalKey
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The recipient's phone for the download test: the vehicle SDK started as the splash starts it, its events
 * relayed by the activity's view model ([main]) as MainActivity has it do, and the owner's share received on MU105_01d.
 */
class ReceivingPhone(val phone: SignedInPhone) {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    val main = MainViewModel(app, phone.repository, SavedStateHandle()).apply { setDkLibInterface() }
    private val sdkEvents = mutableListOf<DKLibNotResult>()
    val sdkDevice: String

    init {
        main.addResultObserver("test") { synchronized(sdkEvents) { sdkEvents += it } }
        phone.io { phone.repository.initializeDkLib(app) }
        check(awaitSdk { it.notType == DKLibNotType.INITIALIZATION }?.resultCode == DKLib.NOT_RESULT_CODE.SUCCESS.code)
        sdkDevice = phone.io { phone.repository.getDeviceId() }
    }

    /** Runs the main looper until the SDK reported a matching event (30 s at most). */
    fun awaitSdk(match: (DKLibNotResult) -> Boolean): DKLibNotResult? {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            synchronized(sdkEvents) { sdkEvents.firstOrNull(match) }?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** The owner shares [keyName]; the recipient, signed in under the SDK's device id, has it offered for download (MU105_01d). */
    fun offered(keyName: String): OwnersShare = OwnersShare(phone).apply {
        codeBoundBy(sdkDevice); share(keyName)
        KeyShareVerificationRequestViewModel(phone.repository, SavedStateHandle()).run {
            okButtonClick(); phone.settle(this)
            gotoKeyShareByShareKeyDownload(); phone.settle(this)
        }
    }

    /** The key SPUI lists to the recipient under [keyName]. */
    fun sharedKey(keyName: String): ResponseDigitalKey = phone.io {
        val passport = phone.repository.getTelemaInfo(phone.servers.seededVin())!!.telemaPassPort!!
        phone.repository.getDigitalKeyRelationInformation(passport).body!!.requestResult!!.digitalKey.single { it.keyName == keyName }
    }

    /** MU105_08's download of the offered key, installed in the car (stand-in's test-only call) once enrolled. */
    fun download(keyName: String): KeyShareByShareKeyDownloadViewModel {
        val vm = KeyShareByShareKeyDownloadViewModel(phone.repository, SavedStateHandle())
        vm.initWithPushFlag(false, main)
        vm.onClickDownload()
        phone.settle(vm)
        // the enrolment answered the share key REGISTERED: the SDK waits for it to be installed
        awaitSdk { it.notType == DKLibNotType.DOWNLOAD_KEY_PROGRESS && (it.value1 as Double) > 10.0 }
        phone.servers.markKeyInstalled(sharedKey(keyName).keyInfoId)
        awaitSdk { it.notType == DKLibNotType.DOWNLOAD_KEY }
        phone.settle(vm)
        return vm
    }
}
