package picker

import android.os.Looper
import android.view.View
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import jp.co.melneren.digitalkey.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar

/**
 * The picker a settings screen opens: minutes follow the 15-minute step, OK stays off until the
 * user changes something, and OK hands the pickers and the start flag to the host fragment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TimePickerDialogTest {

    class Host : Fragment(), TimePickerDialog.OnTimeSetListener {
        var result: Pair<View, Boolean?>? = null
        override fun onTimeSet(view: View, startFlag: Boolean?) {
            result = view to startFlag
        }
    }

    @Test
    fun okReturnsTheChosenTimeInFifteenMinuteSteps() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        activity.supportFragmentManager.executePendingTransactions()
        val now = Calendar.getInstance().apply { set(2026, Calendar.JANUARY, 5, 10, 7) }

        val picker = TimePickerDialog.Factory.create(now, false, false, true, true)
        picker.show(host.childFragmentManager, "dialog")
        host.childFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = picker.dialog as AlertDialog
        val ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        val timePicker = dialog.findViewById<TimePicker>(R.id.timePicker)!!
        assertEquals(10, timePicker.hour)
        assertEquals(0, timePicker.minute)
        assertFalse(ok.isEnabled)

        timePicker.minute = 37
        assertEquals(30, timePicker.minute)
        assertTrue(ok.isEnabled)

        ok.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val (view, startFlag) = host.result!!
        assertEquals(false, startFlag)
        assertEquals(30, view.findViewById<TimePicker>(R.id.timePicker)!!.minute)
    }
}
