package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_02_MyPageAnnouncement

import android.os.Bundle
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import app.databinding.MyPageAnnouncementDetailBinding
import com.google.firebase.FirebaseApp
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.application.domainModule
import jp.co.melneren.digitalkey.repository.local.internal.entity.NoticeInfo
import jp.co.melneren.digitalkey.repository.startDataLayer
import launcher.Phone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A contract notice's detail text is the view that takes taps on its links; a notice's title and date show in their own views; the screen's title goes to the toolbar. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MU102_02_MyPageAnnouncementDetailFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun texts(v: View): List<TextView> =
        listOfNotNull(v as? TextView) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    private lateinit var activity: AppCompatActivity

    /** The detail of a notice (a contract notice unless told), shown as the navigation shows it. */
    private fun shown(
        title: String = "契約",
        detail: String = "更新は【こちら】｛https://contract.example/｝から",
        date: String = "",
        type: Int = NoticeInfo.NoticeType.CONTRACT_EXPIRATION.value,
    ): MU102_02_MyPageAnnouncementDetailFragment {
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext<android.app.Application>()) // the Application's start does this
        startDataLayer()
        loadKoinModules(domainModule)
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val fragment = MU102_02_MyPageAnnouncementDetailFragment().apply {
            arguments = Bundle().apply {
                putString("noticeTitle", title)
                putString("noticeDetail", detail)
                putString("noticeDate", date)
                putInt("noticeType", type)
            }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun theDetailTextTakesTapsOnItsLinks() {
        val fragment = shown()
        val detail = { texts(fragment.requireView()).firstOrNull { it.text.toString() == "更新はこちらから" } }
        val end = System.currentTimeMillis() + 5_000
        while (detail() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertTrue(detail()!!.movementMethod is LinkMovementMethod)
    }

    @Test
    fun anOrdinaryNoticesTitleAndDateShowInTheirOwnViews() {
        val fragment = shown("メンテナンスのお知らせ", "5月2日 2:00〜4:00 にメンテナンスを行います。", "2024年5月1日 9:05", NoticeInfo.NoticeType.OTHER.value)
        val binding = DataBindingUtil.getBinding<MyPageAnnouncementDetailBinding>(fragment.requireView())!!
        Phone.runUntil(5_000) { binding.bodyText.text.isNotEmpty() }

        assertEquals("メンテナンスのお知らせ" to "2024年5月1日 9:05", binding.titleText.text.toString() to binding.dateText.text.toString())
    }

    @Test
    fun theScreenTitleIsWhatTheToolbarShows() {
        shown()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(activity.getString(R.string.mu102_02_title), activity.getStateViewModel(MainViewModel::class).title.value)
    }
}
