package jp.co.melneren.digitalkey.activity

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.repository.startDataLayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A bottom-navigation tap goes to the screen its item names; the item already shown goes nowhere. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainViewModelTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun preparationBarOpensTheAnnouncementsWithItsOwnFooter() {
        val viewModel = MainViewModel(ApplicationProvider.getApplicationContext(), startDataLayer(), SavedStateHandle())

        viewModel.onBottomNavSelected(R.id.preparation_announce, R.id.preparation_announce)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(viewModel.navDirections.value)

        viewModel.onBottomNavSelected(R.id.preparation_my_page, R.id.preparation_announce)
        shadowOf(Looper.getMainLooper()).idle()
        val directions = viewModel.navDirections.value!!
        assertEquals(R.id.action_md102_02_my_page_announcement_nav, directions.actionId)
        assertEquals(false, directions.arguments.getBoolean("isFooter5Btn", true))
    }
}
