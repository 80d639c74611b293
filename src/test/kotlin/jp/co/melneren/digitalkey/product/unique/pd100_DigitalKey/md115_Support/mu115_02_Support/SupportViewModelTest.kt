package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md115_Support.mu115_02_Support

import android.app.Application
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import app.entities.ResumeKeyInfo
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.concurrent.Executors
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.startDataLayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Support lists the key-usage records of the chosen period (by default the last seven days). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SupportViewModelTest {
    private lateinit var repository: DataRepository
    private val worker = Executors.newSingleThreadExecutor()
    private val stored = SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS")
    private val now = System.currentTimeMillis()
    private val day = 24 * 60 * 60 * 1000L

    private fun <T> io(block: () -> T): T = worker.submit<T> { block() }.get()

    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @Before
    fun setUp() {
        repository = startDataLayer()
        listOf("k-yesterday" to now - day, "k-last-month" to now - 30 * day).forEach { (id, at) ->
            io { repository.saveRecord(ResumeKeyInfo(resumeKeyInfoId = id, resumeKeyName = "car", resumeDate = stored.format(Date(at)),
                resumeControl = "lock", resumeRemoteResult = null, resumeAdviceNG = null, resumeErrorCode = null)) }
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
    }

    private fun shown(viewModel: SupportViewModel) = viewModel.resumeAdapter.currentList.map { it.resumeKeyInfoId }

    @Test
    fun lastSevenDaysOfRecordsAreListedWithDisplayDates() {
        val viewModel = SupportViewModel(repository, SavedStateHandle())
        viewModel.resumeAdapter = ResumeAdapter(Fragment())
        viewModel.initialize()
        awaitMain { viewModel.endResume.value == true }

        assertEquals(listOf("k-yesterday"), shown(viewModel))
        assertEquals(SimpleDateFormat("yyyy年M月d日 H:mm").format(Date(now - day)), viewModel.resumeAdapter.currentList[0].resumeDate)
    }

    @Test
    fun choosingAnEarlierStartBringsInOlderRecords() {
        val viewModel = SupportViewModel(repository, SavedStateHandle())
        viewModel.resumeAdapter = ResumeAdapter(Fragment())
        viewModel.initialize()
        awaitMain { viewModel.endResume.value == true }

        val start = Calendar.getInstance().apply { timeInMillis = now - 40 * day }
        viewModel.updateDate(1, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH))
        viewModel.updateTime(1, 0, 0) // the date picker is followed by the time picker, whose choice reloads the list
        awaitMain { shown(viewModel).size == 2 } // the list adapter diffs the new list off the main thread

        assertEquals(setOf("k-yesterday", "k-last-month"), shown(viewModel).toSet())
    }
}
