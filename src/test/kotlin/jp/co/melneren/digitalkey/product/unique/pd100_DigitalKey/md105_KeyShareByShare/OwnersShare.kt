package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare

import android.graphics.Bitmap
import androidx.lifecycle.SavedStateHandle
import app.entities.StorageKeyInfo
import app.entities.TemporaryShareKeyInfo
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_05_KeyShareByOwnerDetailedSetting.MU104_05_KeyShareByOwnerDetailedSettingViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06a_KeyShareByOwnerShowQR.MU104_06a_KeyShareByOwnerShowQRViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_07a_KeyShareByOwnerKeyInformation.KeyInformationFragmentDirections
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_07a_KeyShareByOwnerKeyInformation.KeyInformationViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01c_KeyShareByShareAuthCode.KeyShareByShareAuthCodeFragmentDirections
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01c_KeyShareByShareAuthCode.KeyShareByShareAuthCodeViewModel
import jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash.SplashViewModel
import jp.co.melneren.digitalkey.repository.SignedInPhone
import jp.co.melneren.digitalkey.repository.local.internal.entity.PropertyKeyInfo
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import standins.StubServers
import java.net.HttpURLConnection
import java.net.URL
import y3End.SuccessResponse

/** The owner's side of a share, made by the md104 screens' view models on this phone, for the recipient's tests. */
class OwnersShare(private val phone: SignedInPhone) {
    lateinit var passport: String
    lateinit var ownerKeyInfoId: String
    private lateinit var recipientDevice: String
    private val qr by lazy { MU104_06a_KeyShareByOwnerShowQRViewModel(phone.repository, SavedStateHandle()) }

    /**
     * The owner (signed in first) signs in through the splash, registers its key at SPUI and has MU104_06a issue an auth
     * code; then the second account signs in on this phone under [recipientDevice] and enters the code (MU105_01c).
     */
    fun codeBoundBy(recipientDevice: String) {
        this.recipientDevice = recipientDevice
        signIn(0, OWNER_DEVICE)
        val vin = phone.servers.seededVin()
        phone.servers.setContracted(vin, true)
        passport = phone.io { phone.repository.getTelemaInfo(vin)!!.telemaPassPort!! }
        ownerKeyInfoId = phone.io {
            phone.repository.getOwnerKeyToken(passport, OWNER_DEVICE, "my key")
            phone.repository.getDigitalKeyRelationInformation(passport).body!!.requestResult!!.digitalKey.last().keyInfoId
        }
        phone.io {
            // the first-start settings the splash stores from the config site (the pairing's end reads them), copied to the
            // owner's key at its pairing (DkeyPropertyInitializer; MU104_05 reads them)
            val settings = PropertyKeyInfo((phone.repository.fetchInitialValues(phone.servers.configSiteBaseUrl() + "setting.json") as SuccessResponse).body)
            phone.repository.savePropertyKeyInfo(settings)
            phone.repository.savePropertyKeyInfo(settings.copy(keyInfoId = ownerKeyInfoId))
            // the owner's key as its download stored it (MU103_05), handed to MU104 by the key top's share button
            phone.repository.registerStorageKeyInfo(StorageKeyInfo(ownerKeyInfoId, "my key", "プリウス", phone.servers.configSiteBaseUrl() + "img/vehicle/prius.png",
                "品川 300 あ 12-34", vin, null, null, null, "Owner", null, null, null, null, null, false, false, false, null, false, false, false, null, false))
            phone.repository.saveToken(TemporaryShareKeyInfo(keyInfoId = ownerKeyInfoId))
        }
        runBlocking { qr.getAuthCode().join() }
        val code = checkNotNull(phone.latest(qr.authCode)?.ifEmpty { null }) { "MU104_06a: no auth code" }
        signIn(1, recipientDevice)
        val entered = KeyShareByShareAuthCodeViewModel(phone.repository, SavedStateHandle())
        entered.verificationEditText.value = code
        entered.onClickApplyForKeyShareButton(); phone.settle(entered)
        check(phone.latest(entered.navDirections)?.actionId == KeyShareByShareAuthCodeFragmentDirections.toVerificationResultFragment(true).actionId) {
            "MU105_01c: ${phone.latest(entered.dialogData)}"
        }
    }

    /** The owner confirms the recipient (MU104_06a), names the share [keyName] (MU104_05) and issues it (MU104_07a); then the recipient signs in again. */
    fun share(keyName: String) {
        // the recipient's pending licence check, a record of its own phone, which the owner's screens clear on this one
        val recipientsChecks = phone.io { phone.repository.getAllMessages() }
        signInOwner()
        runBlocking { qr.onConfirmButtonClick().join() }
        check(phone.latest(qr.dialogData)?.id == "approval") { "MU104_06a: ${phone.latest(qr.dialogData)}" }
        val setting = MU104_05_KeyShareByOwnerDetailedSettingViewModel(phone.repository, SavedStateHandle())
        setting.initSettings(); phone.settle(setting)
        setting.inputKeyName.value = keyName
        setting.goToKeyInformation(); phone.settle(setting)
        val information = KeyInformationViewModel(phone.repository, SavedStateHandle())
        information.defaultImage = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        information.initialize(); phone.settle(information)
        information.issue(); phone.settle(information)
        check(phone.latest(information.navDirections)?.actionId == KeyInformationFragmentDirections.actionNext().actionId) {
            "MU104_07a: ${phone.latest(information.dialogData)}"
        }
        phone.io { recipientsChecks.forEach { phone.repository.saveMessage(it) } }
        signIn(1, recipientDevice)
    }

    /** The owner signs in again on this phone (its telema passport stored as the splash stores it). */
    fun signInOwner() = signIn(0, OWNER_DEVICE)

    private fun signIn(accountIndex: Int, deviceId: String) {
        phone.signIn(accountIndex, deviceId)
        check(runBlocking { SplashViewModel(phone.repository, SavedStateHandle()).requestVerification() } == Pair(true, null))
    }

    companion object {
        private const val OWNER_DEVICE = "device-0"

        /** The second account's phone takes up the owner's auth [code] (MU105_01c): its OneID sign-in, then the licence API's binding. */
        fun bindAsRecipient(servers: StubServers, code: String) {
            val authorize = URL(servers.oneIdBaseUrl() + "connect/v1/authorize?redirect_uri=app%3A%2F%2Fcb&login_hint=" + servers.seededSub(1)).openConnection() as HttpURLConnection
            authorize.instanceFollowRedirects = false
            val grant = authorize.getHeaderField("Location").substringAfter("code=").substringBefore('&')
            val token = JSONObject(post(servers.oneIdBaseUrl() + "connect/v1/token", "grant_type=authorization_code&code=$grant&redirect_uri=app%3A%2F%2Fcb")).getString("access_token")
            check(JSONObject(post(servers.licenseBaseUrl() + "license/v1/recipientGranteeInfo", "access_token=$token&gr_flag=2&auth_code=$code")).has("data"))
        }

        private fun post(url: String, form: String): String = (URL(url).openConnection() as HttpURLConnection).run {
            doOutput = true
            outputStream.use { it.write(form.toByteArray()) }
            inputStream.bufferedReader().readText()
        }
    }
}
