package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_02_MyPageAnnouncement

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.widget.ListView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.application.domainModule
import jp.co.melneren.digitalkey.fcm.FirebaseListenerService
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.OwnerOnStandIns
import launcher.Phone
import org.koin.core.context.loadKoinModules
import org.robolectric.Robolectric
import android.os.Looper
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Executors
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.internal.entity.NoticeInfo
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
import java.time.Duration

/** The announcement list reads the stored notices (from pushes) newest first; the detail makes contract links tappable. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MU102_02_MyPageAnnouncementViewModelTest {
    private lateinit var repository: DataRepository
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val worker = Executors.newSingleThreadExecutor()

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
    }

    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
    }

    private fun listShown(): Pair<MU102_02_MyPageAnnouncementViewModel, MyPageAnnouncementAdapter> {
        val viewModel = MU102_02_MyPageAnnouncementViewModel(repository, SavedStateHandle())
        val adapter = MyPageAnnouncementAdapter(app, 0, mutableListOf(), LayoutInflater.from(app), Fragment())
        viewModel.adapterNoticeInfoAdapter = adapter
        viewModel.initialize()
        awaitMain { viewModel.loading.value == false }
        return viewModel to adapter
    }

    @Test
    fun storedNoticesAreListedNewestFirst() {
        io { repository.registerNoticeInfo(NoticeInfo(noticeTitle = "old", noticeDetail = "a", noticeDate = Date(1_000_000L))) }
        io { repository.registerNoticeInfo(NoticeInfo(noticeTitle = "new", noticeDetail = "b", noticeDate = Date(2_000_000_000_000L))) }

        val (viewModel, adapter) = listShown()

        assertEquals(listOf("new", "old"), (0 until adapter.count).map { adapter.getItem(it)!!.noticeTitle })
        assertEquals(SimpleDateFormat("yyyy年M月d日 H:mm").format(Date(2_000_000_000_000L)), adapter.getItem(0)!!.noticeDate)
        assertEquals(false, viewModel.nonAnnouncement.value)
    }

    @Test
    fun withoutNoticesTheListSaysThereAreNone() {
        val (viewModel, adapter) = listShown()

        assertEquals(0, adapter.count)
        assertEquals(true, viewModel.nonAnnouncement.value)
    }

    /**
     * In the running app: the second car's contract (bought by the test's own call) runs out within days and a push
     * arrives; the announcements tab lists both notices and each row opens its detail.
     */
    @Test
    @Config(application = jp.co.melneren.digitalkey.application.Application::class)
    fun theTabListsTheServersNoticesAndEachOpensItsDetail() {
        val owner = OwnerOnStandIns()
        try {
            owner.signIn()
            owner.io { owner.repository.requestAuthTelema(owner.repository.getDKUserInfo().SPPassPort!!, "device-1", "hashed-member-0002", null, null, null, "T-CONNECT", "1") }
            owner.servers.setContracted("JTDKB3FU0A0000002", true)
            loadKoinModules(domainModule)
            val activity = Phone.launchApp(app)
            val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
            Phone.runUntil(15_000) { nav.currentDestination?.id == R.id.mu37 } // the splash has read the config site
            nav.navigate(R.id.action_md102_07_my_page_digital_key_preparation_nav) // My Page checks the contracts
            Phone.runUntil(15_000) { owner.io { owner.repository.getNotices() }.isNotEmpty() }
            Robolectric.buildService(FirebaseListenerService::class.java).create().get().handleIntent(Intent().putExtras(Bundle().apply {
                putString("category", "I28"); putString("gcm.notification.title", "お知らせ"); putString("gcm.notification.body", "車両からのお知らせです")
            }))
            Phone.runUntil(5_000) { owner.io { owner.repository.getNotices() }.size == 2 }

            activity.findViewById<View>(R.id.preparation_announce)!!.performClick()
            val list = { activity.findViewById<ListView>(R.id.announcementList) }
            Phone.runUntil(5_000) { list()?.childCount == 2 }
            assertEquals(2, list()!!.childCount) // two rows shown
            val details = (0 until 2).map { row ->
                list()!!.performItemClick(list()!!.getChildAt(row)!!, row, list()!!.getItemIdAtPosition(row))
                Phone.runUntil(5_000) { nav.currentDestination?.id == R.id.MU102_02_MyPageAnnouncementDetailFragment }
                val detail = activity.findViewById<TextView>(R.id.textNoticeDetail)!!.text.toString()
                nav.popBackStack()
                Phone.runUntil(5_000) { list()?.childCount == 2 }
                detail
            }

            assertEquals(setOf("デジタルキーの契約期限が近づいています。", "車両からのお知らせです"), details.toSet())
        } finally {
            owner.close()
        }
    }

    @Test
    fun onlyContractNoticesTurnTheirLinksIntoTaps() {
        val detail = MyPageAnnouncementDetailViewModel(repository, SavedStateHandle())
        detail.initialize("契約", "更新は【こちら】｛https://contract.example/｝から", "", NoticeInfo.NoticeType.CONTRACT_EXPIRATION.value)
        awaitMain { detail.noticeTitle.value == "契約" }
        val text = detail.noticeDetail.value!!
        assertEquals("更新はこちらから", text.toString())
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(View(app))
        awaitMain { detail.urlEvent.value != null }
        assertEquals("https://contract.example/", detail.urlEvent.value)

        detail.initialize("他", "【こちら】｛https://x.example/｝", "", NoticeInfo.NoticeType.OTHER.value)
        awaitMain { detail.noticeTitle.value == "他" }
        assertEquals(0, detail.noticeDetail.value!!.let { it.getSpans(0, it.length, ClickableSpan::class.java).size })
    }
}
