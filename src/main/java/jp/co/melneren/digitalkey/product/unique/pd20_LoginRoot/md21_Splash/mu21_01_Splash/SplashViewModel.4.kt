package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseExternalSystemURL
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseVehicleImg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.livedata.LiveEvent
import logger.Logger
import y3End.HttpErrorResponse
import y3End.NetworkErrorResponse
import y3End.SuccessResponse

@HiltViewModel
class SplashViewModel @Inject constructor(application: Application, saveStateHandle: SavedStateHandle) :
    BaseViewModel(application, saveStateHandle) {

    private val loginEnabledLiveData = MutableLiveData<Boolean>()
    private val termsLiveData = MutableLiveData<Boolean>()
    private val navigationState = MutableLiveData(false)
    private val isNetworkAvailable = LiveEvent<Boolean>()
    private val configMap = mutableMapOf<String, String>()
    private var isStarted = false
    private var isCompleted = false

    /**
     * Runs on IO under exceptionHandler so a failed save does not reach the caller.
     */
    private fun initOffline() = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        repository.saveAppState2(false)
    }

    /** チュートリアルイメージを表示する。*/
    private suspend fun checkShowTutorial(): Boolean = withContext(Dispatchers.IO){
        Logger.d("startSplash checkShowTutorial")
        Logger.d( "チュートリアル表示画面確認")
        Logger.d("テストログ: activated - ${navigationState.value}")
        // When navigationState is already true, the tutorial is skipped without any config lookup
        // or request.
        if (navigationState.value == true) {
            return@withContext false
        }
        // A missing tutorial key means there is no tutorial to show, so the step returns false.
        if (configMap[KEY_TUTORIAL_IMAGE] == null) {
            Logger.d("チュートリアルなし")
            return@withContext false
        }
        // A true result posts error code 3 and clears state before returning true, so callers get
        // true only on this path.
        if (repository.requestTutorialConfig(configMap[KEY_TUTORIAL_IMAGE]!!)) {
            errorCode.postValue(3)
            clearState()
            return@withContext true
        }
        return@withContext false
    }

    /**
     * 自動ログインチェック
     */
    private suspend fun checkStartUp(): Boolean = withContext(Dispatchers.IO){
        // Returns true if either check passes. checkLoginState runs only when checkAuthUser
        // returns false.
        if (!checkAuthUser()) {
            if (!checkLoginState()) {
                return@withContext false
            }
        }
        return@withContext true
    }

    /**
     * トークンリフレッシュ
     */
    private suspend fun autoLoginTokenRefresh() = withContext(Dispatchers.IO){
        val errorType =
            repository.refreshAutoLogin() // 自動ログインのトークンリフレッシュ

        return@withContext errorType
    }

    /**
     * 外部システム　情報取得
     */
    private suspend fun requestConfigServerInfo() = withContext(Dispatchers.IO){
        // Without an external-system URL in configMap, this returns null and makes no request.
        val configSiteUrl =
            configMap[KEY_EXTERNAL_SYSTEM_URL] ?: return@withContext null

        // Stays null on HTTP or network errors, so callers cannot tell a failure from a missing
        // URL.
        var configInfo: ResponseExternalSystemURL? = null
        when (val result = repository.fetchExternalUrls(configSiteUrl)) {
            is SuccessResponse -> {
                Logger.d("成功")
                configInfo = result.body
            }
            is HttpErrorResponse -> {
                Logger.d("エラー")
            }
            is NetworkErrorResponse -> {
                Logger.d("通信エラー")
            }
        }
        return@withContext configInfo
    }

    /**
     * 車両画像URL保存
     */
    private suspend fun saveVehicleImgUrl(responseVehicleImg: ResponseVehicleImg) = withContext(Dispatchers.IO){
        Logger.d("車両画像URL保存")
        repository.storeVehicleImage(responseVehicleImg)
        Logger.d("vehicleImgUrl = ${repository.getStoredCountryCode()}")

    }

    companion object {
        const val KEY_EXTERNAL_SYSTEM_URL = "externalSystemURL"
        const val KEY_TUTORIAL_IMAGE = "Android-tutorialImage"
    }
}
