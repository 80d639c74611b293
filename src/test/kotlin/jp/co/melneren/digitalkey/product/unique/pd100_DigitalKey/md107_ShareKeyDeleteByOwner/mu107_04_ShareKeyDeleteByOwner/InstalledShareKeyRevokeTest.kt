package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_04_ShareKeyDeleteByOwner

import android.view.View
import android.widget.ListView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.SavedStateHandle
import androidx.test.platform.app.InstrumentationRegistry
import app.databinding.MyPageDigitalKeyDetailBinding
import app.entities.StorageShareKeyInfo
import app.entities.TemporaryShareKeyInfo
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenseCoordinator
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_05_MyPageDigitalKeyList.MyPageDigitalKeyListItemData
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_06_MyPageDigitalKeyDetail.MU102_06_MyPageDigitalKeyDetailFragment
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload.MU103_05_OwnerKeyDownloadFromStartTest
import jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash.SplashViewModel
import jp.co.melneren.digitalkey.repository.PhoneWithVehicleLibrary
import jp.co.melneren.digitalkey.repository.SignedInPhone
import jp.co.melneren.digitalkey.repository.StandInServers
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import keyless.MemoryAuthTokens
import keyless.keyServiceClient
import kotlinx.coroutines.runBlocking
import launcher.Phone
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standins.StandInCar

/**
 * md107 for a share the car holds, in the app started from the launcher (a class of its own: the vehicle SDK is one per
 * process): the owner key registered and paired, the share issued (the owner's phone keeps it as MU104_07a stores it)
 * and taken by the recipient's phone (the test's calls); the owner's app, back in front, syncs its keys on the key top;
 * キー一覧 lists the share, its detail's 削除 opens MU107_01, 次へ and the prompt MU107_04, whose 削除する ends the share
 * at the servers (SPUI keeps the licence of a share the car holds, TS157: the share key is deactivated) and completes
 * once the owner key's sync reports it INACTIVE; the share's row kept on the owner's phone goes with it.
 */
@RunWith(RobolectricTestRunner::class)
class InstalledShareKeyRevokeTest {
    @get:Rule val stand = StandInServers()
    private val servers = stand.servers

    private fun passport(phone: SignedInPhone) = phone.io { phone.repository.getTelemaInfo(servers.seededVin())!!.telemaPassPort!! }

    private fun signIn(phone: SignedInPhone, accountIndex: Int, deviceId: String) {
        phone.signIn(accountIndex, deviceId)
        runBlocking { SplashViewModel(phone.repository, SavedStateHandle()).requestVerification() }
    }

    /**
     * The owner (signed in on [phone]) shares its key; the recipient's phone (device-2) binds the code, takes the key
     * (SDK enrolment) and the car holds it; the owner is signed in again. Gives the share key's id.
     */
    private fun shareTheCarHolds(phone: SignedInPhone, ownerKeyInfoId: String, keyName: String): String {
        val ownerPassport = passport(phone)
        val ownerDevice = phone.io { phone.repository.getDeviceId() }
        val code = phone.io { phone.repository.issueAuthCode(phone.repository.getDKUserInfo().accessToken!!, "1", "", "hashed-member-0001") }.body!!.data.authCode
        signIn(phone, 1, "device-2")
        phone.io { LicenseCoordinator(phone.repository).executeLicenseAuth(code, "2") }
        check(phone.io { phone.repository.requestShareKeyInvitationToken(ownerPassport, ownerKeyInfoId, servers.seededSub(1), keyName, listOf(), "0", "", "") }.isSuccess)
        phone.io { // kept on the owner's phone as MU104_07a's issue stores it
            phone.repository.registerStorageShareKeyInfo(StorageShareKeyInfo(TemporaryShareKeyInfo(0, ownerKeyInfoId, keyName, listOf(), false, "", ""),
                servers.seededVin(), servers.seededSub(1), "佐藤 花子"))
        }
        signIn(phone, 1, "device-2") // the shared car is the recipient's once the grant is bound
        val recipientPassport = passport(phone)
        val luk = phone.io { phone.repository.getLukToken(recipientPassport, "device-2", keyName) }
        val token = checkNotNull(luk.body) { "getluktoken: ${luk.dialogData?.errorCode}" }.requestResult!!.keyToken!!.tokenValue!!
        val shareKeyInfoId = keyServiceClient(servers.systemProperties()["dk.sdk.backendUrl"]!!, MemoryAuthTokens(), mutableMapOf(), "device-2")
            .enrolKeyResult(token).first().body.keyInfoId
        servers.markKeyInstalled(shareKeyInfoId)
        phone.signIn(0, ownerDevice) // the owner again, its telema passport stored as the sign-in stores it
        phone.io {
            val spPassport = phone.repository.requestAuthUser().first!!.spPassport!!
            phone.repository.requestAuthTelema(spPassport, ownerDevice, "hashed-member-0001", null, null, null, "T-CONNECT", "1")
        }
        return shareKeyInfoId
    }

    @Test
    fun fromTheStartTheOwnerListsAShareTheCarHoldsAndRevokesIt() {
        servers.setContracted(servers.seededVin(), true)
        val (activity, phone, _) = MU103_05_OwnerKeyDownloadFromStartTest.toPreparation(servers)
        val nav = Phone.navOf(activity)
        val library = PhoneWithVehicleLibrary(activity.application, phone)
        val car = StandInCar(activity.application, servers)
        val ownerKeyInfoId = MU103_05_OwnerKeyDownloadFromStartTest.toPairedKeyTop(activity, phone, servers, library, car)
        car.disconnect()
        val shareKeyInfoId = shareTheCarHolds(phone, ownerKeyInfoId, "share-1")

        // the owner's app to the background and to the front again: the key top's update request syncs the keys, and the
        // vehicle library holds the share as the owner key's child
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(activity); callActivityOnStop(activity) }
        Phone.runUntil(1_000)
        InstrumentationRegistry.getInstrumentation().run { callActivityOnRestart(activity); callActivityOnStart(activity); callActivityOnResume(activity) }
        val children = { (phone.repository.getKeyInfo(ownerKeyInfoId).param as DKLib.MyKeyInfo).myKeyInfoChilds.map { it.keyInfoId to it.keyStatus } }
        assertEquals(listOf(shareKeyInfoId to DKLib.KeyStatus.INSTALLED), library.awaitUntil { children().ifEmpty { null } })

        // the bottom bar's キー一覧 lists the share under the owner key; its row opens the detail, whose 削除 opens MU107_01
        Phone.runUntil(30_000) { Phone.tapText(activity.window.decorView, "キー一覧") }
        Phone.runUntil(30_000) { nav.currentDestination?.id == R.id.MU102_05_MyPageDigitalKeyListFragment }
        val list = activity.findViewById<ListView>(R.id.availableKeyListView)!!
        var row: Int? = null
        Phone.runUntil(30_000) { row = (0 until list.count).firstOrNull { (list.getItemAtPosition(it) as MyPageDigitalKeyListItemData).keyName == "share-1" }; row != null }
        assertEquals(ownerKeyInfoId, (list.getItemAtPosition(row!!) as MyPageDigitalKeyListItemData).parentKeyInfoId)
        list.setSelection(row!!) // scrolled to, below the owner key's rows
        var shown: View? = null
        Phone.runUntil(10_000) { shown = list.getChildAt(row!! - list.firstVisiblePosition)?.takeIf { it.isShown }; shown != null }
        list.performItemClick(shown!!, row!!, list.getItemIdAtPosition(row!!))
        Phone.runUntil(30_000) { nav.currentDestination?.id == R.id.MU102_06_MyPageDigitalKeyDetailFragment }
        val detail = Phone.all(activity.supportFragmentManager.fragments).filterIsInstance<MU102_06_MyPageDigitalKeyDetailFragment>().single()
        DataBindingUtil.getBinding<MyPageDigitalKeyDetailBinding>(detail.requireView())!!.optionDeleteLayout.performClick()
        Phone.runUntil(30_000) { nav.currentDestination?.id == R.id.MU107_01_OwnerShareKeyDeletePreparationFragment }

        // MU107_01's 次へ and the system prompt, MU107_04's 削除する: the share key deactivated, MU107_04c
        Phone.runUntil(30_000) { Phone.tapText(activity.window.decorView, "次へ") }
        Phone.runUntil(30_000) { Phone.answerPrompt(true) }
        Phone.runUntil(30_000) { nav.currentDestination?.id == R.id.MU107_04_OwnerShareKeyDeleteFragment }
        Phone.runUntil(30_000) { Phone.tapText(activity.window.decorView, "削除する") }
        library.awaitUntil { nav.currentDestination?.id?.takeIf { it == R.id.MU107_04c_OwnerShareKeyDeleteCompleteFragment } }
        assertEquals(R.id.MU107_04c_OwnerShareKeyDeleteCompleteFragment, nav.currentDestination?.id)
        assertEquals(listOf<String>(), phone.io { phone.repository.getAllShareKeys().map { it.shareKeyName } })
        // the recipient's key no longer works: SPUI has it inactive already
        val passport = passport(phone)
        assertEquals(DKErrorTable.DKTSErrorTable.DKE_TS080.errorCode, phone.io { phone.repository.deactivateKey(passport, shareKeyInfoId) }.dialogData?.errorCode)
    }
}
