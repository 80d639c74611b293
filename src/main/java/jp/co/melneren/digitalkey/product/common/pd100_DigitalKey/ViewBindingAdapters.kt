/*
 * Adds Android view helpers: a data-binding adapter that throttles clicks, and a function that
 * turns regex matches in a TextView into clickable links.
 */
package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import logger.Logger
import java.util.regex.Pattern

/**
 * View 用拡張関数群
 */

/**
 * 1000ms 以内の連続クリックを無視するクリックリスナーを設定する
 */
@BindingAdapter("android:onSingleClick")
@JvmName("setOnSingleClick")
fun View.setOnSingleClickListener(listener: View.OnClickListener) {
    // pushedAt is captured by the lambda, so each view gets its own timer. Its start value of 0
    // lets the first click through.
    var pushedAt = 0L
    val interval = 1000L
    setOnClickListener {
        // For example, clicks at 5000 and 5600 ms are 600 apart, which is under 1000, so the
        // second is dropped. A dropped click does not reset pushedAt.
        if (System.currentTimeMillis() - pushedAt < interval) {
            return@setOnClickListener
        }
        pushedAt = System.currentTimeMillis()
        listener.onClick(this)
    }
}

/**
 * ハイパーリンクを作成する
 */
fun TextView.setLinkText(text: String, linkText: String, callback: (View) -> Unit) {
    val spannableString = SpannableString(text)
    // linkText is compiled as a regex, not a literal, so '.' or '(' change what matches. Each
    // match gets its own span.
    val matcher = Pattern.compile(linkText).matcher(text)
    while (matcher.find()) {
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(textView: View) {
                Logger.debug("HyperLink $linkText 押下")
                callback(textView)
            }
        }, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    }
    this.text = spannableString
    movementMethod = LinkMovementMethod.getInstance()
}
