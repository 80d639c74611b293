/*
 * Shared base for screen fragments: it routes ViewModel events to navigation, loading state,
 * analytics, browser launches and message display, and it decides which dialog or bottom sheet may
 * appear. Messages come in from MainViewModel, from the subclass's navigation ViewModel, and from
 * a local push broadcast that is re-posted into the navigation ViewModel's dialogData.
 * showApiErrorDialog and onBottomSheetEvent then weigh a new message against the one on screen.
 * That arbitration relies on the mutable state messageType, messagePriority, isShownMessageFlag
 * and messageDate, which dismiss listeners and the dialog button callbacks clear again. Observers
 * are attached once in onCreate, the push receiver is registered in onStart and removed in onStop,
 * and onResume syncs the bottom navigation and handles any URI carried by the launching intent.
 */
package jp.co.melneren.digitalkey.base

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.activity.OnBackPressedCallback
import androidx.annotation.IdRes
import androidx.annotation.MenuRes
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

import com.google.android.material.bottomnavigation.BottomNavigationView

import java.util.concurrent.atomic.AtomicBoolean

import app.dialog.MessageDialog
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessageType
import jp.co.melneren.digitalkey.util.FirebaseAnalyticsHelper
import jp.co.melneren.digitalkey.util.ScreenType
import logger.Logger
import app.logging.NavGraphDirections
import app.logging.ViewIds
import org.koin.androidx.viewmodel.ext.android.stateSharedViewModel

/**
 * 画面フラグメントの共通基底クラスです。
 *
 * このクラスは MessageDialog.DialogCallback を実装しており、
 * ダイアログのクリックイベントを共通化しています。
 *
 * 【主な機能】
 * 1. ViewModelの監視: 画面遷移・ローディング・ダイアログ表示などのイベントを処理します。
 * 2. ボトムナビゲーションの制御: メニューの切替や、選択されたアイテムの処理を行います。
 * 3. ロード（水車）制御: ViewModelのloadingイベントを監視し、MainViewModelに通知します。
 * 4. メッセージ調停: ダイアログとアドバイス通知の表示を優先度に応じて制御します。
 * 5. プッシュ通知の受信: ローカルブロードキャストでプッシュ通知を受け取ります。
 */
abstract class BaseScreenFragment : Fragment(), MessageDialog.DialogCallback {

    // --- 定数・変数定義 ---

    /**
     * 外部ブラウザ起動中かどうかの状態管理用
     */
    private val browserEventPending: AtomicBoolean = AtomicBoolean(false)

    /** 表示したダイアログの識別メッセージ種別 */
    var messageType: String? = null

    /** 表示したダイアログの優先度 */
    var messagePriority: Int? = null

    /** メッセージ表示済みフラグ */
    var isShownMessageFlag: Boolean = false

    /** 表示したボトムシートのインスタンス */
    var bottomSheetDialog: BaseBottomSheetDialogFragment? = null

    /**
     * 表示中メッセージの待機日時。
     * 同じプッシュ通知を二重に表示しないために使用します。
     */
    var messageDate: String? = null
        /**
         * Only this class writes it: a shown dialog sets it from its waitMessageDate,
         * showBottomSheet nulls it when it replaces a dialog, and onPositiveClick/onNegativeClick
         * read it to delete the matching waiting data.
         */
        private set

    /** 表示中の ModalDialog インスタンス */
    private var dialogFragment: MessageDialog? = null

    /** 画面でモーダル表示が許容されているかを返します */
    protected abstract fun isModalAllowed(): Boolean

    /** ビューのキャッシュ */
    val views = mutableMapOf<Int, View>()

    /**
     * UI表示用のViewModel。
     * Activityと共有される [MainViewModel] です。
     */
    private val viewModel: MainViewModel by stateSharedViewModel()

    /** Activityと共有される [MainViewModel](画面側の呼び名) */
    protected val activityViewModel: MainViewModel get() = viewModel

    /**
     * 各画面で実装する表示用ViewModel。
     */
    abstract fun getNavigationViewModel(): BaseViewModel

    /**
     * 現在の画面種別。
     */
    protected abstract fun getScreenType(): ScreenType?

    // --- ライフサイクルとUIの初期化 ---

    /**
     * バックキー押下時のコールバック
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        // Runs only while the fragment is at least STARTED, because onAttach registers it with the
        // fragment as lifecycle owner.
        override fun handleOnBackPressed() {
            Logger.d("back key pressed")
            // Read before hideKeyboard so that a subclass's decision is taken on the state from
            // before the keyboard closes.
            val hasCustomBackAction = hasCustomBackAction()
            hideKeyboard()
            if (!hasCustomBackAction) {
                // The callback disables itself before forwarding to the activity, so the
                // dispatcher skips it and runs the next handler or the default back action; if it
                // stayed enabled, onBackPressed would call this same callback again.
                isEnabled = false
                requireActivity().onBackPressed()
            } else {
                onBackPressedExtra()
            }
        }
    }

    /**
     * OS（Android）の戻るボタンの挙動をカスタマイズするために使用します。
     *
     * [hasCustomBackAction] が true の場合に、戻るボタン押下時に呼ばれます。
     */
    open fun onBackPressedExtra() {}

    /**
     * 下部ナビゲーション選択時のリスナー
     */
    private val navigationItemListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
            return@OnNavigationItemSelectedListener onBottomNavItemSelected(item)
        }

    /**
     * プッシュ通知受信用ブロードキャストレシーバー
     */
    private val pushReceiver = object : BroadcastReceiver() {
        // Receives "push_broadcast" intents while the fragment is between onStart and onStop. It
        // reads all the push fields and re-posts them as a DialogData, so pushes go through the
        // same arbitration as ViewModel dialogs.
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                Logger.d("localBroadcastReceiver onReceive intent is null...")
                return
            }
            Logger.d("localBroadcastReceiver onReceive")

            val receiveMessageDate =
                intent.getStringExtra("messageDate")
            val messageType =
                intent.getStringExtra("messageType")
            val code =
                intent.getStringExtra("messageId")
            val message =
                intent.getStringExtra("messageDetail")
            val screenId =
                intent.getStringExtra("screenId")
            // The screen type is null when no ScreenType's screenId matches the extra, including
            // when the extra is missing.
            val screenType = ScreenType.values().firstOrNull { it.screenId == screenId }

            // どのダイアログを出すのか(未指定時は success)
            val dialogId =
                intent.getStringExtra("dialogId") ?: "success"

            // messageDateのチェック
            Logger.d("messageDateチェック: messageDate:$messageDate - receiveMessageDate:$receiveMessageDate")
            // Plain equality, so two null dates also match: a push with no messageDate is dropped
            // while no dialog date is recorded.
            if (messageDate == receiveMessageDate) {
                // 受信したプッシュ通知の日時がスクリーンに保存されている日時と同じなら同じ物を二度通知しない様にする
                return
            }

            // ダイアログ表示中にプッシュ通知が飛んできた場合は処理をしない
            if (isDialogShowing()) {
                // Arrives while a dialog or bottom sheet is up, so the push is dropped here rather
                // than weighed by priority; only the ViewModel paths go through arbitration.
                return
            }
            // 処理中の画面がプッシュ受信を止めている間は表示しない (md110)
            if (viewModel.receiveEnabled.value == false) return

            // postValue delivers on the main thread later, where the dialogData observer passes it
            // to showApiErrorDialog. A missing detail becomes an empty string and the priority is
            // fixed at B.
            getNavigationViewModel().dialogData.postValue(
                MessageDialog.DialogData(
                    dialogId,
                    code,
                    message ?: "",
                    "",
                    messageType,
                    receiveMessageDate ?: "",
                    MessagePriority.B,
                    "OK",
                    null,
                    screenType
                )
            )
        }
    }


    // --- プッシュ通知関連のロジック ---

    /**
     * ダイアログが表示されているかチェックします。
     *
     * このメソッドが呼び出された時点での表示状態のみを返します。
     *
     * @return 表示中ならtrue
     */
    private fun isDialogShowing(): Boolean {
        // システムダイアログの表示チェック
        dialogFragment?.let {
            // Only the stored reference is checked; it goes null through the button callbacks, the
            // dismiss listeners and the replacement logic, so a stale reference still counts as
            // showing.
            Logger.d( "ダイアログ表示中$it")
            if (it.showsDialog) {
                return true
            }
        }
        // アドバイス通知のチェック
        bottomSheetDialog?.let {
            Logger.d( "アドバイス通知表示中")
            if (it.showsDialog) {
                return true
            }
        }
        // False only when neither a MessageDialog nor a bottom sheet is referenced and showing.
        return false
    }

    /**
     * アドバイス通知を表示します。
     *
     * @param dialog 表示するフラグメント
     */
    private fun showBottomSheet(dialog: BaseBottomSheetDialogFragment?) {
        // システムダイアログが表示されていたら全部消す
        dialogFragment?.let {
            // Any dialog on screen is closed first, and its messageDate is dropped with it, so its
            // waiting data is not deleted by a later button callback.
            if (it.showsDialog) {
                it.dismiss()
            }
            dialogFragment = null
            messageDate = null
        }
        // ボトムシートが表示されていたら全部消す
        bottomSheetDialog?.let {
            if (it.showsDialog) {
                it.dismiss()
            }
            bottomSheetDialog = null
        }

        // The sheet is recorded as MODAL type. Its priority comes from its bottom data and stays
        // null if there is none, which makes the next message skip arbitration.
        this.bottomSheetDialog = dialog
        this.messageType = MessageType.MODAL.type
        this.messagePriority =
            dialog?.getBottomData()?.messagePriority?.number
        this.isShownMessageFlag = true

        // When the sheet closes, all arbitration state is cleared, stateEvent is reset to null,
        // and the navigation ViewModel is asked to check the repository for push data that was
        // held back while the sheet was up.
        this.bottomSheetDialog?.dismissListener = object : BaseBottomSheetDialogFragment.DismissListener {
            override fun onDismissed() {
                Logger.d("onDismissBottomSheetDialog")
                bottomSheetDialog = null
                messageType = null
                messagePriority = null
                isShownMessageFlag = false
                viewModel.stateEvent.postValue(null)
                // 保留中の通知があるかチェック
                getNavigationViewModel().isSavedWaitPushData(viewModel.repository)
            }
        }
        // It is shown through childFragmentManager, so the sheet is tied to this fragment and not
        // to the activity.
        bottomSheetDialog?.show(childFragmentManager, "bottomSheetDialog")

    }

    /**
     * メッセージダイアログを優先度に応じて表示します。
     */
    private fun showApiErrorDialog(dialogData: MessageDialog.DialogData) {

        // Every dialog request from either ViewModel ends here. With nothing showing it is
        // displayed at once; otherwise the push rule and the priority arbitration decide whether
        // it replaces the current message.
        Logger.d("show api error dialog event : $dialogData")
        // ダイアログが表示されているかどうか
        if (isDialogShowing()) {
            // プッシュ通知なのに対象画面にアドバイス通知が出ていたら無視する(アドバイス通知で上書きしない)
            if (dialogData.messageType == MessageType.PUSH.type &&
                this.bottomSheetDialog?.showsDialog == true) {
                // A push never displaces a visible bottom sheet, whatever its priority.
                return
            }
            // When messageType or messagePriority was not recorded for the visible dialog or
            // bottom sheet, the new message is shown without arbitration.
            val shownType = messageType
            // Local copies let the smart cast to non-null work in the arbitration call; if either
            // is null, the || short-circuits and isWaitDisplayingMessage is never called.
            val shownPriority = messagePriority
            // Arbitration is given the screen's modal permission, the visible message's type and
            // priority, the shown flag, the new request and the repository; only a true result
            // lets the new message through.
            val isNeedMessage = shownType == null || shownPriority == null ||
                getNavigationViewModel().isWaitDisplayingMessage(
                isModalAllowed(),//そのスクリーンでモーダルが許容されているか
                shownType,//今出ている通知の種別
                shownPriority,//すでに出ているモーダルの優先度
                isShownMessageFlag,//スクリーン上で通知が表示されているか
                dialogData,//実際に呼び出したい通知内容
                viewModel.repository
            )
            // When arbitration wins, the current MessageDialog is always dismissed, and the bottom
            // sheet is dismissed only for DK_D and abnormality messages. Other types leave the
            // sheet open underneath.
            if (isNeedMessage) {
                // ダイアログ表示中だったら上書き
                Logger.d( "メッセージ調停:優先表示")
                // 高優先なのでダイアログ表示
                dialogFragment?.let {
                    if (it.showsDialog) {
                        // 表示中のダイアログの破棄
                        it.dismiss()
                    }
                    dialogFragment = null
                }
                // DK_D・異常通知の表示だったらアドバイス通知を破棄
                if (dialogData.messageType == MessageType.DK_D.type
                    || dialogData.messageType == MessageType.ABNORMALITY.type
                ) {
                    bottomSheetDialog?.let {
                        if (it.showsDialog) {
                            // 表示中のダイアログの破棄
                            it.dismiss()
                        }
                        bottomSheetDialog = null
                    }
                }
                // From here the new dialog becomes the tracked message, so its type, priority and
                // date replace those of whatever was shown before.
                dialogFragment = MessageDialog.create(dialogData)
                // 表示中メッセージの情報を保存
                messageType = dialogData.messageType
                // A request without a priority stores null, so the next incoming message is shown
                // without arbitration.
                messagePriority = dialogData.priority?.number
                isShownMessageFlag = true
                // The dialog's waitMessageDate is stored so that a repeated push with the same
                // date is ignored and the positive or negative button can delete that waiting
                // entry.
                messageDate = dialogData.waitMessageDate
                Logger.d("isWaitDisplayingMessage")
                Logger.d("messageType: $messageType")
                Logger.d("messagePriority: $messagePriority")
                Logger.d("isShownMessageFlag: $isShownMessageFlag")
                Logger.d("messageDate: $messageDate")
                dialogFragment?.show(childFragmentManager, "dialog")

            } else {
                // A losing message is simply discarded; nothing here stores it for later display.
                Logger.d( "メッセージ調停:スルー")
                return
            }
        } else {
            // With nothing showing, the request is displayed directly and recorded in the same way
            // as the arbitrated branch.
            Logger.d("ダイアログ非表示")
            // インスタンスの生成
            dialogFragment = MessageDialog.create(dialogData)
            // 表示中メッセージの情報を保存
            messageType = dialogData.messageType
            messagePriority = dialogData.priority?.number
            isShownMessageFlag = true
            messageDate = dialogData.waitMessageDate
            Logger.d("messageType: $messageType")
            Logger.d("messagePriority: $messagePriority")
            Logger.d("isShownMessageFlag: $isShownMessageFlag")
            Logger.d("messageDate: $messageDate")
            // ダイアログの表示
            dialogFragment?.show(childFragmentManager, "dialog")
        }
    }

    /**
     * 文字列イベントを受信した際に、表示ViewModelへ通知します。
     */
    private fun onSubmitDisplayed(waitMessageDate: String) {
        // Passes the received date, the repository and this fragment to the navigation ViewModel,
        // which handles the response.
        getNavigationViewModel().onReceiveAgreementNotify(
            viewModel.repository,
            waitMessageDate,
            this,
        )
    }

    /**
     * Transition errors from MainViewModel are re-posted into the navigation ViewModel's
     * dialogData, so they reach showApiErrorDialog through the same observer path.
     */
    private fun onTransitError(dialogData: MessageDialog.DialogData) {
        Logger.d("onTransitError other")
        getNavigationViewModel().dialogData.postValue(dialogData)
    }

    /**
     * Called once from onCreate. Observers use the fragment itself as owner, not the view
     * lifecycle, so they stay registered until the fragment is destroyed and survive view
     * recreation.
     */
    private fun observeViewModels() {
        // Subclass preparation runs before any observer is attached; LiveData delivers its current
        // value to a new observer once the fragment is started.
        onBeforeObserve()
        // 共通UI状態
        getNavigationViewModel().loading.observe(this) { isShow ->
            this.setLoading(isShow)
        }
        // Navigation from the screen's own ViewModel closes the keyboard first; the MainViewModel
        // route below does not.
        getNavigationViewModel().navDirections.observe(this) { navDirections ->
            navigateToDirections(navDirections)
        }
        // MainViewModel経由の遷移
        viewModel.navDirections.observe(this) { navDirections ->
            navigateToDirectionsFromMain(navDirections)
        }
        // resultPair carries a key and value that navigateBack stores for the previous screen
        // before popping.
        getNavigationViewModel().resultPair.observe(this) { result ->
            navigateBack(result)
        }
        // MainViewModel and the screen ViewModel both feed dialog data into the same arbitration
        // in showApiErrorDialog.
        viewModel.dialogData.observe(this) { dialogData ->
            showDialogFromMainViewModel(dialogData)
        }
        // This also receives the dialogs re-posted by the push receiver and by onTransitError.
        getNavigationViewModel().dialogData.observe(this) { dialogData ->
            showDialogFromDisplayViewModel(dialogData)
        }
        // アドバイス通知要求監視
        // 表示後・破棄時はnullが通知される
        viewModel.stateEvent.observe(this) { bottomSheet: BaseBottomSheetDialogFragment? ->
            onBottomSheetEvent(bottomSheet)
        }

        // ブラウザ遷移要求監視
        getNavigationViewModel().uriEvent.observe(this) { uri ->
            openBrowser(uri)
        }
        // 文字列イベント監視
        getNavigationViewModel().stringEvent.observe(this) { date ->
            this.onSubmitDisplayed(date)
        }
        // 遷移エラー処理
        viewModel.transitError.observe(this) { dialogData ->
            this.onTransitError(dialogData)
        }

        // MainViewModelからのシステムダイアログ表示
        viewModel.dialogEvent.observe(this) { dialog ->
            if (dialog != null) {
                // The dialog is made non-cancelable, so it can only be closed through its buttons,
                // which run the state reset in onPositiveClick/onNegativeClick.
                dialog.isCancelable = false
                // The store URI is copied for the "update" positive action. The !! requires
                // storeUri to hold a value whenever a dialog is emitted, otherwise this throws.
                this.updateUrl = viewModel.storeUri.value!!
                // Loading is switched off before the dialog appears so the loading indicator does
                // not stay over it.
                viewModel.loading.postValue(false)
                dialog.show(
                    this.childFragmentManager,
                    "dialog"
                )
            }
        }
        // 表示ViewModelからのシステムダイアログ表示
        getNavigationViewModel().dialogEvent.observe(this) { dialog ->
            this.showDialogFromViewModel(dialog)
        }
    }

    /**
     * 表示ViewModelからのシステムダイアログを表示します。
     */
    private fun showDialogFromViewModel(messageDialog: MessageDialog?) {
        // Does the same as the MainViewModel dialogEvent observer, but takes the store URI and
        // loading state from the screen's own ViewModel. A null emission is ignored.
        if (messageDialog != null) {
            messageDialog.isCancelable = false
            // Overwrites updateUrl, so the most recently shown system dialog decides which URI the
            // "update" button opens.
            this.updateUrl = getNavigationViewModel().storeUri.value!!
            getNavigationViewModel().loading.postValue(false)
            messageDialog.show(
                childFragmentManager,
                "dialog"
            )
        }
    }
    // --- ライフサイクルとUIの初期化 ---

    /**
     * 子要素で必要な事前処理があれば
     * observeViewModelsの前にオーバーライドして実装する
     */
    open fun onBeforeObserve(){
    }

    /**
     * 画面遷移の実行処理
     * @param navDirections 遷移先定義
     */
    private fun navigateToDirections(navDirections: NavDirections) {
        // Only NavDirections from the navigation ViewModel take this path; it closes the keyboard
        // before navigating.
        Logger.d("transition event : $navDirections")
        // 画面遷移時にキーボードを閉じる
        hideKeyboard()
        // Navigates relative to this fragment's NavController.
        findNavController().navigate(navDirections)
    }

    /**
     * ブラウザアプリを起動するイベント
     * @param uri ブラウザアプリで開くURI
     */
    private fun openBrowser(uri: Uri) {
        Logger.d("browser event : $uri")
        // The pending flag is set before the activity starts and is cleared again in onStart when
        // the screen returns; if no browser is found, it stays set until the next onStart.
        try {
            // ブラウザ起動中のフラグをセット
            browserEventPending.set(true)

            // ブラウザ遷移前にスクリーン状態イベントを送信
            val analyticsEventBundle =
                FirebaseAnalyticsHelper.createScreenBundle(ScreenType.Screen_99_1)
            // The screen_view event uses Screen_99_1 as its screen and adds a view_type of
            // "browser" and the target URL.
            analyticsEventBundle.putString("view_type", "browser")
            analyticsEventBundle.putString("page_url", uri.toString())
            viewModel.analyticsEvent.postValue(Pair("screen_view", analyticsEventBundle))

            // An implicit ACTION_VIEW intent; when no app can handle the URI, the exception is
            // logged and nothing else happens.
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught; any other failure from startActivity
            // propagates.
            Logger.e(e, "on observe browserEvent : $uri")
        }
    }

    /**
     * MainViewModel側からのダイアログ通知を処理します。
     * @param dialogData 表示するダイアログデータ
     */
    private fun showDialogFromMainViewModel(dialogData: MessageDialog.DialogData) {
        Logger.d("mainViewModel側からのダイアログ")
        showApiErrorDialog(dialogData)
    }

    /**
     * MainViewModel経由の画面遷移を実行します。
     */
    private fun navigateToDirectionsFromMain(navDirections: NavDirections) {
        // Unlike navigateToDirections, this path does not hide the keyboard.
        Logger.d("transition event : $navDirections")
        findNavController().navigate(navDirections)
    }

    /**
     * ローディング画面（水車）の表示・非表示を制御します。
     * @param isShow trueなら表示、falseなら非表示
     */
    private fun setLoading(isShow: Boolean?) {
        Logger.d("loading : $isShow")
        // The screen ViewModel's loading value is forwarded to MainViewModel, which is shared with
        // the activity.
        viewModel.loading.postValue(isShow)
    }

    /**
     * アドバイス通知（ボトムシート）の表示要求を処理します。
     *
     * 対象画面ではメッセージ調停の結果に応じて表示し、それ以外の画面では要求を破棄します。
     */
    private fun onBottomSheetEvent(bottomSheet: BaseBottomSheetDialogFragment?) {
        Logger.d("アドバイス通知受信")
        // Null is posted after a sheet is shown, refused or dismissed; returning here keeps those
        // resets from being treated as requests, including the null this method posts itself.
        if (bottomSheet == null) return

        // 画面によって制御対象は変わる。
        when (getScreenType()) {
            // Only these screens may show a bottom sheet; on any other screen the request is
            // cleared in the else branch.
            ScreenType.Screen_2_1a,
            ScreenType.Screen_2_1c,
            ScreenType.Screen_2_2,
            ScreenType.Screen_2_2b,
            ScreenType.Screen_2_3,
            ScreenType.Screen_2_4,
            ScreenType.Screen_2_5,
            ScreenType.Screen_2_6a,
            ScreenType.Screen_2_7,
            ScreenType.Screen_2_9,
            ScreenType.Screen_3_1,
            ScreenType.Screen_3_2,
            ScreenType.Screen_4_1,
            ScreenType.Screen_5_5,
            ScreenType.Screen_6_1a,
            ScreenType.Screen_7_1,
            ScreenType.Screen_8_1,
            ScreenType.Screen_10_1,
            ScreenType.Screen_10_2,
            ScreenType.Screen_12_2,
            ScreenType.Screen_12_3,
            ScreenType.Screen_12_5,
            ScreenType.Screen_12_6,
            ScreenType.Screen_12_7,
            ScreenType.Screen_13_1,
            ScreenType.Screen_13_2,
            ScreenType.Screen_13_3,
            ScreenType.Screen_13_4,
            ScreenType.Screen_13_6,
            ScreenType.Screen_13_12,
            ScreenType.Screen_13_13,
            ScreenType.Screen_13_14,
            ScreenType.Screen_13_15,
            ScreenType.Screen_14_01a,
            ScreenType.Screen_14_02a,
            ScreenType.Screen_15_2,
            ScreenType.Screen_16_1,
            ScreenType.Screen_16_2 -> {
                // ダイアログ表示中の場合
                if (isDialogShowing()) {
                    // If the visible message has no recorded type or priority, the sheet is shown
                    // without arbitration.
                    val shownType = messageType
                    val shownPriority = messagePriority
                    // The sheet is weighed as a synthetic MODAL request with priority B for the
                    // current screen, whatever priority the sheet's own bottom data holds.
                    val isNeedMessage = shownType == null || shownPriority == null ||
                        getNavigationViewModel().isWaitDisplayingMessage(
                        isModalAllowed(),//そのスクリーンでモーダルが許容されているか
                        shownType,//今出ている通知の種別
                        shownPriority,//すでに出ているモーダルの優先度
                        isShownMessageFlag,//スクリーン上で通知が表示されているか
                        MessageDialog.DialogData(//実際に呼び出したい通知内容
                            "",
                            "",
                            "",
                            "",
                            MessageType.MODAL.type,
                            "",
                            MessagePriority.B,
                            "OK",
                            null,
                            getScreenType()),
                        viewModel.repository
                    )
                    // A winning sheet goes through showBottomSheet, which closes any dialog or
                    // sheet already on screen.
                    if (isNeedMessage) {
                        // 高優先なので表示
                        Logger.d( "メッセージ調停:優先表示")
                        showBottomSheet(bottomSheet)
                    } else {
                        Logger.d( "メッセージ調停:スルー")
                        // A refused request is cleared from stateEvent so it does not come back to
                        // a later observer.
                        viewModel.stateEvent.postValue(null)
                        return
                    }
                } else {

                    Logger.d("ダイアログ非表示")
                    // With nothing showing, the sheet is recorded and displayed directly, with the
                    // same dismiss handling as showBottomSheet.
                    this.bottomSheetDialog = bottomSheet
                    this.messageType = MessageType.MODAL.type
                    this.messagePriority =
                        bottomSheet.getBottomData()?.messagePriority?.number
                    this.isShownMessageFlag = true

                    // On dismiss, the arbitration state and stateEvent are reset and push data
                    // held back in the repository is checked for display.
                    this.bottomSheetDialog!!.dismissListener = object : BaseBottomSheetDialogFragment.DismissListener {
                        override fun onDismissed() {
                            Logger.d("onDismissBottomSheetDialog")
                            bottomSheetDialog = null
                            messageType = null
                            messagePriority = null
                            isShownMessageFlag = false
                            viewModel.stateEvent.postValue(null)
                            getNavigationViewModel().isSavedWaitPushData(
                                viewModel.repository,
                            )
                        }
                    }
                    // The !! holds because bottomSheetDialog was just set from the non-null
                    // parameter.
                    bottomSheetDialog!!.show(childFragmentManager, "bottomSheetDialog")
                }
            }
            else -> {
                // Requests on screens outside the list are discarded by resetting stateEvent.
                viewModel.stateEvent.postValue(null)
            }
        }
    }

    /**
     * 各ViewModel側からのダイアログ通知を処理します。
     * @param dialogData 表示するダイアログデータ
     */
    private fun showDialogFromDisplayViewModel(dialogData: MessageDialog.DialogData) {
        Logger.d("表示ViewModel側からのダイアログ")
        showApiErrorDialog(dialogData)
    }

    // --- ナビゲーション関連 ---

    /**
     * バックスタックを遡るイベントを処理します。
     * @param result 戻った先のFragmentへ渡す結果データ
     */
    private fun navigateBack(result: Pair<String, Any?>?) {
        // Closes the keyboard, hands an optional result to the previous destination, then pops one
        // level.
        Logger.d("transition back event: $result")
        hideKeyboard()
        // 前画面へ結果を渡す
        val previousBackStackEntry = findNavController().previousBackStackEntry
        // The result is written to the previous entry's SavedStateHandle before navigateUp, so
        // that screen can read it when it resumes; for example, Pair("key", 1) is stored as key to
        // 1.
        result?.let {
            previousBackStackEntry?.savedStateHandle?.set(it.first, it.second)
        }
        // navigateUp runs whether or not a result was given.
        findNavController().navigateUp()
    }

    /**
     * 選択されたBottomNavigationViewのアイテムを処理します。
     *
     * 現在の選択アイテムIDと選択されたアイテムIDを [MainViewModel] に通知します。
     */
    private fun onBottomNavItemSelected(item: MenuItem): Boolean {
        // The currently selected id is read from the activity's bottom navigation before the
        // change; it is null if the view cannot be found.
        val bottomNavView =
            activity?.findViewById<BottomNavigationView>(ViewIds.bottomNavigation)
        // MainViewModel gets both the old and the new item id and decides what happens next.
        viewModel.onBottomNavSelected(bottomNavView?.selectedItemId, item.itemId)
        // Returning false tells BottomNavigationView not to mark the tapped item as selected;
        // selection stays under the control of the ViewModel and onResume.
        return false
    }
    // --- ボトムナビゲーション ---

    /**
     * ボトムナビゲーションで選択状態にするアイテムIDを返します。
     *
     * IDが設定されている場合は選択状態を設定し、アイテム選択リスナーを登録します。
     */
    @IdRes
    open fun getNavSelectedId(): Int? = null

    /**
     * ボトムナビゲーションに適用すべきメニューリソースIDを返します。
     */
    @MenuRes
    open fun getMenuResId(): Int? = null

    /**
     * @return オプションメニューのリソースID
     */
    @MenuRes
    open fun getOptionsMenuResId(): Int? = null

    /**
     * ViewModel に設定するボトムバー表示フラグを返します。
     *
     * @return デフォルトは true
     */
    open fun shouldShowBottomBar(): Boolean = true

    // --- ライフサイクル関連 ---

    /**
     * 画面が開始された際に呼ばれます。
     * プッシュ通知のローカルレシーバーを登録します。
     */
    override fun onStart() {
        // Runs on each return to the foreground, including after an external browser.
        Logger.d("onStart")
        super.onStart()
        // ブラウザ起動中フラグをクリア（画面が再び前面に来た際）
        browserEventPending.set(false)
        // Only local broadcasts with action "push_broadcast" reach pushReceiver, and only between
        // onStart and onStop.
        val filter = IntentFilter("push_broadcast")
        // Registered here and removed in onStop, so a stopped screen does not receive pushes.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(pushReceiver, filter)
    }

    /**
     * 画面が表示・フォーカスされた際に呼ばれます。
     *
     * 以下の同期処理を行います。
     * 1. スクリーン情報のViewModelへの登録
     * 2. 画面ごとの表示情報のViewModelへの設定
     * 3. ボトムナビゲーションのメニュー・選択状態の同期
     * 4. 外部起動時のURIの処理
     */
    override fun onResume() {
        // Screen state is pushed into the shared MainViewModel on every resume, because the
        // activity holds one MainViewModel across all screens.
        Logger.d("onResume")
        super.onResume()

        // initScreen also runs in onCreate, so the screen id is registered on creation and again
        // on each resume; a null screen type passes a null id.
        viewModel.initScreen(getScreenType()?.screenId)
        // The subclass value is stored, or an empty string when it returns null.
        viewModel.currentUrl.value = this.navigateToSplash() ?: ""
        viewModel.isBottomNavigationVisible.value = shouldShowBottomBar()
        setHasOptionsMenu(getOptionsMenuResId() != null)
        // Screen_1_9 returns from onResume here, so the analytics event, nav flag, menu sync and
        // URI handling below are all skipped for it.
        getScreenType()?.let {
            // アクセス通知画面の場合は共通処理を行わない
            if (it == ScreenType.Screen_1_9) return
            // Every other screen with a type sends a screen_view event on each resume.
            val eventBundle = FirebaseAnalyticsHelper.createScreenBundle(it)
            viewModel.analyticsEvent.postValue(Pair("screen_view", eventBundle))
        }
        // Screens without a screen type skip analytics but still reach this step.
        viewModel.navHidden.value = isNavHidden()

        // メニューが指定されている画面
        if (getMenuResId() != null) {
            val bottomNav = activity?.findViewById<BottomNavigationView>(ViewIds.bottomNavigation)
            // 表示中のメニュー項目数と指定メニューが一致する場合はメニューを作り直さない
            val isMyTopBottomBarSize = bottomNav?.menu?.size() == 5
            // It is also kept when the menu has two items and the preparation menu is requested;
            // any other size evaluates to false here.
            val isNeedUpdatePrepareMyToyota = if (bottomNav?.menu?.size() == 2) getMenuResId() == R.menu.mu102_07_my_page_preparation_bottom_nav else false
            // Otherwise the menu is cleared and the requested resource inflated; for example, a
            // five-item menu with a different requested menu is rebuilt.
            if (!isMyTopBottomBarSize || getMenuResId() != R.menu.mu102_01_my_page_top_bottom_nav){
                if (!isNeedUpdatePrepareMyToyota){
                    bottomNav?.menu?.clear()
                    getMenuResId()?.let { bottomNav?.inflateMenu(it) }
                }
            }
            // The item listener is removed whenever a menu is specified; it is attached again
            // below only if a selected id is also given.
            activity?.findViewById<BottomNavigationView>(ViewIds.bottomNavigation)?.setOnNavigationItemSelectedListener(null)
        }

        // 選択アイテムが指定されている画面
        if (getNavSelectedId() != null) {
            val bottomNav = activity?.findViewById<BottomNavigationView>(ViewIds.bottomNavigation)
            // The selection is applied before this fragment's listener is attached, so this
            // programmatic selection goes to whatever listener is current at that moment.
            getNavSelectedId()?.let { bottomNav?.selectedItemId = it }
            // From here on, taps go to onBottomNavItemSelected.
            activity?.findViewById<BottomNavigationView>(ViewIds.bottomNavigation)?.setOnNavigationItemSelectedListener(navigationItemListener)
        }

        Logger.d("intent data ${requireActivity().intent?.data}")
        Logger.d("intent data lastPathSegment ${requireActivity().intent?.data?.lastPathSegment}")
        Logger.d("intent data xxx ${requireActivity().intent?.data?.getQueryParameter("code")}")
        // The activity intent's data is examined on every resume until something sets the intent
        // or its data to null.
        var uri = requireActivity().intent?.data
        if (uri != null) {
            // A leave-service URI sets the external flag in the repository, then sends the app to
            // the splash screen unless the current screen is one of three exempt screens.
            if (viewModel.isLeaveServiceUri(uri)) {
                Logger.d("外部ブラウザサービス利用解除")
                viewModel.setExternalLeaveServiceFlag(viewModel.repository, true)
                Logger.d("画面種別: ${getScreenType()}")
                var currentScreen = getScreenType()
                // On Screen_1_1, Screen_1_7 and Screen_1_4, onResume returns here with the intent
                // untouched, so the same URI is seen again on the next resume.
                when(currentScreen){
                    ScreenType.Screen_1_1,
                    ScreenType.Screen_1_7,
                    ScreenType.Screen_1_4 -> {
                        // これらの画面ではスプラッシュへ遷移しない
                        return
                    }
                    else -> {}
                }
                Logger.d("外部起動からスプラッシュ遷移")
                // The splash transition goes through MainViewModel.
                viewModel.navigateToSplash()
                // Clearing the intent keeps the splash transition from repeating on later resumes;
                // the local uri still holds the value for the check below.
                requireActivity().intent = null // URI をクリア

            }
            // A URI whose last path segment is "getUrl" resets the external leave-service flag;
            // this check also runs after the splash branch.
            if (uri.lastPathSegment == "getUrl") {
                // 外部サービス利用状態を解除
                viewModel.resetExternalLeaveServiceFlag(viewModel.repository)
            }

        }

    }

    /**
     * フラグメントがホスト（Activity）にアタッチされた際に呼ばれます。
     * OS戻るボタンのコールバックを登録します。
     */
    override fun onAttach(context: Context) {
        // The back callback is added here, the earliest point where the activity's dispatcher is
        // reachable.
        Logger.d("onAttach")
        super.onAttach(context)
        // With the fragment as lifecycle owner, the dispatcher enables the callback only while the
        // fragment is started and removes it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * Observers are attached before anything else, so events posted during initScreen are already
     * observed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, because observers outlive view recreation.
        observeViewModels()
        viewModel.initScreen(getScreenType()?.screenId)
        val intent = requireActivity().intent
        Logger.d("base fragment intent.data ---- $intent")
        Logger.d("base fragment intent?.extras ---- ${intent?.extras}")
        // 抜けたらおしまい
        if (intent == null) return
        // 抜けたらおしまい
        val uri = intent.data ?: return
        Logger.d("base fragment uri != null ---- $uri")

        //自アプリ起動の場合
        val appname = uri.getQueryParameter("appname")
        appname?.also {
            val param = Bundle()
            param.putString("source", appname)
            param.putString("page_url", uri.toString())
            Logger.d("sendAnalyticsEvent deep_link_app_open ---- $param")
            FirebaseAnalyticsHelper.sendAnalyticsEvent(Pair("deep_link_app_open", param))
            // The URI is consumed only when an appname parameter exists, so the deep_link_app_open
            // event is sent once; other URIs stay for onResume to handle.
            intent.data = null // URIを消費する

        }
    }

    /**
     * オプションメニューIDが指定されていればメニューをインフレートします。
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is inflated only if a resource id is given; onResume turns on setHasOptionsMenu
        // under the same condition.
        super.onCreateOptionsMenu(menu, inflater)

        // オプションメニューIDがあればメニューをインフレートする
        getOptionsMenuResId()?.let { resId ->
            inflater.inflate(resId, menu)
        }
    }

    /**
     * 画面が非表示（背面に回るなど）になる直前に呼ばれます。
     */
    override fun onPause() {
        // Nothing beyond logging; the push receiver stays registered until onStop.
        Logger.d("onPause")
        super.onPause()
    }

    /**
     * 画面が停止した際に呼ばれます。
     * プッシュ通知のローカルレシーバーの登録を解除します。
     */
    override fun onStop() {
        Logger.d("onStop")
        super.onStop()
        // Matches the registration in onStart; the receiver stops getting pushes once the screen
        // is stopped.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(pushReceiver)
    }

    /**
     * OS戻るボタンのオーバーライドを制御します。
     * false（デフォルト）の場合は共通のデフォルト戻る処理が走り、
     * true の場合は [onBackPressedExtra] が呼ばれます。
     */
    open fun hasCustomBackAction(): Boolean = false

    /**
     * 画面ごとに ViewModel へ設定する文字列を返します。
     * 未設定の場合は null を返します。
     */
    open fun navigateToSplash(): String? = null

    /**
     * Fragmentのビューが破棄されるときに呼ばれます。
     * ビューのキャッシュをクリアします。
     */
    override fun onDestroyView() {
        // Only the view cache is cleared; observers and arbitration state stay with the fragment.
        super.onDestroyView()
        // クリーンアップ処理
        clearViews()
    }

    /**
     * ViewModel に設定するナビゲーション非表示フラグを返します。
     *
     * @return デフォルトは false
     */
    open fun isNavHidden(): Boolean = false


    /**
     * ビューのキャッシュをクリアします。
     */
    open fun clearViews() {
        // Cached View references are dropped so that they do not outlive the destroyed view
        // hierarchy.
        views.clear()
    }

    /**
     * ダイアログのポジティブボタン（またはアクションボタン）が押されたときに呼ばれます。
     *
     * 以下の処理を行います。
     * 1. 表示中ダイアログの状態リセット
     * 2. 待機データの削除
     * 3. 機能固有のIDに基づいた画面遷移またはアプリ終了
     *
     * @param dialogId ダイアログ作成時に指定された識別子
     */
    override fun onPositiveClick(dialogId: String) {

        Logger.d("dialog positive : $dialogId")
        // The tracked message is cleared first, so that the next request is shown without
        // arbitration.
        dialogFragment = null
        //ダイアログ表示中情報取得制御(表示中通知情報削除)
        this.messageType = null
        this.messagePriority = null
        this.isShownMessageFlag = false

        // messageDate is not cleared after the delete, so a later push with the same date is still
        // ignored as a duplicate.
        if (messageDate != null) {
            getNavigationViewModel().deleteWaitData(viewModel.repository, messageDate!!)
        }

        // Only these three ids trigger an action; any other id just closes the dialog after the
        // reset above.
        when (dialogId) {
            // 機能固有のダイアログID
            "need_login_oneid_error" -> {
                // ログインエラーダイアログ
                Logger.d("DK_DIALOG_ONEID_ERROR dialog positive : $dialogId")
                viewModel.navDirections.postValue(NavGraphDirections.actionToOneIdLogin(true))
            }
            "abnormality" -> {
                // 強制終了
                Logger.d("アプリ強制終了")
                // Ends the app's own process at once, without further lifecycle callbacks.
                android.os.Process.killProcess(android.os.Process.myPid())
            }
            "update" -> {
                // 強制アップデート
                Logger.d("強制アップデートダイアログ表示 : $dialogId")
                // Opens the URI recorded when the system dialog was shown; with no dialogEvent
                // shown before, updateUrl is still the empty string.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(this.updateUrl)))
            }
        }
    }

    /**
     * Set only from the storeUri of MainViewModel or of the screen ViewModel when a system dialog
     * is shown.
     */
    private var updateUrl: String = ""

    /**
     * ダイアログのネガティブボタンが押されたときに呼ばれます。
     *
     * 以下の処理を行います。
     * 1. 表示フラグのリセット
     * 2. 待機データの削除
     *
     * @param dialogId ダイアログの識別子
     */
    override fun onNegativeClick(dialogId: String) {

        // Clears the same state as the positive button but performs no dialog-specific action.
        Logger.d("dialog negative : $dialogId")
        //ダイアログ表示中情報取得制御(表示中通知情報削除)
        dialogFragment = null
        this.messageType = null
        this.messagePriority = null
        this.isShownMessageFlag = false

        // The waiting entry for the shown message is deleted whichever button closes it.
        if (messageDate != null) {
            getNavigationViewModel().deleteWaitData(viewModel.repository, messageDate!!)
        }
    }

    /**
     * キーボードを非表示にします。
     */
    fun hideKeyboard() {
        // requireActivity throws if the fragment is detached, so this must only run while it is
        // attached.
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With no view, the window token is null.
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

}
