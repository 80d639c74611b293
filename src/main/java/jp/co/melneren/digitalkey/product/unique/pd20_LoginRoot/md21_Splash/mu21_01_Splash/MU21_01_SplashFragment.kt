/*
 * Runs the startup splash screen by linking SplashViewModel and the activity's view model to
 * dialogs, runtime permission checks and system settings screens. Startup moves through observers:
 * the usage-explanation event either shows the explanation or asks for the permission-flag check.
 * That observer runs isPermission and then either requests permissions through MainActivity or
 * checks the OS environment, ending in a permission dialog or startSplash. Dialog buttons come
 * back through onPositiveClick and onNegativeClick keyed by dialog id, and several of them lead
 * back into the same check. The error-code LiveData is shared state: the update observer sets it
 * to 99 and skips further results while it holds 99.
 */
package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import dialog.DialogViewModel
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import app.databinding.SplashBinding
import app.dialog.MessageDialog
import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.activity.MainActivity
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import logger.Logger
import login.LoginParams

/**
 * ## Overview
 * - 起動時スプラッシュ
 *
 * Main Use Case ID
 * MU21-01: 起動時スプラッシュ
 */
internal class MU21_01_SplashFragment: BaseScreenFragment() {

    // ナビゲーション引数
    private val navArgs: SplashFragmentArgs by navArgs()

    // SplashViewModel
    private val splashViewModelLazy = lazy(LazyThreadSafetyMode.NONE) { getStateViewModel(
        SplashViewModel::class, null, null, null) }
    /**
     * The lazy uses LazyThreadSafetyMode.NONE, so it has no locking; the accesses here come from
     * lifecycle methods and LiveData observers, which Android runs on the main thread.
     */
    private val splashViewModel get() = splashViewModelLazy.value

    // DialogViewModel
    private val dialogViewModelLazy = lazy(LazyThreadSafetyMode.NONE) { getStateViewModel(
        DialogViewModel::class, null, null, null) }

    // モーダル許可
    private var modalAllowed = true

    // キャッシュ用view
    private val viewCache = mutableMapOf<Int, View>()

    // 画面ID
    private var currentScreenType = ScreenType.Screen_1_1

    // 設定画面からの復帰結果を受け取るランチャー
    private val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        Logger.d("StartActivityForResult callback. /result: $result. isFailed: ${splashViewModel.getUsageExplanationShown()}")
        // The usage-explanation flag doubles as a launch-failure marker here.
        // goToAppDetailsSetting clears it before launching and sets it again if the launch throws.
        // On return, a cleared flag means the settings screen was shown, so permissions are
        // checked again. A set flag comes from the notification settings screen, which is
        // checked again as well and keeps the flag.
        if (!splashViewModel.getUsageExplanationShown()) {
            verifyPermissionAgain()
        } else {
            verifyPermissionAgain()
        }
    }

    /**
     * 権限許可不許可結果をMainActivityに伝える
     */
    private fun checkPermission(isNotFirstPermission: Boolean) {
        // The flag is passed on unchanged; the cast throws ClassCastException if the fragment is
        // hosted by an activity other than MainActivity.
        Logger.d("checkPermission $isNotFirstPermission")
        (activity as MainActivity).checkPermissions(isNotFirstPermission)
    }

    /**
     * アプリ通知設定画面に遷移する
     */
    private fun goToAppNotificationSetting() {
        Logger.d("goToAppNotificationSetting called.")
        try {
            // The view model builds the intent from the current context, and the result returns
            // through settingsLauncher, which re-runs the permission check. Unlike
            // goToAppDetailsSetting, this path leaves the usage-explanation flag untouched.
            settingsLauncher.launch(splashViewModel.createNotificationSettingsIntent(requireContext()))
        } catch (e: Exception) {
            // A failed launch is only logged, so the user stays on the splash with no new dialog
            // and no re-check.
            Logger.e(e, "goToAppNotificationSetting failed.")
        }
    }

    /**
     * 再度OS設定の権限チェックを行い、OKの場合はスプラッシュ処理を開始する。
     * NGの場合はスプラッシュに留まる。
     */
    private fun verifyPermissionAgain() {
        Logger.d("verifyPermissionAgain called.")
        // 許可権限チェックを実行
        val permissionData = verificationPermission()
        // ＯＳ設定チェック
        if (permissionData != null) {
            // ＯＳの設定をチェックしてNGの場合はダイアログを表示する。
            Logger.d("OS設定チェックNG")
            // Modal transitions are blocked from here on; nothing in this class sets the flag back
            // to true, so it stays false for the life of this fragment instance.
            setModalAllowed(false)
            // Non-null data means MainActivity's environment check reported a problem, and the
            // view model turns it into the permission dialog.
            splashViewModel.showPermissionDialog(permissionData)
        }else{
            Logger.d("OS設定チェックOK")
            // Null data means the environment check passed, so the splash sequence starts, tagged
            // with this method's name.
            startSplash("verifyPermissionAgain")
        }
    }

    /**
     * スプラッシュ処理開始
     */
    private fun startSplash(fromEvent: String){
        Logger.d("SplashFragment startSplash from:${fromEvent}")

        (activity as MainActivity).resetSplash()
        // Auto login is switched on before dispatching, overriding any false that isPermission
        // left, so it is already set when dispatchFrom runs.
        splashViewModel.setAutoLoginEnabled(true)
        // The tag only names the caller; the callers here pass "verifyPermissionAgain" or
        // "permissionsGrantedEvent".
        splashViewModel.dispatchFrom(fromEvent)
    }

    /**
     * アプリ詳細設定画面に遷移する
     */
    private fun goToAppDetailsSetting() {
        Logger.d("goToAppDetailsSetting called.")
        try {
            splashViewModel.setUsageExplanationShown(false)
            settingsLauncher.launch(splashViewModel.createAppDetailsIntent(requireContext()))
        } catch (e: Exception) {
            // Reached when building the intent or launching throws; the flag is set back to true,
            // undoing the clear above, because no settings screen was opened.
            splashViewModel.setUsageExplanationShown(true)
            Logger.e(e, "goToAppDetailsSetting failed.")
        }
    }

    /**
     * 権限許可、不許可確認
     */
    private fun isPermission(): Boolean {
        Logger.d("SplashFragment isPermission")
        Logger.d("権限の許可不許可確認")
        // Checks run in a fixed order and stop at the first missing permission; every false return
        // also disables auto login in the view model, and only the all-granted path enables it.
        val context = requireContext()

        // 位置情報権限チェック
        val hasLocationPermission =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

        // 電話状態権限チェック
        val hasPhonePermission =
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED

        // 基本的な権限が許可されていない場合はfalse
        if (!hasLocationPermission || !hasPhonePermission) {
            splashViewModel.setAutoLoginEnabled(false)
            Logger.d("SplashFragment isPermission return false")
            Logger.d("権限許可されていない")
            return false
        }

        // Android 12以上の場合はBluetooth権限もチェック
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On API 31 and later, scan, connect and advertise must all be granted; one missing is
            // enough to return false.
            val hasBluetoothScanPermission =
                ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
            val hasBluetoothConnectPermission =
                ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
            val hasBluetoothAdvertisePermission =
                ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_GRANTED

            // Android 12以上でもBluetooth権限がすべて許可されていない場合はfalse
            if (!hasBluetoothScanPermission || !hasBluetoothConnectPermission || !hasBluetoothAdvertisePermission) {
                splashViewModel.setAutoLoginEnabled(false)
                Logger.d("SplashFragment isPermission return false")
                Logger.d("権限許可されていない")
                return false
            }
        } else {
            // Android 12未満の場合はfalse
            splashViewModel.setAutoLoginEnabled(false)
            // Below API 31 this branch returns false whatever the location and phone results were,
            // so on those versions the permission-flag observer always goes to checkPermission.
            Logger.d("SplashFragment isPermission return false")
            Logger.d("権限許可されていない")
            return false
        }

        // SDK_INT greater than S_V2 means API 33 or later, the first level where
        // POST_NOTIFICATIONS is a runtime permission.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2){
            val hasPostNotificationPermission =
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
            if (!hasPostNotificationPermission) {
                splashViewModel.setAutoLoginEnabled(false)
                Logger.d("SplashFragment isPermission return false")
                Logger.d("権限許可されていない")
                return false
            }
        }

        // すべての権限が許可されている場合のみtrue
        splashViewModel.setAutoLoginEnabled(true)
        // Reached only when location, phone state, all three Bluetooth permissions and, on API 33
        // and later, notifications are granted.
        Logger.d("SplashFragment isPermission return true")
        Logger.d("権限許可されている")
        return true
    }

    /**
     * アップデートダイアログを表示する
     */
    private fun showUpdateDialog() {
        // アップデート用ベースデータ
        val params = splashViewModel.getLoginParams()

        // アップデートダイアログ発行
        val dialog = MessageDialog.DialogBuilder(
            dialogId = "update",
            message = params.message,
            errorCode = params.errorCode
        ).let { builder ->
            builder.setTitle(params.title)
            builder.setPositiveButton(params.positiveButton)
            // The URL is stored in the terms LiveData so that onPositiveClick("update") can read
            // it back through value. postValue applies it later on the main thread, not within
            // this call.
            splashViewModel.getTermsLiveData().postValue(params.url)
            // 必須ではない場合はキャンセルボタンを表示させる
            builder.setNegativeButton(if (params.isMandatory()) null else getString(R.string.mu24_01_update_later))
            builder.setScreenType(ScreenType.Screen_1_2D)
            builder.build()
        }
        // ダイアログを表示
        if (params.isMandatory()) {
            // A mandatory update has no negative button and cannot be dismissed with back or an
            // outside touch, so the positive button is the only way to close it.
            dialog.setCancelable(false)
        }
        // The fragment tag is "dialog", while the id "update" given to the builder is what
        // onPositiveClick and onNegativeClick receive.
        dialog.show(childFragmentManager, "dialog")
    }

    /**
     * 許可権限チェック
     * @return ダイアログ情報
     */
    private fun verificationPermission(): MessageDialog.DialogData?{
        // A null result from verifyEnvironment(false) stays null through the safe call, and
        // callers treat null as passing; otherwise the result becomes dialog data for
        // showPermissionDialog.
        Logger.d("SplashFragment verificationPermission")
        // OSの許可権限チェックを実行
        return (activity as MainActivity).verifyEnvironment(false)?.toDialogData()
    }

    /**
     * モーダルの許可・不許可を設定する
     *
     * @param isAllowed 画面遷移を許可するかどうか
     */
    protected fun setModalAllowed(isAllowed: Boolean) {
        // Read back through the isModalAllowed override.
        modalAllowed = isAllowed
    }

    /**
     * ダイアログのネガティブボタンがクリックされた際に呼び出される。
     *
     * @param id ダイアログのID
     */
    override fun onNegativeClick(id: String) {
        Logger.d("dialog cancel : $id")
        // Progress is shown for every negative click. Branches that trigger no result hide it again.
        splashViewModel.getProgressVisible().postValue(true)
        // Only "root", "permission" and "notification" hide the progress again here; "update",
        // "error" and any unknown id leave it shown.
        when (id) {
            // スプラッシュ処理で発行されたダイアログ
            "root" -> {
                // ルート検知ネガティブボタン押下
                splashViewModel.getProgressVisible().postValue(false)
            }
            "update" -> {
                // アプリアップデートダイアログのネガティブボタン押下
                splashViewModel.cancelUpdate()
                Logger.d("アップデートダイアログネガティブボタン押下　:$id")
            }
            "permission" -> {
                // 権限NGダイアログのネガティブボタン押下
                splashViewModel.getProgressVisible().postValue(false)
            }
            "notification" -> {
                // アプリ通知画面遷移確認ダイアログのネガティブボタン押下
                splashViewModel.getProgressVisible().postValue(false)
            }
            "error" -> {
                // エラーダイアログのキャンセルボタン押下時処理
                splashViewModel.cancelError()
                Logger.d("エラーダイアログネガティブボタン押下　:$id")
            }
        }
    }

    /**
     * SplashViewModel のメソッドを呼び出し、適切な処理を実行する。
     *
     * @param id ダイアログのID
     */
    override fun onPositiveClick(id: String) {
        Logger.d("SplashFragment onDialogPositive() id:${id}")
        Logger.d("ダイアログ　OK : $id")

        super.onPositiveClick(id)
        // No branch here hides the progress; the observers in onBeforeObserve post false when
        // their events arrive.
        splashViewModel.getProgressVisible().postValue(true)
        when (id) {
            // 自動ログイン失敗ダイアログ
            "autoLogin" -> {
                splashViewModel.autoLoginFailed()
                Logger.d("オートログイン失敗ポジティブボタン押下 :$id")
            }
            // SDK初期化エラーダイアログ
            "sdkinitializationerror" -> {
                splashViewModel.initializeSdk()
            }
            // ログイン要求ダイアログ
            "need_login" -> {
                // 通常ログインの場合
                splashViewModel.startLogin()
                Logger.d("ログイン処理実行 :$id")
            }
            // アップデートダイアログ
            "update" -> {
                // Opens the URL that showUpdateDialog stored, in an external viewer, then shows
                // the update dialog again so it is still there when the user returns.
                val uri = Uri.parse(splashViewModel.getTermsLiveData().value)
                startActivity(Intent(Intent.ACTION_VIEW, uri))
                showUpdateDialog()
                Logger.d("アップデートダイアログ表示 :$id")
            }
            // 権限NGダイアログ
            "permission" -> {
                // Moving the code off 99 lets the next permission result show the update dialog
                // again; the value -1 itself is not read in this class.
                splashViewModel.getErrorCode().value = -1
                goToAppDetailsSetting()
            }
            // 通知設定ダイアログ
            "notification" -> {
                // アプリの通知設定画面へ遷移
                goToAppNotificationSetting()
            }
            // エラーダイアログ用
            "error" -> {
                // エラー時のOKに対する処理実行
                splashViewModel.pushPositiveErrorDialog()
                Logger.d("エラーダイアログポジティブボタン押下　:$id")
            }
            // OS設定画面に遷移させるメッセージダイアログ
            "osSetting" -> {
                // 権限を再チェックする
                splashViewModel.getErrorCode().value = -1
                // Same reset as "permission", but the check runs again at once without opening a
                // settings screen.
                verifyPermissionAgain()
            }

        }
    }

    /**
     * LiveDataの監視を開始する。
     */
    override fun onBeforeObserve() {
        super.onBeforeObserve()
        // スプラッシュ画面からNavViewModelにカスタムタブのイベントを中継
        splashViewModel.getCustomTabEvent().observe(this) {
            Logger.d("custom tabs event : $it")
            // The custom-tab event is relayed unchanged to the activity's view model.
            activityViewModel.customTabEvent.postValue(it)
        }
        // アップデート情報の監視
        splashViewModel.getPermissionResult().observe(this) {
            splashViewModel.getProgressVisible().postValue(false)
            // The code is set synchronously through value. Example: code null, first result sets
            // 99 and shows the dialog; a second result while it is 99 is skipped, though progress
            // is still hidden. Writes of -1, 0 or 1 elsewhere re-open the path.
            val requiredUpdateCode = splashViewModel.getErrorCode().value
            // アップデート処理中でない場合のみ処理する
            if (requiredUpdateCode == null || requiredUpdateCode != 99) {
                // アップデート処理中であることを設定
                splashViewModel.getErrorCode().value = 99
                // LoginParamsを設定
                splashViewModel.handleLoginParams(it)
                // アップデートダイアログを表示
                showUpdateDialog()
            }
        }
        // エラーダイアログ表示監視
        splashViewModel.getErrorEvent().observe(this) {
            splashViewModel.getProgressVisible().postValue(false)
            // Progress is hidden first so it does not stay on behind the error dialog.
            splashViewModel.showErrorDialog(it)
        }
        // オートログイン終了イベントの監視
        splashViewModel.getTabEvent().observe(this) {
            splashViewModel.getProgressVisible().postValue(false)
            splashViewModel.showAutoLoginDialog(it)
        }
        // ログインAPI実行結果監視
        activityViewModel.getDkIfEvent().observe(this) {
            Logger.d("SplashFragment dkIfEvent.observe")
            // Login API results from the activity are forwarded unchanged to the view model.
            splashViewModel.processResult(it)
        }
        // FWアップデートファイル未ダウンロード: BLE-ICマイコンSW処理(ダウンロード)を実行
        splashViewModel.getLogoutStatus2.observe(this) {
            // requireContext throws if the fragment is detached when this event arrives; the
            // observers here use the fragment as owner, not viewLifecycleOwner.
            splashViewModel.runBleIcSwTask(requireContext())
        }
        // SDK再初期化エラーイベントの監視
        activityViewModel.getReinitializeErrorEvent().observe(this) {
            Logger.d("SplashFragment reinitializeSdkErrorResult.observe")
            splashViewModel.showDialogData(it)
        }
        //　パーミッションリクエスト結果の監視
        activityViewModel.permissionResult.observe(this) {

            Logger.d("SplashFragment permissionsGrantedEvent.observe")
                // パーミッションが許可されている場合
                if (it) {
                    // Even when permissions are granted, the OS environment check still runs;
                    // unlike verifyPermissionAgain, this path does not set modalAllowed to false
                    // before showing the dialog.
                    Logger.d("SplashFragment permissionsGrantedEvent.observe 許可")
                    Logger.d("パーミッション承認")
                    // OS設定チェック
                    val data = verificationPermission()
                    if (data != null) {
                        // OS設定チェックNG
                        splashViewModel.showPermissionDialog(data)
                    }else{
                        // OSの設定をチェックしてOKの場合の処理
                        startSplash("permissionsGrantedEvent")
                    }
                } else {
                    // When permissions are denied, only a failing environment check gives a
                    // dialog; with null data nothing happens and the splash does not start.
                    Logger.d("SplashFragment permissionsGrantedEvent.observe 不許可")
                    // パーミッションがNGの場合はOS設定チェック
                    val data = verificationPermission()
                    if (data != null) {
                        // ＯＳの設定をチェックしてNGの場合はダイアログを表示する。
                        splashViewModel.showPermissionDialog(data)
                    }
                }
                            }

        //　バイオメトリクス認証イベントの監視
        splashViewModel.getBiometricEvent().observe(this) {
            // Writing 1 also clears the 99 update marker before the status is posted.
            splashViewModel.getErrorCode().value = 1
            splashViewModel.postStatusWithTag(tag = "checkBiometricEvent")
        }

        // アナリティクス送信を要求された際の処理
        splashViewModel.getAnalyticsEvent().observe(this) {
            Logger.d("アナリティクスイベントを送信 : ${it.first}")
            // Only the first element is logged; the whole value is relayed to the activity view
            // model.
            activityViewModel.analyticsEvent.postValue(it)
        }
        // 位置情報利用説明を確認済みかどうか
        splashViewModel.getUsageExplanationEvent().observe(this) {
            Logger.d("SplashFragment checkedPermissionUsageExplanationFlag.observe it:$it")
            Logger.d("位置情報の利用について画面確認済みか: $it")
            // Each emission resets the shared code to 0, which also clears the 99 update marker.
            splashViewModel.getErrorCode().value = 0
            if (it) {
                // 権限チェック
                Logger.d("位置情報の利用について画面確認済み")
                // The actual check happens in the permission-flag observer below, which this
                // request leads to.
                splashViewModel.checkPermissionFlag()
            }else{
                // 画面表示が行われていない場合は説明を表示
                Logger.d("位置情報の利用について未確認")
                splashViewModel.showPermissionUsageExplanation()
            }
        }
        // パーミッションの呼び出し済みのチェック
        splashViewModel.getPermissionFlagCheck().observe(this) {
            Logger.d("SplashFragment checkedPermissionFlag.observe isNotFirst: $it")
            Logger.d("パーミッション初回要求済みか: $it")
            // 許可権限チェック
            Logger.d("パーミッション許可確認")
            // The emitted flag reaches MainActivity unchanged through checkPermission when any
            // permission is missing.
            if (!isPermission()){
                Logger.d("パーミッション未許可")
                // 許可権限が許可されていない場合
                checkPermission(it)
            }else{
                Logger.d("パーミッション許可")
                val data = verificationPermission()
                if (data != null) {
                    Logger.d("OS設定チェック不許可")
                    // ＯＳの設定をチェックしてNGの場合はダイアログを表示する。
                    splashViewModel.showPermissionDialog(data)
                }else{
                    Logger.d("OS設定チェック許可")
                    // OSの設定をチェックしてOKの場合の処理
                    startSplash("permissionsGrantedEvent")
                }
            }
            // flagを戻す
            Logger.d("SplashFragment checkedPermissionFlag.observe 8")
            // Runs after either branch and resets the activity's permission-flag event to false;
            // postValue applies it later.
            activityViewModel.getPermissionFlagEvent().postValue(false)
        }

        // リクエストチェック要求の監視
        splashViewModel.getRequestCheckEvent().observe(this) {
            if (it) {
                // Only true triggers a request check; false emissions are ignored.
                splashViewModel.requestCheck(requireContext())
            }
        }

    }

    /**
     * Fragmentの初期セットアップを行う。
     *
     * @param inflater レイアウトをインフレートするための LayoutInflater
     * @param container Fragment の親となる ViewGroup
     * @param savedInstanceState 直前の状態に復元するためのデータ(null許容)
     * @return インフレートされたView
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = SplashBinding.inflate(inflater)
        // Data binding follows the view lifecycle, so bound LiveData stops updating the layout
        // after onDestroyView.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(splashViewModel)
        // Runs on every onCreateView, so a view recreated from the back stack initializes the same
        // view model again.
        splashViewModel.initialize(navArgs, requireContext())
        return binding.root
    }

    /**
     * Fragmentが開始されたときに呼び出されるメソッド。
     */
    override fun onStart() {
        super.onStart()
        Logger.d("SplashFragment onStart()")
        // Each onStart sets the activity's current intent synchronously; it is null if the
        // fragment is not attached.
        splashViewModel.getIntentData().value = activity?.intent
    }

    /**
     * モーダルの許可・不許可を取得する。
     *
     * @return 画面遷移を許可する場合はtrue、許可しない場合はfalse
     */
    override fun isModalAllowed(): Boolean = modalAllowed

    /**
     * 表示中の画面種別を取得する
     *
     * @return 画面種別
     */
    override fun getScreenType(): ScreenType = currentScreenType

    /**
     * ViewCacheのクリア
     *
     * @return None
     */
    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * 画面非表示後処理
     *
     * @return None
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base teardown and drops the map's references to views of the destroyed
        // layout.
        clearViews()
    }

    /** 戻るボタン処理の有無 */
    override fun hasCustomBackAction(): Boolean = true

    /** ナビゲーションバーを非表示にするかどうか */
    override fun isNavHidden(): Boolean = false

    /** 画面のViewModel */
    override fun getNavigationViewModel(): BaseViewModel = splashViewModel
}
