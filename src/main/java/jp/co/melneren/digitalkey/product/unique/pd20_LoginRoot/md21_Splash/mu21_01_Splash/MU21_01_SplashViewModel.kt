package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import android.content.Context
import androidx.lifecycle.viewModelScope
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.CustomTabEventData
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.livedata.LiveEvent
import logger.Logger
import login.LoginParams

class MU21_01_SplashViewModel : BaseViewModel() {

    lateinit var context: Context

    private var loggedIn = false
    private var autoLoginNeeded = true

    lateinit var eventHandler: LoginParams

    private val isNetworkAvailable = LiveEvent<Boolean>()

    // ユーザー認証要求をキーロック下で同期実行する
    private fun authenticationTelemarketingAsync() {
        // runBlocking holds the calling thread until the locked auth request finishes, so the
        // check is complete when this returns.
        runBlocking {
            getRepository().runWithKeyLock("requestAuthUser") {
                checkAuthUserAsync()
            }
        }
    }

    // ログイン処理
    private fun logInAuto(customTab: LiveEvent<CustomTabEventData>) = GlobalScope.launch {

        Logger.debug("@logInAuto call getDeviceId")

        // getDeviceIdの処理完了を待機
        getRepositoryJob().join()

        // デバッグモード確認
        if (getRepository().isDebugEnabled()) {
            // In debug mode this returns before the pending job and before any login state update,
            // so the state stays as it was.
            return@launch
        }

        // Login state changes wait until the pending job has finished.
        getPendingJob().join()

        // ログイン状態遷移：未ログイン
        updateLoginState(false, true)
        Logger.debug("logInAuto init")
        // A non-null error posts its dialog, sets the state to (false, false) and skips
        // responseUserInfo.
        checkLoginError()?.let { entry ->
            getTabEvent().postValue(DKErrorTable.DkErrorEntry.DKErrorFactory.createDialogData(entry))
            // ログイン状態遷移：未ログイン
            updateLoginState(false, false)
            return@launch
        }
        Logger.debug("logInAuto success")
        // イベント通知
        responseUserInfo(true, customTab)
        // ログイン状態遷移：ログイン
        updateLoginState(true, false)
    }

    // -----------------------------------------------------------------------

    // トークン取得
    private fun getDeviceToken() = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        getRepository().saveDeviceToken()
    }

    // -----------------------------------------------------------------------

    private suspend fun asyncEndLogin(customTab: LiveEvent<CustomTabEventData>) = withContext(Dispatchers.IO) {
        Logger.debug("asyncEndLogin")

        // ログイン処理のための準備
        Logger.debug("asyncEndLogin getVerificationResult")
        // This runs before the debug check, so the verification result is fetched in debug mode
        // too.
        getRepository().getVerificationResult()

        // デバッグモード確認
        if (getRepository().isDebugEnabled()) {
            return@withContext
        }

        // ログイン処理
        val loginResult = selectLogin(customTab)
        // A true second value ends here, so runSplashInit is skipped.
        if (loginResult.second) {
            return@withContext
        }

        Logger.debug("asyncEndLogin getUserInfo")
        runSplashInit()
        Logger.debug("asyncEndLogin authenticationTelemarketingAsync")
    }

    // -----------------------------------------------------------------------

    private fun endUpdate() = viewModelScope.launch(exceptionHandler) {
        refreshViewState()
    }
}
