/*
 * Hosts the NavHostFragment and handles the platform-facing work around it: runtime permission
 * requests, device-setting checks, wiring the toolbar to MainViewModel LiveData, creating the
 * Firebase app used for push tokens, and routing back and up presses. onCreate must run first. It
 * inflates the binding, connects the action bar to the NavController, registers the ViewModel
 * observers and initializes Firebase, which fetchFcmToken later reads through
 * FirebaseAppHolder.app. The public methods are for callers outside this class; permission answers
 * return through onRequestPermissionsResult into viewModel.permissionResult. Repository flags for
 * destroyed activities decide whether this activity tears down DKLib event notification.
 */
package jp.co.melneren.digitalkey.activity

import android.Manifest
import android.app.ActivityManager
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.initialize
import app.databinding.MainActivityBinding as ActivityMainBinding
import firebase.FirebaseConfigLoader
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.FirebaseAppHolder
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.repository.util.CustomTabsHelper
import jp.co.melneren.digitalkey.util.FirebaseAnalyticsHelper
import jp.co.melneren.digitalkey.util.OneIdUncaughtExceptionHandler
import jp.co.melneren.digitalkey.util.MessageId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logger.Logger
import message.MessageEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import selrotia.PushManager
import unnamed.RootCheckManager
import java.util.concurrent.atomic.AtomicBoolean

class MainActivity : AppCompatActivity() {
    /* 権限リクエストコード */
    private val permissionRequestCode = 99
    private val requestFlag = 1
    // Storage permissions are requested only outside production builds
    private val basePermissions = if ("production" == "production") {
        // On Android 13+ the list adds POST_NOTIFICATIONS to the Bluetooth set. checkPermissions
        // removes it again when called with checkFlag true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS,
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // 12~12L
            // Android 12/12L: the BLUETOOTH_SCAN, CONNECT and ADVERTISE runtime permissions exist
            // from API 31, so they join the location and phone permissions here.
            arrayOf(
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS
            )
        } else { // ~11
            // Up to Android 11 only location and phone permissions are requested at runtime; the
            // older Bluetooth permissions are granted at install time.
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS
            )
        }
    } else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // 12~12L
            arrayOf(
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        } else { // ~11
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }
    /**
     * Kept out of the base lists. Background location is requested on its own, and only once fine
     * location and phone state are already held (see checkPermissions and onActivityResult).
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private val backgroundPermissions = arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    /**
     * Created on first access, which is setContentView in onCreate. Setting the activity as
     * lifecycleOwner lets layout expressions bound to viewModel LiveData update while the activity
     * is started.
     */
    private val binding: ActivityMainBinding by lazy {
        ActivityMainBinding.inflate(layoutInflater).apply {
            lifecycleOwner = this@MainActivity
            setViewModel(this@MainActivity.viewModel)
        }
    }

    private val repository: DataRepository by inject()

    /**
     * Koin ViewModel that receives a SavedStateHandle; it outlives configuration changes of this
     * activity.
     */
    val viewModel: MainViewModel by stateViewModel()

    /**
     * Bound in onCreate and unbound in onDestroy; opens the URLs carried by customTabEvent.
     */
    private val customTabsHelper = CustomTabsHelper()
    /**
     * Set when a Custom Tab is launched. onPause reads and clears it in one atomic step, so the
     * stored time is reset once per launch.
     */
    private var customTabOpened = AtomicBoolean(false)
    /**
     * Installed as the process default handler in onCreate. It forwards what it receives into
     * viewModel.errorMessage through postValue, which works from any thread.
     */
    private val uncaughtHandler = OneIdUncaughtExceptionHandler { viewModel.errorMessage.postValue(it) }

    /**
     * Registers every ViewModel observer with this activity as owner. Callbacks therefore run on
     * the main thread only while the activity is at least started, and they are removed on
     * destroy. It is called once from onCreate; a second call would add duplicate observers.
     */
    private fun observeViewModel() {
        Logger.d("onCreate  ----- > observe")

        viewModel.fcmEvent.observe(this@MainActivity) { isStartUp ->
            Logger.d("fcmEvent 起動中? $isStartUp")
            // fcmEvent carries whether the SDK is starting up, and the token fetch uses that to
            // decide whether to set the retry flag.
            fetchFcmToken(isStartUp)
        }

        viewModel.title.observe(this@MainActivity) { title ->
            Logger.d("title : $title")

            supportActionBar?.apply {
                // before records the visibility, so the smoothing step runs only on a real change.
                // Example: an empty title while the bar is shown gives before=true, after=false
                // and one smoothing run; a second empty title changes nothing.
                val before = isShowing
                // A null or empty title hides the whole action bar rather than showing a blank
                // one.
                if (title == null || title.isEmpty()) {
                    hide()
                } else {
                    show()
                }

                if (before != isShowing) {
                    smoothingNavigationAnimation()
                }

                Logger.d("navStateChanged before : $before, after : $isShowing")
            }
        }

        viewModel.backButtonVisible.observe(this@MainActivity) { visible ->
            Logger.d("is back button visible : $visible")
            // Shows or hides the up arrow; presses on it arrive in onSupportNavigateUp.
            supportActionBar?.setDisplayHomeAsUpEnabled(visible)
        }

        viewModel.analyticsEvent.observe(this@MainActivity) { pair ->
            for ((key, value) in FirebaseAnalyticsHelper.createCommonParameter()) {
                // Common parameters only fill keys the bundle lacks, so a key the event already
                // carries keeps its own value. The event's bundle is changed in place before
                // sending.
                if (!pair.second.containsKey(key)) {
                    pair.second.putString(key, value)
                }
            }
            FirebaseAnalyticsHelper.sendAnalyticsEvent(pair)
        }

        viewModel.customTabEvent.observe(this@MainActivity) { event ->
            Logger.d("custom tabs event : $event")

            val bundle = FirebaseAnalyticsHelper.createScreenBundle(event.screenType).apply {
                putString("view_type", "webview")
                putString("page_url", event.uri.toString())
            }

            // The screen_view event goes back through the analyticsEvent observer above, so it
            // gets the common parameters before it is sent.
            viewModel.analyticsEvent.postValue(Pair("screen_view", bundle))
            // Set before openUrl, because the tab coming up pauses this activity and onPause
            // consumes the flag.
            customTabOpened.set(true)
            customTabsHelper.openUrl(this@MainActivity, event.uri)
        }

        viewModel.startReinitializeSdkEvent.observe(this@MainActivity) {
            Logger.d("MainActivity startReinitializeSdkEvent.observe")
            // Passes this activity as the context the ViewModel uses to re-initialize the SDK with
            // the event's value.
            viewModel.reinitializeSdk(this@MainActivity, it)
        }

        viewModel.exceptionEvent.observe(this@MainActivity){exeptionInfo ->
            viewModel.handleException(exeptionInfo)
        }
    }

    /**
     * The hasDkLibInterface guard makes repeated calls, such as from resetSplash, leave an
     * interface that is already set in place.
     */
    fun setupDkLibInterface() {
        Logger.d( "MainActivity setDKLibInterface")

        if(!viewModel.hasDkLibInterface()){
            // Digital Key 用 Intrafaceをセット
            viewModel.setDkLibInterface()
        }
    }

    /**
     * スプラッシュ処理の開始前に、DKLibの通知を受ける準備を整える
     * (スプラッシュはSDK初期化結果をdkIfEventで受け取る)
     */
    fun resetSplash() {
        setupDkLibInterface()
    }

    /**
     * checkFlag true means permissions were asked for before. On Android 13+ the repeat request
     * then leaves out POST_NOTIFICATIONS, while the first request includes it.
     */
    fun checkPermissions(checkFlag: Boolean) {
        Logger.d( "MainActivity checkPermissions 1")

        Logger.d("権限許可チェック 初回要求済みか？ $checkFlag")

        if (checkFlag) {
            val basePermissionsList = basePermissions.toMutableList()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) basePermissionsList.remove(Manifest.permission.POST_NOTIFICATIONS)
            // requestPermissions returns at once. The user's answers arrive later in
            // onRequestPermissionsResult under permissionRequestCode.
            ActivityCompat.requestPermissions(this, basePermissionsList.toTypedArray(), permissionRequestCode)
        } else {
            ActivityCompat.requestPermissions(this, basePermissions, permissionRequestCode)
        }

        Logger.d("パーミッション初回要求フラグを立てる")
        // パーミッション初回要求済みセット
        viewModel.setPermissionRequested()

        // The grant checks below read the state at this moment, that is, permissions granted
        // earlier, not the answers to the request just issued.
        Logger.d("MainActivity checkPermissions 2")
        // 位置情報と電話番号の権限が許可されていれば、BG判定系のパーミッションを要求する
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // Android12以上で付近のデバイス権限が許可されている場合のみ要求する
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED && // 近くのデバイスのスキャン
                ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED && // 近くのデバイス間の接続設定
                ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_GRANTED) { // 近くのデバイス間の接続設定

                // Android13以上の場合は通知権限も許可されている場合のみ要求する
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                        Logger.d("MainActivity checkPermissions 3_1")
                        // BG判定系のパーミッションを要求
                        requestPermissions(backgroundPermissions, permissionRequestCode)
                    }
                } else {
                    // Android 12: the Bluetooth checks above are enough. Below Android 12 the
                    // outer API check fails, so this method does not request background location
                    // there; onActivityResult has no such version check.
                    Logger.d("MainActivity checkPermissions 3_2")
                    // BG判定系のパーミッションを要求
                    requestPermissions(backgroundPermissions, permissionRequestCode)
                }
            }
        }
        Logger.d("MainActivity checkPermissions 4")
    }

    /**
     * Toggles FLAG_KEEP_SCREEN_ON on this activity's window only. The effect lasts until it is
     * cleared with false or the window leaves the screen.
     */
    fun setKeepScreenOn(enable: Boolean) {
        if (enable) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Runs the checks in a fixed order and returns the message for the first failure, or null when
     * all pass. The order is: root (only when checkFlag is false), developer options, USB
     * debugging, notifications (only when checkFlag is true), biometric or device credential, fine
     * location, phone state, Bluetooth permissions on 12+, and Bluetooth switched on. For
     * permission failures checkFlag picks one of two IDs; for example, missing fine location gives
     * DK_C00111 with true and DK_C00116 with false.
     */
    fun verifyEnvironment(checkFlag: Boolean): MessageEvent.ShowMessage? {
        Logger.d("MainActivity verificationPermissions 1 checkFlag:$checkFlag")

        Logger.d("OS設定チェック : checkFlag = $checkFlag")
        if (!checkFlag){
            Logger.d("root化チェック実施")
            // root化チェックし、NGの場合はエラーへ遷移する
            val dsRootCheckManager = RootCheckManager()
            if (dsRootCheckManager.isRooted(this.packageManager)) {
                Logger.d("root化されている")
                // A rooted device stops here, before any setting or permission is looked at.
                return MessageEvent.ShowMessage("osSetting", MessageId.DK_E00101, MessagePriority.B, arrayOf())
            } else {
                Logger.d("root化されていない")
            }
        }

        Logger.d("開発者モードチェック実施")
        // 開発者モードチェックし、NGの場合はエラーへ遷移する
        if (Settings.Secure.getInt(contentResolver, Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0) == 0) {
            Logger.d("開発者モードではない")
            // USB debugging is checked only when developer options are off. With developer options
            // on, DK_C00102 is returned without reading ADB_ENABLED.
            Logger.d("USBデバッグモードチェック実施")
            // USBデバッグモードチェックし、ONの場合はエラーへ遷移する
            if (Settings.Global.getInt(contentResolver, Settings.Global.ADB_ENABLED, 0) == 0) {
                Logger.d("USBデバッグモードOFF")

                if (checkFlag) {
                    val isNotificationEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
                    // Below Android 13 there is no runtime notification permission, so only the
                    // app-level notification switch decides. On 13+ both the switch and the
                    // permission must hold.
                    val havePermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)
                    Logger.d("push通知チェック実施. 通知ON:$isNotificationEnabled, 通知権限許可:$havePermission")
                    if (!isNotificationEnabled || !havePermission) { // pushが許可されていない場合、エラー
                        Logger.d("push通知使えない")
                        return MessageEvent.ShowMessage("notification", MessageId.DK_C00114, MessagePriority.B, arrayOf())
                    }
                    Logger.d("push通知使える")
                }

                // 生体認証可否確認実施
                Logger.d("生体認証チェック実施")
                val biometricManager = BiometricManager.from(this)
                // Strong biometric, weak biometric or a device PIN, pattern or password all count.
                // Any status other than BIOMETRIC_SUCCESS, such as nothing enrolled or no
                // hardware, yields DK_C00103.
                val canAuthenticate = biometricManager.canAuthenticate(BIOMETRIC_STRONG or BIOMETRIC_WEAK or DEVICE_CREDENTIAL)
                Logger.d("canAuthenticate : $canAuthenticate")
                if (canAuthenticate == BiometricManager.BIOMETRIC_SUCCESS) {
                    Logger.d("生体認証が利用できる")

                    // 位置情報許可状態確認実施
                    Logger.d("位置情報権限チェック実施")
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        Logger.d("位置情報は許可")
                        // 電話番号の権限をチェック
                        Logger.d("電話番号権限チェック実施")
                        if (ContextCompat.checkSelfPermission(
                                this,
                                Manifest.permission.READ_PHONE_STATE
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            Logger.d("電話番号は許可")
                            // Bluetooth runtime permissions exist only from Android 12, so older
                            // devices go straight to the on/off check.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                Logger.d("付近のデバイス権限チェック実施（Android12以上）")
                                // 近くのデバイス権限
                                if (ContextCompat.checkSelfPermission(
                                        this,
                                        Manifest.permission.BLUETOOTH_SCAN
                                    ) != PackageManager.PERMISSION_GRANTED ||
                                    ContextCompat.checkSelfPermission(
                                        this,
                                        Manifest.permission.BLUETOOTH_CONNECT
                                    ) != PackageManager.PERMISSION_GRANTED ||
                                    ContextCompat.checkSelfPermission(
                                        this,
                                        Manifest.permission.BLUETOOTH_ADVERTISE
                                    ) != PackageManager.PERMISSION_GRANTED
                                ) {
                                    Logger.d("付近のデバイス権限不許可")
                                    // Any one of the three Bluetooth permissions missing is enough
                                    // to fail; checkFlag picks DK_C00113 or DK_C00118.
                                    return if (checkFlag) {
                                        MessageEvent.ShowMessage("permission", MessageId.DK_C00113, MessagePriority.B, arrayOf())
                                    } else {
                                        MessageEvent.ShowMessage("permission", MessageId.DK_C00118, MessagePriority.B, arrayOf())
                                    }
                                } else {
                                    Logger.d("付近のデバイス権限許可")
                                }
                            }

                            // Bluetooth ON/OFF確認実施
                            Logger.d("BluetoothのON/OFFチェック実施")
                            // The system BluetoothManager's adapter reports whether Bluetooth is
                            // switched on. This is the last check, so passing it returns null.
                            val bluetoothAdapter = applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                            if (bluetoothAdapter.adapter.isEnabled) {
                                Logger.d("Bluetooth ON")
                                Logger.d("MainActivity verificationPermissions end")
                                return null
                            } else {
                                Logger.d("Bluetooth OFF")
                                return MessageEvent.ShowMessage("osSetting", MessageId.DK_C00104, MessagePriority.B, arrayOf())
                            }

                        } else {
                            Logger.d("電話番号不許可")
                            return if (checkFlag) {
                                MessageEvent.ShowMessage("permission", MessageId.DK_C00112, MessagePriority.B, arrayOf())
                            } else {
                                MessageEvent.ShowMessage("permission", MessageId.DK_C00117, MessagePriority.B, arrayOf())
                            }
                        }
                    } else {
                        Logger.d("位置情報不許可")
                        return if (checkFlag) {
                            MessageEvent.ShowMessage("permission", MessageId.DK_C00111, MessagePriority.B, arrayOf())
                        } else {
                            MessageEvent.ShowMessage("permission", MessageId.DK_C00116, MessagePriority.B, arrayOf())
                        }
                    }
                } else {
                    Logger.d("生体認証が利用できない")
                    return MessageEvent.ShowMessage("osSetting", MessageId.DK_C00103, MessagePriority.B, arrayOf())
                }
            } else {
                Logger.d("USBデバッグモードON")
                return MessageEvent.ShowMessage("osSetting", MessageId.DK_C00119, MessagePriority.B, arrayOf())
            }

        } else {
            Logger.d("開発者モード")
            return MessageEvent.ShowMessage("osSetting", MessageId.DK_C00102, MessagePriority.B, arrayOf())
        }

    }

    /**
     * Runs for any request or result code. Whenever fine location and phone state are held, it
     * asks for background location again, without the API-level, Bluetooth or notification
     * conditions that checkPermissions applies.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.d("MainActivity onActivityResult requestCode:$requestCode resultCode:$resultCode")
        // 位置情報と電話番号の権限が許可されていれば、BG判定系のパーミッションを要求する
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // BG判定系のパーミッションを要求
            requestPermissions( backgroundPermissions, permissionRequestCode)
        }
    }

    override fun onBackPressed() {
        // While viewModel.loading is true, the press is dropped entirely. Otherwise loading is
        // posted as false, which turns a null value into false. The press then goes to enabled
        // dispatcher callbacks first and falls back to the framework default.
        Logger.d("on back pressed loading : ${viewModel.loading.value}")
        // 要求が入っている場合バブリングさせない
        if (viewModel.loading.value != true) {
            viewModel.loading.postValue(false)
            Logger.d("on back pressed handle : ${onBackPressedDispatcher.hasEnabledCallbacks()}")
            if (onBackPressedDispatcher.hasEnabledCallbacks()) {
                onBackPressedDispatcher.onBackPressed()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.d("onCreate")
        super.onCreate(savedInstanceState)

        intent?.apply {
            // Replaces whatever flags the launching Intent object carried with SINGLE_TOP alone;
            // onNewIntent does the same for later intents.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

        setContentView(binding.root)
        // The layout must contain nav_host_fragment as a NavHostFragment, or this cast throws.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        // The toolbar must be the support action bar before setupActionBarWithNavController and
        // before the title and back-button observers use supportActionBar.
        setSupportActionBar(binding.toolbar)
        // The title is the layout's toolbarTitle (viewModel.title); the bar's own title would repeat the app name beside it.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        //AppbarConfigurationに、このフラグメントをトップフラグメントとして伝える
        val configuration = AppBarConfiguration.Builder(navController.graph).setOpenableLayout(null).setFallbackOnNavigateUpListener { return@setFallbackOnNavigateUpListener false }.build()

        /* ActionBarとNavControllerの紐付け */
        setupActionBarWithNavController(navController, configuration)
        // Bound before observeViewModel registers the customTabEvent observer that opens URLs
        // through it.
        customTabsHelper.bind(this)

        // Registered after the action bar exists, because the title and back-button observers
        // would find supportActionBar null before setSupportActionBar.
        observeViewModel()

        // connect to firebase
        // 同じプロジェクトのFirebaseAppが未初期化の場合のみ初期化する
        FirebaseConfigLoader().load(this)?.let { firebaseValues ->
            if (FirebaseApp.getApps(applicationContext).none { it.options.projectId == firebaseValues.projectId }) {
                // Reached only when the loader returned values and no FirebaseApp with this
                // projectId exists yet. Initializing a second app under the same name throws, so
                // the check lets onCreate run again after recreation.
                Logger.d("🌟apiKeyのリスト$firebaseValues")

                // Firebaseの初期化設定を行う
                val options = FirebaseOptions.Builder()
                    .setProjectId(firebaseValues.projectId)
                    .setApplicationId(firebaseValues.applicationId)
                    .setApiKey(firebaseValues.apiKey)
                    .setGcmSenderId(firebaseValues.gcmSenderId)
                    .setStorageBucket(firebaseValues.storageBucket)
                    .build()

                // The app is named by its projectId and kept in FirebaseAppHolder; fetchFcmToken
                // reads it from there.
                FirebaseAppHolder.app =
                    Firebase.initialize(
                        this,
                        options,
                        firebaseValues.projectId
                    )
                Logger.d("firebaseの初期化完了")
            }
        }

        // The width is read here, at creation, and stored in the ViewModel.
        updateWindowWidth()

        // Replaces the process-wide default handler, so uncaught exceptions on any thread reach
        // uncaughtHandler.
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler)

        // If the SDK activity is already marked destroyed while this activity is being created,
        // the case is reported through FirebaseAnalyticsHelper along with the ActivityManager.
        if (repository.isSdkActivityDestroyed()) {
            val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            FirebaseAnalyticsHelper.sendUnexpectedOnCreateMainActivity(activityManager)
        }
        // フラグクリア
        repository.setMainActivityDestroyed(false)
    }

    override fun onDestroy() {
        customTabsHelper.unbind(this)
        super.onDestroy()
        // Calls clearCallback on the handler. The process default handler itself is not reset
        // here.
        uncaughtHandler.clearCallback()
        Logger.d("MainActivity --> onDestroy")

        // With the SDK activity already gone, this activity resets the SDK and stops DKLib event
        // notification itself.
        if (repository.isSdkActivityDestroyed()) {
            Logger.d("SDKActivityがすでに破棄されているため、MainActivityで処理を行う")
            viewModel.resetSdk()
            DKLib.getInstance(this).destroyEventNotification()
        }

        // Recorded last, after the cleanup above, so the repository marks this activity destroyed.
        repository.setMainActivityDestroyed(true)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Logger.d("onNewIntent $intent ${intent?.extras}")
        Logger.d("intent?.extras ${intent?.extras} ${intent?.dataString} ")

        intent?.extras?.let { extras ->
            for (key in extras.keySet()) {
                Logger.d("onNewIntent $key : ${extras.get(key)} ")
            }
        }

        intent?.apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

        // setIntent makes getIntent return this new Intent from now on; the extras above are only
        // logged.
        setIntent(intent)
    }

    /*
     onResumeは画面復旧時に、アプリがフォアグランドに復旧したタイミングで動作する。
      */
    override fun onResume() {
        Logger.d("onResume")
        super.onResume()
        // Foreground state follows resume and pause rather than start and stop, so a Custom Tab or
        // another activity on top counts as not foreground.
        viewModel.setForeground(true)
    }

    override fun onPause() {
        Logger.d("onPause")
        super.onPause()
        viewModel.setForeground(false)

        // getAndSet clears the flag atomically, so the stored time is reset once per Custom Tab
        // launch.
        if (customTabOpened.getAndSet(false)) {
            // Runs on GlobalScope with the Default dispatcher, so the database write stays off the
            // main thread and is not cancelled with this activity; any failure is only logged.
            GlobalScope.launch(Dispatchers.Default) {
                try {
                    repository.saveCustomTabsTime(0L)
                } catch (e: Throwable) {
                    Logger.e(e, "database error")
                }
            }
        }
    }

    override fun onStart() {
        Logger.d("onStart")
        super.onStart()
    }

    override fun onStop() {
        Logger.d("onStop")
        super.onStop()
    }

    /**
     * Always returns true, so the framework treats up as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        Logger.d("on support navigation up : ${onBackPressedDispatcher.hasEnabledCallbacks()}")
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            onBackPressedDispatcher.onBackPressed()
        } else {
            // With no enabled back callback, the up request goes to observers of navigateUpEvent
            // rather than to the NavController.
            viewModel.navigateUpEvent.postValue(null)
        }
        return true
    }

    /**
     * Only results for permissionRequestCode are read, and only the listed permissions; fine and
     * background location answers post nothing. An interrupted request delivers empty arrays, so
     * nothing is posted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Logger.d("MainActivity onRequestPermissionsResult requestCode:$requestCode")
        for (permission in permissions){
            Logger.d("MainActivity permissions:$permission")
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            permissionRequestCode -> {
                // Answers come in the order requested. For a base request on Android 12,
                // READ_PHONE_STATE's value is posted after any false from Bluetooth or coarse
                // location.
                for (index in permissions.indices) {
                    when (permissions[index]) {
                        Manifest.permission.ACCESS_COARSE_LOCATION -> {
                            if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                                viewModel.permissionResult.postValue(false)
                            }
                        }
                        Manifest.permission.POST_NOTIFICATIONS -> {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                                viewModel.permissionResult.postValue(false)
                            }
                        }
                        Manifest.permission.READ_PHONE_STATE -> {
                            // The only branch that can post true: it posts the phone-state result
                            // whether granted or denied.
                            viewModel.permissionResult.postValue(
                                grantResults[index] == PackageManager.PERMISSION_GRANTED
                            )
                        }
                        Manifest.permission.BLUETOOTH_ADVERTISE -> {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                                viewModel.permissionResult.postValue(false)
                            }
                        }
                        Manifest.permission.BLUETOOTH_CONNECT -> {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                                viewModel.permissionResult.postValue(false)
                            }
                        }
                        Manifest.permission.BLUETOOTH_SCAN -> {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                                viewModel.permissionResult.postValue(false)
                            }
                        }
                        }
                    }
                }
            else -> {
            }
            }
    }

    /**
     * Hides the app bar for 100 ms and shows it again after the action bar changes visibility.
     * lifecycleScope cancels the delay if the activity is destroyed.
     */
    private fun smoothingNavigationAnimation(): Job {
        return lifecycleScope.launch {
            Logger.d("smoothingNavigationAnimation")
            binding.appBar.visibility = View.GONE
            delay(100)
            binding.appBar.visibility = View.VISIBLE
        }
    }

    private fun fetchFcmToken(sdkStartUp: Boolean) {
        // SDKのPush通知トークン取得
        val firebaseApp: FirebaseApp = FirebaseAppHolder.app!!
        FirebaseInstanceId.getInstance(firebaseApp).instanceId.addOnCompleteListener (
            OnCompleteListener { task ->
                // 失敗時はログ出力のみ
                if (!task.isSuccessful) {
                    // A failed request is only logged, and no token is set.
                    Logger.w(task.exception, "get SDK token failed")
                    return@OnCompleteListener
                }
                // tokenをnullチェックで取得できなかった場合は何もしない
                val token: String = task.result?.token ?: return@OnCompleteListener
                // SDKのPush通知トークン
                Logger.d("SDK push token : $token, 起動時: $sdkStartUp")

                // Hands the token to PushManager whether or not the SDK is starting up.
                PushManager.getInstance(this@MainActivity).setPushToken(token)

                // 起動時以外はトークンのリトライを設定する
                if (!sdkStartUp) {
                    Logger.d("SDK push token リトライ")
                    // Outside SDK start-up, the repository is also flagged to retry the token.
                    repository.setPushTokenRetry(true)
                }
            }
        )
    }

    private fun updateWindowWidth() {
        // Android 11+ uses the current window bounds. Older versions use the display's real size,
        // which includes the system bars. Both values are pixels passed to setWindowWidth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = this.windowManager.currentWindowMetrics
            val bounds = windowMetrics.bounds
            Logger.d("bounds.width(): ${bounds.width()}")
            Logger.d("bounds.height(): ${bounds.height()}")
            viewModel.setWindowWidth(bounds.width())
        } else {
            val display = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val realSize = Point()
            display.getRealSize(realSize)
            viewModel.setWindowWidth(realSize.x)
            Logger.d("realSize.x: ${realSize.x}")
        }
    }

    // md103
    /**
     * OS設定チェック(verifyEnvironment)で見つかった問題をダイアログ表示データで返す。問題がなければ null
     */
    fun getDialogData(checkFlag: Boolean): app.dialog.MessageDialog.DialogData? =
        verifyEnvironment(checkFlag)?.toDialogData()
}
