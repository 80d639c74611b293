package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md111_Agreement.mu111_Agreement

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import jp.co.melneren.digitalkey.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AgreementDialogTest {

    private val clicks = mutableListOf<String>()

    private fun show(dialog: AgreementDialog): AlertDialog {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        dialog.setCallback(object : AgreementDialog.Callback {
            override fun onPositiveClick() { clicks += "positive" }
            override fun onNegativeClick() { clicks += "negative" }
            override fun onLinkClick(url: String) { clicks += "link:$url" }
        })
        dialog.show(activity.supportFragmentManager, "agreement")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog.dialog as AlertDialog
    }

    @Test
    fun linkOpensItsUrlAndPositiveButtonIsReported() {
        val alert = show(AgreementDialog.create("同意してください", "(リンク)", "https://faq.example/", "同意", "同意する", "あとで"))

        val link = alert.findViewById<TextView>(R.id.linkMessage)!!
        assertEquals(View.VISIBLE, link.visibility)
        link.performClick()
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("link:https://faq.example/", "positive"), clicks)
    }

    @Test
    fun withoutNegativeButtonOrLinkUrlTheDialogCannotBeCancelledAndHidesTheLink() {
        val dialog = AgreementDialog.create("同意してください", "(リンク)", null, null, "同意する", null)
        val alert = show(dialog)

        assertFalse(dialog.isCancelable)
        assertEquals(View.GONE, alert.findViewById<TextView>(R.id.linkMessage)!!.visibility)
    }
}
