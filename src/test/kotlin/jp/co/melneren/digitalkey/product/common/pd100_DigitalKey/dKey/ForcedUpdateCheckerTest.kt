package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey

import android.app.Application
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.Executors
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.startDataLayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standins.StubServers

/** The forced-update check against the config site's Android-version file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForcedUpdateCheckerTest {
    private lateinit var servers: StubServers
    private lateinit var repository: DataRepository
    private val worker = Executors.newSingleThreadExecutor()
    private val minutes = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")

    private fun <T> io(block: () -> T): T = worker.submit<T> { block() }.get()

    @Before
    fun setUp() {
        servers = StubServers.start()
        servers.applySystemProperties()
        repository = startDataLayer()
        // last checked three days ago: the check is due at any hour
        repository.setLastConfigDate(LocalDateTime.now().minusDays(3).format(minutes))
    }

    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
        servers.clearSystemProperties()
        servers.close()
    }

    @Test
    fun aNewerForcedVersionAsksForTheStoreUpdate() {
        servers.publishVersion("9.0.0", "1.1.12")

        val (_, storeUrl) = io { ForcedUpdateChecker(repository).checkForcedUpdate() }!!

        assertEquals("${servers.configSiteBaseUrl()}pages/store.html", storeUrl)
    }

    @Test
    fun theAppsOwnVersionPassesAndRecordsTheCheck() {
        assertNull(io { ForcedUpdateChecker(repository).checkForcedUpdate() })
        assertEquals(LocalDateTime.now().format(minutes).take(10), repository.getStoredAddress().take(10))
    }
}
