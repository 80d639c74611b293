package jp.co.melneren.digitalkey.repository.local

import androidx.test.core.app.ApplicationProvider
import app.cache.CONF005_VersionCache
import app.entities.AppState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppDatabaseTest {

    @Test
    fun appStateAndVersionAreReadBackFromAppDb() {
        val db = AppDatabase.getInstance(ApplicationProvider.getApplicationContext())
        val worker = Executors.newSingleThreadExecutor()
        val read = worker.submit<Pair<AppState?, CONF005_VersionCache?>> {
            db.appStateDao().insert(AppState(0, 42L, true, null))
            db.versionDao().insert(CONF005_VersionCache(version = "1.2.3"))
            db.appStateDao().get() to db.versionDao().get()
        }.get()
        worker.shutdown()
        db.close()
        assertEquals(AppState(0, 42L, true, null), read.first)
        assertEquals("1.2.3", read.second?.version)
    }
}
