/*
 * Runs the my-page top screen for a digital key, with MyPageDigitalKeyTopViewModel holding the
 * screen data. onBeforeObserve passes activity-level events (DKIF, login, custom events,
 * foreground pushes) to the view model. It also turns the view model's LiveData into view changes:
 * owner or share layouts, bottom-navigation badge icons, lock and unlock button tints, dialogs,
 * and the size and state of the vehicle control bottom sheet. onCreateView inflates the binding,
 * scales an image and loads the two tints, then asks for fresh data. onResume repeats that refresh
 * only while isDataReady is false, and then wires the sheet callback and the
 * ContractExpirationUpdater observer that onPause removes. Button presses in MessageDialogFragment
 * and ConfirmDialog come back through the callbacks at the end and go to the view model, in
 * onPositiveClick by id string.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_01_MyPageDigitalKeyTop

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.stateViewModel

import app.databinding.MyPageDigitalKeyTopBinding2
import dialog.ConfirmDialog
import app.dialog.MessageDialogFragment
import logger.Logger
import app.logging.ViewIds
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.activity.MainActivity
import jp.co.melneren.digitalkey.application.Application
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.ContractExpirationUpdater
import jp.co.melneren.digitalkey.repository.KeyType
import jp.co.melneren.digitalkey.util.FirebaseAnalyticsHelper as AnalyticsHelper
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import jp.co.melneren.digitalkey.util.error.DKErrorTable

/**
 * MyPageトップ画面
 */
class MU102_01_MyPageDigitalKeyTopFragment : BaseScreenFragment(), MessageDialogFragment.Callback,
    ConfirmDialog.DialogCallback {
    /**
     * Resolved by Koin's stateViewModel delegate on first access, and also returned by
     * getNavigationViewModel, so navigation and screen state share one instance.
     */
    private val viewModel: MyPageDigitalKeyTopViewModel by stateViewModel()
    /**
     * Stays null until onCreateView loads it. The touch listeners, the lock and unlock observers
     * and the sheet's onSlide all apply it when a remote button is idle.
     */
    private var normalTint: ColorStateList? = null
    /**
     * Loaded in onCreateView and applied while a remote lock or unlock is in progress, or while
     * the button reads as pressed.
     */
    private var pressedTint: ColorStateList? = null
    // Screen type
    // 画面パターン
    private var screenType = ScreenType.Screen_2_1a
    // Vehicle control panel callback registered in onResume
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    override fun isNavHidden(): Boolean = true

    override fun isModalAllowed(): Boolean =  false

    // Number of bottom navigation menu items
    // ボトムナビゲーションメニュー数
    private val menuItemCount = 5

    // Bottom navigation menu ID
    // ボトムナビゲーションのメニューID
    override fun getMenuResId() : Int? = R.menu.mu102_01_my_page_top_bottom_nav

    // Options menu ID
    // オプションメニューID
    override fun getOptionsMenuResId(): Int? = R.menu.mu102_01_my_page_top_bottom_nav

    // Selected navigation ID
    // 選択するナビゲーションID
    override fun getNavSelectedId() : Int? = R.id.my_page

    // Return screen type
    // 表示中の画面遷移種別を返す
    override fun getScreenType() : ScreenType = screenType

    // Custom back action enabled
    // back動作を上書きする
    override fun hasCustomBackAction(): Boolean = true

    // Navigation ViewModel
    // 表示制御用ViewModel
    override fun getNavigationViewModel(): BaseViewModel = viewModel

    /**
     * Switch the tint of the lock / unlock buttons according to their pressed state
     * 押下状態に合わせて施解錠ボタンの背景色を切り替える
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupButtonTouch(viewMain: View) {

        // isPressed is read before the event reaches onTouchEvent, so each event applies the tint
        // that matches the pressed state left by the previous event.
        viewMain.findViewById<ImageButton>(ViewIds.remoteLockButton)!!.setOnTouchListener { _, event ->
            viewMain.findViewById<ImageButton>(ViewIds.remoteLockButton)!!
                .setBackgroundTintList(
                    if (viewMain.findViewById<ImageButton>(
                            ViewIds.remoteLockButton
                        )!!
                            .isPressed()
                    ) pressedTint else normalTint
                )
            // Returning the button's own onTouchEvent result keeps its normal press and click
            // handling, and consumes the event exactly when the button does.
            viewMain.findViewById<ImageButton>(ViewIds.remoteLockButton)!!.onTouchEvent(event)
        }

        // Same handling for the unlock button, with the same tint fields, so both buttons look
        // alike when pressed.
        viewMain.findViewById<ImageButton>(ViewIds.remoteUnlockButton)!!.setOnTouchListener { _, event ->
            viewMain.findViewById<ImageButton>(ViewIds.remoteUnlockButton)!!
                .setBackgroundTintList(
                    if (viewMain.findViewById<ImageButton>(
                            ViewIds.remoteUnlockButton
                        )!!
                            .isPressed()
                    ) pressedTint else normalTint
                )
            viewMain.findViewById<ImageButton>(ViewIds.remoteUnlockButton)!!.onTouchEvent(event)
        }

    }

    /**
     * Every observer here is bound to the fragment's own lifecycle (this), not viewLifecycleOwner.
     * Handlers that call requireView() therefore assume the view exists whenever they fire.
     */
    override fun onBeforeObserve() {
        // The base class registers its observers before this screen adds its own.
        super.onBeforeObserve()
        // DKIF events
        activityViewModel.dkIfEvent.observe(this) { event ->
            Logger.debug("dkIfEvent(from mainViewModel) : $event")
            viewModel.handleDkIf(event)
        }
        // Update request
        activityViewModel.updateRequest.observe(this) {
            // Any emitted value is ignored; the view model is always told that an update was
            // requested (true).
            viewModel.onUpdateRequested(true)
        }
        // User info event
        viewModel.userInfo.observe(this) { result ->
            viewModel.onUserInfo(result)
        }
        // Login finished
        activityViewModel.login.loginFinished.observe(this) {
            Logger.debug("ログイン処理終了")
            viewModel.onLoginFinished()
        }
        // App state
        viewModel.appState.observe(this) {
            Logger.debug("AppState変更 ${it}")
            viewModel.onAppStateChanged(it)
        }
        // Browser event
        viewModel.browserEvent.observe(this) {
            Logger.debug("browser event : $it")
            // postValue hands the event to the activity-level LiveData, whose observers see it on
            // a later main-thread pass rather than inside this call.
            activityViewModel.browserLive.postValue(it)
        }
        // Analytics event
        viewModel.analyticsEvent.observe(this) {
            Logger.debug("send analytics event : ${it.first}")
            // The value is pair-like, and only its first element is logged before the whole value
            // is forwarded.
            activityViewModel.analyticsLive.postValue(it)
        }
        // Request check
        viewModel.requestCheck.observe(this) { requestCheck ->
            if(requestCheck) viewModel.onRequestCheck()
        }
        // Network check
        viewModel.networkCheck.observe(this) {
            Logger.debug("ネットワーク状況確認")
            // The connectivity check runs in the fragment because it needs the activity's
            // ConnectivityManager. Only the result goes to the view model.
            if(isNetworkConnected()){
                viewModel.onNetworkOk()
            }else{
                // Offline is reported as the DKE_ON999 error through the view model's error
                // LiveData, not as a separate event.
                viewModel.errorEvent().postValue(DKErrorTable.DKONErrorTable.DKE_ON999.createError())
            }
        }

        // Key type (user type)
        // キー種別(ユーザ種別)
        viewModel.keyType.observe(this) {
            // Only OWNER gets the blue label with the owner text. Any other value, including null,
            // gets the gray label with the share text.
            if(viewModel.keyType.value == KeyType.OWNER) {
                requireView().findViewById<TextView>(ViewIds.keyTypeLabel)!!.setBackground(resources.getDrawable(R.drawable.shape_rounded_background_blue, null))
                requireView().findViewById<TextView>(ViewIds.keyTypeLabel)!!.setText(getString(R.string.keyTypeOwner))
            }else{
                requireView().findViewById<TextView>(ViewIds.keyTypeLabel)!!.setBackground(resources.getDrawable(R.drawable.shape_rounded_background_gray, null))
                requireView().findViewById<TextView>(ViewIds.keyTypeLabel)!!.setText(getString(R.string.keyTypeShare))
            }
            // isOwner decides at once the five owner-related views below; nonOwnerText is the
            // exact opposite of the four owner views.
            val isOwner = viewModel.keyType.value == KeyType.OWNER
            requireView().findViewById<TextView>(ViewIds.nonOwnerText)!!.visibility = if(isOwner) View.GONE else View.VISIBLE
            requireView().findViewById<ConstraintLayout>(ViewIds.ownerLayout)!!.visibility = if(isOwner) View.VISIBLE else View.GONE
            requireView().findViewById<ConstraintLayout>(ViewIds.ownerSubLayout)!!.visibility = if(isOwner) View.VISIBLE else View.GONE
            requireView().findViewById<View>(ViewIds.ownerView)!!.visibility = if(isOwner) View.VISIBLE else View.GONE
            requireView().findViewById<View>(ViewIds.ownerSubView)!!.visibility = if(isOwner) View.VISIBLE else View.GONE
            // The share layout checks SHARE separately. A key type that is neither OWNER nor SHARE
            // (or null) hides both the owner views and this layout while still showing
            // nonOwnerText.
            requireView().findViewById<RelativeLayout>(ViewIds.shareKeyLayout)!!.visibility = if(viewModel.keyType.value == KeyType.SHARE) View.VISIBLE else View.GONE
        }

        // Badge for Key list / Key management
        // 鍵管理のバッジハンドル
        viewModel.managementBadge.observe(this) {
            // The bottom navigation lives in the activity, so it is looked up there, and a
            // detached fragment yields null.
            val bottomNavigationView: BottomNavigationView? =
                activity?.findViewById(ViewIds.bottomNavigation)
            Logger.debug("mainViewModel.showManagementBadge : ${it}")
            // Menu positions are fixed, so the badge is applied only when the menu has exactly
            // menuItemCount (5) items. A missing menu or a different count skips the update.
            if(bottomNavigationView?.menu == null || bottomNavigationView.menu.size() != menuItemCount) {
                return@observe
            }
            // true selects the badge variant of the key list icon, and false restores the plain
            // icon.
            val iconId = if(it) R.drawable.ic_buttom_key_list_batch else R.drawable.ic_buttom_key_list
            // Position 3 of the five-item menu is the item that carries the key list icon.
            bottomNavigationView.menu.getItem(3).setIcon(resources.getDrawable(iconId, null))
        }
        // Badge for Share
        // 共有レコードのバッチハンドル
        viewModel.shareBadge.observe(this) {
            val bottomNavigationView: BottomNavigationView? =
                activity?.findViewById(ViewIds.bottomNavigation)
            Logger.debug("mainViewModel.showShareBadge : ${it}")

            // Same guard as the management badge: no menu, or a count other than 5, leaves the
            // icons unchanged.
            if(bottomNavigationView?.menu == null || bottomNavigationView.menu.size() != menuItemCount) {
                return@observe
            }
            // true shows the share icon with a badge, and false shows the plain share icon.
            val iconId = if(it) R.drawable.ic_buttom_share_batch else R.drawable.ic_buttom_share
            // Position 2 of the five-item menu is the item that carries the share icon.
            bottomNavigationView.menu.getItem(2).setIcon(resources.getDrawable(iconId, null))
        }
        // Vehicle control panel visibility
        // 車両操作パネル表示
        viewModel.bottomSheetVisibility.observe(this) {
            Logger.debug("車両操作パネル表示変更: $it")

            // Sheet height is the coordinator height minus the header and footer heights. Before
            // layout all three are 0, so the sheet is sized once the coordinator is laid out.
            requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayout)!!.doOnLayout {
            // Worked case: a 2000 px coordinator with a 400 px header and a 200 px footer gives a
            // sheet height of 1400 px.
            var sheetHeight = requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayout)!!.height  // 画面の大きさ
            sheetHeight -= requireView().findViewById<ImageView>(ViewIds.headerImage)!!.height   // ヘッダーのサイズ
            sheetHeight -= requireView().findViewById<RelativeLayout>(ViewIds.footerLayout)!!.height   // フッターのサイズ

            // 作成したボトムシートサイズを設定する
            var layoutParams: ViewGroup.LayoutParams = requireView().findViewById<ConstraintLayout>(
                ViewIds.bottomSheetLayout)!!.layoutParams
            // The changed params are assigned back to the view, because changing height on the
            // object alone does not request a new layout.
            layoutParams.height = sheetHeight
            requireView().findViewById<ConstraintLayout>(
                ViewIds.bottomSheetLayout)!!.layoutParams = layoutParams

            // ボトムシートサイズの変更に合わせてボタンを拡大する
            resizeButtons(layoutParams.height)
            }
        }
        // Vehicle control panel state
        // 車両操作パネルの表示切替
        viewModel.bottomSheetState.observe(this) {
            // BottomSheetBehavior.from requires bottomSheetLayout to be a CoordinatorLayout child
            // that has a BottomSheetBehavior; otherwise it throws IllegalArgumentException.
            val behavior = BottomSheetBehavior.from(requireView().findViewById<ConstraintLayout>(ViewIds.bottomSheetLayout)!!)
            Logger.debug("viewModel.bottomSheetLayoutChangeState behavior.state ${behavior.state}")
            // The state is three-valued: null toggles, true expands and false collapses.
            if (it == null) {
                //車両操作パネルの表示状態反転
                Logger.debug("車両操作パネルの表示状態反転")
                // Any state other than COLLAPSED (expanded, dragging, settling or hidden) is
                // treated as open, so the toggle collapses it.
                if(behavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }else {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }else if(it == true) {
                //車両操作パネルの表示
                Logger.debug("車両操作パネルの表示")
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }else {
                //車両操作パネルの非表示
                Logger.debug("車両操作パネルの非表示")
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
        // App foreground
        // アプリのフォアグランド復帰
        viewModel.foregroundEvent.observe(this) {
            // The application object holds the foreground flag that is shared across screens.
            val foregroundCheckApp = requireContext().applicationContext as Application
            // The flag is set before onForegroundReturned is called, so repeated emissions do
            // nothing until something else marks the app as background again.
            if(foregroundCheckApp.isInForeground().not()){
                foregroundCheckApp.setInForeground(true)

                viewModel.onForegroundReturned()
            }
        }
        // Custom event
        // カスタムイベント
        activityViewModel.customEvent.observe(this) {
            Logger.debug("app custom")
            viewModel.onCustomEvent(it)
        }
        // Push notification events
        // プッシュ通知のイベント
        viewModel.pushEvent.observe(this) {
            Logger.debug("保存メッセージの表示")
            // The application context is captured on the main thread, so the coroutine never calls
            // requireContext() after the fragment may have been detached.
            val appContext = requireContext().applicationContext
            // GlobalScope is not tied to this fragment, and with no dispatcher given the block
            // runs on Dispatchers.Default. The view model calls below therefore happen off the
            // main thread.
            GlobalScope.launch {
                (it.toMessageIntent(true))?.let { intent ->
                    Logger.debug("intentの有効性証明")
                    // Licenses are passed on only when toMessageIntent produced an intent, while
                    // onPushHandled runs in both cases.
                    viewModel.onLicensesReceived(it.licenses)
                    LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent)
                }
                viewModel.onPushHandled()
            }
        }
        // Foreground push
        // プッシュのフォアグランド受信
        activityViewModel.login.foregroundPush().observe(this) {
            Logger.debug("pushNotificationEvent observe ")
            val app = requireContext().applicationContext as Application
            // Pushes received while the app is not in the foreground are ignored here and refresh
            // nothing.
            if (app.checkForeground().not()) return@observe
            Logger.debug("pushNotificationEvent observe FOREGROUND")

            viewModel.refreshStatus()
        }
        // BLE link status
        // BLE連結状態の更新
        viewModel.bleLinkStatus.observe(this) {
            // The BLE link status is only logged; the screen does not change.
            Logger.debug("bleLinkStatusObserve -- ${it}")
        }
        /**
         * Reconnect dialog
         * 再接続ダイアログ
         */
        viewModel.reconnectDialog.observe(this) { isShow ->
            Logger.debug("showReconnectDialog.observe " + isShow)
            if (isShow) {
                // Shows the DK_C00202 message dialog. Its buttons come back through onButtonClick.
                MessageDialogFragment.newInstance(MessageId.DK_C00202)
                    .show(childFragmentManager, "DigitalKeyProgressDialog")
            } else {
                // Hiding dismisses every MessageDialogFragment child, not just the one shown
                // above.
                childFragmentManager.fragments.forEach {
                    if (it is MessageDialogFragment) {
                        it.dismiss()
                    }
                }
            }
        }
        // Navigation
        // 遷移要求
        getNavigationViewModel().navDirections.observe(this) {
            (requireActivity() as MainActivity).findViewById<AppBarLayout>(ViewIds.appBarLayout)!!.visibility = View.VISIBLE
        }
        // Remote lock state
        // 遠隔施錠中の表示切替
        viewModel.remoteLock.observe(this) { isProcessingOfRemoteLock ->
            Logger.debug("isProcessingRemoteLock.observe " + isProcessingOfRemoteLock)
            // While a remote lock runs, the lock button keeps pressedTint. When it ends, the
            // pressed flag is cleared and normalTint comes back.
            if(isProcessingOfRemoteLock) {
                requireView().findViewById<ImageButton>(
                    ViewIds.remoteLockButton)!!.setBackgroundTintList(pressedTint)
            }else {
                requireView().findViewById<ImageButton>(
                    ViewIds.remoteLockButton)!!.setPressed(false)
                requireView().findViewById<ImageButton>(
                    ViewIds.remoteLockButton)!!.setBackgroundTintList(normalTint)
            }

            // During a lock, the unlock button's tint is cleared to null. After the lock it
            // returns to normalTint, unpressed.
            if(isProcessingOfRemoteLock) {
                requireView().findViewById<ImageButton>(
                    ViewIds.remoteUnlockButton)!!.setBackgroundTintList(null)
            }else {
                requireView().findViewById<ImageButton>(
                    ViewIds.remoteUnlockButton)!!.setPressed(false)
                requireView().findViewById<ImageButton>(
                    ViewIds.remoteUnlockButton)!!.setBackgroundTintList(normalTint)
            }
        }
        // Remote unlock state
        // 遠隔解除中の表示切替
        viewModel.remoteUnlock.observe(this) { isProcessingOfRemoteUnlock ->
            Logger.debug("isProcessingRemoteUnlock.observe " + isProcessingOfRemoteUnlock)
            // Mirrors the lock observer: the unlock button keeps pressedTint while its request is
            // running.
            if (isProcessingOfRemoteUnlock) {
                requireView().findViewById<ImageButton>(
                    ViewIds.remoteUnlockButton
                )!!.setBackgroundTintList(pressedTint)
            } else {
                requireView().findViewById<ImageButton>(
                    ViewIds.remoteUnlockButton
                )!!.setPressed(false)
                requireView().findViewById<ImageButton>(
                    ViewIds.remoteUnlockButton
                )!!.setBackgroundTintList(normalTint)
            }

            // During an unlock, the lock button's tint is cleared to null, and both buttons return
            // to normalTint afterwards.
            if(isProcessingOfRemoteUnlock) {
                requireView().findViewById<ImageButton>(
                    ViewIds.remoteLockButton)!!.setBackgroundTintList(null)
            }else {
                requireView().findViewById<ImageButton>(
                    ViewIds.remoteLockButton)!!.setPressed(false)
                requireView().findViewById<ImageButton>(
                    ViewIds.remoteLockButton)!!.setBackgroundTintList(normalTint)
            }
        }
        // Contract expiration dialog
        // 契約期限切れ通知ダイアログ
        viewModel.contractExpiration.observe(this) {
            Logger.debug("showContractExpirationDialog.observe: $it")
            // Each show event builds a new ConfirmDialog and stores it in contractDialog, so later
            // loading changes reach that one dialog.
            if(it.isShow){
                contractDialog = ConfirmDialog.newInstance(
                    it.title,
                    it.message,
                    it.buttonLabel
                )
                contractDialog?.show(childFragmentManager, "DigitalKeyContractExpirationDialog")

            }else{
                // Dismisses every ConfirmDialog child, then drops the reference so dialogVisibility
                // changes no longer reach a dismissed dialog.
                childFragmentManager.fragments.forEach {
                    // Every ConfirmDialog child is dismissed, including any not created by the
                    // show branch above.
                    if(it is ConfirmDialog){
                        it.dismiss()
                    }
                }
                contractDialog = null
            }
        }
        // Contract expiration dialog visibility
        // 契約期限通知ダイアログ表示・非表示
        viewModel.dialogVisibility.observe(this) { isShow ->
            contractDialog?.setLoading(isShow)
        }
    }

    /**
     * Set when the contract expiration dialog is shown and null after it is hidden.
     * dialogVisibility uses it to switch the dialog's loading state.
     */
    private var contractDialog: ConfirmDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // Inflated without a parent container, so the root's layout params are not resolved
        // against the container.
        val binding = MyPageDigitalKeyTopBinding2.inflate(inflater)
        Logger.debug("OnCreateView MyPageTop")

        //fragmentのviewの範囲にLiveDataの更新をバインドする
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel // Corresponds with MyPageDigitalKeyTopViewModel

        // 画像を表示サイズに合わせて縮小する
        val bitmap = BitmapFactory.decodeResource(resources, 2131230851)
        // Half of the view model's imageHeight sets the bitmap size at a 4:3 ratio. For
        // imageHeight 600, the bitmap is 400 x 300.
        val imageHeight = viewModel.imageHeight / 2
        val scaledBitmap = Bitmap.createScaledBitmap(
            bitmap,
            imageHeight * 4 / 3,
            imageHeight,
            true
        )
        // The view model receives the scaled bitmap, so the layout gets it through data binding.
        viewModel.setDisplayBitmap(scaledBitmap)

        // 遠隔ボタンの背景色
        normalTint = ContextCompat.getColorStateList(requireContext(), R.color.selector_color_image_button_background_tint)
        // Both tints must be loaded before setupButtonTouch runs, because the touch listeners read
        // them.
        pressedTint = ContextCompat.getColorStateList(requireContext(), R.color.selector_color_image_button_background_tint_always_press)

        // Create screen data
        // 画面表示データを作成
        viewModel.refreshData()

        // Analytics
        val screenView = AnalyticsHelper.pendingParams()
        // commonParamsを付与してログ送信
        if (screenView.isNotEmpty()) {
            // Pending screen parameters are written first, and common parameters fill in only the
            // missing keys. Pending {screen: A} plus common {screen: B, user: U} gives {screen: A,
            // user: U}.
            val params = Bundle().apply {
                screenView.forEach { (key, value) ->
                    putString(key, value)
                }
                AnalyticsHelper.commonParams().forEach { (key, value) ->
                    if (!containsKey(key)) putString(key, value)
                }
            }
            // A set_key_info event is logged only when there are pending parameters. With none,
            // nothing is sent.
            AnalyticsHelper.logEvent(Pair("set_key_info", params))
        }

        // ButtonTouch / vehicle operation panel assistance
        // 車操作パネルの表示補助
        val view = binding.root
        // Listeners are attached to the inflated root before it is returned. findViewById works on
        // it even though it is not attached yet.
        setupButtonTouch(view)
        return view
    }

    /**
     * The primary button of the message dialog, such as the one shown by reconnectDialog, goes to
     * the view model.
     */
    override fun onButtonClick() {
        Logger.debug("onProgressDialogButton called.")

        viewModel.onProgressButtonClick()
    }

    /**
     * A secondary button press closes the dialog through the view model.
     */
    override fun onSecondaryButtonClick() {
        viewModel.onCloseDialog()
    }

    /**
     * This pairs with the observe call in onResume, so repeated pause and resume cycles never
     * leave two observers on the updater. Removing is harmless when onResume returned before
     * registering.
     */
    override fun onPause() {
        super.onPause()
        Logger.debug("契約期限情報更新完了通知受信解除")
        ContractExpirationUpdater.updateResult.removeObservers(this)
    }

    /**
     * Resume handling
     */
    override fun onResume() {
        super.onResume()
        // When isDataReady is true, onResume stops right after this log. That resume then does no
        // refresh, analytics, sheet setup or contract update.
        Logger.debug("OnResume MyPageTop")

        // Ensure data for the screen is set
        if(viewModel.isDataReady()) { return }
        Logger.debug("MyPageTop 画面表示データ作成")

        // Create screen data at refresh
        // 画面表示データを作成
        viewModel.refreshData()

        // Analytics
        val screenView = AnalyticsHelper.pendingParams()
        // commonParamsを付与してログ送信
        if (screenView.isNotEmpty()) {
            // Same merge as in onCreateView: pending keys win over common keys.
            val params = Bundle().apply {
                screenView.forEach { (key, value) ->
                    putString(key, value)
                }
                AnalyticsHelper.commonParams().forEach { (key, value) ->
                    if (!containsKey(key)) putString(key, value)
                }
            }
            // set_key_info is sent only when pending parameters exist.
            AnalyticsHelper.logEvent(Pair("set_key_info", params))
        }

        // Network check
        // 通信接続状態の確認
        if(!isNetworkConnected()) {
            // Offline, the content is shown without a status refresh, key info load, sheet
            // callback or contract update.
            viewModel.showContent()
            return
        }

        // While a remote session is active, the view model handles the screen and the rest of the
        // setup is skipped.
        if(viewModel.isRemoteSessionActive()) {
            viewModel.onSessionActive()
            return
        }

        // Remote session not active
        // 遠隔セッション停止済み
        viewModel.showContent()
        // Status and key info load only when the device is online and no remote session is active.
        viewModel.refreshStatus()
        viewModel.loadKeyInfo()

        // ここからviewのセットアップ
        // Vehicle control panel setup
        // 車操作パネルの表示補助
        val behavior = BottomSheetBehavior.from(requireView().findViewById<ConstraintLayout>(ViewIds.bottomSheetLayout)!!)
        // An expanded sheet is collapsed, so the screen starts each full resume with the panel
        // closed.
        if(behavior.state == BottomSheetBehavior.STATE_EXPANDED){
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        // The previous callback is removed before the new one is added, so repeated resumes do not
        // stack callbacks.
        bottomSheetCallback?.let { behavior.removeBottomSheetCallback(it) }
        behavior.addBottomSheetCallback(object:
            BottomSheetBehavior.BottomSheetCallback(){

            // スライド中に呼ばれる
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Every slide step resets both remote buttons to normalTint, clearing any pressed
                // or in-progress tint while the panel moves.
                requireView().findViewById<ImageButton>(
                    ViewIds.remoteLockButton)!!.setBackgroundTintList(normalTint)
                requireView().findViewById<ImageButton>(
                    ViewIds.remoteUnlockButton)!!.setBackgroundTintList(normalTint)
            }

            // 車操作パネルの状態が変化
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                Logger.debug("addBottomSheetCallback onStateChanged newState:${newState}")

                // Only COLLAPSED sends analytics; every other state is just logged.
                when(newState) {
                    // 折りたたみ
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // Analytics

                        val screenType = ScreenType.Screen_2_1c
                        // The local screenType shadows the field, so getScreenType still returns
                        // the field's value. Common parameters are added only for keys the bundle
                        // lacks.
                        val customView = AnalyticsHelper.bundleFor(screenType)
                        customView.also { bundle ->
                            AnalyticsHelper.commonParams().forEach { (key, value) ->
                                if (!bundle.containsKey(key)) bundle.putString(key, value)
                            }
                        }?.let {
                            // A screen_view event is logged with the merged bundle each time the
                            // panel collapses.
                            AnalyticsHelper.logEvent(
                                Pair(
                                    "screen_view",
                                    it
                                )
                            )
                        }
                    }
                }
            }
        }.also { bottomSheetCallback = it })

        Logger.debug("契約期限情報更新完了通知受信登録")
        // Registered on each full resume and removed in onPause. Each completed update makes the
        // view model re-read contract data.
        ContractExpirationUpdater.updateResult.observe(this) {
            Logger.debug("契約期限情報更新完了通知受信")
            viewModel.onContractUpdated()
        }

        Logger.debug(
            "契約期限切れ通知ダイアログ: " + viewModel.contractExpiration.value.toString()
        )
        // The update runs unless the expiration dialog is currently shown. A null value counts as
        // not shown.
        if (viewModel.contractExpiration.value?.isShow != true) {
            Logger.debug("契約期限情報更新実行")
            ContractExpirationUpdater.updateContractExpirationInfo()
        }
    }

    override fun onStart() {
        super.onStart()
        Logger.debug("OnStart MyPageTop")
    }

    /**
     * Dialog button handling
     * ダイアログのボタン押下時の処理
     */
    override fun onPositiveClick(id: String) {
        Logger.debug("dialog ok : $id")
        // The base class handles the id before this screen's cases.
        super.onPositiveClick(id)

        // Both "need_login" and "need login" lead to onNeedLogin. "error" does nothing, and
        // unlisted ids are ignored.
        when (id) {
            "need_login", "need login" -> {
                viewModel.onNeedLogin()
            }

            "error" -> {
            }

            "notification delete" -> {
                viewModel.deleteNotification()
            }

            "select_key_name_judge" -> {
                viewModel.onKeyNameJudged()
            }

            "oneid_licence_go_to_keyshare_by_owner" -> {
                viewModel.onKeyShareByOwner()
            }
        }
    }

    /**
     * Authorization URL handling
     * 認可用URL
     */
    override fun onContractExpirationDialogLink(url: String, vin:String) {
        // Offline, the same DKE_ON999 error as the networkCheck observer is posted, and
        // authorization is not attempted.
        if(!isNetworkConnected()) {
            viewModel.errorEvent().postValue(DKErrorTable.DKONErrorTable.DKE_ON999.createError())
            return
        }

        viewModel.onAuthorization(url, vin)
    }

    /**
     * Network connection check
     * 通信接続状態の確認
     */
    private fun isNetworkConnected(): Boolean {
        // Needs an attached fragment: with activity null, the cast to ConnectivityManager fails.
        val connMgr =
            activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, getNetworkCapabilities returns null, so the method reports not
        // connected.
        val connectivityManager = connMgr.getNetworkCapabilities(connMgr.activeNetwork)
        return connectivityManager != null
    }

    /**
     * Vehicle control panel size adjustment
     * 車両操作パネルのボタンサイズ拡大
     */
    private fun resizeButtons(sheetHeight: Int){

        // The sheet's pixel height is turned into dp, then divided by 3.5 and by 88. For 1400 px
        // at density 2.0: 700 dp, then 200, then about 2.27. The context must be attached, or the
        // non-null assertion fails.
        val scaling = (((sheetHeight.toFloat() / this.context?.resources?.displayMetrics?.density!!) / 3.5F) / 88)
        Logger.debug("buttonSizeChange -- sheetHeight:${sheetHeight} -- scaling:${scaling}")

        // The same factor scales all four buttons on both axes. scaleX and scaleY change only
        // drawing around each pivot, not layout size.
        requireView().findViewById<ImageButton>(ViewIds.vehicleOperationButton)!!.scaleX = scaling
        requireView().findViewById<ImageButton>(ViewIds.vehicleOperationButton)!!.scaleY = scaling
        requireView().findViewById<ImageButton>(ViewIds.remoteLockButton)!!.scaleX = scaling
        requireView().findViewById<ImageButton>(ViewIds.remoteLockButton)!!.scaleY = scaling
        requireView().findViewById<ImageButton>(ViewIds.vehicleOperationSubButton)!!.scaleX = scaling
        requireView().findViewById<ImageButton>(ViewIds.vehicleOperationSubButton)!!.scaleY = scaling
        requireView().findViewById<ImageButton>(ViewIds.remoteUnlockButton)!!.scaleX = scaling
        requireView().findViewById<ImageButton>(ViewIds.remoteUnlockButton)!!.scaleY = scaling
    }
}
