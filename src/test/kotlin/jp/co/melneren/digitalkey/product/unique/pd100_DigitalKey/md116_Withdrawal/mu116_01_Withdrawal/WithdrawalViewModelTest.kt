package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md116_Withdrawal.mu116_01_Withdrawal

import android.app.Application
import android.os.Looper
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.entities.TemporaryDeleteShareKeyInfo
import dialog.DialogViewModel
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.application.domainModule
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.OwnerOnStandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import org.koin.core.context.loadKoinModules
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import launcher.Phone

/** J17: withdrawal (MU116_01): keys deactivated at SPUI, spif/unregisterAppService, local data cleared, complete. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WithdrawalViewModelTest {
    private lateinit var owner: OwnerOnStandIns

    @Before
    fun setUp() { owner = OwnerOnStandIns() }

    @After
    fun tearDown() = owner.close()

    /** Runs the screen as the user does: open it, press withdraw, pass biometric auth. Returns where it navigates. */
    private fun withdraw(): Int? {
        val viewModel = WithdrawalViewModel(owner.repository, SavedStateHandle())
        val shown = owner.navigations(viewModel)
        val opened = viewModel.initialize()
        while (!opened.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        viewModel.onAuthResult("success")
        return owner.awaitFirst(shown)?.actionId
    }

    @Test
    fun withdrawal_endsTheMembersStateAndGoesToComplete() {
        val passport = owner.signIn()
        val keyInfoId = owner.ownerKey(passport)

        assertEquals(R.id.action_MU116_01_WithdrawalFragment_to_MU116_02_WithdrawalCompleteFragment, withdraw())
        assertTrue(owner.io { owner.repository.getAllStorageKeyInfo() }.isEmpty())
        assertEquals("", owner.io { owner.repository.getDKUserInfo().SPPassPort })
        // the member's sessions at the servers have ended
        assertFalse(owner.io { owner.repository.deactivateKey(passport, keyInfoId) }.isSuccess)
    }

    @Test
    fun withdrawal_clearsTheShareKeysBeingDeleted() {
        owner.signIn()
        owner.io { owner.repository.insertDeleteShareKeyInfo(TemporaryDeleteShareKeyInfo("share-key-1", owner.vin)) }

        assertEquals(R.id.action_MU116_01_WithdrawalFragment_to_MU116_02_WithdrawalCompleteFragment, withdraw())
        assertTrue(owner.io { owner.repository.getAllDeleteShareKeyInfo() }.isEmpty())
    }

    /** In the running app: the re-authentication's success reaches the screen as DialogViewModel receives it; OK on the completion leads to the login screen. */
    @Test
    fun withdrawalInTheApp_endsOnTheLoginScreen() {
        owner.signIn()
        loadKoinModules(domainModule)
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        val activity = Phone.launchApp(app)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val nav = host.navController
        // a user who has been through the first start (tutorial, permission explanation)
        Phone.runUntil(15_000) { nav.currentDestination?.id == R.id.mu37 }
        activity.findViewById<View>(R.id.tutorialSkip)!!.performClick()
        Phone.runUntil(15_000) { nav.currentDestination?.id == R.id.MU39_01_PermissionUsageExplanationFragment }
        activity.findViewById<View>(R.id.approvalButton)!!.performClick()
        Phone.runUntil(15_000) { nav.currentDestination?.id == R.id.mu23 }
        nav.navigate(R.id.action_global_md116_withdrawal_nav)
        Phone.runUntil(5_000) { host.childFragmentManager.primaryNavigationFragment is MU116_01_WithdrawalFragment }

        host.childFragmentManager.primaryNavigationFragment!!.getStateViewModel(DialogViewModel::class).reauthResult.postValue("success")
        Phone.runUntil(15_000) { nav.currentDestination?.id == R.id.MU116_02_WithdrawalCompleteFragment }
        assertEquals("退会が完了しました", activity.findViewById<TextView>(R.id.textTitle)!!.text.toString())
        activity.findViewById<View>(R.id.issueButton)!!.performClick()
        Phone.runUntil(15_000) { nav.currentDestination?.id == R.id.mu23 }

        // OK restarts at the splash, which goes on to the login screen once it carries on past the SDK's "already initialized"
        assertTrue(nav.currentDestination?.id in setOf(R.id.MU21_01_SplashFragment, R.id.mu23))
    }

    @Test
    fun memberWithNoKeysLeft_stillWithdraws() {
        val passport = owner.signIn()
        // relation information answers TS076 (no key of this member): tolerated, the withdrawal goes on
        assertFalse(owner.io { owner.repository.getDigitalKeyRelationInformation(passport) }.isSuccess)

        assertEquals(R.id.action_MU116_01_WithdrawalFragment_to_MU116_02_WithdrawalCompleteFragment, withdraw())
    }
}
