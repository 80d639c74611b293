package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenseCoordinator
import jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash.SplashViewModel
import jp.co.melneren.digitalkey.repository.SignedInPhone
import kotlinx.coroutines.runBlocking

/** The owner's side of a share, as the md104 screens make it, for the recipient's tests. */
class OwnersShare(private val phone: SignedInPhone) {
    lateinit var passport: String
    lateinit var ownerKeyInfoId: String

    /**
     * The owner (signed in first) signs in through the splash, registers its key at SPUI and issues an auth code with its
     * member id (MU104_06a); then the second account signs in on this phone under [recipientDevice] and binds the code (MU105_01c).
     */
    fun codeBoundBy(recipientDevice: String) {
        runBlocking { SplashViewModel(phone.repository, SavedStateHandle()).requestVerification() }
        val vin = phone.servers.seededVin()
        phone.servers.setContracted(vin, true)
        passport = phone.io { phone.repository.getTelemaInfo(vin)!!.telemaPassPort!! }
        ownerKeyInfoId = phone.io {
            phone.repository.getOwnerKeyToken(passport, "device-0", "my key")
            phone.repository.getDigitalKeyRelationInformation(passport).body!!.requestResult!!.digitalKey.last().keyInfoId
        }
        val code = phone.io { phone.repository.issueAuthCode(phone.repository.getDKUserInfo().accessToken!!, "1", "", "hashed-member-0001") }.body!!.data.authCode
        phone.signIn(1, recipientDevice)
        check(runBlocking { SplashViewModel(phone.repository, SavedStateHandle()).requestVerification() } == Pair(true, null))
        phone.io { LicenseCoordinator(phone.repository).executeLicenseAuth(code, "2") }
    }

    /** The owner shares its key with the recipient under [keyName] (MU104_07a). */
    fun share(keyName: String) = phone.io {
        check(phone.repository.requestShareKeyInvitationToken(passport, ownerKeyInfoId, phone.servers.seededSub(1), keyName, listOf(), "0", "", "").isSuccess)
    }
}
