package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey

import android.app.Application
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.startDataLayer
import jp.co.melneren.digitalkey.repository.StandInServers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The forced-update check against the config site's Android-version file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForcedUpdateCheckerTest {
    @get:Rule val stand = StandInServers()
    private val servers = stand.servers
    private lateinit var repository: DataRepository
    private val minutes = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")

    @Before
    fun setUp() {
        repository = startDataLayer()
        // last checked three days ago: the check is due at any hour
        repository.setLastConfigDate(LocalDateTime.now().minusDays(3).format(minutes))
    }

    @Test
    fun aNewerForcedVersionAsksForTheStoreUpdate() {
        servers.publishVersion("9.0.0", "1.1.12")

        val (_, storeUrl) = stand.io { ForcedUpdateChecker(repository).checkForcedUpdate() }!!

        assertEquals("${servers.configSiteBaseUrl()}pages/store.html", storeUrl)
    }

    @Test
    fun theAppsOwnVersionPassesAndRecordsTheCheck() {
        assertNull(stand.io { ForcedUpdateChecker(repository).checkForcedUpdate() })
        assertEquals(LocalDateTime.now().format(minutes).take(10), repository.getStoredAddress().take(10))
    }
}
