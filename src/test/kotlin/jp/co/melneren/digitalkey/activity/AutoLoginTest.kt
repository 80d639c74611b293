package jp.co.melneren.digitalkey.activity

import android.content.Intent
import android.graphics.Bitmap
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_01_OwnerKeyVehicleSelect.OwnerKeyVehicleSelectViewModel2
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload.OwnerKeyDownloadViewModel2
import jp.co.melneren.digitalkey.repository.SignedInPhone
import jp.co.melneren.digitalkey.repository.StandInServers
import launcher.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standins.StubServers

/**
 * A second start of a signed-in owner's app (a class of its own: the vehicle SDK, which holds the owner's key, is one
 * per process): the splash's auto-login refreshes the OneID access token and opens My Page.
 */
@RunWith(RobolectricTestRunner::class)
class AutoLoginTest {
    @get:Rule val stand = StandInServers()
    private val servers = stand.servers

    @Test
    fun aStartWithAStoredSignInAndAnInstalledKeyRefreshesTheTokenAndOpensMyPage() {
        val phone = signedInWithAnInstalledKey(servers)
        val signedInToken = phone.io { phone.repository.getDKUserInfo().accessToken }

        val nav = Phone.navOf(restart().get())
        Phone.runUntil(30_000) { nav.currentDestination?.id == R.id.MU102_01_MyPageDigitalKeyTopFragment }

        // the splash's auto-login (grant_type=refresh_token at OneID, user info, verification) opened My Page's key screen
        assertEquals(R.id.MU102_01_MyPageDigitalKeyTopFragment, nav.currentDestination?.id)
        assertNotEquals(signedInToken, phone.io { phone.repository.getDKUserInfo().accessToken })
    }

    companion object {
        private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
        private val launch get() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        private lateinit var first: ActivityController<MainActivity>

        /** The app started from the launcher, the owner signed in, the contracted vehicle's owner key downloaded (MU103_01, MU103_05) until the SDK installs it. */
        internal fun signedInWithAnInstalledKey(servers: StubServers): SignedInPhone {
            val repository = SplashStartTest.pastTheFirstStart()
            Phone.preparePhone(app)
            first = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
            val firstNav = Phone.navOf(first.get())
            Phone.runUntil(15_000) { firstNav.currentDestination?.id == R.id.mu23 }
            val phone = SignedInPhone().also { it.servers = servers; it.repository = repository }
            Phone.runUntil(20_000) { repository.getDeviceId().isNotEmpty() } // the SDK the splash started is up
            phone.signIn(0, repository.getDeviceId())
            servers.setContracted(servers.seededVin(), true)
            OwnerKeyVehicleSelectViewModel2(repository, SavedStateHandle()).run {
                defaultImage = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                update(); phone.settle(this)
                onClickItem(items.single { it.vin == servers.seededVin() }); phone.settle(this)
            }
            val download = OwnerKeyDownloadViewModel2(repository, SavedStateHandle(mapOf(
                "temporaryKeyInfo" to phone.io { repository.getTemporaryKeyInfoList() }.single(),
                "deviceID" to repository.getDeviceId(), "keyName" to "my car")))
            download.initialize(first.get().viewModel); phone.settle(download)
            download.startDownload(); phone.settle(download)
            Phone.runUntil(120_000) { download.downloadState.value == 3 && phone.io { repository.getAllStorageKeyInfo() }.isNotEmpty() }
            assertTrue("download ${download.downloadState.value} ${download.dialogData.value}", phone.io { repository.checkExistRegisteredKey(isAuthenticationCheck = true) })
            return phone
        }

        /** The user closes the app and starts it again from the launcher (as Phone's `restart` does). */
        internal fun restart(): ActivityController<MainActivity> {
            shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
            first.get().finish()
            first.pause().stop().destroy()
            Phone.preparePhone(app)
            return Robolectric.buildActivity(MainActivity::class.java, launch).setup().also { first = it }
        }
    }
}
