/*
 * Shows a bottom sheet dialog for the offline case, with its title and body text chosen from a
 * message ID passed to newInstance. onCreateView resolves the strings and lets a title already
 * held by the ViewModel, which is backed by SavedStateHandle, take precedence. It then passes the
 * result to initialize, and the bound layout displays it. Back presses and cancel touches are
 * ignored, and both the dialog subclass and onViewCreated force the sheet to open fully expanded.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_15AdviceNotificationOffline

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.databinding.AdviceNotificationOfflineBinding
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseBottomSheetDialogFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import logger.Logger as AppLogger
import org.koin.androidx.viewmodel.ext.android.stateViewModel

/**
 * オフライン時用汎用ダイアログ
 */
class OfflineAdvice : BaseBottomSheetDialogFragment() {
    // タイトル
    private var title:String? = null
    // 本文
    private var text:String?  = null
    // メッセージID
    private var messageId:MessageId?  = null
    // 画面分類
    override fun getScreenType(): ScreenType? = ScreenType.Screen_13_15

    // BottomDialogのViewModel
    private val viewModel:AdviceNotificationOfflineViewModel  by stateViewModel()

    /**
     * ビューの初期化処理
     *
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AdviceNotificationOfflineBinding.inflate(inflater)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // キャンセル操作で閉じないようにする
        isCancelable = false

        // タイトルと本文を設定する

        // 本文はMessageIdの種別ごとで取得先を分ける
        when(messageId){
            // Each of the three known IDs picks a matching pair of title and sub string resources.
            MessageId.DK_C21325 ->{
                title = getString(R.string.mu113_15_advice_notification_operation_offline140_description)
                text = getString(R.string.mu113_15_advice_notification_operation_offline140_description_sub)
            }
            MessageId.DK_C21326 ->{
                title = getString(R.string.mu113_15_advice_notification_operation_offline50_description)
                text = getString(R.string.mu113_15_advice_notification_operation_offline50_description_sub)
            }
            MessageId.DK_C21327 ->{
                title = getString(R.string.mu113_15_advice_notification_operation_offline0_description)
                text = getString(R.string.mu113_15_advice_notification_operation_offline0_description_sub)
            }
            // 上記以外の場合
            else ->{
                // Any other ID, including null when newInstance did not set one, logs the failure
                // and clears both strings.
                AppLogger.log("キー使用回数トークン残数通知画面文言用messageId取得失敗")
                title = null
                text = null
            }
        }

        // viewModelのタイトルが空でない場合はviewModelの値で上書きする
        if(viewModel.title.value != "" && viewModel.title != null) {
            // A non-empty title in the ViewModel comes from an earlier initialize that survived
            // recreation, so those stored values replace the ones just resolved.
            title = viewModel.title.value!!
            text = viewModel.text.value!!
        }

        // The ViewModel posts these from an IO coroutine, so the bound views receive them only
        // after this method returns.
        viewModel.initialize(title!!,text!!)

        return binding.root
    }

    /**
     * 大きさの変更処理
     *
     * @param view View
     * @param savedInstanceState Bundle
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the dialog is not a BottomSheetDialog, the cast yields null and the block is skipped.
        val dialog = dialog as? BottomSheetDialog
        // expandedOffset only takes effect when fitToContents is off, so the expanded sheet stops
        // 200 pixels below the top instead of matching its content height.
        dialog?.behavior?.run {
            // コンテンツの高さに合わせない
            isFitToContents = false
            // 展開時の上端からの余白
            expandedOffset = 200
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * イベントハンドリング
     *
     * @return ViewModel
     */
    override fun getEvents(): BaseViewModel {
        // Gives the base class this dialog's ViewModel as its event source.
        return viewModel
    }

    /**
     * ダイアログ表示処理
     * 戻るで閉じないダイアログを返す
     *
     * @param savedInstanceState Bundle
     * @return Dialog
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            object : FullHeightBottomSheetDialog(requireContext(), theme) {
                /**
                 * 戻るを抑止する
                 */
                override fun onBackPressed() {

                }
            }

    /**
     * BottomSheetDialog拡張
     *
     * @param context コンテキスト
     * @param theme テーマ
     */
    private open class FullHeightBottomSheetDialog(context: Context, theme: Int):BottomSheetDialog(context, theme){

        /**
         * 高さ調節
         *
         * @param view Viewインスタンス
         */
        override fun setContentView(view: View) {
            super.setContentView(view)
            // If the view has no View parent, nothing is resized and only the superclass step
            // runs.
            val viewParent = view.parent as? View ?: return
            // サイズ調整
            viewParent.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // BottomSheetBehavior.from throws unless the parent's layout params carry a
            // BottomSheetBehavior. Setting skipCollapsed and STATE_EXPANDED keeps the sheet from
            // resting at a partial height.
            val behavior = BottomSheetBehavior.from(viewParent)
            // シートが折りたたまれないようにする
            behavior.skipCollapsed = true
            // 展開状態に
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * 画面破棄
     */
    override fun onDestroyView() {
        // Does nothing beyond the base implementation.
        super.onDestroyView()
    }

    companion object OfflineAdviceFactory {

        fun newInstance(data:BaseBottomSheetDialogFragment.BottomDialogData,messageId:MessageId):OfflineAdvice{

            // The bottom sheet data goes to the base class's setBottomData first. The message ID
            // is then stored on the instance for onCreateView to read when the view is built.
            val instance = OfflineAdvice().also { navi ->
                navi.setBottomData(data)
            }

            instance.messageId = messageId

            return instance
        }
    }
}
