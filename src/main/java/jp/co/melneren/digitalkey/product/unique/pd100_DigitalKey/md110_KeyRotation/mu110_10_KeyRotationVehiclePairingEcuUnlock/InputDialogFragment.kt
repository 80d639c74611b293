/*
 * Shows a dialog with a digits-only text field and returns what the user types through
 * InputListener, tagged with the dialog ID. Builder packs the ID, message, hint and button labels
 * into the fragment's arguments Bundle. onCreateDialog reads them back under the same companion
 * keys. The positive button and the keyboard's Done action both call onInputConfirmed. The
 * negative button and the Back key call onInputCancelled. onAttach must resolve callback before
 * any of these handlers can run, because callback is lateinit.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_10_KeyRotationVehiclePairingEcuUnlock

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.dialog.BaseDialogFragment
import jp.co.melneren.digitalkey.util.ScreenType

/**
 * 入力ダイアログ
 *
 */
class InputDialogFragment : BaseDialogFragment() {

    companion object
    {
        /** タイトルのBundleキー **/
        private const val BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE"
        /** メッセージのBundleキー **/
        private const val BUNDLE_KEY_MESSAGE = "BUNDLE_KEY_MESSAGE"
        /** 入力プレースホルダーのBundleキー **/
        private const val BUNDLE_KEY_HINT = "BUNDLE_KEY_HINT"
        /** 肯定的ボタン名のBundleキー **/
        private const val BUNDLE_KEY_POSITIVE_BUTTON = "BUNDLE_KEY_POSITIVE_BUTTON"
        /** 否定的ボタン名のBundleキー **/
        private const val BUNDLE_KEY_NEGATIVE_BUTTON = "BUNDLE_KEY_NEGATIVE_BUTTON"
        /** ダイアログIDのBundleキー **/
        private const val BUNDLE_KEY_ID = "BUNDLE_KEY_ID"
    }

    /**
     * Only assigned here, so getScreenType returns Screen_10_10hD for every instance.
     */
    private var screenType: ScreenType = ScreenType.Screen_10_10hD

    /**
     * Collects the dialog's settings; title stays null and hint stays empty because nothing here
     * assigns them.
     */
    class Builder(
        private val dialogId: String,
        private val message: String,
        private val positiveButton: String,
        private val negativeButton: String,
    ) {
        private var title: String? = null
        private var hint: String =""

        /**
         * 作成
         */
        fun build(): InputDialogFragment {
            // ダイアログ生成
            val dialog = InputDialogFragment()
            // Each value is stored under the companion key that onCreateDialog later reads, so a
            // renamed key must change in both places.
            val bundle = Bundle()
            bundle.putString(BUNDLE_KEY_ID, dialogId)
            bundle.putString(BUNDLE_KEY_TITLE, title)
            bundle.putString(BUNDLE_KEY_MESSAGE, message)
            bundle.putString(BUNDLE_KEY_HINT, hint)
            bundle.putString(BUNDLE_KEY_POSITIVE_BUTTON, positiveButton)
            bundle.putString(BUNDLE_KEY_NEGATIVE_BUTTON, negativeButton)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * 結果リスナー
     *
     */
    interface InputListener {
        /**
         * 入力確定時の処理
         *
         * @param dialogId String ダイアログID
         * @param input String 入力文字列
         */
        fun onInputConfirmed(dialogId: String, input: String)

        /**
         * 入力キャンセル時の処理
         *
         * @param dialogId String ダイアログID
         */
        fun onInputCancelled(dialogId: String)
    }

    private lateinit var inputField: EditText
    /**
     * Set in onAttach; reading it before attach throws UninitializedPropertyAccessException.
     */
    private lateinit var callback: InputListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context is checked first, so if both the Activity and the parent fragment
        // implement InputListener, the Activity gets the results; if neither does, attaching fails
        // at once.
        callback = when {
            context is InputListener -> context
            parentFragment is InputListener -> parentFragment as InputListener
            else -> throw RuntimeException("not implementation Callback.")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context ?: throw IllegalStateException("context is null")
        val builder: AlertDialog.Builder
        val arguments = arguments
        // The hashCode fallback only applies when the fragment was created without Builder's
        // arguments.
        val dialogId = arguments?.getString(BUNDLE_KEY_ID) ?: hashCode().toString()

        // テキストフィールド作成
        inputField = EditText(context)
        // Limits the keyboard and accepted characters to digits.
        inputField.inputType = InputType.TYPE_CLASS_NUMBER
        // A Builder-made dialog always has a hint, so the empty string shows unless arguments are
        // missing.
        inputField.hint = arguments?.getString(BUNDLE_KEY_HINT) ?: hashCode().toString()

        // ダイアログ作成開始
        builder = AlertDialog.Builder(context, R.style.BaseDialog)

        // With no arguments the dialog gets no message, no input view and no buttons.
        if (arguments != null) {
            // メッセージ
            builder.setMessage(arguments.getString(BUNDLE_KEY_MESSAGE))
            // タイトルがあるなら
            arguments.getString(BUNDLE_KEY_TITLE)?.let { builder.setTitle(it) }
            // 入力ダイアログとして表示するビューを設定する
            builder.setView(inputField)
            // 肯定的（前進）ボタン
            arguments.getString(BUNDLE_KEY_POSITIVE_BUTTON)?.let {
                // AlertDialog dismisses itself after this click handler, so no explicit dismiss is
                // needed here, unlike the Done-key path.
                builder.setPositiveButton(it) { _, _ ->
                    callback.onInputConfirmed(dialogId, inputField.text.toString())
                }
            }
            // inputext フィールドでの確定時処理登録
            inputField.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // アクションが行われたことをコールバックする
                    callback.onInputConfirmed(dialogId, inputField.text.toString())
                    // dlg閉じる
                    dismiss()
                    // true。アクションが実行されたことを示す
                    return@setOnEditorActionListener true
                }
                // false。アクションが実行されたことを示さない
                return@setOnEditorActionListener false
            }
            // 否定的（中止キャンセル）ボタン
            arguments.getString(BUNDLE_KEY_NEGATIVE_BUTTON)?.let {
                // The Back-key handler is registered only when a negative label exists, so without
                // one Back never reports a cancellation.
                builder.setNegativeButton(it) { _, _ -> callback.onInputCancelled(dialogId) }
                // 戻るキー押下時の処理
                builder.setOnKeyListener { _, _, event ->
                    if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                        // Checking ACTION_UP makes one press and release report a single
                        // cancellation, not one for key-down and one for key-up.
                        callback.onInputCancelled(dialogId)
                        dismiss()
                    }
                    // Returning false leaves every key event unconsumed.
                    return@setOnKeyListener false
                }
            }
        }

        // Outside taps are disabled next because they would close the dialog without calling
        // either listener method.
        val dialog = builder.create()
        // 外側タッチでのキャンセル不可に設定
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * Supplies the fixed screenType to BaseDialogFragment.
     */
    override fun getScreenType(): ScreenType {
        return screenType
    }

    /** このダイアログはビューをキャッシュしない */
    override fun clearViewCache() {
    }

}
