/*
 * A dialog fragment that asks for a number. Its id, message, title, hint and button labels come
 * from arguments packed by Builder. Results go to a Callback, taken in onAttach from the host
 * Context or the parent fragment. The positive button and the keyboard's Done action send
 * onConfirm(id, text), while the negative button and the back key send onCancel(id). onAttach must
 * run before any handler fires, because callback is lateinit.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_07_OwnerKeyVehiclePairing

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.dialog.BaseDialogFragment
import jp.co.melneren.digitalkey.util.ScreenType

class InputDialogFragment : BaseDialogFragment() {

    private lateinit var callback: Callback

    override fun getScreenType(): ScreenType = ScreenType.Screen_3_7hD

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = parentFragment
        // The host Context wins over the parent fragment. If neither implements Callback,
        // attaching throws, so the dialog never shows without a listener.
        callback = when {
            context is Callback -> context
            parent is Callback -> parent
            else -> throw RuntimeException("not implementation Callback.")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val context = context ?: error("context is null")
        val arguments = arguments

        // The hashCode fallback applies only when there are no arguments or the id key is missing.
        // Builder always stores an id.
        var id = hashCode().toString()
        if (arguments != null) {
            id = arguments.getString(BUNDLE_KEY_ID, hashCode().toString())
        }

        // A new EditText is made for each created dialog and kept in the field, so both listeners
        // read its current text.
        textView = EditText(context)
        textView.setInputType(InputType.TYPE_CLASS_NUMBER)
        var hint = hashCode().toString()
        if (arguments != null) {
            hint = arguments.getString(BUNDLE_KEY_HINT, hashCode().toString())
        }

        textView.hint = hint
        val builder: AlertDialog.Builder = AlertDialog.Builder(context, R.style.BaseDialog)
        // Without arguments the dialog gets no message, no input view, no buttons and no
        // listeners.
        if (arguments != null) {
            builder.setMessage(arguments.getString(BUNDLE_KEY_MESSAGE))
            val title = arguments.getString(BUNDLE_KEY_TITLE)
            // Builder always stores a null title, so a dialog made by Builder has no title.
            if (title != null) {
                builder.setTitle(title)
            }
            builder.setView(textView)

            var labels = arguments.getString(BUNDLE_KEY_POSITIVE_BUTTON)
            if (labels != null) {
                // AlertDialog closes itself after a button click, so only onConfirm is needed
                // here.
                builder.setPositiveButton(labels) { _: DialogInterface?, _: Int ->
                    callback.onConfirm(
                        id,
                        textView.text.toString()
                    )
                }
            }
            // Done calls dismiss itself, because an IME action does not close the dialog.
            // Returning true consumes Done, and any other action is passed on.
            textView.setOnEditorActionListener { views: TextView?, actionId:Int, _: KeyEvent? ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    callback.onConfirm(id, textView.text.toString())
                    dismiss()
                    true
                } else {
                    false
                }
            }
            labels = arguments.getString(BUNDLE_KEY_NEGATIVE_BUTTON)
            if (labels != null) {
                builder.setNegativeButton(labels) { _: DialogInterface?, _: Int ->
                    callback.onCancel(
                        id
                    )
                }
                // The back-key handler is added only when a negative label exists. It reacts on
                // key-up so that one press reports cancel once. It returns false so the event is
                // not consumed.
                builder.setOnKeyListener(DialogInterface.OnKeyListener { _: DialogInterface?, _: Int, event: KeyEvent? ->
                    if (event!!.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                        callback.onCancel(id)
                        dismiss()
                    }
                    false
                })
            }
        }
        val dialog =
            builder.create()
        // A tap outside the dialog cannot close it and skip the callback.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    private lateinit var textView:EditText

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @Suppress("unused")
        const val BUNDLE_KEY_ID = "BUNDLE_KEY_ID"
        const val BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE"
        const val BUNDLE_KEY_MESSAGE = "BUNDLE_KEY_MESSAGE"
        const val BUNDLE_KEY_HINT = "BUNDLE_KEY_HINT"
        const val BUNDLE_KEY_POSITIVE_BUTTON = "BUNDLE_KEY_POSITIVE_BUTTON"
        const val BUNDLE_KEY_NEGATIVE_BUTTON = "BUNDLE_KEY_NEGATIVE_BUTTON"
    }

    /**
     * Builder fixes the id, message and both labels. build() stores them with a null title and an
     * empty hint.
     */
    class Builder(
        private val dialogId: String,
        private val message: String,
        private val positiveButton: String,
        private val negativeButton: String
    ) {
        private var title: String? = null
        private var hint: String = ""

        fun build(): InputDialogFragment {
            val fragment = InputDialogFragment()
            val bundle = Bundle().apply {
                putString(BUNDLE_KEY_ID, dialogId)
                putString(BUNDLE_KEY_TITLE, title)
                putString(BUNDLE_KEY_MESSAGE, message)
                putString(BUNDLE_KEY_HINT, hint)
                putString(BUNDLE_KEY_POSITIVE_BUTTON, positiveButton)
                putString(BUNDLE_KEY_NEGATIVE_BUTTON, negativeButton)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * dialogId lets one host tell apart several input dialogs that share one callback.
     */
    interface Callback {
        fun onConfirm(dialogId: String, text: String)
        fun onCancel(dialogId: String)
    }

    // md103
    /** このダイアログはViewをキャッシュしないため、クリアするものはない */
    override fun clearViewCache() {
    }
}
