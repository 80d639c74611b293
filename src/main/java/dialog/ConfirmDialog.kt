package dialog

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ContractExpirationBinding
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.dialog.BaseDialogFragment
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.DkeyContractExpirationUtility
import jp.co.melneren.digitalkey.util.ScreenType
import logger.Logger

/**
 * 契約期限切れ通知ダイアログ
 * タイトルと本文(【ラベル】｛URL｝形式のリンクを含む)、閉じるボタンを表示する。
 * リンク押下・ボタン押下は親Fragment(DialogCallback)へ通知する。
 */
class ConfirmDialog : BaseDialogFragment() {

    /**
     * ダイアログ操作の通知先
     */
    interface DialogCallback {
        /**
         * 本文中のリンク押下
         * @param url リンク先URL
         * @param vin 車両識別番号
         */
        fun onContractExpirationDialogLink(url: String, vin: String)

        /**
         * 閉じるボタン押下
         */
        fun onSecondaryButtonClick()
    }

    companion object {
        private const val BUNDLE_KEY_TITLE = "title"
        private const val BUNDLE_KEY_MESSAGE = "message"
        private const val BUNDLE_KEY_VIN = "vin"

        /**
         * @param title タイトル
         * @param message 本文
         * @param vin リンク押下時に通知する車両識別番号
         */
        fun newInstance(title: String, message: String, vin: String): ConfirmDialog {
            val dialog = ConfirmDialog()
            dialog.arguments = Bundle().apply {
                putString(BUNDLE_KEY_TITLE, title)
                putString(BUNDLE_KEY_MESSAGE, message)
                putString(BUNDLE_KEY_VIN, vin)
            }
            return dialog
        }
    }

    private var binding: ContractExpirationBinding? = null

    // ビュー生成前に受けたローディング状態
    private var loading = false

    private val callback: DialogCallback?
        get() = (parentFragment as? DialogCallback) ?: (activity as? DialogCallback)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCancelable = false
        val binding = ContractExpirationBinding.inflate(inflater)
        this.binding = binding
        val vin = arguments?.getString(BUNDLE_KEY_VIN) ?: ""
        binding.titleText.text = arguments?.getString(BUNDLE_KEY_TITLE) ?: ""

        // 本文のリンク部分をタップ可能にする
        val text = SpannableStringBuilder()
        val parts = DkeyContractExpirationUtility().extractLinks(arguments?.getString(BUNDLE_KEY_MESSAGE) ?: "")
        for ((partText, url) in parts) {
            val start = text.length
            text.append(partText)
            if (url != null) {
                text.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Logger.d("契約期限切れ通知ダイアログ リンク押下: $url")
                        callback?.onContractExpirationDialogLink(url, vin)
                    }
                }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        binding.messageText.text = text
        binding.messageText.movementMethod = LinkMovementMethod.getInstance()

        binding.issueButton.text = getString(R.string.contract_expiration_dialog_close)
        binding.issueButton.setOnClickListener {
            Logger.d("契約期限切れ通知ダイアログ ボタン押下")
            callback?.onSecondaryButtonClick()
        }
        setLoading(loading)
        return binding.root
    }

    /**
     * リンク先URLロード中の表示切替
     * @param isLoading ロード中か
     */
    fun setLoading(isLoading: Boolean) {
        loading = isLoading
        val binding = binding ?: return
        val visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.progressBar.visibility = visibility
        binding.progressView.visibility = visibility
        binding.issueButton.isEnabled = !isLoading
    }

    override fun getScreenType(): ScreenType? = null

    override fun clearViewCache() {
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
