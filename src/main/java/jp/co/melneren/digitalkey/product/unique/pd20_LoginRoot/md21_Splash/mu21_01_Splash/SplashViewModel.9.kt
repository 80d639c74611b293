package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dialog.MessageDialog
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.util.CustomTabEventData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.livedata.LiveEvent
import logger.Logger as DebugLog
import login.LoginParams

class SplashViewModel(private val repository: DataRepository) : BaseViewModel() {

    private var autoLoginNeeded = false
    private var autoLoginEnabled = false
    lateinit var mContext: Context

    private val logoutStatus = LiveEvent<Boolean>()

    val getLogoutStatus2 get() = logoutStatus

    /**
     * Reads the library state on the IO dispatcher; a null value counts as true.
     */
    private suspend fun fetchLogoutStatus(): Boolean {
        var checkFlag = true
        withContext(Dispatchers.IO) {
            checkFlag = repository.getLibraryState().value ?: true
        }
        return checkFlag
    }

    private var loading2 = false
    fun setLoading(loading: Boolean){
        this.loading2 = loading
    }

    fun isLoading(): Boolean {
        return loading2
    }

    fun getUsageExplanationShown(): Boolean {
        return autoLoginNeeded
    }

    fun setUsageExplanationShown(shown: Boolean) {
        this.autoLoginNeeded = shown
    }

    fun setAutoLoginEnabled(enabled: Boolean) {
        this.autoLoginEnabled = enabled
    }

    fun getAutoLoginEnabled(): Boolean {
        return autoLoginEnabled
    }

    fun getRepository() = repository

    private val errorCode = MutableLiveData<Int>()
    private val permissionResult = LiveEvent<LoginParams>()

    fun getErrorCode() = errorCode

    fun getPermissionResult() = permissionResult

    private val statusLiveData = MutableLiveData<Boolean>()

    fun getStatusLiveData() = statusLiveData

    private val isProgressVisible = LiveEvent<Boolean>()

    fun getIsProgressVisible() = isProgressVisible

    private val permissionGranted = LiveEvent<Boolean>()

    /**
     * viewModelScope runs on the main thread, so errorCode is set directly with value before
     * selectStart runs.
     */
    fun pushPositiveErrorDialog() = viewModelScope.launch(context = exceptionHandler) {
        errorCode.value = -1
        selectStart(false, "pushPositiveErrorDialog")
    }

    /**
     * Runs in GlobalScope, so the login keeps going after this ViewModel is cleared. The device ID
     * is fetched before the running check, and if a run is already in progress this call returns
     * without touching the running flag.
     */
    fun asyncLogInAuto(customTab: LiveEvent<CustomTabEventData>) = GlobalScope.launch(context = exceptionHandler) {
        DebugLog.d("@asyncLogInAuto call getDeviceId")
        DebugLog.d("asyncLogInAuto execute")
        getDeviceId().join()
        if (repository.isAutoLoginRunning()) {
            return@launch
        }
        prepareLogin().join()
        updateLoginState(false, true)
        val response = executeLogin()
        DebugLog.d("asyncLogInAuto response --> $response")
        // A non-null response takes the failure path; null goes on to the post-login steps.
        if (response != null) {
            DebugLog.d("asyncLogInAuto show login ")
            // Both exit paths clear the running flag only after updating the login state.
            updateLoginState(false, false)
            repository.setAutoLoginRunning(false)
            return@launch
        }
        DebugLog.d("asyncLogInAuto \u53d6\u5f97\u6210\u529f\u6642 \u30ed\u30b0\u30a4\u30f3\u5b8c\u4e86\u5f8c\u51e6\u7406\u547c\u3073\u51fa\u3057")
        afterLoginCompleted(customTab)
        DebugLog.d("asyncLogInAuto execute authTelema ... updateVerificationResult execute")
        updateLoginState(true, false)
        repository.setAutoLoginRunning(false)
    }

    private val navigationCommand = LiveEvent<MessageDialog.DialogData>()

    fun getTabEvent() = navigationCommand

    /**
     * On a non-first launch with debug logging on, the explanation flag is stored as checked and
     * true is posted anyway.
     */
    fun checkPermissionUsageExplanationFlag() = onTitleChanged(false) {
        var checkFlag = repository.isFirstLaunch()
        if (!checkFlag && repository.isDebugLogging()) {
            repository.setCheckedPermissionUsageExplanationFlag(true)
            checkFlag = true
        }
        getIsProgressVisible().postValue(checkFlag)
    }

    fun checkPermissionFlag() = onTitleChanged(false) {
        getPermissionGranted().postValue(
            repository.isWakeupEnabled()
        )
    }

    fun updateAuthFlag(flag: Boolean) = onTitleChanged(false) {
        setExternalLeaveServiceFlag(flag)
    }

    fun processResult(result: DKLibNotResult) = viewModelScope.launch(context = exceptionHandler) {
        dkIfResultCoroutine(result)
    }

    /**
     * Same entry as the error-dialog path, but with true as the first argument.
     */
    fun startFrom(from: String) = viewModelScope.launch(context = exceptionHandler) {
        selectStart(true, from)
    }

}
