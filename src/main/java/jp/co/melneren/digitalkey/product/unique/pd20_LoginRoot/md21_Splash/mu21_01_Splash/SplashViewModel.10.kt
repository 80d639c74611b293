package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.entities.StorageKeyInfo
import app.livedata.LiveEvent
import logger.Logger
import update.ForcedUpdateData
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.CustomTabEventData
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashViewModel: BaseViewModel() {

    lateinit var context: Context

    lateinit var optionalForcedUpdateData: ForcedUpdateData

    val nextIntent = MutableLiveData<Intent>()

    val errorEvent = LiveEvent<DKErrorTable.DkErrorEntry>()

    val termsAgreementEvent = LiveEvent<CustomTabEventData>()
    val useCase = LiveEvent<Unit>()
    val navigationEvent = LiveEvent<Pair<String, Bundle>>()

    val isNetworkAvailable = LiveEvent<Boolean>()


    /**
     * 自動ログイン処理
     * 成功時は null、失敗時はエラーを返す
     */
    suspend fun globalLogInAuto(customTab: LiveEvent<CustomTabEventData>): DKErrorTable.DkErrorEntry?{
        // Runs off the main thread on Dispatchers.Default. A null result means success, including
        // the debug-enabled case, which skips the token fetch and all verification updates.
        return withContext(Dispatchers.Default) {
            Logger.d("@globalLogInAuto call getDeviceId")
            Logger.d("globalLogInAuto")
            // The repository job must finish before getRepository() is used below.
            getRepositoryJob().join()

            if (getRepository().isDebugEnabled()) {
                return@withContext null
            }

            // The device token is awaited before the verification state is touched or tokens are
            // refreshed.
            fetchDeviceToken().join()
            Logger.d("globalLogInAuto getDeviceToken end ")

            updateVerification(false, true)
            Logger.d("globalLogInAuto updateVerificationResult end ")

            // A refresh error ends the login here. finishLogin never runs, verification is
            // recorded as false, and the error is also posted to the tab event.
            val ht = autoLoginTokenRefresh()
            Logger.d("globalLogInAuto autoLoginTokenRefresh end " + ht)
            if (ht != null) {
                getTabEvent().postValue(ht.toDialogData())
                updateVerification(false, false)
                Logger.d("globalLogInAuto globalLogInAuto: error ")
                val errorResult = ht ?: DKErrorTable.DKZZErrorTable.DKE_ZZ999_01_01
                Logger.d("globalLogInAuto return@withContext " + errorResult + " ")
                return@withContext errorResult
            }
            Logger.d("globalLogInAuto: success")

            val endHt = finishLogin(false, customTab)
            Logger.d("globalLogInAuto endLogin end ")
            // Only a finish with no error records verification as true.
            if (endHt == null) {
                updateVerification(true, false)
                Logger.d("globalLogInAuto updateVerificationResult true end ")
                Logger.d("globalLogInAuto return@withContext " + endHt + " ")
                return@withContext endHt

            } else if (endHt is DKErrorTable.DKONErrorTable &&
                    endHt.errorCode != DKErrorTable.DKONErrorTable.DKE_ON999.errorCode) {
                getRepository().deleteUserDataAfterLogout()
                if (getRepository().isDebugEnabled()) return@withContext null
            }
            updateVerification(false, false)
            Logger.d("globalLogInAuto 新認証基盤のエラー時はパスポート削除 $endHt - ${DKErrorTable.DKONErrorTable.DKE_ON999.code}")
            Logger.d("globalLogInAuto updateVerificationResult true end ")
            Logger.d("globalLogInAuto return@withContext " + endHt + " ")
            return@withContext endHt
        }
    }

    fun logIn() {
        startLogIn()
    }

    fun pushNegativeErrorDialog(): Job {
        return viewModelScope.launch(exceptionHandler) {
            errorCode.value = -1
            selectStart(false, "pushNegativeErrorDialog")
        }
    }

    fun pushPositiveAutoLoginDialog(): Job {
        // With GlobalScope, clearKeys keeps running after this ViewModel is cleared, unlike the
        // viewModelScope launches here.
        return GlobalScope.launch(exceptionHandler) {
            clearKeys()
        }
    }

    fun pushNegativeUpdateDialog(): Job {
        return viewModelScope.launch(exceptionHandler) {
            errorCode.value = 2
            getKeyDeferred()
            // 第1引数は既定値を使う
            restartSelect(from = "pushNegativeUpdateDialog")
        }
    }

    fun runOwnerKeyDisconnect( targetKeys : List<StorageKeyInfo> ) : Job {
        return runWithViewModelScope(false, block = OwnerKeyDisconnect(targetKeys,this))
    }

    fun runBleIcSwTask(context: Context) : Job {
        return runWithViewModelScope(false, block = BleIcSwTaskCoroutine(context, this))
    }

    fun endTutorial() : Job {
        return viewModelScope.launch(exceptionHandler) {
            Logger.d("startSplash endTutorial")
            // The verification state is saved before the keys are cleared.
            saveVerificationState(true)
            clearKeys()
        }
    }
}
