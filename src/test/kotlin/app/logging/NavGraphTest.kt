package app.logging

import android.os.Bundle
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.test.core.app.ApplicationProvider
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_01_MyPageDigitalKeyTop.CarvingTopFragmentDirections
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_01_MyPageDigitalKeyTop.MU102_01_MyPageDigitalKeyCarvingTopFragmentArgs
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_01_MyPageDigitalKeyTop.MyPageDigitalKeyTopFragmentDirections
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_03_MyPageUserMenu.MyPageUserMenuFragmentDirections
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_06_MyPageDigitalKeyDetail.MyPageDigitalKeyDetailFragmentArgs
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_06_MyPageDigitalKeyDetail.MyPageDigitalKeyDetailFragmentDirections
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_01_OwnerkeyDeletePreparation.MU106_01_OwnerkeyDeletePreparationFragmentArgs
import jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash.SplashFragmentArgs
import jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash.SplashFragmentDirections
import navigation.DigitalKeyDirections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NavGraphTest {

    /** Stands in for FragmentNavigator: records the destination without any FragmentManager. */
    @Navigator.Name("fragment")
    private class FakeFragmentNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
        override fun navigate(d: NavDestination, args: Bundle?, o: NavOptions?, e: Extras?) = d
        override fun popBackStack() = true
    }

    private lateinit var nav: NavHostController

    private val args: Bundle get() = nav.currentBackStackEntry!!.arguments!!

    @Before
    fun inflate() {
        nav = NavHostController(ApplicationProvider.getApplicationContext())
        nav.navigatorProvider.addNavigator(FakeFragmentNavigator())
        nav.setGraph(R.navigation.nav_graph)
    }

    @Test
    fun splashThroughMyPageAndKeyDetailToOwnerKeyDelete() {
        assertEquals(R.id.MU21_01_SplashFragment, nav.currentDestination!!.id)
        assertFalse(SplashFragmentArgs.fromBundle(args).restartFlag)

        nav.navigate(SplashFragmentDirections.toMyPageTop())
        assertEquals(R.id.MU102_01_MyPageDigitalKeyCarvingTopFragment, nav.currentDestination!!.id)
        assertEquals(MU102_01_MyPageDigitalKeyCarvingTopFragmentArgs(false, true),
            MU102_01_MyPageDigitalKeyCarvingTopFragmentArgs.fromBundle(args))

        nav.navigate(CarvingTopFragmentDirections.actionToTop())
        assertEquals(R.id.MU102_01_MyPageDigitalKeyTopFragment, nav.currentDestination!!.id)
        // the router screen and the splash are gone from the back stack
        assertNull(nav.previousBackStackEntry?.destination?.takeIf { it !is androidx.navigation.NavGraph })

        nav.navigate(MyPageDigitalKeyTopFragmentDirections.actionToKeyDetail("K1", "P1", "car"))
        assertEquals(R.id.MU102_06_MyPageDigitalKeyDetailFragment, nav.currentDestination!!.id)
        assertEquals(MyPageDigitalKeyDetailFragmentArgs("K1", "P1", "car"),
            MyPageDigitalKeyDetailFragmentArgs.fromBundle(args))

        nav.navigate(MyPageDigitalKeyDetailFragmentDirections.actionToOwnerKeyDelete("K1"))
        assertEquals(R.id.MU106_01_OwnerkeyDeletePreparationFragment, nav.currentDestination!!.id)
        assertEquals("K1", MU106_01_OwnerkeyDeletePreparationFragmentArgs.fromBundle(args).keyInfoId)

        // cancelling the deletion pops back to the key detail, which keeps its arguments
        nav.navigate(NavGraphDirections.digitalKeyDetailPop())
        assertEquals(R.id.MU102_06_MyPageDigitalKeyDetailFragment, nav.currentDestination!!.id)
        assertEquals("P1", MyPageDigitalKeyDetailFragmentArgs.fromBundle(args).parentKeyInfoId)

        // a global action from deep inside a flow goes back to the my-page top with defaults
        nav.navigate(DigitalKeyDirections.toMyPage())
        assertEquals(R.id.MU102_01_MyPageDigitalKeyCarvingTopFragment, nav.currentDestination!!.id)
        assertEquals(1, nav.backStack.count { it.destination !is androidx.navigation.NavGraph })
    }

    @Test
    fun userMenuAppSettingsOpensTheSettingsThatNeedNoKey() {
        nav.navigate(SplashFragmentDirections.toMyPageTop())
        nav.navigate(CarvingTopFragmentDirections.actionToTop())
        nav.navigate(MyPageDigitalKeyTopFragmentDirections.actionToUserMenu())
        nav.navigate(MyPageUserMenuFragmentDirections.toAppSettings())
        assertEquals(R.id.MU112_03_AppSettingsNotificationDisplayFragment, nav.currentDestination!!.id)
    }
}
