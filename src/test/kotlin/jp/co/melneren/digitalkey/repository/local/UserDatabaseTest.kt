package jp.co.melneren.digitalkey.repository.local

import androidx.test.core.app.ApplicationProvider
import app.entities.DKUserInfo
import app.entities.StorageKeyInfo
import app.entities.WaitPushData
import jp.co.melneren.digitalkey.repository.local.internal.entity.NoticeInfo
import jp.co.melneren.digitalkey.repository.local.internal.entity.SettingInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date
import java.util.concurrent.Executors

/**
 * Opens user.db as the app does and writes and reads back through the DAOs the repository uses.
 * Room refuses queries on the main thread, so each step runs on a worker thread.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserDatabaseTest {
    private val worker = Executors.newSingleThreadExecutor()
    private lateinit var db: UserDatabase

    private fun <T> io(block: () -> T): T = worker.submit<T> { block() }.get()

    @Before
    fun open() {
        db = UserDatabase.getInstance(ApplicationProvider.getApplicationContext())
    }

    @After
    fun close() {
        db.close()
        worker.shutdown()
    }

    @Test
    fun keyInfoIsStoredAndFoundByVinThenDeleted() {
        val key = StorageKeyInfo(
            "KEY1", "my key", "car", null, "123", "VIN1", null, Date(1_000L), "user", "OWNER", null,
            true, null, "1.0", null, false, true, false, null, true, false, false, Date(2_000L), true
        )
        io { db.storageKeyInfoDao().insert(key) }
        assertEquals(listOf(key), io { db.storageKeyInfoDao().getByVin("VIN1") })
        io { db.storageKeyInfoDao().deleteByKeyInfoId("KEY1") }
        assertNull(io { db.storageKeyInfoDao().getByKeyInfoId("KEY1") })
    }

    @Test
    fun userInfoDeviceIdIsChangedInPlace() {
        io { db.getDKUserInfoDao().insert(DKUserInfo("OLD", sub = "sub1", expiresToken = Date(5_000L), logoutStatus = false)) }
        io { db.getDKUserInfoDao().updateDeviceId("NEW", "OLD") }
        assertEquals(
            listOf(DKUserInfo("NEW", sub = "sub1", expiresToken = Date(5_000L), logoutStatus = false)),
            io { db.getDKUserInfoDao().getAll() }
        )
    }

    @Test
    fun noticesGetIdsAndWaitPushDataComesBackNewestFirst() {
        io { db.noticeInfoDao().insert(NoticeInfo(noticeTitle = "t", noticeDetail = "d", noticeDate = Date(9_000L), noticeType = 1)) }
        val notice = io { db.noticeInfoDao().getAll() }.single()
        assertEquals(NoticeInfo(notice.noticeId, "t", "d", Date(9_000L), 1), notice)
        io { db.getWaitPushDataDao().insert(WaitPushData("2024-01-01 00:00", "a"), WaitPushData("2024-02-01 00:00", "b")) }
        assertEquals(listOf("b", "a"), io { db.getWaitPushDataDao().getAll() }.map { it.waitPushPayload })
    }

    @Test
    fun settingsRowIsReplacedNotDuplicated() {
        io { db.settingInfoDao().insert(SettingInfo(SettingInfo.ONLY_ONE_ID, "{}")) }
        io { db.settingInfoDao().insert(SettingInfo(SettingInfo.ONLY_ONE_ID, "{\"a\":1}")) }
        assertEquals("{\"a\":1}", io { db.settingInfoDao().get() }?.notificationSetting)
    }
}
