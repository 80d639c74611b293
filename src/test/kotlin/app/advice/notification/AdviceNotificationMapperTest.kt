package app.advice.notification

import android.app.Application
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_06_AdviceNotificationDigitalKeyNoOperation.NoOperationDialogFragment
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_14_AdviceNotificationOperationProhibitTime.ProhibitTimeDialogFragment
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import jp.co.melneren.digitalkey.repository.dklib.DKLocalNotification
import jp.co.melneren.digitalkey.repository.local.internal.entity.NotificationSetting
import jp.co.melneren.digitalkey.repository.startDataLayer
import jp.co.melneren.digitalkey.util.MessageId
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/** DKLib events turned into advice dialogs and local notifications, with the real repository. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdviceNotificationMapperTest {
    private val worker = Executors.newSingleThreadExecutor()
    private lateinit var app: Application
    private lateinit var repository: DataRepository

    // Room refuses the main thread, so calls run on a worker as the app runs them.
    private fun <T> io(block: () -> T): T = worker.submit<T> { block() }.get()

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        FirebaseApp.initializeApp(app) // the manifest's Firebase init provider does this on a phone
        repository = startDataLayer()
        io { repository.saveNotificationSetting(NotificationSetting(true, true, true, true, true)) }
    }

    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
    }

    private fun myKey(id: String, tokens: Int): DKLib.MyKeyInfo {
        val constructor = DKLib.MyKeyInfo::class.java.getDeclaredConstructor(DKLib::class.java)
        constructor.isAccessible = true
        return constructor.newInstance(null).apply { keyInfoId = id; availableTokenNumber = tokens }
    }

    @Test
    fun batteryLowEventPostsTheLocalNotification() {
        val event = DKLibNotResult(DKLibNotType.BATTERY_LOW_ALARM, 0, 0, "key-1", DKLib.BatteryTh.PERCENT_20, DKLib.BatteryLowAlarm.ALWAYS)
        runBlocking { DKLocalNotification.notification(app, event) }

        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, posted.size)
        assertEquals(MessageId.DK_C21322.localPushTitle, shadowOf(posted[0]).contentTitle)
    }

    @Test
    fun bitsAreReadFromTheLeftAndPar3ComesFirst() {
        val mapper = AdviceNotificationMapper(repository)
        fun event(par2: Int, par3: Int) = DKLibNotResult(DKLibNotType.ADVICE, 0, 0, "key-1", 1, par2, par3)

        val prohibit = io { mapper.buildDigitalKeyNotification(event(0x80, 0)) }
        assertEquals(MessageId.DK_C01301, prohibit.messageId)
        assertTrue(prohibit.advice is ProhibitTimeDialogFragment)

        val noOperation = io { mapper.buildDigitalKeyNotification(event(0x01, 0)) }
        assertEquals(MessageId.DK_C21321, noOperation.messageId)
        assertTrue(noOperation.advice is NoOperationDialogFragment)

        assertEquals(MessageId.DK_C21323, io { mapper.buildDigitalKeyNotification(event(0x80, 0x80)) }.messageId)
    }

    @Test
    fun disabledSettingSuppressesTheAdvice() {
        io { repository.saveNotificationSetting(NotificationSetting(true, false, false, true, false)) }
        val mapper = AdviceNotificationMapper(repository)

        assertFalse(io { mapper.buildVehicleInfoNotification(DKLibNotResult(DKLibNotType.VEHICLE_INFO_ADVICE, 0, 0, "key-1", 1, 2)) }.shouldShow)
        assertFalse(io { mapper.buildBatteryLowNotification(DKLibNotResult(DKLibNotType.BATTERY_LOW_ALARM, 0, 0, "key-1", DKLib.BatteryTh.PERCENT_10, null)) }.shouldShow)
        // power saving has no setting: always shown
        assertTrue(io { mapper.buildVehicleInfoNotification(DKLibNotResult(DKLibNotType.VEHICLE_INFO_ADVICE, 0, 0, "key-1", 2, 1)) }.shouldShow)
    }

    @Test
    fun remainingTokensWarnOnceWhenTheyReachALimit() {
        val mapper = AdviceNotificationMapper(repository)

        assertEquals(MessageId.DK_C21326, io { mapper.evaluateKeyInfos(listOf(myKey("key-1", 50))) }.messageId)
        assertFalse(io { mapper.evaluateKeyInfos(listOf(myKey("key-1", 50))) }.shouldShow)
        assertFalse(io { mapper.evaluateKeyInfos(listOf(myKey("key-1", 49))) }.shouldShow)
        assertEquals(49, io { repository.getStorageMyKeyInfo("key-1") }!!.availableTokenNumber)
    }
}
