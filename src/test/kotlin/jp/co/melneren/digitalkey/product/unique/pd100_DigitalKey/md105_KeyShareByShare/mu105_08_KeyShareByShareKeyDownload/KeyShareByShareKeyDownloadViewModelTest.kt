package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_08_KeyShareByShareKeyDownload

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.ReceivingPhone
import jp.co.melneren.digitalkey.repository.KeyType
import jp.co.melneren.digitalkey.repository.SignedInPhone
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * MU105_08: the recipient, its key offered on MU105_01d, downloads the shared key: SPUI's getluktoken issues it for this
 * phone, DKLib's SDK enrols it at the key back end, and once installed the app stores it as a share key.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KeyShareByShareKeyDownloadViewModelTest {
    @get:Rule val phone = SignedInPhone()

    @Test
    fun sharedKeyIsIssuedForThisPhone_enrolledByTheSdk_andStoredAsAShareKeyOnceInstalled() {
        val recipient = ReceivingPhone(phone)
        recipient.offered("share-1")

        val vm = recipient.download("share-1")
        val key = recipient.sharedKey("share-1")
        assertEquals(recipient.sdkDevice, key.deviceId)
        assertEquals(DKLib.KeyStatus.INSTALLED, (phone.repository.getKeyInfo(key.keyInfoId).param as DKLib.MyKeyInfo).keyStatus)
        assertEquals("success", phone.latest(vm.dialogData)?.id)
        val stored = phone.io { phone.repository.getStorageKeyInfoList() }.single { it.keyType == KeyType.SHARE.value }
        assertEquals(key.keyInfoId, stored.keyInfoId)

        vm.gotoNextFragment() // the success dialog's OK
        phone.settle(vm)
        assertEquals(CompromiseSender.toKeyDetail(1, key.keyInfoId), phone.latest(vm.navDirections))
    }

    @Test
    fun noShareKeyAwaitingBleRegistration_opensTheUnregisteredList() {
        val vm = KeyShareByShareKeyDownloadViewModel(phone.repository, SavedStateHandle())
        // the activity's view model without the SDK started: it starts once a process, and the other case starts it
        vm.initWithPushFlag(false, MainViewModel(ApplicationProvider.getApplicationContext(), phone.repository, SavedStateHandle()))

        vm.gotoNextFragment() // the success dialog's OK, no share key stored
        phone.settle(vm)
        assertEquals(CompromiseSender.toUnRegisteredList(), phone.latest(vm.navDirections))
    }
}
