package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_04_ShareKeyDeleteByOwner

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenseCoordinator
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_07_OwnerKeyVehiclePairing.OwnerKeyRegistrationPairingTest
import jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash.SplashViewModel
import jp.co.melneren.digitalkey.repository.PhoneWithVehicleLibrary
import jp.co.melneren.digitalkey.repository.SignedInPhone
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import keyless.MemoryAuthTokens
import keyless.keyServiceClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * MU107_04 for a share the car already holds (a class of its own: the vehicle SDK is one per process): SPUI keeps the
 * licence (TS157), the screen reads the owner key's info, deactivates the share key and completes once the owner key's
 * sync reports it INACTIVE.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InstalledShareKeyRevokeTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val phone = SignedInPhone()
    private val library = PhoneWithVehicleLibrary(app, phone)

    @Before
    fun setUp() {
        OwnerKeyRegistrationPairingTest.chooseVehicle(app, phone, library)
    }

    @After
    fun tearDown() = phone.stop()

    private fun passport() = phone.io { phone.repository.getTelemaInfo(phone.servers.seededVin())!!.telemaPassPort!! }

    private fun signIn(accountIndex: Int, deviceId: String) {
        phone.signIn(accountIndex, deviceId)
        runBlocking { SplashViewModel(phone.repository, SavedStateHandle()).requestVerification() }
    }

    /** The owner shares its key; the recipient's phone (device-2) binds the code, takes the key (SDK enrolment) and the car holds it. */
    private fun shareTheCarHolds(ownerKeyInfoId: String, keyName: String): String {
        val ownerPassport = passport()
        val ownerDevice = phone.io { phone.repository.getDeviceId() }
        val code = phone.io { phone.repository.issueAuthCode(phone.repository.getDKUserInfo().accessToken!!, "1", "", "hashed-member-0001") }.body!!.data.authCode
        signIn(1, "device-2")
        phone.io { LicenseCoordinator(phone.repository).executeLicenseAuth(code, "2") }
        check(phone.io { phone.repository.requestShareKeyInvitationToken(ownerPassport, ownerKeyInfoId, phone.servers.seededSub(1), keyName, listOf(), "0", "", "") }.isSuccess)
        signIn(1, "device-2") // the shared car is the recipient's once the grant is bound
        val recipientPassport = passport()
        val luk = phone.io { phone.repository.getLukToken(recipientPassport, "device-2", keyName) }
        val token = checkNotNull(luk.body) { "getluktoken: ${luk.dialogData?.errorCode}" }.requestResult!!.keyToken!!.tokenValue!!
        val shareKeyInfoId = keyServiceClient(phone.servers.systemProperties()["dk.sdk.backendUrl"]!!, MemoryAuthTokens(), mutableMapOf(), "device-2")
            .enrolKeyResult(token).first().body.keyInfoId
        phone.servers.markKeyInstalled(shareKeyInfoId)
        phone.signIn(0, ownerDevice) // the owner again, its telema passport stored as the sign-in stores it
        phone.io {
            val spPassport = phone.repository.requestAuthUser().first!!.spPassport!!
            phone.repository.requestAuthTelema(spPassport, ownerDevice, "hashed-member-0001", null, null, null, "T-CONNECT", "1")
        }
        return shareKeyInfoId
    }

    @Test
    fun revokingAShareTheCarHolds_deactivatesItsKeyAndCompletesOnTheOwnerKeysSync() {
        val ownerKeyInfoId = OwnerKeyRegistrationPairingTest.downloadKey(phone, library).second
        val shareKeyInfoId = shareTheCarHolds(ownerKeyInfoId, "share-1")
        // the owner's phone learns of the installed share key (the library takes the sync once it is idle)
        library.awaitUntil { phone.io { phone.repository.syncKey(ownerKeyInfoId) }.result.takeIf { it } }
        library.awaitUntil { library.event(DKLibNotType.SYNC_KEY) }
        val passport = passport()
        // SPUI keeps the licence of a share the car holds (TS157): the screen reads the owner key's info instead
        assertEquals(DKErrorTable.DKTSErrorTable.DKE_TS157.errorCode, phone.io { phone.repository.requestDeleteGivendkeyLicense(passport, "share-1", "") }.dialogData?.errorCode)
        val viewModel = ShareKeyDeleteByOwnerViewModel(phone.repository, SavedStateHandle())
        val shown = library.navigations(viewModel)
        library.main.dkIfEvent.observeForever { viewModel.onDkIfResult(it) } // as MU107_04's fragment
        viewModel.initialize(ShareKeyDeleteFragmentArgs("", ownerKeyInfoId, "share-1"), library.main); phone.settle(viewModel)

        viewModel.onClickDeleteStartButton()

        assertEquals(R.id.action_MU107_04_OwnerShareKeyDeleteFragment_to_MU107_04c_OwnerShareKeyDeleteCompleteFragment, library.awaitUntil { shown.firstOrNull() }?.actionId)
        assertEquals(DKErrorTable.DKTSErrorTable.DKE_TS080.errorCode, phone.io { phone.repository.deactivateKey(passport, shareKeyInfoId) }.dialogData?.errorCode)
    }
}
