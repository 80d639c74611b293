package jp.co.melneren.digitalkey.activity

import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload.MU103_05_OwnerKeyDownloadFromStartTest
import jp.co.melneren.digitalkey.repository.StandInServers
import launcher.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The return from OneID's sign-in in the started app (a class of its own: the vehicle SDK is one per process, and
 * the device id the return sends is the one this start's SDK gives).
 */
@RunWith(RobolectricTestRunner::class)
class SignInReturnTest {

    @get:Rule val stand = StandInServers()
    private val servers = stand.servers

    @Test
    fun theReturnFromSignInSendsTheSdksDeviceIdToTheBackEnd() {
        // OneID signs the owner in and the login screen stores the tokens, then returns to the splash as signed in
        val repository = MU103_05_OwnerKeyDownloadFromStartTest.toMyPage(servers).second.repository
        Phone.runUntil(20_000) { servers.received("spif/authUser").isNotEmpty() }

        val sent = servers.received("spif/authUser").single()
        // the vehicle library answers its device id once it is not busy (e.g. with the splash's user notification request)
        Phone.runUntil(20_000) { repository.getDeviceId().isNotEmpty() }
        assertNotEquals("", sent ?: "")
        assertEquals(repository.getDeviceId(), sent)
    }
}
