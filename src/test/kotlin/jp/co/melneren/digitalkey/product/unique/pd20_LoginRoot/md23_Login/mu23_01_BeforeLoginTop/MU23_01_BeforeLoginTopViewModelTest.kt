package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md23_Login.mu23_01_BeforeLoginTop

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.entities.ConfigApiInfo
import app.oneid.OneIdApiErrorResponse
import app.oneid.OneIdApiSuccessResponse
import java.net.HttpURLConnection
import java.net.URL
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.startDataLayer
import jp.co.melneren.digitalkey.util.MessageId
import kotlinx.coroutines.runBlocking
import jp.co.melneren.digitalkey.repository.StandInServers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** OneID sign-in from the login top: authorize URL (PKCE), the redirect back, the token exchange at the OneID stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MU23_01_BeforeLoginTopViewModelTest {
    @get:Rule val stand = StandInServers()
    private val servers = stand.servers
    private lateinit var repository: DataRepository
    private lateinit var viewModel: MU23_01_BeforeLoginTopViewModel

    @Before
    fun setUp() {
        repository = startDataLayer()
        val oneId = servers.oneIdBaseUrl()
        // the OneID settings the splash stores from the config site's OneID file
        stand.io { repository.setSettingValue(ConfigApiInfo(0, "${oneId}connect/v1/authorize", "${oneId}connect/v1/token", "${oneId}connect/v1/token",
            "${oneId}connect/v1/revoke", "${oneId}connect/v1/userinfo", "", "", "${oneId}help", "openid profile")) }
        viewModel = MU23_01_BeforeLoginTopViewModel(repository, SavedStateHandle())
    }

    /** Opens the authorize URL the view model hands to the custom tab; OneID signs in and redirects with code and state. */
    private fun authorize(): Uri {
        runBlocking { viewModel.openAuth(null).join() }
        shadowOf(Looper.getMainLooper()).idle()
        val connection = URL(viewModel.navigationEvent.value!!.uri.toString()).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        return Uri.parse(connection.getHeaderField("Location")).also { connection.disconnect() }
    }

    private fun lastError(): MessageId? {
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.errorMessage.value?.second
    }

    @Test
    fun signInExchangesTheCodeForTokensOfTheSignedInAccount() {
        val redirect = authorize()
        viewModel.returnFromCustomTabs(redirect)

        assertNull(lastError())
        val accessToken = stand.io { repository.getDKUserInfo() }.accessToken
        val userInfo = stand.io { repository.requestUserInfo(accessToken) }
        assertEquals(servers.seededSub(0), (userInfo as OneIdApiSuccessResponse).body.sub)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.navDirections.value != null)
    }

    @Test
    fun aRedirectWithAnotherStateOrAnUnknownCodeIsRefused() {
        val redirect = authorize()
        viewModel.returnFromCustomTabs(redirect.buildUpon().clearQuery()
            .appendQueryParameter("code", redirect.getQueryParameter("code")).appendQueryParameter("state", "other").build())
        assertEquals(MessageId.DK_E40100, lastError())

        viewModel = MU23_01_BeforeLoginTopViewModel(repository, SavedStateHandle())
        viewModel.returnFromCustomTabs(redirect.buildUpon().clearQuery()
            .appendQueryParameter("code", "unknown").appendQueryParameter("state", redirect.getQueryParameter("state")).build())
        assertTrue(lastError() != null)
        assertNull(stand.io { repository.getDKUserInfo() }.accessToken)
    }

    @Test
    fun revokedTokenNoLongerReadsTheUser() {
        viewModel.returnFromCustomTabs(authorize())
        val accessToken = stand.io { repository.getDKUserInfo() }.accessToken
        assertTrue(stand.io { repository.requestUserInfo(accessToken) } is OneIdApiSuccessResponse)

        assertNull(stand.io { repository.requestRevoke(accessToken) })
        assertTrue(stand.io { repository.requestUserInfo(accessToken) } is OneIdApiErrorResponse)
    }
}
