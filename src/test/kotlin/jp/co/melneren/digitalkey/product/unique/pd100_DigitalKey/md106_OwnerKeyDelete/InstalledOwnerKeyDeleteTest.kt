package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.MyPageDigitalKeyDetailBinding
import app.logging.NavGraphDirections
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.activity.MainActivity
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_01_MyPageDigitalKeyTop.MU102_01_MyPageDigitalKeyTopFragment
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_01_MyPageDigitalKeyTop.MyPageDigitalKeyTopViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_06_MyPageDigitalKeyDetail.MU102_06_MyPageDigitalKeyDetailFragment
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload.MU103_05_OwnerKeyDownloadFromStartTest
import launcher.Phone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standins.StubServers

/**
 * md106 for the owner key the app downloaded (a class of its own: the vehicle SDK is one per process): from My Page's
 * key top to the key's detail, MU106_01's 次へ and re-authentication, then MU106_04; its back and the cancel's OK
 * return to the detail; the second time 削除する deactivates the key at SPUI, the vehicle library's syncKey reports it
 * no longer installed and MU106_06 opens.
 */
@RunWith(RobolectricTestRunner::class)
class InstalledOwnerKeyDeleteTest {
    private val servers = StubServers.start().also { it.applySystemProperties() }

    @After
    fun tearDown() {
        servers.clearSystemProperties()
        servers.close()
        stopKoin()
    }

    private fun tap(activity: MainActivity, textId: Int) =
        MU103_05_OwnerKeyDownloadFromStartTest.views(activity.window.decorView)
            .filterIsInstance<Button>().single { it.isShown && it.text == activity.getString(textId) }.performClick()

    /** From the key's detail: its 削除, the deletion's preparation, its 次へ and the system prompt passed, to MU106_04. */
    private fun toDeletion(activity: MainActivity) {
        val nav = Phone.navOf(activity)
        val detail = Phone.all(activity.supportFragmentManager.fragments).filterIsInstance<MU102_06_MyPageDigitalKeyDetailFragment>().single()
        DataBindingUtil.getBinding<MyPageDigitalKeyDetailBinding>(detail.requireView())!!.optionDeleteLayout.performClick()
        Phone.runUntil(10_000) { nav.currentDestination?.id == R.id.MU106_01_OwnerkeyDeletePreparationFragment }
        activity.findViewById<View>(R.id.deleteButton)!!.performClick()
        Phone.runUntil(5_000) { Phone.answerPrompt(true) }
        Phone.runUntil(5_000) { nav.currentDestination?.id == R.id.MU106_04_OwnerKeyDeleteFragment }
        assertEquals(R.id.MU106_04_OwnerKeyDeleteFragment, nav.currentDestination?.id)
    }

    @Test
    fun theDownloadedKeyIsDeletedAfterOneCancel() {
        servers.setContracted(servers.seededVin(), true)
        val (activity, phone) = MU103_05_OwnerKeyDownloadFromStartTest.toPreparation(servers)
        val nav = Phone.navOf(activity)
        MU103_05_OwnerKeyDownloadFromStartTest.toDownload(activity)
        val download = MU103_05_OwnerKeyDownloadFromStartTest.startDownload(activity)
        Phone.runUntil(120_000) { download.dialogData.value?.id == "success" }
        val keyInfoId = phone.io { phone.repository.getTemporaryKeyInfoList().single().keyInfoId }!!

        // My Page's key top shows the key; its key information opens the detail
        nav.navigate(NavGraphDirections.actionCommonToMyPageTop())
        Phone.runUntil(10_000) { nav.currentDestination?.id == R.id.MU102_01_MyPageDigitalKeyTopFragment }
        val top = Phone.all(activity.supportFragmentManager.fragments).filterIsInstance<MU102_01_MyPageDigitalKeyTopFragment>().single()
        Phone.runUntil(5_000)
        ViewModelProvider(top).get(MyPageDigitalKeyTopViewModel::class.java).onKeyInformationClick()
        Phone.runUntil(10_000) { nav.currentDestination?.id == R.id.MU102_06_MyPageDigitalKeyDetailFragment }

        // once cancelled: back on MU106_04, the cancel's OK returns to the detail
        toDeletion(activity)
        activity.onBackPressedDispatcher.onBackPressed()
        var cancel: AlertDialog? = null
        Phone.runUntil(5_000) { cancel = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }; cancel != null }
        cancel!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Phone.runUntil(5_000) { nav.currentDestination?.id == R.id.MU102_06_MyPageDigitalKeyDetailFragment }
        assertEquals(R.id.MU102_06_MyPageDigitalKeyDetailFragment, nav.currentDestination?.id)
        assertEquals(DKLib.KeyStatus.INSTALLED, (phone.repository.getKeyInfo(keyInfoId).param as DKLib.MyKeyInfo).keyStatus)

        // then deleted: SPUI's deactivation, the library's sync, MU106_06
        toDeletion(activity)
        tap(activity, R.string.mu106_04_owner_key_delete_fragment_binding_2)
        Phone.runUntil(60_000) { nav.currentDestination?.id == R.id.MU106_04_OwnerKeyDeleteCompleteFragment }
        assertEquals(R.id.MU106_04_OwnerKeyDeleteCompleteFragment, nav.currentDestination?.id)
        assertNotEquals(DKLib.KeyStatus.INSTALLED, (phone.repository.getKeyInfo(keyInfoId).param as? DKLib.MyKeyInfo)?.keyStatus)
    }
}
