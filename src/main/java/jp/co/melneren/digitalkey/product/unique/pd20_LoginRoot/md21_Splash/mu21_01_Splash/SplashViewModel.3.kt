package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import y3End.HttpErrorResponse
import y3End.NetworkErrorResponse
import y3End.SuccessResponse
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseFwUpdate
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseInitialValue
import jp.co.melneren.digitalkey.util.CustomTabEventData
import jp.co.melneren.digitalkey.util.error.DKErrorTable.DKErrorType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.livedata.LiveEvent
import logger.Logger

class SplashViewModel(application: Application, val repository: DataRepository): BaseViewModel(application) {

    lateinit var context: Context

    private val splashWaitCounter = MutableLiveData<Boolean>()

    private val sdkPerform = LiveEvent<Boolean>()

               /**
                * SDK初期化
                */
               fun startSdkInitialize(): Boolean {
                   Logger.debug("startSplash startSdkInitialize")

                   val dkLibResult = repository.initializeDkLib(context)
                   Logger.debug("dkLibResult $dkLibResult")
                   // Returns true only on success or while the SDK is still initializing;
                   // already-initialized and every other result return false, so the caller cannot
                   // tell them apart from the value alone.
                   return when (dkLibResult.resultCode) {
                       // 初期化成功応答
                       DKLib.RES_RESULT_CODE.SUCCESS.code -> {
                           Logger.debug("コアSDK初期化 - 成功応答")
                           true
                       }
                       // 初期化処理中エラー応答
                       DKLib.RES_RESULT_CODE.ERROR_INPROCESS.code -> {
                           // An in-process error with any detail code other than
                           // INPROCESS_INITIALIZING counts as failure.
                           if (dkLibResult.detailCode != DKLib.RES_DETAIL_CODE.INPROCESS_INITIALIZING.code) {
                               // 初期化処理中でなかった場合
                               Logger.debug("dkLibは、初期化失敗しました。")
                               false
                           } else {
                               // 初期化中であった場合は各アプリの成功応答処理を実行
                               Logger.debug("コアSDK初期化 - 初期化処理中のため、通知受信まで待機")
                               true
                           }
                       }
                       // 初期化済応答
                       DKLib.RES_RESULT_CODE.ERROR_ALREADY_INITIALIZED.code -> {
                           // 各アプリ側は後続処理を実施
                           Logger.debug("コアSDK初期化 - 初期化済応答のため、後続処理を実施")
                           false
                       }
                       // 上記以外
                       else -> {
                           Logger.debug("dkLibは、初期化失敗しました。")
                           false
                       }
                   }
               }
    /**
     * 設定config取得
     */
    private suspend fun requestSettingConfig(): ResponseInitialValue? {
        return withContext(Dispatchers.IO){
            // A missing "setting" entry returns null without a request, which keeps the !! below
            // from throwing; a non-String value would still fail the cast.
            getConfigMap()["setting"] ?: return@withContext null

            when (val result = repository.fetchInitialValues(getConfigMap()["setting"]!! as String)) {
                is SuccessResponse -> {
                    Logger.debug( "成功")
                    return@withContext result.body
                }
                is HttpErrorResponse -> {
                    Logger.debug( "エラー")
                }
                is NetworkErrorResponse -> {
                    Logger.debug( "通信エラー")
                }
            }
            // HTTP and network errors both end here, so callers see the same null as for a missing
            // config entry.
            return@withContext null
        }

    }
    /**
     * FWアップデート情報取得
     */
    private suspend fun requestFwUpdate(): ResponseFwUpdate? {
        return withContext(Dispatchers.IO){
            // A missing "fw_update" entry returns null before the !! below is reached.
            getConfigMap()["fw_update"] ?: return@withContext null
            when (val result = repository.fetchFirmwareInfo(getConfigMap()["fw_update"]!! as String)) {
                is SuccessResponse -> {
                    Logger.debug( "成功")
                    return@withContext result.body
                }
                is HttpErrorResponse -> {
                    Logger.debug( "エラー")
                }
                is NetworkErrorResponse -> {
                    Logger.debug( "通信エラー")
                }
            }
            return@withContext null
        }

    }

    /**
     * Device情報をセットする
     */
    private fun fetchDeviceId(): Job {
        return viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            val deviceId = repository.getDeviceId()
            Logger.debug("execute SDK getDeviceId result : $deviceId")
            // In debug mode the device ID is only read and logged, never stored.
            if (repository.isDebugEnabled()) return@launch
            repository.updateDeviceId(deviceId)
        }
    }

    /**
     * 通知済みバージョンを保存する
     */
    private fun saveNotifiedVersion(): Job {
        return viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // Throws if versionLiveData holds no value yet.
            repository.saveVersion(versionLiveData.value!!)
        }
    }

    /**
     * ユーザ情報取得
     */
    private suspend fun getUserInfo(customTab: LiveEvent<CustomTabEventData>):Pair<DKErrorType?, Boolean>{
        // The second value of the pair is true only when an error was posted or the terms
        // agreement was shown.
        return withContext(Dispatchers.IO){
            val result = fetchUserInfo()
            val old = repository.getDKUserInfo().sub
            Logger.debug("old $old result.third?.sub  ${result.third?.sub }")
            val isRegistered = !repository.checkExistRegisteredKey(true)
            // In debug mode this returns before user info is saved, errors are posted or the terms
            // flag is set.
            if (repository.isDebugEnabled()) return@withContext Pair(result.first, false)

            // Example: stored sub "a", fetched "b", isRegistered false gives a changed user, so
            // the name info is not updated.
            val isUserChanged = (old != null && old != result.third?.sub && !isRegistered)
            if (!isUserChanged) {
                result.third?.let {
                    repository.updateDkUserInfoNameInfo(
                        it
                    )
                }
            }

            // An error is reported ahead of the terms check, and the terms flag stays unchanged.
            result.first?.let { dkErrorType ->
                errorLiveData.postValue(dkErrorType)
                Logger.debug("getUserInfo error --- $dkErrorType")
                return@withContext Pair(result.first, true)
            }

            if (!result.second) {
                Logger.debug("規約同意済み確認")
                repository.setTermsAgreementRequired(false)
            }

            if (result.second) {
                Logger.debug("showTermsAgreement --- $customTab")
                // The flag is stored before the terms agreement is shown.
                repository.setTermsAgreementRequired(true)
                showTermsAgreement(customTab)
                return@withContext Pair(result.first, true)
            }

            return@withContext Pair(result.first, false)
        }
    }

}
