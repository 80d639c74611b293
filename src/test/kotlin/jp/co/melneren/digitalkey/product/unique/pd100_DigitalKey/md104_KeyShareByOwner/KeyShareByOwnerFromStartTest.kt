package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner

import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.activity.MainActivity
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload.MU103_05_OwnerKeyDownloadFromStartTest
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.OwnersShare
import jp.co.melneren.digitalkey.repository.PhoneWithVehicleLibrary
import jp.co.melneren.digitalkey.repository.StandInServers
import launcher.Phone
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standins.StandInCar
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger

/**
 * The owner shares the paired key from the app started by the launcher (a class of its own: the vehicle SDK is one per
 * process): the key top's キーをシェア opens MU104_01, whose QRコードでシェア and the prompt open MU104_06a; the recipient's
 * phone reads its QR and takes the code up a while later, MU104_06a's poll sees it; MU104_05's name, MU104_07a's キーを発行する (SPUI's
 * invitation, the share's StorageShareKeyInfo row) and MU104_07c.
 */
@RunWith(RobolectricTestRunner::class)
class KeyShareByOwnerFromStartTest {
    @get:Rule val stand = StandInServers()
    private val servers = stand.servers

    @Test
    fun fromTheStartThePairedKeyIsSharedByItsQrCode() {
        servers.setContracted(servers.seededVin(), true)
        val (activity, phone) = MU103_05_OwnerKeyDownloadFromStartTest.toPreparation(servers)
        val keyInfoId = MU103_05_OwnerKeyDownloadFromStartTest.toPairedKeyTop(activity, phone, servers,
            PhoneWithVehicleLibrary(activity.application, phone), StandInCar(activity.application, servers))
        val nav = Phone.navOf(activity)
        val tap = { word: String -> Phone.runUntil(30_000) { Phone.tapText(activity.window.decorView, word) } }
        val at = { destination: Int -> Phone.runUntil(30_000) { nav.currentDestination?.id == destination }; assertEquals(destination, nav.currentDestination?.id) }

        tap("キーをシェア")
        at(R.id.MU104_01_KeyShareByOwnerPreparationFragment)
        tap("QRコードでシェア")
        Phone.runUntil(30_000) { Phone.answerPrompt(true) }
        at(R.id.MU104_06a_KeyShareByOwnerShowQRFragment)
        var code: String? = null
        Phone.runUntil(30_000) { code = shownQrCode(activity); code != null }
        // the recipient takes it up a while later: MU104_06a has asked twice (each poll 'not yet' ends before the next)
        val polls = AtomicInteger()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { if (message == "polling process untreated") polls.incrementAndGet() }
        })
        Phone.runUntil(60_000) { polls.get() >= 2 }
        OwnersShare.bindAsRecipient(servers, code!!)
        Phone.shownDialog(30_000)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick() // the poll's approval
        at(R.id.MU104_05_KeyShareByOwnerDetailedSettingFragment)

        Phone.views(activity.window.decorView).filterIsInstance<EditText>().single { it.isShown }.setText("friendkey")
        val next = Phone.views(activity.window.decorView).filterIsInstance<Button>().single { it.isShown && it.text == "次へ" }
        Phone.runUntil(30_000) { next.isEnabled }
        next.performClick()
        Phone.shownDialog(30_000)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick() // the name, once for good
        at(R.id.MU104_07a_KeyShareByOwnerKeyInformationFragment)
        tap("キーを発行する")
        at(R.id.MU104_07c_KeyShareByOwnerRequestCompleteFragment)
        val share = phone.io { phone.repository.getAllShareKeys() }.single()
        assertEquals(listOf(keyInfoId, servers.seededVin(), "friendkey", servers.seededSub(1)), listOf(share.keyInfoId, share.vin, share.shareKeyName, share.scim))
    }

    /** The code the shown QR carries, as the recipient's camera reads it; null while none shows. */
    private fun shownQrCode(activity: MainActivity): String? = Phone.views(activity.window.decorView).filterIsInstance<ImageView>()
        .filter { it.isShown }.firstNotNullOfOrNull { (it.drawable as? BitmapDrawable)?.bitmap }?.let { qr ->
            val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
            runCatching { QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text }.getOrNull()
        }
}
