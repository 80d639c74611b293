package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import y3End.HttpErrorResponse
import y3End.NetworkErrorResponse
import y3End.SuccessResponse
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseConstantValue
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseExternalSystemURL
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseHelpURL
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseOneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.livedata.LiveEvent
import navigator.SplashNavigator

class SplashViewModel(
) : BaseViewModel() {

    private val navigationState: MutableLiveData<Boolean> = MutableLiveData()
    lateinit var eventHandler: SplashNavigator
    private val configMap: MutableMap<String, String> = mutableMapOf()
    private val notifyEvent: LiveEvent<Unit> = LiveEvent()
    private val termsLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private var pending: Boolean = false

    /**
     * SDKのユーザ通知設定を要求し、BLE機能がOFFであればONに更新する。
     */
    private suspend fun setUserNotification(): Job {
        // Runs as its own job on the IO dispatcher, so failures go to exceptionHandler rather than
        // the caller. The Job is returned so a caller can join it before depending on bleFunction.
        // This only ever turns BLE on and never sets it back to false.
        return viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            logger.Logger.debug("SDKのユーザ通知設定を要求する")
            repository.requestUserNotificationSetting()
            if (repository.bleFunction) {
                return@launch
            }
            logger.Logger.debug("bleFunction状態をtrue(BLE機能ON)に更新")
            repository.bleFunction = true
        }
    }

    private suspend fun requestHelpUrl(): ResponseHelpURL? {
        return withContext(Dispatchers.IO) {
            // With no "help" entry in configMap, no request is made.
            val key = configMap["help"] ?: return@withContext null
            // HTTP and network errors both become null, as does a missing "help" key, so callers
            // cannot tell a failed request from an unconfigured one.
            when (val result = repository.getHelpUrl(key)) {
                is SuccessResponse -> {
                    logger.Logger.debug("成功")
                    result.data
                }

                is HttpErrorResponse -> {
                    logger.Logger.debug("エラー")
                    null
                }

                is NetworkErrorResponse -> {
                    logger.Logger.debug("通信エラー")
                    null
                }
            }
        }
    }

    private suspend fun saveConfigServerInfoFromExternalSystemURL(
        responseExternalSystemURL: ResponseExternalSystemURL,
    ) {
        withContext(Dispatchers.IO) {
            logger.Logger.debug("外部サービスURLの保存")
            repository.saveExternalSystemUrl(responseExternalSystemURL)
            // Config is read after the save, so the logged URLs are what the repository holds once
            // the save completes.
            val config = repository.config
            logger.Logger.debug("TConnectURL = " + config.tConnectUrl)
            logger.Logger.debug("lexusOwnersURL = " + config.lexusOwnersUrl)
            logger.Logger.debug("OneIDURL = " + config.oneIdUrl)
            logger.Logger.debug("commonURL = " + repository.commonUrl)
            logger.Logger.debug("contractToyotaURL = " + config.contractToyotaUrl)
            logger.Logger.debug("contractLexusURL = " + config.contractLexusUrl)
            logger.Logger.debug("contractOemURL = " + config.contractOemUrl)
        }
    }

    private fun navigateToLogin() {
        navigationEvent.postValue(SplashTransition.login())
    }

    private fun navigateToHome() {
        navigationEvent.postValue(SplashTransition.home())
    }

    private fun navigateToTerms() {
        navigationEvent.postValue(SplashTransition.terms())
    }

    private suspend fun requestOneIdConfig(): ResponseOneId? {
        return withContext(Dispatchers.IO) {
            // With no "OneID" entry in configMap, no request is made and null is returned.
            val key = configMap["OneID"] ?: return@withContext null
            when (val result = repository.getOneId(key)) {
                is SuccessResponse -> {
                    logger.Logger.debug("成功")
                    result.data
                }

                is HttpErrorResponse -> {
                    logger.Logger.debug("エラー")
                    null
                }

                is NetworkErrorResponse -> {
                    logger.Logger.debug("通信エラー")
                    null
                }
            }
        }
    }

    private fun navigateToError() {
        navigationEvent.postValue(SplashTransition.error())
    }

    private suspend fun UpdateVerificationResultCoroutine(
        verification: Boolean,
        startLoginProc: Boolean,
    ) {
        withContext(Dispatchers.IO) {
            // The verification result is saved even when the login flow is not started.
            repository.saveVerificationResult(verification)
            if (startLoginProc) {
                // postValue is used because this runs on an IO thread, not the main thread.
                navigationState.postValue(true)
            }
        }
    }

    private suspend fun requestSettingConfigConst(): ResponseConstantValue? {
        return withContext(Dispatchers.IO) {
            // With no "common" entry in configMap, no request is made and null is returned.
            val key = configMap["common"] ?: return@withContext null
            when (val result = repository.getConstantValue(key)) {
                is SuccessResponse -> {
                    logger.Logger.debug("成功")
                    result.data
                }

                is HttpErrorResponse -> {
                    logger.Logger.debug("エラー")
                    null
                }

                is NetworkErrorResponse -> {
                    logger.Logger.debug("通信エラー")
                    null
                }
            }
        }
    }
}
