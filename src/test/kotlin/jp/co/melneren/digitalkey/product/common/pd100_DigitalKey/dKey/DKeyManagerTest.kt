package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey

import android.app.Application
import app.prefs.EncryptedPrefs
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.DigitalKeyApi
import jp.co.melneren.digitalkey.repository.dklib.DKLibResResult
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.DKeyEventNotification
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.EventType
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.OwnerOnStandIns
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** Key deletion (DKeyManager -> DkeyDeleter) as J8/J10/J17 use it, on the real repository and the SPUI stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DKeyManagerTest {
    private lateinit var owner: OwnerOnStandIns

    @Before
    fun setUp() { owner = OwnerOnStandIns() }

    @After
    fun tearDown() = owner.close()

    @Test
    fun keyAlreadyInactiveAtSpui_countsAsDeleted() {
        val passport = owner.signIn()
        val keyInfoId = owner.ownerKey(passport)
        owner.io { owner.repository.deactivateKey(passport, keyInfoId) }

        // setdeactivatekey now answers TS080: the deleter ends as deleted, with no dialog
        val result = owner.io { runBlocking { DKeyManager(keyInfoId, owner.repository).deleteKey() } }

        assertTrue(result.isSuccess)
        assertNull(result.dialogData)
    }

    @Test
    fun onlyTheDeleteCompletedEventOfItsOwnKey_endsTheSyncWait() {
        val passport = owner.signIn()
        val keyInfoId = owner.ownerKey(passport)
        owner.io { KoinContextHandler.get().get<EncryptedPrefs>().setWaitTimeDeleteKey("30000") }
        val manager = DKeyManager(keyInfoId, owner.repository)
        val deleting = Executors.newSingleThreadExecutor().submit<DKeyExecuteResult> { runBlocking { manager.deleteKey() } }
        Thread.sleep(1500)

        manager.onPostDKLibEvent(DKeyEventNotification(EventType.KeyDeleteCompleted, mapOf("keyInfoId" to "other-key")))
        Thread.sleep(2500)
        assertFalse("another key's event ended the wait", deleting.isDone)

        manager.onPostDKLibEvent(DKeyEventNotification(EventType.KeyDeleteCompleted, mapOf("keyInfoId" to keyInfoId)))
        assertTrue(deleting.get(5, TimeUnit.SECONDS).isSuccess)
    }

    @Test
    fun remoteEcuUnlock_pollsWhilePendingAndSucceedsOnceUnlocked() {
        val passport = owner.signIn()
        val keyInfoId = owner.ownerKey(passport)
        owner.io { KoinContextHandler.get().get<EncryptedPrefs>().run { setWaitTimeEcuUnLock(20_000); setWaitTimeEcuUnLockResult(300) } }
        // the vehicle registration over BLE (DKLib) has no car here: it is accepted; the rest is the real repository
        val api = object : DigitalKeyApi by owner.repository {
            override fun registerKeyInfo(keyInfoId: String) = DKLibResResult(true, DKLib.RES_RESULT_CODE.SUCCESS.code, null)
        }
        val started = System.currentTimeMillis()

        // SPUI's getecuunlockstate answers pending first, unlocked on the next poll
        val result = owner.io { runBlocking { DKeyManager(keyInfoId, api).startEcuUnlock(passport) } }

        assertNull(result.dialogData)
        assertTrue(result.isSuccess)
        assertTrue("did not wait on the pending answer", System.currentTimeMillis() - started >= 300)
    }
}
