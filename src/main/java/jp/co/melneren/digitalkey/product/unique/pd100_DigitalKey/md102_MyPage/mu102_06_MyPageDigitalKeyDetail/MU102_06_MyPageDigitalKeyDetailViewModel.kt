/*
 * Backs the My Page digital key detail screen. initialize sorts the key into one of four kinds:
 * owner, received share, issued child, or issued child not yet received. It uses the navigation
 * args and stored key info to do this, then posts the vehicle name, image, permissions, dates,
 * battery and vibration texts and option flags into LiveData, most of it kept in the
 * SavedStateHandle. The share and delete actions first run loginTask. If re-authentication is
 * needed they post a need-login dialog; if a login is still running they park the follow-up in
 * loginCallback, which loginProcStateChanged runs once AppState reports login finished; otherwise
 * they go on at once. Coroutines launched under pendingJob are cancelled in onCleared.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_06_MyPageDigitalKeyDetail

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import java.text.SimpleDateFormat
import java.util.TimeZone
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.KeyType
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseGetDigitalKeyPublishInformation
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseGetKeyInfo
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponsePlatformVersion
import jp.co.melneren.digitalkey.repository.util.TelemaAuthManager
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.util.ApiResult
import jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash.SplashViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.InstallKeyCountChecker
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.util.DeviceSettingMapper
import app.dialog.MessageDialog.DialogData
import logger.Logger
import app.entities.AppState
import model.DeviceSetting
import model.LastSyncTime
import app.entities.StorageKeyInfo
import app.entities.StorageShareKeyInfo
import app.livedata.LiveEvent
import app.logging.NavGraphDirections
import kotlinx.coroutines.SupervisorJob
import jp.co.melneren.digitalkey.repository.dklib.toResErrorResult
import navigation.DigitalKeyDirections

/**
 * Takes the repository used for all key, share and API access. The SavedStateHandle goes to
 * BaseViewModel and also backs most screen fields here, so they survive process recreation.
 */
class MU102_06_MyPageDigitalKeyDetailViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {
    /** 車両画像が取得できない場合に表示する画像 */
    lateinit var defaultImage: Bitmap

    // ログイン処理完了後に実行する処理
    internal var loginCallback: (() -> Unit)? = null

    /**
     * Plain MutableLiveData, not saved in state. onDeleteLoginSuccess reads its value, so delete
     * routing depends on initialize having posted a type and that post having been applied.
     */
    private val showKeyType = MutableLiveData<ShowKeyType>()
    private val keyName = state.getLiveData<String>("keyName")
    /**
     * Not state-backed. updateKeyTypeState posts the fetched vehicle bitmap here, or defaultImage
     * when none is returned.
     */
    private val keyImage = MutableLiveData<Bitmap>()
    private val vehicleName = state.getLiveData<String>("vehicleName")
    private val shareUserName = state.getLiveData<String>("shareUserName")
    private val showShareUserName = state.getLiveData<Boolean>("showShareUserName", false)
    private val bleRegister = state.getLiveData<Boolean>("bleRegister", false)
    private val keyInfoEvent = state.getLiveData<String>("keyInfoEvent")
    /**
     * Has no default, so it reads null until one of the show* methods posts it.
     */
    private val isOwnerKey = state.getLiveData<Boolean>("isOwnerKey")
    private val isChildKey = state.getLiveData<Boolean>("isChildKey")
    private val doorLockPermission = state.getLiveData<Boolean>("doorLockPermission")
    private val enginePermission = state.getLiveData<Boolean>("enginePermission")
    private val startDate = state.getLiveData<String>("startDate")
    private val expirationDate = state.getLiveData<String>("expirationDate")
    private val batteryInformationText = state.getLiveData<String>("batteryInformationText", "")
    private val batteryInformation = state.getLiveData<Boolean>("batteryInformation", false)
    private val vibrationSensorText = state.getLiveData<String>("vibrationSensorText", "")
    private val vibrationSensor = state.getLiveData<Boolean>("vibrationSensor", false)
    /**
     * Both option flags start true. updateKeyTypeState turns them off for child keys, and
     * showOwnerKey and showSharedKey then narrow them by bleRegister.
     */
    private val isSettingOption = state.getLiveData<Boolean>("isSettingOption", true)
    private val isShareOption = state.getLiveData<Boolean>("isShareOption", true)
    private val isRegisterKey = state.getLiveData<Boolean>("isRegisterKey", false)
    /**
     * Written by updateKeyInfoId only for a non-blank args.keyInfoId. Many actions read it with
     * !!, so they expect initialize to have run first.
     */
    private val selfKeyInfoId = state.getLiveData<String>("selfKeyInfoId")
    private val parentKeyInfoId = state.getLiveData<String>("parentKeyInfoId")
    /**
     * Filled by setShareKeyPermission or updateVehiclePermission with a date text, or with "指定なし"
     * when no expiration applies.
     */
    private var startDateText = state.getLiveData<String>("startDateText", "")

    /** 期限 表示テキスト */
    private var expirationDateText = state.getLiveData<String>("expirationDateText", "")
    /**
     * Changed only by a successful syncKeyInfo, and exposed through both getLastSyncTime and
     * digitalKeyDetail.
     */
    private val lastSyncTime = MutableLiveData<LastSyncTime>()
    /**
     * Comes from the repository and is exposed by getAppState and displayMode. Values handed to
     * applyDisplayMode reach loginProcStateChanged.
     */
    private val appState: LiveData<AppState> = dataRepository.observeAppState()
    /**
     * Saved under "loginProcStatus" and starts true. Until loginProcStateChanged posts a real
     * value, a failed verification is treated as a login still in progress.
     */
    private val isLoginProcessing = state.getLiveData<Boolean>("loginProcStatus", true)

    /**
     * キーの種別
     */
    enum class ShowKeyType {
        // initialize picks Owner or Share when parentKeyInfoId is blank, by the stored keyType.
        // Otherwise it picks Child or Child_Pending, by whether storage holds the key itself.
        Owner, // オーナーキー
        Share, // シェアキー：受ける
        Child, // シェアキー：支給
        Child_Pending, // シェアキー：支給未受け取り
    }

    /**
     * error stays null only when the session was already verified. needReAuth is true only for a
     * DKONErrorTable error other than DKE_ON999.
     */
    data class LoginTaskResult(
        val error: DKErrorTable.DkErrorEntry?,
        val needReAuth: Boolean,
    )

    /**
     * ログイン状態を検証し、必要であればログインを実行する。
     *
     * @param scope ログイン処理を実行するスコープ
     * @return ログイン結果と再認証の要否
     */
    internal suspend fun loginTask(scope: CoroutineScope): LoginTaskResult {
        /**
         * Written inside the launched coroutine. The join below waits for it to finish, so the
         * read after it sees the final value.
         */
        var error: DKErrorTable.DkErrorEntry? = null
        scope.launch {
            Logger.log("loginTask")
            // A verified session skips auto-login entirely and leaves error null.
            val verificationResult = verifyLogin()
            Logger.log("loginTask verificationResult: $verificationResult")
            if (verificationResult) {
                return@launch
            }
            // A new SplashViewModel with an empty SavedStateHandle is built only to run its
            // automatic login.
            val vm = SplashViewModel(dataRepository, SavedStateHandle())
            // A null result is replaced by DKE_ZZ999_02_16, so once auto-login has run, error is
            // never null.
            error = vm.globalLogInAuto(LiveEvent()) ?: DKErrorTable.DKZZErrorTable.DKE_ZZ999_02_16
            Logger.log("loginTask loginTask End: $error ")
        }.join()

        val currentError = error
        /**
         * Only ON-table errors other than DKE_ON999 ask for re-authentication. For example,
         * DKE_ZZ999_02_16 or DKE_ON999 returns needReAuth false with the error kept.
         */
        if (currentError is DKErrorTable.DKONErrorTable) {
            if (currentError?.errorCode != DKErrorTable.DKONErrorTable.DKE_ON999.errorCode) {
                Logger.log("loginTask loginTask needLogin: $error ${error?.errorCode} ${DKErrorTable.DKONErrorTable.DKE_ON999.errorCode} ")
                return LoginTaskResult(error = error, needReAuth = true)
            }
        }
        return LoginTaskResult(error = error, needReAuth = false)
    }

    /**
     * A session whose verified flag is null counts as not verified.
     */
    internal fun verifyLogin(): Boolean {
        return dataRepository.getSessionState().verified ?: false
    }

    /**
     * 未認証かつログイン処理中の場合、ログイン完了を待つ必要がある。
     */
    internal fun isWaitingForLogin(verificationResult: Boolean): Boolean {
        // Returns true only when verification failed and the saved login-in-progress flag is true.
        // The !! relies on that flag never having been posted null.
        return !verificationResult && isLoginProcessing.value!!
    }

    /**
     * KeyInfoイベント
     */
    enum class KeyInfoEvent {
        VDP_INSTALLED_IN_MOBILE, // VDP搭載済み（スマートフォン）キー
        INSTALLED_IN_MOBILE, // 登録済みキー
        INSTALLED_IN_VEHICLE, // 車両搭載済みキー
        IN_DEACTIVATION, // 無効化中キー
    }

    /**
     * アプリ設定値を取得する。
     */
    private fun getConfig() = dataRepository.getConfig()

    /**
     * DataRepository から DigitalKeyInfo を取得する。
     *
     * @return 自分のデジタルキー情報
     */
    private fun findMyKeyInfo(keyInfoId: String): DKLib.MyKeyInfo? {
        // A successful lookup casts param to MyKeyInfo. A failed one posts the DK_E10000 error
        // dialog before returning null, so callers that stop on null have already shown that
        // dialog.
        val res = dataRepository.getKeyInfo(keyInfoId)
        return if (res.result) {
            res.param as DKLib.MyKeyInfo
        } else {
            dialogData.postValue(
                DialogData("error", MessageId.DK_E10000, MessagePriority.B, arrayOf())
            )
            null
        }
    }

    /**
     * DataRepository から StorageKeyInfo を取得する。
     *
     * @param keyInfoId キー情報ID
     * @return キー登録情報
     */
    private fun findStorageKeyInfo(keyInfoId: String): StorageKeyInfo? {
        return dataRepository.getStorageKeyInfo(keyInfoId)
    }

    /**
     * DataRepository から ShareKey を取得する。
     *
     * @param vin VIN
     * @param keyName キー名
     * @return キー共有情報
     */
    private fun findShareKey(vin: String?, keyName: String): StorageShareKeyInfo? {
        return dataRepository.findShareKey(vin, keyName)
    }

    /**
     * Mirrors each AppState's loginProcessing into isLoginProcessing. When login has ended and a
     * follow-up is parked, it runs that follow-up. A null state is ignored.
     */
    fun loginProcStateChanged(state: AppState?) {
        Logger.log("loginProcStateChanged $state")
        if (state == null) {
            return
        }
        isLoginProcessing.postValue(state.loginProcessing)

        if (!state.loginProcessing && loginCallback != null) {
            // The callback is taken and cleared before it is launched, so a later AppState with
            // loginProcessing false cannot run it a second time.
            val callback = loginCallback
            loginCallback = null
            runWithViewModelScope(false) {
                callback?.invoke()
            }
        }
    }

    /**
     * Register path for rotation keys. It loads the key from DKLib and storage, asks the server
     * for key info, and navigates to key registration, passing whether ECU pairing is still
     * needed.
     */
    private fun onRotationKeyRegisterOrReceipt() {
        val selfKeyInfo = findMyKeyInfo(selfKeyInfoId.value!!)
        val storageKeyInfo = findStorageKeyInfo(selfKeyInfoId.value!!)!!

        val apiResult = getKeyInfoFromApi(selfKeyInfo!!.keyInfoId)
        Logger.log("requestGetKeyInfo apiResult: $apiResult")

        if (!apiResult.isSuccess) {
            dialogData.postValue(apiResult.dialogData)
            return
        }
        val resInfo: ResponseGetKeyInfo? = apiResult.body
        // Pairing is needed when the response has no installedInVehicleDatetime, or no body at
        // all. For example, a blank datetime gives isEcuPairing true.
        val isEcuPairing = resInfo?.installedInVehicleDatetime.isNullOrBlank()

        // Runs under pendingJob so leaving the screen cancels it. Navigation follows the sync
        // whether or not the sync succeeded, and showError false hides any sync failure.
        viewModelScope.launch(Dispatchers.Default + pendingJob) {
            syncKeyInfo(dataRepository, false)

            navDirections.postValue(
                DigitalKeyDirections.keyRegisterDirection(
                    selfKeyInfoId.value!!,
                    storageKeyInfo.VIN!!,
                    isEcuPairing,
                    true
                )
            )
        }
    }

    /**
     * Requests publish information for the current key with its telema passport. Both the
     * owner-delete check and the share-count check use it.
     */
    private fun getPublishInformation(): ApiResult<ResponseGetDigitalKeyPublishInformation> {
        val telemaPassport = TelemaAuthManager.getTelemaPassport(selfKeyInfoId.value!!)
        return dataRepository.requestGetDigitalKeyPublishInformation(
            telemaPassport,
            selfKeyInfoId.value!!,
            false,
            false
        )
    }

    /**
     * Returns true only when neither the server's requestResult.shareKey nor the locally stored
     * share keys list any share key issued from this key. On API failure it clears loading, posts
     * the API's dialog and returns false.
     */
    private fun checkShareKeyDeleteAllowed(): Boolean {
        // 支給したシェアキーのチェック
        val publishInformation = getPublishInformation()

        when (publishInformation.isSuccess) {
            false -> {
                loading.postValue(false)

                val error = publishInformation.dialogData
                dialogData.postValue(error)

                return false
            }
            else -> {}
        }

        // getDigitalKeyPublishInformationのrequestResult.shareKeyを参照する。
        // ①、②の場合はエラーダイアログを表示する。
        //   エラー内容：「シェアキーがある場合アラート」

        //   [①シェアキーがすでに存在]
        if (publishInformation.body!!.requestResult!!.shareKey != null && publishInformation.body.requestResult!!.shareKey!!.isNotEmpty()) {
            Logger.log("削除対象のキーにシェアキーが存在する（発行情報）: ${publishInformation.body.requestResult!!.shareKey!!}")
            loading.postValue(false)

            // Posts the has_share_key dialog and stops the delete; onDeleteLoginSuccess then only
            // clears loading.
            navigateHasShareKey()
            return false
        }

        //   [②共有準備中支給キー]
        val list = dataRepository.getAllShareKeys()
        // A share key still stored locally under this key's id blocks deletion even when the
        // server lists none.
        val storageShareKeyInfo = list.filter { it.keyInfoId == selfKeyInfoId.value }
        Logger.log("storageShareKeyInfo: $storageShareKeyInfo")
        if (storageShareKeyInfo.isNotEmpty()) {
            Logger.log("削除対象のキーにシェアキーが存在する（storageShareKeyInfo）: $storageShareKeyInfo")

            navigateHasShareKey()
            return false
        }
        return true
    }

    /**
     * The has_share_key tag tells this dialog apart from the error, need_login and
     * data_consistency_error dialogs posted elsewhere here.
     */
    private fun navigateHasShareKey() {
        dialogData.postValue(
            DialogData(
                "has_share_key", MessageId.DK_E30000,
                MessagePriority.B, arrayOf(), ScreenType.Screen_6_7D
            )
        )
    }

    /**
     * First sets the flags shared by all key types, then the vehicle image, then hands off to the
     * show* method for the type. A child key hides the setting and share options and skips device
     * setting info.
     */
    private fun updateKeyTypeState(args: MyPageDigitalKeyDetailFragmentArgs, type: ShowKeyType) {
        val isChild = args.parentKeyInfoId.isNullOrBlank().not()

        isChildKey.postValue(isChild)
        isSettingOption.postValue(!isChild)
        isShareOption.postValue(!isChild)

        if (!isChild) {
            updateDeviceSettingInfo(getDeviceSetting())
        }

        // Child keys take the image from the parent's storage entry. For example, keyInfoId "A"
        // with parentKeyInfoId "P" looks up entry "P".
        val storageKeyInfoId = if (isChild) {
            args.parentKeyInfoId ?: ""
        } else {
            args.keyInfoId
        }
        val storageKeyInfo = findStorageKeyInfo(storageKeyInfoId)
        Logger.log("storageKeyInfo $storageKeyInfo")
        // A missing entry or image path sends "" to requestCarImage. A null bitmap falls back to
        // defaultImage, which setDefaultCarImage must have set first, or the lateinit read throws.
        val vehicleImagePath = storageKeyInfo?.vehicleImagePass ?: ""

        val bitmap = fetchCarImage(vehicleImagePath)
        keyImage.postValue(bitmap ?: defaultImage)

        when (type) {
            ShowKeyType.Owner -> showOwnerKey(args.keyInfoId)
            ShowKeyType.Share -> showSharedKey(args.keyInfoId)
            ShowKeyType.Child -> showChildKey(
                args.keyInfoId,
                args.parentKeyInfoId ?: ""
            )
            // A pending child has no storage entry of its own, so it is found through the parent's
            // entry and the key name.
            ShowKeyType.Child_Pending -> showKeyOfOther(
                args.parentKeyInfoId ?: "",
                args.keyName
            )
        }
    }

    private fun fetchCarImage(vehicleImagePath: String): Bitmap? =
        dataRepository.requestCarImage(vehicleImagePath)

    /**
     * The !! requires DKE_ZZ999_02_13 to convert to dialog data. The dialog is posted under the
     * data_consistency_error tag.
     */
    private fun setDataConsistencyError() {
        val errorDialog =
            DKErrorTable.DKZZErrorTable.DKE_ZZ999_02_13.toDialogData()!!

        dialogData.postValue(
            DialogData("data_consistency_error", errorDialog)
        )
    }

    /**
     * The !! requires a non-null dialog. Callers pass the loginTask error converted to dialog
     * data.
     */
    internal fun showNeedLoginDialog(dialog: DialogData?) {
        dialogData.postValue(
            DialogData("need_login", dialog!!)
        )
    }

    /**
     * Runs on Dispatchers.Default under pendingJob and brackets the work with loading on and off.
     * The show* methods take their ids from args because postValue applies on the main thread
     * later, so the ids posted by updateKeyInfoId are not yet readable here.
     */
    fun initialize(args: MyPageDigitalKeyDetailFragmentArgs) {
        viewModelScope.launch(Dispatchers.Default + pendingJob) {
            loading.postValue(true)
            Logger.log("initialize --> $args")

            updateKeyInfoId(args)
            updateUrlEvent.postValue(args.keyInfoId)

            getKeyName().postValue(args.keyName)

            // Example: a blank parent id with a stored OWNER keyType gives Owner. A parent id with
            // no stored entry for keyInfoId gives Child_Pending.
            val type = if (args.parentKeyInfoId.isNullOrBlank()) {
                val keyInfo = findStorageKeyInfo(args.keyInfoId)
                if (keyInfo?.keyType == KeyType.OWNER.value) {
                    ShowKeyType.Owner
                } else {
                    ShowKeyType.Share
                }
            } else {
                // 子キーで未受け取り中の場合はストレージにキー情報がない
                if (findStorageKeyInfo(args.keyInfoId) == null) {
                    ShowKeyType.Child_Pending
                } else {
                    ShowKeyType.Child
                }
            }

            Logger.log("setBindParam args:$args  type:${args}")
            getShowKeyTypeLiveData().postValue(type)

            // キー表示状態の調整
            updateKeyTypeState(args, type)
            loading.postValue(false)
        }
    }

    /**
     * Clears loading before leaving. Unlike onBack, it passes true to actionToMyPage.
     */
    fun backToMyPage() {
        loading.postValue(false)
        navDirections.postValue(DigitalKeyDirections.actionToMyPage(true))
    }

    fun onBack() {
        navDirections.postValue(DigitalKeyDirections.actionToMyPage())
    }

    /**
     * Only non-blank ids overwrite the saved ones, so a blank parentKeyInfoId keeps any earlier
     * saved parent id.
     */
    private fun updateKeyInfoId(args: MyPageDigitalKeyDetailFragmentArgs) {
        if (args.keyInfoId.isNullOrBlank()
                .not()
        ) {
            selfKeyInfoId.postValue(args.keyInfoId)
        }

        if (args.parentKeyInfoId.isNullOrBlank()
                .not()
        ) {
            parentKeyInfoId.postValue(args.parentKeyInfoId)
        }
    }

    /**
     * シェアキーの権限と有効期間を表示する
     */
    private fun setShareKeyPermission(shareKey: StorageShareKeyInfo) {
        // Only two permission names are recognised. The flags are only ever set true here, so a
        // permission missing from the list leaves the earlier value in place.
        for (permission in shareKey.permissionList) {
            if (permission == "LOCK_UNLOCK_FL") {
                doorLockPermission.postValue(true)
            }
            if (permission == "ENGINE_START_STOP") {
                enginePermission.postValue(true)
            }
        }

        // A null, empty or exactly "2100年1月1日 8:59" expiration shows "指定なし" for both dates. Any
        // other stored strings are shown as they are.
        if (!shareKey.expirationDate.isNullOrEmpty() && "2100年1月1日 8:59" != shareKey.expirationDate) {
            startDateText.postValue(shareKey.startDate)
            expirationDateText.postValue(shareKey.expirationDate)
        } else {
            startDateText.postValue("指定なし")
            expirationDateText.postValue("指定なし")
        }
    }

    /**
     * バッテリー情報と振動センサー情報を表示する
     */
    private fun updateDeviceSettingInfo(deviceSetting: DeviceSetting) {
        // Null levels are mapped as level 0.
        val battery = DeviceSettingMapper.mapBatteryInformation(deviceSetting.batteryLevel ?: 0)
        val vibration = DeviceSettingMapper.mapVibrationSensor(deviceSetting.vibrationSensorLevel ?: 0)

        batteryInformationText.postValue(battery.text)
        batteryInformation.postValue(battery.isSupport)
        vibrationSensorText.postValue(vibration.text)
        vibrationSensor.postValue(vibration.isSupport)
    }

    /**
     * Builds the device setting from the DK user info rather than from the key shown.
     */
    private fun getDeviceSetting(): DeviceSetting {
        val userInfo = dataRepository.getDKUserInfo()
        return DeviceSetting(userInfo.batteryInformation, userInfo.vibrationSensor)
    }

    /**
     * If re-authentication is needed, posts the need-login dialog. If a login is still running,
     * parks validateShareKeyCount in loginCallback. Otherwise checks the share-key count at once.
     */
    fun onItemShareClick(): Job = runWithViewModelScope(false) {
        launch {
            val loginTaskResult = loginTask(this@runWithViewModelScope)
            if (loginTaskResult.needReAuth) {
                showNeedLoginDialog(loginTaskResult.error?.toDialogData())
                return@launch
            }
            // error == null stands for the verification result. For example, auto-login returning
            // DKE_ON999 while the login flag is still true parks the callback.
            if (isWaitingForLogin(loginTaskResult.error == null)) {
                loginCallback = { validateShareKeyCount() }
                return@launch
            }
            validateShareKeyCount()
        }
    }

    /**
     * Same login gate as onItemShareClick, with onDeleteLoginSuccess as the follow-up.
     */
    fun onItemDeleteClick(): Job = runWithViewModelScope(false) {
        launch {
            val loginTaskResult = loginTask(this@runWithViewModelScope)
            if (loginTaskResult.needReAuth) {
                showNeedLoginDialog(loginTaskResult.error?.toDialogData())
                return@launch
            }
            if (isWaitingForLogin(loginTaskResult.error == null)) {
                loginCallback = { onDeleteLoginSuccess() }
                return@launch
            }
            onDeleteLoginSuccess()
        }
    }

    /**
     * Refreshes the platform version, checks the install-key limit, and then takes either the
     * rotation path or a navigation by key kind.
     */
    fun onRegisterOrReceiptClick(): Job = runWithViewModelScope {
        val telemaInfo = TelemaAuthManager.getTelemaInfo(selfKeyInfoId.value!!)
        val vin = telemaInfo?.VIN
        val telemaPassport = telemaInfo?.telemaPassPort
        // Missing telema info sends empty strings. The returned ApiResult is not used; the next
        // line logs the platform version held by findTelemaInfo.
        getPlatformVersion(vin ?: "", telemaPassport ?: "")
        Logger.log("プラットフォームバージョン取得後の値：${dataRepository.findTelemaInfo(vin ?: "")?.platformVersion}")

        val myKeyInfo = findMyKeyInfo(selfKeyInfoId.value!!)
        val result =
            InstallKeyCountChecker(dataRepository, 4).checkInstallKeyLimit()
        // A failed limit check posts the checker's dialog only when it supplies one.
        when {
            !result.isSuccess -> {
                if (result.dialogData != null)
                    dialogData.postValue(result.dialogData)
                return@runWithViewModelScope
            }

            // A null key returns here without further output; findMyKeyInfo has already posted
            // DK_E10000.
            myKeyInfo == null -> return@runWithViewModelScope

            // Rotation keys go through server key info and keyRegisterDirection instead of the
            // key-kind routes below.
            myKeyInfo.isRotation -> {
                onRotationKeyRegisterOrReceipt()
                return@runWithViewModelScope
            }

            else -> {
            }
        }

        // The sync runs synchronously on this coroutine before navigation, and its errors are not
        // shown.
        syncKeyInfo(dataRepository, false)

        // Only OWNER and LIMITED navigate. Other key kinds end here after the sync.
        when (myKeyInfo.keyKind) {
            DKLib.KeyKind.OWNER -> {
                navDirections.postValue(MyPageDigitalKeyDetailFragmentDirections.actionToOwnerKeyRegister(
                    selfKeyInfoId.value!!))
            }

            DKLib.KeyKind.LIMITED -> {
                navDirections.postValue(MyPageDigitalKeyDetailFragmentDirections.actionToShareKeyRegister(
                    selfKeyInfoId.value!!))
            }

            else -> {//該当なし
            }
        }
    }

    /**
     * オーナーキー削除処理
     */
    fun toOwnerKeyDelete(): Job {
        // Goes straight to owner-key delete, without the share-key check that onDeleteLoginSuccess
        // makes.
        return viewModelScope.launch(pendingJob) {
            navDirections.postValue(MyPageDigitalKeyDetailFragmentDirections.actionToOwnerKeyDelete(
                selfKeyInfoId.value!!))
        }
    }

    fun onItemSettingClick(): Job {
        return viewModelScope.launch(pendingJob) {
            // Navigates with the keyInfoId that DKLib reports for the current key.
            val myKeyInfo = findMyKeyInfo(selfKeyInfoId.value!!)
            val keyInfoId = myKeyInfo!!.keyInfoId
            navDirections.postValue(MyPageDigitalKeyDetailFragmentDirections.actionToKeySetting(
                keyInfoId))
        }
    }

    /**
     * Routes the delete by showKeyType, and every branch clears loading. Only Owner checks for
     * issued share keys first.
     */
    internal fun onDeleteLoginSuccess() {
        Logger.log("onDelete: logInSuccess")
        // A null type, before initialize has posted one, falls into else and does nothing.
        when (showKeyType.value) {
            ShowKeyType.Owner -> {
                // On false, checkShareKeyDeleteAllowed has already posted its error or
                // has-share-key dialog.
                val allowed = checkShareKeyDeleteAllowed()
                when (allowed) {
                    false -> {
                        loading.postValue(false)
                        return
                    }

                    true -> {
                        loading.postValue(false)

                        navDirections.postValue(MyPageDigitalKeyDetailFragmentDirections.actionToOwnerKeyDelete(
                            selfKeyInfoId.value!!))
                    }
                }
            }

            ShowKeyType.Share -> {
                Logger.log("ShowKeyType.Share: ${selfKeyInfoId.value}")
                loading.postValue(false)
                navDirections.postValue(MyPageDigitalKeyDetailFragmentDirections.actionToShareKeyDelete(
                    selfKeyInfoId.value!!))
            }

            ShowKeyType.Child -> {
                loading.postValue(false)
                navDirections.postValue(MyPageDigitalKeyDetailFragmentDirections.actionToChildKeyDelete(selfKeyInfoId.value!!,
                    parentKeyInfoId.value!!,
                    keyName.value!!))
            }
            //支給したが未受け取りのキー情報を削除
            ShowKeyType.Child_Pending -> {
                loading.postValue(false)
                Logger.log("ShowKeyType.Child_Pending")
                // Passes "" as the own key id. The pending key is identified by parent id and key
                // name, the same pair showKeyOfOther used to find it.
                navDirections.postValue(MyPageDigitalKeyDetailFragmentDirections.actionToChildKeyDelete(
                    "",
                    parentKeyInfoId.value!!,
                    keyName.value!!))
            }
            else -> {
                // ここには入らない(Enum=<未選択>)
            }
        }
    }

    /**
     * A missing storage entry or DKLib entry shows the data consistency dialog; a missing DKLib
     * entry also posts DK_E10000 first. BLE registration decides the rest: a registered key
     * enables settings and share, hides register, and is labelled "登録済みキー".
     */
    private fun showOwnerKey(keyInfoId: String) {
        Logger.log("オーナーキーを表示: keyInfoId $keyInfoId")
        val storageKeyInfo = findStorageKeyInfo(keyInfoId)
        if (storageKeyInfo == null) {
            setDataConsistencyError()
            return
        }

        val myKeyInfo = findMyKeyInfo(keyInfoId)
        if (myKeyInfo == null) {
            setDataConsistencyError()
            return
        }

        vehicleName.postValue(storageKeyInfo.keyName)

        bleRegister.postValue(myKeyInfo.bleRegister)

        isOwnerKey.postValue(true)
        isRegisterKey.postValue(!myKeyInfo.bleRegister)
        if (myKeyInfo.bleRegister) {
            keyInfoEvent.postValue("登録済みキー")
        } else {
            keyInfoEvent.postValue("未登録キー")
        }
        isSettingOption.postValue(myKeyInfo.bleRegister)
        isShareOption.postValue(myKeyInfo.bleRegister)
    }

    /**
     * 支給したが『未受け取り』のキーを表示
     *
     * @param parentKeyInfoId 親キーのキー情報ID
     * @param keyName キー名
     */
    private fun showKeyOfOther(parentKeyInfoId: String, keyName: String) {
        // Finds the parent's storage entry with !!, then the stored share key by that entry's VIN
        // and the key name.
        Logger.log("共有リクエスト中のキーを表示: parentKeyInfoId: $parentKeyInfoId")

        // 選択された親キーのVIN
        val storageKeyInfo = findStorageKeyInfo(parentKeyInfoId)
        val shareKey = findShareKey(storageKeyInfo!!.VIN, keyName)
        if (shareKey == null) {
            setDataConsistencyError()
            return
        }
        shareUserName.postValue("共有先：${shareKey.shareKeyName}")

        showShareUserName.postValue(true)
        vehicleName.postValue(storageKeyInfo.keyName)
        isRegisterKey.postValue(false)
        isOwnerKey.postValue(false)
        isShareOption.postValue(false)
        bleRegister.postValue(false)
        keyInfoEvent.postValue("未受け取りキー")
        // Permissions and dates come from the stored share key's strings, not from DKLib.
        setShareKeyPermission(shareKey)
    }

    /**
     * 自分が発行した共有キーを表示
     *
     * @param keyInfoId 表示対象共有キーのキーID
     * @param parentKeyInfoId 表示対象オーナーキーのキーID
     */
    private fun showChildKey(keyInfoId: String, parentKeyInfoId: String) {
        // Takes the user and vehicle names from the child's storage entry. The permissions and
        // dates come from the matching entry in the parent's myKeyInfoChilds list.
        Logger.log("自分が発行したシェアキーを表示: keyInfoId $keyInfoId parentKeyInfoId: $parentKeyInfoId")
        val storageKeyInfo = findStorageKeyInfo(keyInfoId)
        if (storageKeyInfo == null) {
            setDataConsistencyError()
            return
        }
        val myKeyInfo = findMyKeyInfo(parentKeyInfoId)
        if (myKeyInfo == null) {
            setDataConsistencyError()
            return
        }

        val myKeyInfoChild =
            myKeyInfo.myKeyInfoChilds?.firstOrNull { it.keyInfoId == keyInfoId }
        // Asserts the child was found; it throws if the parent's DKLib entry does not list this
        // keyInfoId.
        myKeyInfoChild!!
        shareUserName.postValue("共有先：${storageKeyInfo.userName}")
        showShareUserName.postValue(true)

        vehicleName.postValue(storageKeyInfo.keyName)
        isRegisterKey.postValue(false)
        isOwnerKey.postValue(false)
        isShareOption.postValue(false)
        isRegisterKey.postValue(false)

        updateVehiclePermission(myKeyInfoChild.myLukInfo)
        // An issued and received child key is always shown as BLE-registered.
        bleRegister.postValue(true)

        keyInfoEvent.postValue("受け取り済みキー")
    }

    private fun updateVehiclePermission(myLukInfo: DKLib.MyLukInfo) {
        // Both flags are posted as they are, so false values here clear any earlier true.
        doorLockPermission.postValue(myLukInfo.vehiclePermission.lockUnlockFL)
        enginePermission.postValue(myLukInfo.vehiclePermission.engineStartStop)
        // The dates are shown in the device's time zone; the unspecified expiration is compared in
        // Japan time. An expiration that formats to this text shows both dates as unspecified.
        val format = SimpleDateFormat("yyyy年M月d日 H:mm")
        val jstFormat = SimpleDateFormat("yyyy年M月d日 H:mm").apply { timeZone = TimeZone.getTimeZone("Asia/Tokyo") }
        // Example: the Tokyo instant 2100年1月1日 8:59 is 2099年12月31日 23:59 in UTC. Formatting in
        // Tokyo time matches the text on any device.
        val dateText = jstFormat.format(myLukInfo.expirationDate)
        if (dateText == "2100年1月1日 8:59") {
            startDateText.postValue("指定なし")
            expirationDateText.postValue("指定なし")
        } else {
            startDateText.postValue(format.format(myLukInfo.startDate))
            expirationDateText.postValue(format.format(myLukInfo.expirationDate))
        }
    }

    /**
     * Shows a received share key using the storage and DKLib entries for the same id, labelled
     * "共有元". Settings and register follow bleRegister; the share option is always off.
     */
    private fun showSharedKey(keyInfoId: String) {
        Logger.log("自分が受け取ったシェアキーを表示: keyInfoId $keyInfoId")
        val storageKeyInfo = findStorageKeyInfo(keyInfoId)
        if (storageKeyInfo == null) {
            setDataConsistencyError()
            return
        }
        val myKeyInfo = findMyKeyInfo(keyInfoId)!!

        vehicleName.postValue(storageKeyInfo.keyName)
        bleRegister.postValue(myKeyInfo.bleRegister)
        shareUserName.postValue("共有元：${storageKeyInfo.userName}")
        showShareUserName.postValue(true)
        isOwnerKey.postValue(false)
        isShareOption.postValue(false)
        isSettingOption.postValue(myKeyInfo.bleRegister)
        isRegisterKey.postValue(!myKeyInfo.bleRegister)
        updateVehiclePermission(myKeyInfo.myLukInfo)
        if (myKeyInfo.bleRegister) {
            keyInfoEvent.postValue("登録済みキー")
        } else {
            keyInfoEvent.postValue("未登録キー")
        }
    }

    /**
     * Adds the locally stored share keys for this vehicle's VIN to the server's shareKey count. A
     * total at or above the configured upperLimitShareKey, which must be non-null, posts
     * DK_C00201. For example, with a limit of 5, three stored plus two listed gives 5 and is
     * refused, while three plus one navigates to issuing.
     */
    internal fun validateShareKeyCount() {
        val upperLimitShareKey = getConfig().upperLimitShareKey
        val storageKeyInfo = findStorageKeyInfo(selfKeyInfoId.value!!)

        val publishInformation = getPublishInformation()

        when (publishInformation.isSuccess) {
            false -> {
                dialogData.postValue(publishInformation.dialogData)
                loading.postValue(false)
                return
            }
            else -> {}
        }

        // A missing storage entry searches with an empty VIN.
        val list = dataRepository.getAllShareKeysForVin(storageKeyInfo?.VIN ?: "")
        if (list.size + (publishInformation.body?.requestResult?.shareKey?.size
                ?: 0) >= upperLimitShareKey!!
        ) {
            // 上限に達した場合
            dialogData.postValue(DialogData("error", MessageId.DK_C00201, MessagePriority.B, arrayOf()))
            loading.postValue(false)
            return
        } else {
            navDirections.postValue(MyPageDigitalKeyDetailFragmentDirections.actionToShareKeyIssue(
                selfKeyInfoId.value!!))
        }
    }

    private fun getKeyInfoFromApi(keyInfoId: String): ApiResult<ResponseGetKeyInfo> {
        val telemaPassport = TelemaAuthManager.getTelemaPassport(keyInfoId)

        Logger.log("getVehicleFunction telemaPassport: $telemaPassport")
        // The !! requires a telema passport to exist for this key id.
        return dataRepository.requestGetKeyInfo(telemaPassport!!, keyInfoId)
    }

    private fun getPlatformVersion(vin: String, telemaPassport: String)
            : ApiResult<ResponsePlatformVersion> {
        return dataRepository.requestPlatformVersion(vin, telemaPassport)
    }

    /**
     * These getters hand out the mutable holders themselves, so callers can also post into them.
     */
    fun getVehicleName(): MutableLiveData<String> {
        return vehicleName
    }

    fun getEnginePermission(): MutableLiveData<Boolean> {
        return enginePermission
    }

    fun getShowKeyTypeLiveData(): MutableLiveData<ShowKeyType> {
        return showKeyType
    }

    fun getExpirationDateText(): MutableLiveData<String> {
        return expirationDateText
    }

    fun getShareUserName(): MutableLiveData<String> {
        return shareUserName
    }

    fun getDoorLockPermission(): MutableLiveData<Boolean> {
        return doorLockPermission
    }

    fun getBatteryInformationText(): MutableLiveData<String> {
        return batteryInformationText
    }

    /**
     * Returns the same object as digitalKeyDetail().
     */
    fun getLastSyncTime(): LiveData<LastSyncTime> {
        return lastSyncTime
    }

    fun getVibrationSensorText(): MutableLiveData<String> {
        return vibrationSensorText
    }

    fun getIsChildKey(): MutableLiveData<Boolean> {
        return isChildKey
    }

    fun getShowShareUserName(): MutableLiveData<Boolean> {
        return showShareUserName
    }

    fun getVibrationSensor(): MutableLiveData<Boolean> {
        return vibrationSensor
    }

    /**
     * Returns the same object as displayMode().
     */
    fun getAppState(): LiveData<AppState> {
        return appState
    }

    fun getIsShareOption(): MutableLiveData<Boolean> {
        return isShareOption
    }

    fun getKeyInfoEvent(): MutableLiveData<String> {
        return keyInfoEvent
    }

    fun getIsSettingOption(): MutableLiveData<Boolean> {
        return isSettingOption
    }

    fun getVehicleImage(): MutableLiveData<Bitmap> {
        return keyImage
    }

    fun getBleRegister(): MutableLiveData<Boolean> {
        return bleRegister
    }

    fun getShowRegisterOrReceipt(): MutableLiveData<Boolean> {
        return isRegisterKey
    }

    fun getKeyName(): MutableLiveData<String> {
        return keyName
    }

    fun getBatteryInformation(): MutableLiveData<Boolean> {
        return batteryInformation
    }

    fun getStartDateText(): MutableLiveData<String> {
        return startDateText
    }

    fun getIsOwnerKey(): MutableLiveData<Boolean> {
        return isOwnerKey
    }

    /** 保留中の処理(キー同期・遷移)の親ジョブ。画面破棄時にまとめて取り消す */
    private val pendingJob = SupervisorJob()

    /** 表示中キーのキー情報ID通知 */
    private val updateUrlEvent = LiveEvent<String>()

    /**
     * Cancelling pendingJob stops the initialize, rotation sync and navigation, owner delete and
     * setting coroutines launched with it.
     */
    override fun onCleared() {
        pendingJob.cancel()
        super.onCleared()
    }

    /**
     * 全キーの情報をDKLibと同期する。成功時は最終同期時刻を更新する
     * @param repository DataRepository
     * @param showError 失敗時にエラーダイアログを表示するか
     */
    private fun syncKeyInfo(repository: DataRepository, showError: Boolean) {
        // On success, stamps lastSyncTime with the current epoch millis. On failure, posts a
        // dialog only when showError is true; every caller here passes false.
        val result = repository.syncAllKeys()
        Logger.log("syncKeyInfo result: $result")
        if (result.result) {
            lastSyncTime.postValue(LastSyncTime(System.currentTimeMillis()))
        } else if (showError) {
            dialogData.postValue(result.toResErrorResult())
        }
    }

    /** 車両画像が取得できない場合の画像を設定する */
    fun setDefaultCarImage(bitmap: Bitmap) {
        // Must be called before initialize, because updateKeyTypeState reads defaultImage.
        defaultImage = bitmap
    }

    /** 表示中キーのキー情報ID通知(初期化時に通知する) */
    fun updateUrlEvent(): LiveData<String> = updateUrlEvent

    /** キー情報の同期状態(最終同期時刻) */
    fun digitalKeyDetail(): LiveData<LastSyncTime> = lastSyncTime

    /** 表示モード(アプリ状態のログイン処理中フラグ) */
    fun displayMode(): LiveData<AppState> = appState

    /** 表示モードを反映する(ログイン処理完了後の保留処理を実行) */
    fun applyDisplayMode(mode: AppState?) = loginProcStateChanged(mode)

    /** 要ログインダイアログのOK押下: ログイン画面へ */
    fun onNeedLoginConfirmed() {
        // Clears loading before navigating to login.
        loading.postValue(false)
        navDirections.postValue(NavGraphDirections.actionToOneIdLogin(true))
    }

    /** データ不整合ダイアログのOK押下: マイページへ戻る */
    fun onDataConsistencyErrorConfirmed() = backToMyPage()

    /** シェアキーありダイアログのOK押下: 削除処理を中断する */
    fun onHasShareKeyConfirmed() {
        // Dropping loginCallback means a parked share or delete follow-up will not resume when a
        // running login ends.
        loginCallback = null
        loading.postValue(false)
    }
}
