/*
 * Builds the agreement prompt as an AlertDialog whose message, optional title, optional link and
 * optional buttons all come from strings that DialogArgs stores in the fragment's argument Bundle.
 * Callers build it through create, which also makes it non-cancelable when no negative button is
 * given, and then must call setCallback. Button presses, the link tap and the back key are all
 * forwarded to that one Callback, which decides what happens next.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md111_Agreement.mu111_Agreement

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import app.logging.ViewIds

import jp.co.melneren.digitalkey.R

class AgreementDialog : DialogFragment() {
    private lateinit var callback: Callback

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Building the dialog needs a Context for the builder and for resolving the link colour,
        // so a detached fragment fails here.
        val context = context ?: throw IllegalStateException("context is null")
        val contentView = layoutInflater.inflate(R.layout.mu111_agreement_dialog, null)
        // Both views must exist in the inflated layout; the non-null assertion throws if either ID
        // is missing.
        val linkMessage = contentView.findViewById<TextView>(ViewIds.LINK_MESSAGE)!!
        val message = contentView.findViewById<TextView>(ViewIds.MESSAGE)!!
        val builder = AlertDialog.Builder(context, R.style.BaseDialog)
        // With no arguments the content view is never attached, so the dialog has no message,
        // title, link or buttons.
        arguments?.let { args ->
            builder.setView(contentView)
            message.text = args.getString(DialogArgs.BUNDLE_KEY_MESSAGE)
            args.getString(DialogArgs.BUNDLE_KEY_TITLE)?.let {
                builder.setTitle(it)
            }
            // The link is set up only when both its text and its URL are present; with either
            // missing the view is left as the layout defines it.
            args.getString(DialogArgs.BUNDLE_KEY_LINK_MESSAGE)?.let { linkText ->
                args.getString(DialogArgs.BUNDLE_KEY__LINK_URL)?.let { linkUrl ->
                    linkMessage.visibility = View.VISIBLE
                    linkMessage.text = linkText
                    linkMessage.setTextColor(context.getColor(R.color.text_link))
                    linkMessage.setOnClickListener {
                        callback.onLinkClick(linkUrl)
                    }
                }
            }
            args.getString(DialogArgs.BUNDLE_KEY_POSITIVE_BUTTON)?.let {
                builder.setPositiveButton(it) { _, _ -> callback.onPositiveClick() }
            }
            args.getString(DialogArgs.BUNDLE_KEY_NEGATIVE_BUTTON)?.let {
                builder.setNegativeButton(it) { _, _ -> callback.onNegativeClick() }
                // 戻るキーは否定ボタンと同じ扱いにして閉じる
                builder.setOnKeyListener { _, keyCode, event ->
                    if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                        callback.onNegativeClick()
                        dismiss()
                    }
                    false
                }
            }
        }
        // Touches outside the dialog never close it, so closing goes through a button or the back
        // key.
        return builder.create().apply {
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Must be called before any click is possible, because callback is lateinit and an unset value
     * throws when a listener reads it.
     */
    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    interface Callback {
        fun onPositiveClick()
        fun onNegativeClick()
        fun onLinkClick(url: String)
    }

    /**
     * Carries the dialog's strings until createDialog writes them into the argument Bundle.
     */
    class DialogArgs(
        private val message: String,
        private val linkMessage: String?,
        private val linkUrl: String?,
        private val title: String?,
        private val positiveButton: String?,
        private val negativeButton: String?
    ) {

        /**
         * All six keys are written even when their value is null, and getString then returns null
         * just as for a missing key.
         */
        fun createDialog(): AgreementDialog {
            val dialog = AgreementDialog()
            val bundle = Bundle().apply {
                putString(BUNDLE_KEY_TITLE, title)
                putString(BUNDLE_KEY_MESSAGE, message)
                putString(BUNDLE_KEY_LINK_MESSAGE, linkMessage)
                putString(BUNDLE_KEY__LINK_URL, linkUrl)
                putString(BUNDLE_KEY_POSITIVE_BUTTON, positiveButton)
                putString(BUNDLE_KEY_NEGATIVE_BUTTON, negativeButton)
            }
            dialog.arguments = bundle
            return dialog
        }

        companion object {
            const val BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE"
            const val BUNDLE_KEY_MESSAGE = "BUNDLE_KEY_MESSAGE"
            const val BUNDLE_KEY_LINK_MESSAGE = "BUNDLE_KEY_LINK_MESSAGE"
            const val BUNDLE_KEY__LINK_URL = "BUNDLE_KEY__LINK_URL"
            const val BUNDLE_KEY_POSITIVE_BUTTON = "BUNDLE_KEY_POSITIVE_BUTTON"
            const val BUNDLE_KEY_NEGATIVE_BUTTON = "BUNDLE_KEY_NEGATIVE_BUTTON"
        }
    }

    companion object {

        /**
         * 否定ボタンが無い場合はキャンセル不可のダイアログになる。
         */
        fun create(
            message: String,
            linkMessage: String?,
            linkUrl: String?,
            title: String?,
            positiveButton: String?,
            negativeButton: String?,
        ): AgreementDialog {
            val args = DialogArgs(message, linkMessage, linkUrl, title, positiveButton, negativeButton)
            val dialog = args.createDialog()
            // The negative label is read back from the Bundle. For example, negativeButton = null
            // gives null here, so the fragment cannot be cancelled.
            if (dialog.arguments?.getString(DialogArgs.BUNDLE_KEY_NEGATIVE_BUTTON) == null) {
                dialog.isCancelable = false
            }
            return dialog
        }
    }
}
