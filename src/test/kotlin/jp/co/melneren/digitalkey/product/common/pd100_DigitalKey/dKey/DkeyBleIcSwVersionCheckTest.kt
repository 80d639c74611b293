package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.entities.StorageKeyInfo
import jp.co.melneren.digitalkey.repository.KeyType
import jp.co.melneren.digitalkey.repository.SignedInPhone
import jp.co.melneren.digitalkey.util.MessageId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import androidx.lifecycle.SavedStateHandle
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash.SplashViewModel
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import launcher.Phone

/**
 * J15: the owner key's BLE IC version checked against SPUI (getbleicswnotification, stand-in), and the
 * firmware zip fetched from the config site and unpacked, through the real repository and clients.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DkeyBleIcSwVersionCheckTest {
    private val phone = SignedInPhone()
    private val servers get() = phone.servers
    private val repository get() = phone.repository

    private fun <T> io(block: () -> T): T = phone.io(block)

    @Before
    fun setUp() = phone.start(0, "device-1")

    @After
    fun tearDown() = phone.stop()

    /** The signed-in owner authenticated at the back end (spif/authUser, spif/authTelema), which stores the car's telema passport. */
    private fun signInOwner() = io {
        val spPassport = repository.requestAuthUser().first!!.spPassport
        repository.requestAuthTelema(spPassport, "device-1", "hashed-member-0001", null, null, null, "T-CONNECT", "1")
    }

    private fun ownerKey(version: String, transferred: Boolean = true) = StorageKeyInfo(
        "key-1", "key", "car", null, "1", servers.seededVin(), null, null, null, KeyType.OWNER.value, null, null, null,
        version, null, transferred, false, false, null, false, !transferred, false, null, false,
    )

    @Test
    fun newerVersionIsStoredAndTheDownloadFlagCleared() {
        signInOwner()
        io {
            repository.registerStorageKeyInfo(ownerKey("0100000000000001"))
            repository.setDlBleIcSwVersion("0100000000000000")
            repository.setFlagD1(true)
        }

        val result = io { DkeyBleIcSwVersionCheck(repository).execute() }

        assertTrue(result.isSuccess)
        assertEquals("0100000000000002", io { repository.getDlBleIcSwVersion() })
        assertFalse(io { repository.isBleIcSwDownloaded() })
        val key = io { repository.getStorageKeyInfo("key-1") }!!
        assertTrue(key.bleIcSwRequiredUpdateFlag)
        assertFalse(key.bleIcSwTransferredFlag)
    }

    @Test
    fun currentVersionIsReportedAsTransferredOnce() {
        signInOwner()
        io { repository.registerStorageKeyInfo(ownerKey("0100000000000002", transferred = false)) }

        assertTrue(io { DkeyBleIcSwVersionCheck(repository).execute() }.isSuccess)

        val key = io { repository.getStorageKeyInfo("key-1") }!!
        assertTrue(key.bleIcSwTransferredFlag)
        assertFalse(key.bleIcSwRequiredUpdateFlag)
    }

    @Test
    fun ownerKeyWithoutTelemaPassportFailsTheCheck() {
        io { repository.registerStorageKeyInfo(ownerKey("0100000000000001")) }

        val result = io { DkeyBleIcSwVersionCheck(repository).execute() }

        assertFalse(result.isSuccess)
        assertEquals(MessageId.DK_E10000.getMessage(), result.dialogData?.message)
    }

    /** The config site's fw_update.json read as the splash reads it: its firmware URL stored. */
    private fun readFwUpdateConfig() = io {
        val list = (repository.getConfigList() as y3End.SuccessResponse).body.configList
        val fw = (repository.fetchFirmwareInfo(list.first { it.saveTo == "fw_update" }.configUrl) as y3End.SuccessResponse).body
        repository.applyFirmwareUpdate(fw)
        repository.getStoredLocale()!!
    }

    @Test
    fun firmwareZipIsDownloadedAndUnpacked() {
        val fwUrl = readFwUpdateConfig()
        val dir = ApplicationProvider.getApplicationContext<Application>().filesDir.path + "/fw/"

        val zip = io { repository.requestGetOtaUpdateFile(fwUrl, dir, 12000L) }!!
        val files = io { repository.unzipOtaFile(zip) }

        assertEquals("bleic_fw.txt", files.single().first)
        assertTrue(String(files.single().second!!).startsWith("0100000000000002"))
    }

    /**
     * The splash after DKLib's initialisation: the control library is initialised, and its result (through the
     * interface MainViewModel sets) leads the splash to download the config site's firmware into it.
     */
    @Test
    fun splashStoresTheFirmwareOnceTheControlLibraryIsUp() {
        readFwUpdateConfig()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val main = MainViewModel(app, repository, SavedStateHandle()).apply { setDkLibInterface() }
        val splash = SplashViewModel(repository, SavedStateHandle()).apply { setContext(app) }
        // as MU21_01_SplashFragment observes them
        main.dkIfEvent.observeForever { splash.processResult(it) }
        splash.getLogoutStatus2.observeForever { splash.runBleIcSwTask(app) }

        main.dkIfEvent.value = DKLibNotResult(DKLibNotType.INITIALIZATION, DKLib.NOT_RESULT_CODE.SUCCESS.code, DKLib.NOT_DETAIL_CODE.NONE.code)
        Phone.runUntil(15_000) { io { repository.isBleIcSwUpdateFileFirstDownload() } }

        assertTrue(io { repository.isBleIcSwUpdateFileFirstDownload() })
        DKLib.getInstance(app).destroyEventNotification() // the app's end leaves the control library uninitialised for later tests
        Phone.runUntil(500)
    }
}
