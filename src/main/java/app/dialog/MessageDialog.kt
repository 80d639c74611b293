package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.dialog.BaseDialogFragment
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessageType
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import java.util.Date

/**
 * DialogFragment for show messages.
 *
 * @property callback callback
 * @property screenType screenType
 * @property viewCache viewCache
 */
class MessageDialog: BaseDialogFragment() {
    private lateinit var callback: DialogCallback
    /**
     * The screen type is held in this field and also in the arguments bundle. The builder sets
     * it directly on the new instance.
     */
    private var screenType: ScreenType? = null
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /** {@inheritDoc} */
    override fun getScreenType(): ScreenType? {
        return screenType ?: arguments?.getSerializable(BUNDLE_KEY_SCREEN_TYPE) as? ScreenType
    }

    /**
     * setter of screenType
     * @param screenType screenType
     */
    protected fun setScreenType(screenType: ScreenType?) {
        this.screenType = screenType
    }

    /** {@inheritDoc} */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting context is checked first, so an activity that implements DialogCallback
        // takes precedence over a parent fragment that also does. With neither, attaching fails.
        callback = when {
            context is DialogCallback -> {
                context as DialogCallback
            }
            parentFragment is DialogCallback -> {
                parentFragment as DialogCallback
            }
            else -> throw RuntimeException("not implementation Callback.")
        }
    }

    /** {@inheritDoc} */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context ?: throw IllegalStateException("context is null")
        // This id is passed back in every callback so the receiver can tell dialogs apart. Without
        // arguments it falls back to this instance's hash code.
        val dialogId = arguments?.getString(BUNDLE_KEY_ID) ?: hashCode().toString()
        // ダイアログの作成です。
        return AlertDialog.Builder(context, R.style.BaseDialog).apply {
            // パラメータで渡されたメッセージで本文作成をします。
            arguments?.let {
                // エラーコードが渡ってきた場合は本文に付け加えます。
                it.getString(BUNDLE_KEY_ERRORCODE)?.takeIf { code -> code.isNotEmpty() }?.let { text ->
                    setMessage(it.getString(BUNDLE_KEY_MESSAGE) + "\n" + text)
                } ?: setMessage(it.getString(BUNDLE_KEY_MESSAGE))
                // タイトルがある場合は表示します。
                it.getString(BUNDLE_KEY_TITLE)?.let { text ->
                    setTitle(text)
                }
                // 肯定ボタンがある場合は表示します。
                it.getString(BUNDLE_KEY_POSITIVE_BUTTON)?.let { text ->
                    setPositiveButton(text) { id, which ->
                        handlePositiveClick(dialogId, id, which)
                    }
                }
                // 否定ボタンがある場合は表示します。
                it.getString(BUNDLE_KEY_NEGATIVE_BUTTON)?.let { text ->
                    setNegativeButton(text) { id, which ->
                        handleNegativeClick(dialogId, id, which)
                    }
                    // The key listener is only attached when a negative button exists, so back
                    // presses are reported as a negative click. Dialogs without one rely on
                    // isCancelable being false from create().
                    setOnKeyListener { id, keyCode, event ->
                        handleBackKey(dialogId, id, keyCode, event)
                    }
                }
            }
        }.create().apply {
            // Outside touches never dismiss, so the dialog closes only through a button or the
            // back key.
            setCanceledOnTouchOutside(false)
        }
    }

    private fun handleNegativeClick(dialogId: String, dialog: DialogInterface, which: Int) {
        // Only the dialog id is reported, and the receiver cannot tell which button index or
        // DialogInterface raised the call.
        callback.onNegativeClick(dialogId)
    }

    private fun handlePositiveClick(dialogId: String, dialog: DialogInterface, which: Int)
    {
        callback.onPositiveClick(dialogId)
    }

    private fun handleBackKey(dialogId: String, dialog: DialogInterface, which: Int, event: KeyEvent)
        : Boolean {
        when {
            // Only ACTION_UP is handled, so one back press gives one onNegativeClick call and not
            // a second for ACTION_DOWN.
            event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP -> {
                callback.onNegativeClick(dialogId)
                // The callback runs before dismiss(), so the receiver sees the id while this
                // fragment is still attached.
                dismiss()
            }
        }
        // Returning false leaves the key event unconsumed, so the dialog's own key handling still
        // runs after the callback.
        return false
    }

    /**
     * callback for DialogFragment
     */
    interface DialogCallback {
        /**
         * Called inputting positive button.
         */
        fun onPositiveClick(id: String)
        /**
         * Called inputting negative button.
         */
        fun onNegativeClick(id: String)
    }

    /** {@inheritDoc} */
    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is emptied when the view is destroyed so it holds no views past the view's
        // lifetime.
        clearViewCache()
    }

    /**
     * A builder class for MessageDialog.
     *
     * @property dialogId dialogId.
     * @property message message.
     * @property errorCode errorCode.
     * @property screenType screenType.
     *
     * @constructor DialogBuilder
     */
    class DialogBuilder(
        private val dialogId: String,
        private val message: String,
        private val errorCode: String? = "",
        private var screenType: ScreenType? = null
    ) {
        /**
         * A label left null means build() stores no string for it, and onCreateDialog then adds no
         * button or title.
         */
        private var title: String? = null
        private var positiveButton: String? = null
        private var negativeButton: String? = null

        /**
         * Set title.
         * @param value title
         */
        fun setTitle(value: String?) {
            title = value
        }

        /**
         * Set positiveButton.
         * @param value positiveButton
         */
        fun setPositiveButton(value: String?) {
            positiveButton = value
        }

        /**
         * Set negativeButton.
         * @param value negativeButton
         */
        fun setNegativeButton(value: String?) {
            negativeButton = value
        }

        /**
         * setter of screenType
         * @param screenType screenType
         */
        fun setScreenType(screenType: ScreenType?) {
            this.screenType = screenType
        }

        /**
         * Build
         */
        fun build(): MessageDialog {
            // These keys must match the ones onCreateDialog reads. Null values are stored but read
            // back as null and skipped.
            val bundle = Bundle().apply {
                putString(BUNDLE_KEY_ID, dialogId)
                putString(BUNDLE_KEY_TITLE, title)
                putString(
                    BUNDLE_KEY_MESSAGE,
                    message
                )
                // Underscores in the error code are shown as hyphens, so "E_01" appears as "E-01"
                // on a line below the message.
                putString(BUNDLE_KEY_ERRORCODE, errorCode!!.replace("_", "-"))
                putString(
                    BUNDLE_KEY_POSITIVE_BUTTON,
                    positiveButton
                )
                putString(
                    BUNDLE_KEY_NEGATIVE_BUTTON,
                    negativeButton
                )
                putSerializable(BUNDLE_KEY_SCREEN_TYPE, screenType)
            }
            return MessageDialog().apply {
                arguments = bundle
                // The screen type is set on the instance here and is also added to the bundle, so
                // it is restored if the system recreates the dialog.
                setScreenType(this@DialogBuilder.screenType)
            }
        }
    }

    /**
     * DialogData
     *
     * @property id dialog id
     * @property title title
     * @property message message
     * @property errorCode error code
     * @property messageType message type
     * @property waitMessageDate wait message date
     * @property priority message priority
     * @property positiveButton button label
     * @property negativeButton button label (nullable)
     * @property screenType screen type (nullable)
     * @property messageIdStr message id string
     *
     */
    data class DialogData(
        val id: String,
        val title: String?,
        val message: String,
        var errorCode: String,
        val messageType: String?,
        val waitMessageDate: String,
        val priority: MessagePriority,
        val positiveButton: String?,
        val negativeButton: String?,
        val screenType: ScreenType? = null,
        var messageIdStr: String? = null,
    ) {
        /**
         * Constructor
         *
         * @param dialogId dialogId
         * @param messageId message id
         * @param priority message priority
         * @param arg argument array for message format
         * @param screenType screenType
         */
        constructor(
            dialogId: String,
            messageId: MessageId,
            priority: MessagePriority,
            arg: Array<String>,
            screenType: ScreenType? = null,
            messageIdStr: String? = null,
        ) : this(
            dialogId,
            messageId.getTitle(),
            String.format(messageId.getMessage(), *arg),
            "",
            messageId.getMessageType().type,
            Date().toString(),
            priority,
            messageId.getPositiveButton(),
            messageId.getNegativeButton(),
            screenType,
            messageIdStr
        )

        /**
         * Constructor
         *
         * @param dialogId dialogId
         * @param messageId message id
         * @param priority message priority
         * @param arg argument array for message format
         * @param screenType screenType
         */
        constructor(
            dialogId: String,
            messageId: MessageId,
            errorCode: String,
            priority: MessagePriority,
            arg: Array<String>,
            screenType: ScreenType? = null,
            messageIdStr: String? = null,
        ) : this(
            dialogId,
            messageId.getTitle(),
            String.format(messageId.getMessage(), *arg),
            errorCode,
            messageId.getMessageType().type,
            Date().toString(),
            priority,
            messageId.getPositiveButton(),
            messageId.getNegativeButton(),
            screenType,
            messageIdStr
        )

        /**
         * Constructor
         *
         * @param dialogId dialogId
         * @param errorTable error table
         * @param arg argument array for message format
         */
        constructor(
            dialogId: String,
            errorTable: DKErrorTable.DKErrorType,
            vararg arg: String,
        ) : this(
            dialogId,
            errorTable.messageId?.getTitle(),
            errorTable.messageId?.getMessage()?.let { String.format(it, *arg) } ?: "\u5f15\u6570\u4e0d\u4e00\u81f4\u306e\u4e0d\u6b63\u306a\u30a8\u30e9\u30fc",
            errorTable.errorCode,
            errorTable.messageId?.getMessageType()?.type,
            Date().toString(),
            MessagePriority.B,
            errorTable.messageId?.getPositiveButton(),
            errorTable.messageId?.getNegativeButton(),
            null,
            errorTable.messageIdStr,
        )

        /**
         * Constructor
         *
         * @param dialogId dialogId
         * @param baseDialogData base dialog data
         * @param screenType screenType
         */
        constructor(
            dialogId: String,
            baseDialogData: DialogData,
            screenType: ScreenType? = null,
            messageIdStr: String? = null,
        ) : this(
            dialogId,
            baseDialogData.title,
            baseDialogData.message,
            baseDialogData.errorCode,
            MessageType.ERROR.type,
            Date().toString(),
            MessagePriority.B,
            baseDialogData.positiveButton,
            baseDialogData.negativeButton,
            screenType,
            messageIdStr,
        )
    }

    /**
     * These keys are private, so arguments are written only through DialogBuilder and read only in
     * this class.
     */
    companion object {
        private const val BUNDLE_KEY_ID = "BUNDLE_KEY_ID"
        private const val BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE"
        private const val BUNDLE_KEY_MESSAGE = "BUNDLE_KEY_MESSAGE"
        private const val BUNDLE_KEY_ERRORCODE = "BUNDLE_KEY_ERRORCODE"
        private const val BUNDLE_KEY_POSITIVE_BUTTON = "BUNDLE_KEY_POSITIVE_BUTTON"
        private const val BUNDLE_KEY_NEGATIVE_BUTTON = "BUNDLE_KEY_NEGATIVE_BUTTON"
        private const val BUNDLE_KEY_SCREEN_TYPE = "BUNDLE_KEY_SCREEN_TYPE"

        /**
         * Create MessageDialog.
         * @param dialogData dialogData
         * @return MessageDialog
         */
        fun create(dialogData: DialogData): MessageDialog {
            // Only the id, message, error code, title, labels and screen type reach the dialog.
            // messageType, waitMessageDate, priority and messageIdStr are not passed on.
            with(DialogBuilder(dialogData.id, dialogData.message, dialogData.errorCode)) {
                setTitle(dialogData.title)
                setPositiveButton(dialogData.positiveButton)
                setNegativeButton(dialogData.negativeButton)
                setScreenType(dialogData.screenType)
                return build().apply {
                    // A dialog built without a negative label cannot be cancelled, so back and
                    // outside touches do nothing and the only exit is the positive button. With a
                    // negative label, back is routed to onNegativeClick by the key listener
                    // instead.
                    arguments?.getString(BUNDLE_KEY_NEGATIVE_BUTTON) ?: run {
                        isCancelable = false
                    }
                }
            }
        }
    }
}
