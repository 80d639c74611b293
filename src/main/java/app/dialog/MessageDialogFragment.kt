/*
 * Builds a non-cancelable alert dialog whose title, message and button label come from a MessageId
 * stored in the fragment arguments, and reports button taps to the host activity or parent
 * fragment through Callback. newInstance packs the MessageId fields into a Bundle via
 * DialogArgsBuilder, onAttach resolves the callback, and onCreateDialog inflates the binding and
 * picks one of three fill-in routines by comparing the stored id string. Two ids get a three-row
 * layout from string resources with the MessageId message shown as the title, and every other id
 * uses the generic title/message/button routine. The screen type lives both in a field and in the
 * arguments, and getScreenType prefers the field.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.databinding.ProgressDialogBinding
import logger.Logger
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.dialog.BaseDialogFragment
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType

/**
 * Message dialog.
 */

class MessageDialogFragment : BaseDialogFragment() {

    /**
     * Set in onAttach before any dialog is built and read by every button click listener, so a
     * host that implements neither interface fails at attach time rather than on the first tap.
     */
    private lateinit var callback: Callback

    /**
     * callback. Button click event notify to parent fragment/activity
     */
    interface Callback {
        /**
         * Button click event.
         */
        fun onButtonClick()
    }

    /**
     * Builder
     */
    private class DialogArgsBuilder(private val messageId: MessageId, private var screenType: ScreenType?) {
        /**
         * build
         * @return MessageDialogFragment
         */
        fun build(): MessageDialogFragment {
            val fragment = MessageDialogFragment()
            val bundle = Bundle()
            // A null title or button label becomes an empty string, which setContext treats as a
            // signal to hide that view; the message is stored as given and may be null.
            bundle.putString(BUNDLE_KEY_TITLE, messageId.title ?: "")
            bundle.putString(BUNDLE_KEY_MESSAGE, messageId.message)
            bundle.putString(BUNDLE_KEY_BUTTON, messageId.positiveButton ?: "")
            // onCreateDialog matches on this toString() form, so the two special layouts are
            // chosen only while the stored string equals the enum's string form.
            bundle.putString(BUNDLE_KEY_MESSAGE_ID, messageId.toString())
            bundle.putSerializable(BUNDLE_KEY_SCREEN_TYPE, screenType)
            fragment.arguments = bundle
            // Screen type is held in a field and also in the arguments, so it is restored if
            // the system recreates the fragment.
            fragment.setScreenType(screenType)
            return fragment
        }
    }

    companion object {
        private const val BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE"
        private const val BUNDLE_KEY_MESSAGE = "BUNDLE_KEY_MESSAGE"
        private const val BUNDLE_KEY_BUTTON = "BUNDLE_KEY_BUTTON"
        private const val BUNDLE_KEY_MESSAGE_ID = "BUNDLE_KEY_MESSAGE_ID"
        private const val BUNDLE_KEY_SCREEN_TYPE = "BUNDLE_KEY_SCREEN_TYPE"

        /**
         * @param messageId message id
         * @param screenType screen type
         * @return new instance
         */
        fun newInstance(messageId: MessageId,
                        screenType: ScreenType? = null): MessageDialogFragment {
            val fragment = DialogArgsBuilder(
                messageId,
                screenType
            ).build()
            // Back press cannot dismiss the dialog, and with setCanceledOnTouchOutside(false) in
            // onCreateDialog, touches outside cannot either; the only exit this code offers is the
            // button.
            fragment.isCancelable = false
            return fragment
        }
    }

    /**
     * on attach
     * @param context context
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parentFragment = parentFragment
        // The hosting activity is checked before the parent fragment, so if both implement
        // Callback the activity receives the clicks.
        callback = if (context is Callback) {
            context
        } else if (parentFragment is Callback) {
            parentFragment
        } else {
            throw RuntimeException("not implementation Callback.")
        }
    }

    /**
     * on create dialog
     * @param savedInstanceState bundle
     * @return dialog
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the BaseDialog style; a fragment without a context fails here with
        // IllegalStateException.
        val builder = AlertDialog.Builder(context ?: throw IllegalStateException("context is null"),
            R.style.BaseDialog
        )
        // argument
        arguments?.let { arguments ->
            val q: ProgressDialogBinding = ProgressDialogBinding.inflate(layoutInflater)
            builder.setView(q.root)
            // Without arguments the dialog is created with no custom view at all; with them,
            // DK_C00202 and DK_C00204 get their own routines and any other id falls through to
            // setContext.
            when (arguments.getString(BUNDLE_KEY_MESSAGE_ID)) {
                MessageId.DK_C00202.toString() -> {
                    setContextForDkC00202(arguments, q)
                }
                MessageId.DK_C00204.toString() -> {
                    setContextForDkC00204(arguments, q)
                }
                else -> {
                    setContext(arguments, q)
                }
            }
        }
        return builder.create().apply {
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Makes the window background transparent so only the custom view's own drawing shows; it
     * expects the dialog from onCreateDialog to already exist at this point.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // setting background
        dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * set context
     * @param arguments bundle
     * @param q modal dialog binding
     */
    private fun setContext(arguments: Bundle, q: ProgressDialogBinding) {
        // In the generic layout each piece is applied only when its argument key is present in the
        // bundle.
        Logger.debug("setContext called.")
        // title
        arguments.getString(BUNDLE_KEY_TITLE)?.also { title ->
            if (title.isBlank()) {
                // Set the layout so that it is not displayed.
                q.titleView.visibility = View.GONE
            } else {
                // Visibility is set in both branches so it depends only on the title string; for
                // example, a title of " " is blank and hides the view, while "Error" shows it.
                q.titleView.visibility = View.VISIBLE
                q.titleView.text = title
            }
        }
        // message
        arguments.getString(BUNDLE_KEY_MESSAGE)?.also { message ->
            q.messageView.text = message
        }
        // button
        arguments.getString(BUNDLE_KEY_BUTTON)?.also { button ->
            // Set the layout so that it is not displayed when there is no label.
            q.issueButton.visibility = if (button.isEmpty()) View.GONE else View.VISIBLE
            // The label is set even when it is empty and hidden; a tap only notifies the callback,
            // and nothing in this class dismisses the dialog.
            q.issueButton.text = button
            q.issueButton.setOnClickListener { callback.onButtonClick() }
        }
    }

    /**
     * set context for DK-C00202
     * @param arguments bundle
     * @param q modal dialog binding
     */
    private fun setContextForDkC00202(arguments: Bundle, q: ProgressDialogBinding) {
        Logger.debug("setContextForDkC00202 for DK-C00202 called.")
        // Here the MessageId message, not its title, fills the title view, and the body text comes
        // from a string resource.
        q.titleView.text = arguments.getString(BUNDLE_KEY_MESSAGE)
        q.messageView.text = getString(R.string.mu102_01_label_reconnect_dialog_message)
        // Pairs each resource string with one of the three item rows; setContext never touches
        // item1 to item3, so in the generic layout their visibility is whatever the layout itself
        // sets.
        val rowList = listOf(
            getString(R.string.mu102_01_label_reconnect_dialog_text1) to q.item1,
            getString(R.string.mu102_01_label_reconnect_dialog_text2) to q.item2,
            getString(R.string.mu102_01_label_reconnect_dialog_text3) to q.item3
        )
        rowList.forEach { (text, row) ->
            row.setDescription(text)
            row.root.apply {
                visibility = View.VISIBLE
            }
        }

        // button
        arguments.getString(BUNDLE_KEY_BUTTON)?.also { button ->
            q.issueButton.apply {
                // Unlike setContext and the DK_C00204 routine, this one shows the button even when
                // its label is empty.
                visibility = View.VISIBLE
                text = button
                setOnClickListener {
                    callback.onButtonClick()
                }
            }
        }
    }

    /**
     * set context for DK-C00204
     * @param arguments bundle
     * @param q modal dialog binding
     */
    private fun setContextForDkC00204(arguments: Bundle, q: ProgressDialogBinding) {
        Logger.debug("setContextForDkC00204 for DK-C00204 called.")
        // Same structure as the DK_C00202 routine but with the mu102_03 strings, and the button
        // follows the generic rule of hiding when its label is empty.
        q.titleView.text = arguments.getString(BUNDLE_KEY_MESSAGE)
        q.messageView.text = getString(R.string.mu102_03_label_log_transfer_dialog_message)
        val rowList = listOf(
            getString(R.string.mu102_03_label_log_transfer_dialog_text1) to q.item1,
            getString(R.string.mu102_03_label_log_transfer_dialog_text2) to q.item2,
            getString(R.string.mu102_03_label_log_transfer_dialog_text3) to q.item3
        )
        rowList.forEach { (text, row) ->
            row.setDescription(text)
            row.root.apply {
                visibility = View.VISIBLE
            }
        }
        // button
        arguments.getString(BUNDLE_KEY_BUTTON)?.also { button ->
            // Set the layout so that it is not displayed when there is no label.
            q.issueButton.visibility = if (button.isEmpty()) View.GONE else View.VISIBLE
            q.issueButton.text = button
            q.issueButton.setOnClickListener { callback.onButtonClick() }
        }
    }

    /**
     * Public map from Int keys to views; this class only ever clears it, in onDestroyView, so
     * cached entries do not outlive the fragment's view.
     */
    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * on destroy view
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * clear view
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * screen type
     */
    private var screenType: ScreenType? = null

    /**
     * set screen type
     */
    protected fun setScreenType(screenType: ScreenType?) {
        // Only affects this instance; after the system recreates the fragment the field starts as
        // null and getScreenType falls back to the arguments.
        this.screenType = screenType
    }

    /**
     * get screen type
     */
    override fun getScreenType(): ScreenType? {
        // The field is tried first, then the serialized argument; the safe cast yields null if the
        // stored value is missing or is not a ScreenType.
        return screenType ?: arguments?.getSerializable(BUNDLE_KEY_SCREEN_TYPE) as? ScreenType
    }
}
