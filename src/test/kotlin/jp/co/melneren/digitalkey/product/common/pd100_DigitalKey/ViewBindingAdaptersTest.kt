package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey

import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ViewBindingAdaptersTest {

    @Test
    fun secondTapWithinASecondIsIgnored() {
        val view = View(ApplicationProvider.getApplicationContext())
        var clicks = 0
        view.setOnSingleClickListener { clicks++ }

        view.performClick()
        view.performClick()

        assertEquals(1, clicks)
    }
}
