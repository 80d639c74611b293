package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey

import androidx.lifecycle.SavedStateHandle
import app.entities.TemporaryShareKeyInfo
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenseCoordinator
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06a_KeyShareByOwnerShowQR.MU104_06a_KeyShareByOwnerShowQRViewModel
import jp.co.melneren.digitalkey.repository.SignedInPhone
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The owner's key-share push (I39): once the recipient has bound the owner's code, My Page gets the dialog that leads on to the share. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PushDataTest {
    @get:Rule val phone = SignedInPhone()

    private fun push(authCode: String) = PushData("20260101000000", JSONObject(mapOf(
        "gcm.notification.title" to "t", "gcm.notification.body" to "b", "category" to PushNotificationCategory.I39.value,
        "licenseParameter" to JSONObject(mapOf("authCode" to authCode)).toString())).toString())

    @Test
    fun keySharePushForTheBoundCode_givesTheGoToKeyShareDialog_anotherCodeGivesNone() {
        phone.io { phone.repository.saveToken(TemporaryShareKeyInfo(keyInfoId = "owner-key-1", shareKeyName = "share")) }
        val qr = MU104_06a_KeyShareByOwnerShowQRViewModel(phone.repository, SavedStateHandle())
        runBlocking { qr.getAuthCode().join() }
        val code = phone.latest(qr.authCode)!!
        phone.signIn(1, "device-0")
        phone.io { LicenseCoordinator(phone.repository).executeLicenseAuth(code, "2") }
        phone.signIn(0, "device-0")

        assertEquals("oneid_licence_go_to_keyshare_by_owner", push(code).toMessageIntent(true)?.getStringExtra("dialogId"))
        assertNull(push("00000000").toMessageIntent(true))
    }
}
