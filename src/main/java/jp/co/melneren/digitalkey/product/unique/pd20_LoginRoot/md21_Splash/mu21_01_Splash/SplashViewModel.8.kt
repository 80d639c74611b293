package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.dialog.MessageDialog
import app.entities.ConfigApiInfo
import app.livedata.LiveEvent
import logger.Logger
import app.login.LoginParams
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.internal.entity.PropertyKeyInfo
import jp.co.melneren.digitalkey.repository.local.internal.entity.SettingInfo
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseHelpURL
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseInitialValue
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseOneId
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseVehicleImg
import jp.co.melneren.digitalkey.util.CustomTabEventData
import y3End.HttpErrorResponse
import y3End.NetworkErrorResponse
import y3End.SuccessResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SplashViewModel(
    val repository: DataRepository
) : BaseViewModel() {

    /**
     * Must be assigned before any access, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    private var loading2 = true
    private var pending = false
    private var loggedIn = false
    private var autoLoginNeeded = false

    lateinit var eventHandler: LoginParams

    private val dialogData2 = MutableLiveData<String>()
    private val errorCode = MutableLiveData<Int>()
    private val permissionResult = LiveEvent<LoginParams>()
    private val navigationCommand = LiveEvent<MessageDialog.DialogData>()
    private val termsAgreementEvent = LiveEvent<CustomTabEventData>()
    private val isNetworkAvailable = LiveEvent<Boolean>()

    private suspend fun saveHelpUrl(
        responseHelpURL: ResponseHelpURL?
    ) = withContext(Dispatchers.IO) {

        Logger.log("ヘルプURLの保存")
        repository.saveHelpUrls(responseHelpURL)


        // Config is read back after saving so the logged URLs are the stored values, not the raw
        // response.
        val config = repository.getConfig()

        Logger.log("appTermsUrl = ${config.appTermsUrl}")
        Logger.log("privacyPolicyUrl = ${config.privacyPolicyUrl}")
        Logger.log("oneIDHelpUrl = ${config.oneIdHelpUrl}")
        Logger.log("carListFaq = ${config.carListFaq}")
        Logger.log("RegisteredFAQ = ${config.registeredFaq}")
        Logger.log("IncompatibleFAQ = ${config.incompatibleFaq}")
        Logger.log("carEmptyListFAQ = ${config.carEmptyListFaq}")
        Logger.log("keyDownLoadFaq = ${config.keyDownloadFaq}")
        Logger.log("pairingFaq = ${config.pairingFaq}")
        Logger.log("ownerVehicleRegistrationFaq = ${config.ownerVehicleRegistrationFaq}")
        Logger.log("shareVehicleRegistrationFaq = ${config.shareVehicleRegistrationFaq}")
        Logger.log("contactFaq = ${config.contactFaq}")
        Logger.log("toyotaOfficialURL = ${config.toyotaOfficialUrl}")
        Logger.log("lexusOfficialURL = ${config.lexusOfficialUrl}")
        Logger.log("oemURL = ${repository.getStoredRegion()}")
    }

    private suspend fun saveSettingFirst(
        responseInitialValue: ResponseInitialValue
    ) = withContext(Dispatchers.IO) {

        Logger.log("アプリ初期設定値の保存")
        repository.savePropertyKeyInfo(PropertyKeyInfo(responseInitialValue))
        repository.saveSetting(SettingInfo(responseInitialValue))
        repository.saveContactInfo(responseInitialValue.appSettingInitValue)

        // Logged after all three saves so the contact numbers reflect what was just stored.
        val config = repository.getConfig()

        Logger.log("toyotaContactTel = ${config.toyotaContactTel}")
        Logger.log("lexusContactTel = ${config.lexusContactTel}")
        Logger.log("glinkContactTel = ${config.glinkContactTel}")
        Logger.log("digitalkeyContactTel = ${config.digitalKeyContactTel}")
    }


    /**
     * The block's result is returned as the result of the call.
     */
    private suspend fun requestAuthUser() = withContext(Dispatchers.IO) {
        repository.startAuthProcess()
    }



    private suspend fun responseUserInfo() = withContext(Dispatchers.IO) {
        repository.fetchUserInfo()
    }


    private suspend fun requestVehicleImg() = withContext(Dispatchers.IO) {

        // Returns null when the config map has no "vehicle_img" entry, so callers get null both
        // when no image is configured and when the fetch fails.
        if (getConfigMap()["vehicle_img"] == null) {
            return@withContext null
        }

        var result: ResponseVehicleImg? = null
        // The entry must be a String; any other type throws ClassCastException here rather than
        // returning null.
        val response = repository.fetchVehicleImage(getConfigMap()["vehicle_img"]!! as String)

        // Only a SuccessResponse sets the result; HTTP and network errors are logged and leave it
        // null.
        when (response) {
            is SuccessResponse -> {
                Logger.log("成功")
                result = response.body
            }
            is HttpErrorResponse -> {
                Logger.log("エラー")
            }
            is NetworkErrorResponse -> {
                Logger.log("通信エラー")
            }
        }

        result
    }


    private suspend fun saveConfigServerInfoFromOneIdValue(
        responseOneIdValue: ResponseOneId?
    ) = withContext(Dispatchers.IO) {

        Logger.log("認証基盤情報の保存")
        repository.setSettingValue(ConfigApiInfo(responseOneIdValue))
    }

}
