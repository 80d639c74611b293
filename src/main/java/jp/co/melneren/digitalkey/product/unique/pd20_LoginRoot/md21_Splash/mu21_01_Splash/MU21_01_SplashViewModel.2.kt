package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dialog.MessageDialog
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseConstantValue
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseFwUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.livedata.LiveEvent
import logger.Logger

/**
 * Holds the splash screen state as private LiveData and LiveEvent fields. The save steps below run
 * on the IO dispatcher.
 */
class MU21_01_SplashViewModel(
) : BaseViewModel() {

    /**
     * 表示するメッセージを保持するLiveData
     */
    private val message = MutableLiveData<String>()

    /**
     * ログインボタンが表示されているか、していないかを保持するLiveData
     * true：表示している false：表示していない
     */
    private val loginEnabledLiveData = MutableLiveData(false)

    /**
     * 起動するIntentを保持するLiveData
     */
    private val nextIntent = MutableLiveData<Intent>()

    /**
     * 遷移開始時に発行されるイベントを保持するLiveData
     */
    private val navigationCommand = LiveEvent<MessageDialog.DialogData>()

    /**
     * ログアウトダイアログ表示
     */
    private val logoutStatus: LiveEvent<Boolean> = LiveEvent(false)

    /**
     * 初期表示時に発行されるイベントを通知するLiveData
     */
    private val navigationEvent = LiveEvent<Pair<String, Bundle?>>()

    /**
     * Config取得成功フラグ
     * true：はい false：いいえ
     */
    private val initialized = MutableLiveData(false)

    /**
     * プログレスバー表示/非表示フラグ
     */
    private val isProgressVisible = LiveEvent(false)

    // ネットワーク接続済みかどうか
    private val isNetworkAvailable = LiveEvent(false)


    /**
     * ログイン前チェック：保存済みのアカウント情報があるか
     */
    private suspend fun checkBeforeLogIn(): Boolean = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher. Returns true only when a current account is stored, and false
        // when getCurrent() yields null.
        repository.getAccount().getCurrent() != null
    }

    /**
     * ログイン処理
     */
    private fun logIn() = viewModelScope.launch(exceptionHandler()) {
        Logger.debug("@logIn call getDeviceId")
        // Waits for repositoryJob before reading isDebugEnabled, so the flag is checked only after
        // that job has finished.
        repositoryJob.join()
        // With debug enabled the coroutine ends here, so loginJob is not awaited, errorCode is not
        // posted and runPrivateInit does not run.
        if (repository.isDebugEnabled) return@launch
        loginJob.join()
        // Posted only after both jobs have completed, and always before runPrivateInit starts.
        // Exceptions in this block go to exceptionHandler().
        errorCode.postValue(4)
        runPrivateInit()
    }

    /**
     * ファームウェアアップデート用URLの保存処理
     */
    private suspend fun saveFwUpdateUrl(
        responseFwUpdate: ResponseFwUpdate
    ) {
        // The caller suspends until the firmware update data has been applied on the IO
        // dispatcher.
        withContext(Dispatchers.IO) {
            Logger.debug("ファームウェアアップデート用URLの保存")
            repository.applyFirmwareUpdate(responseFwUpdate)
            Logger.debug("fwUpdateUrl = ${repository.getStoredLocale()}")
        }
    }

    /**
     * キーデータの永続化処理
     */
    private suspend fun saveKeys(resultValue: Any) {
        withContext(Dispatchers.IO) {
            // The cast throws ClassCastException when resultValue is not an ArrayList, for example
            // any other List type. The element type is not checked here.
            repository.saveKeys(resultValue as ArrayList<*>)
        }
    }

    /**
     * 定数マスタ情報の永続化
     */
    private suspend fun saveConfigServerInfoFromApplicationValue(responseInitialValue: ResponseConstantValue) {
        withContext(Dispatchers.IO) {
            Logger.debug("アプリ定数値の保存")
            repository.applyConstantValue(responseInitialValue)
            // The config is read after applyConstantValue, so the values logged below are the ones
            // just applied.
            val config = repository.getConfig()
            Logger.debug("waitTimeDeviceToken = ${config.waitTimeDeviceToken}")
            Logger.debug("waitTimeDeleteKey = ${config.waitTimeDeleteKey}")
            Logger.debug("iss = ${config.iss}")
            Logger.debug("typeId = ${config.typeId}")
            Logger.debug("numberOfDisplays = ${config.numberOfDisplays}")
            Logger.debug("numberOfDeleteTable = ${config.numberOfDeleteTable}")
            Logger.debug("managementCode = ${config.managementCode}")
            Logger.debug("maxCountResumeData = ${config.maxCountResumeData}")
            Logger.debug("upperLimitShareKey = ${config.upperLimitShareKey}")
            Logger.debug("waitTimeECUUnlock = ${config.waitTimeEcuUnlock}")
            Logger.debug("waitTimePolling = ${config.waitTimePolling}")
            Logger.debug("waitTimeECUUnlockResult = ${config.waitTimeEcuUnlockResult}")
            Logger.debug("maxCountNoticeData = ${config.maxCountNoticeData}")
            Logger.debug("waitTimePairing = ${repository.getElapsedTime()}")
            Logger.debug("waitTimeUpdateFileDownload = ${config.waitTimeFwUpdateFileDownload}")
            Logger.debug("waitTimeBLEIcSwUpdate = ${config.waitTimeBleIcSwUpdate}")
            Logger.debug("bleIcSwUpdateMinute = ${config.bleIcSwUpdateMinute}")
            Logger.debug("waitTimeReconnectButton = ${config.waitTimeReconnectButton}")
            Logger.debug("contractExpirationTitle = ${config.contractExpirationTitle}")
            Logger.debug("contractExpirationMessage = ${config.contractExpirationMessage}")
            Logger.debug("contractExpirationProcedureMessageForToyota = ${config.contractExpirationProcedureMessageForToyota}")
            Logger.debug("contractExpirationProcedureMessageForLexus = ${config.contractExpirationProcedureMessageForLexus}")
            Logger.debug("contractExpirationProcedureMessageForOem = ${config.contractExpirationProcedureMessageForOem}")
            Logger.debug("contractExpirationEnabled = ${config.contractExpirationEnabled}")
            Logger.debug("areaValueMinusTwo = ${config.areaValueMinusTwo}")
            Logger.debug("areaValueMinusOne = ${config.areaValueMinusOne}")
            Logger.debug("areaValueZero = ${config.areaValueZero}")
            Logger.debug("areaValuePlusOne = ${config.areaValuePlusOne}")
            Logger.debug("areaValuePlusTwo = ${config.areaValuePlusTwo}")
        }
    }
}
