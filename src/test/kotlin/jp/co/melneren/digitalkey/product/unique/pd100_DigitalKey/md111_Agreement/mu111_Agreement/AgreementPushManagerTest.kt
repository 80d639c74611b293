package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md111_Agreement.mu111_Agreement

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.entities.StorageKeyInfo
import app.entities.TelemaInfo
import app.livedata.LiveEvent
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.UserDatabase
import jp.co.melneren.digitalkey.repository.startDataLayer
import kotlinx.coroutines.runBlocking
import jp.co.melneren.digitalkey.repository.StandInServers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import y3End.SuccessResponse

/** An agreement push for a key: the dialog's agree button opens the page of the key's telematics service. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AgreementPushManagerTest {
    @get:Rule val stand = StandInServers()
    private val servers = stand.servers

    @Test
    fun agreeingForAPremiumServiceKeyOpensTheOwnersPage() {
        val repository: DataRepository = startDataLayer()
        // what the splash and the telematics sign-in store before a push arrives
        val urls = stand.io { repository.fetchExternalUrls("${servers.configSiteBaseUrl()}externalSystemURL.json") }
        stand.io { repository.saveExternalSystemUrl((urls as SuccessResponse).body) }
        stand.io { KoinContextHandler.get().get<UserDatabase>().getTelemaInfoDao().insert(TelemaInfo("VIN-1", "G-LINK_LITE", null, null, null, null, null, null)) }
        stand.io { repository.registerStorageKeyInfo(StorageKeyInfo(keyInfoId = "key-1", keyName = "key", vehicleName = "car", vehicleImagePass = null,
            number = "1", VIN = "VIN-1", iconPlacementPattern = null, registeredDate = null, userName = null, keyType = null, KeyInfoEvent = null,
            featureLimitCancelRetryFlag = null, featureLimitHiddenExpiration = null, bleIcSwVersion = null, lastCheckBleVersionDate = null,
            bleIcSwTransferredFlag = false, bleIcSwUpdatingFlag = false, bleIcSwFirmwareUpdateDelayFlag = false, bleIcSwFirmwareUpdateDelayVersion = null,
            firstFeatureLimitAfterConnectedFlag = false, bleIcSwRequiredUpdateFlag = false, bleLinkStatusReceiveFlag = false,
            vehicleInfoUpdatedTime = null, remoteControlEnabledFlag = false)) }
        val browser = LiveEvent<Uri>()

        val dialog = runBlocking { AgreementPushManager().onReceiveAgreementNotify(repository, "key-1", browser) }
        dialog.show(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager, "agreement")
        shadowOf(Looper.getMainLooper()).idle()
        (dialog.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Uri.parse("${servers.configSiteBaseUrl()}pages/lexus-owners.html"), browser.value)
    }
}
