/*
 * Shows an advice notice as a bottom sheet that cannot be cancelled, opens fully expanded and
 * ignores the back button. newInstance maps a reason key to title, message and detail strings held
 * in fields. onCreateView prefers a non-empty title already kept in the view model's saved state
 * and passes the chosen three strings to initialize, which feeds the bound layout. If the system
 * recreates the fragment without newInstance, the fields fall back to their placeholder defaults,
 * so the saved text is what keeps the notice intact.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_04_AdviceNotificationReleasePowerSaving

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.AdviceNotificationReleasePowerSavingBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import jp.co.melneren.digitalkey.base.BaseBottomSheetDialogFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import logger.Logger
import org.koin.androidx.viewmodel.ext.android.stateViewModel

/**
 * アドバイス通知（確認画面） のDialogFragmentクラス
 */
class ReleasePowerSavingAdvice : BaseBottomSheetDialogFragment() {

    companion object ReleasePowerSavingAdviceFactory {
        fun newInstance(bottomSheetDialogData: BottomDialogData,
                        str: String?): ReleasePowerSavingAdvice {
            // apply sets the text fields on the new instance before it is attached, so they are
            // ready when onCreateView reads them.
            return ReleasePowerSavingAdvice().apply {
                setBottomData(bottomSheetDialogData)

                Logger.log("--- アドバイス通知")
                // A null key is logged as the text "null".
                Logger.log(str.toString())

                // A null key or a key matching no branch sets nothing, so the placeholder defaults
                // below are shown unless saved text exists.
                when(str) {
                    "systemError" -> {
                        titleText = "システムエラー"
                        messageText = "クルマのデジタルキーシステムが故障しています"
                        detailText = "最寄りの販売店にお問い合わせください"
                    }
                    "powersaving" -> {
                        titleText = "車両節電モード解除"
                        messageText = "車両節電モードを解除しました"
                        detailText = "一定期間クルマの操作がないと、再度節電モードになります"
                    }
                    "offline" -> {
                        titleText = "オフライン状態での利用制限中"
                        messageText = "オフライン状態での操作が長時間となったため、利用を制限しました"
                        detailText = "再度ご利用になる場合は、スマホをインターネットに接続してください"
                    }
                    "sleep" -> {
                        titleText = "自動スリープモード"
                        messageText = "一定時間スマホが同じ場所にあったため、スリープモードに入りました"
                        detailText = "スマホの位置を少し動かしてから、再度操作してください"
                    }
                    "sharekey" -> {
                        titleText = "シェアキーの有効期限切れ"
                        messageText = "お客様がお持ちのシェアキーは、有効期限切れのためご利用になれません"
                        detailText = "再度ご利用になる場合はオーナーにご連絡ください"
                    }
                }
            }
        }
    }

    /**
     * The delegate is lazy, so the view model is first created when onCreateView binds it.
     */
    private val viewModel: AdviceNotificationReleasePowerSavingViewModel by stateViewModel()

    private var screenType: ScreenType = ScreenType.Screen_13_4

    /**
     * These placeholders are shown only when newInstance got an unmatched key and no title is
     * saved.
     */
    private var titleText: String = "設定したタイトル"
    private var messageText: String = "メッセージ"
    private var detailText: String = "最後の文字"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = AdviceNotificationReleasePowerSavingBinding.inflate(inflater)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // This stops dismissal by tapping outside or swiping down, so only the layout's buttons
        // close the sheet.
        this.setCancelable(false)
        // An empty saved title keeps the text from newInstance. Any other title means a prior
        // initialize stored all three strings, so those replace the fields.
        if (viewModel.title.value == "" || viewModel.title == null){

        } else {
            // message and detail are read with title because initialize always writes all three
            // together.
            titleText = viewModel.title.value!!
            messageText = viewModel.message.value!!
            detailText = viewModel.detail.value!!
        }

        // This writes the chosen text back so the saved state and the layout agree, for example
        // after a rotation.
        viewModel.initialize(
            titleText,
            messageText,
            detailText)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the dialog is not a BottomSheetDialog, the safe cast yields null and the behavior is
        // left unchanged.
        val dialog = dialog as? BottomSheetDialog
        dialog?.behavior?.apply {
            // Turning off fit-to-contents lets expandedOffset apply. Expanded, the sheet stops 200
            // pixels below the top of its parent.
            isFitToContents = false
            expandedOffset = 200
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun getScreenType(): ScreenType = screenType
    override fun getEvents(): BaseViewModel {
        return viewModel
    }

    /**
     * The sheet uses the fragment's theme, so styling comes from there.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        object : FullHeightBottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() {
                // back button is disabled completely
                // no super call needed
            }
        }

    /**
     * The parent of the content view is the container the sheet behavior is attached to. If that
     * parent is not a View, the content is set but the sheet is not resized.
     */
    open class FullHeightBottomSheetDialog(context: Context, style: Int) : BottomSheetDialog(context, style) {
        override fun setContentView(contentView: View) {
            super.setContentView(contentView)
            // find view of container
            val bottomSheetContainer = contentView.parent as? View ?: return
            // make it full-height
            bottomSheetContainer.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // get behavior
            val behavior = BottomSheetBehavior.from(bottomSheetContainer)
            // skip collapsed state
            behavior.skipCollapsed = true
            // expand it at start
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

    }

}
