package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logger.Logger

class SplashViewModel : BaseViewModel() {

    /**
     * コンフィグ情報取得・保存処理
     * 初回起動時に取得失敗した場合はエラーを通知し true を返す
     */
    private suspend fun checkAuthUserAsync(): Boolean {
        return withContext(Dispatchers.IO) {
            // When loading2 is set, nothing is requested and false is returned, the same result as
            // a successful run.
            if (loading2) return@withContext false
            // All seven requests run one after another before the branch, so later starts fetch
            // everything as well.
            val responseOneId = requestOneId()
            val responseConstantsValues = fetchConstantValue()
            val responseExternalSystemUrls = requestExternalSystemUrl()
            val responseVehicleImg = requestVehicleImg()
            val responseFwUpdate = requestFwUpdateOf()
            val responseHelpUrl = requestHelpUrl()
            val responseInitialValues = requestInitialValue()

            // 初回起動の場合
            if (firstStartFlag.value != true) {
                Logger.debug("コンフィグ情報保存 - 初回起動")
                val appVersion = getConfigMap()["Android-version"] as String?
                val configServerInfo = repository.getConfigServerInfoVersion(appVersion ?: "")
                // APIfailure処理
                Logger.debug(
                    "responseInitialValues -- $responseInitialValues , $responseExternalSystemUrls , $responseHelpUrl , " +
                            "$responseConstantsValues , $responseVehicleImg" + " " + ""
                )
                // Every response except the firmware update must be present, and each is checked
                // before anything is saved, so a failed first start saves nothing.
                if (responseOneId == null || responseInitialValues == null || responseExternalSystemUrls == null ||
                    responseHelpUrl == null || responseConstantsValues == null || responseVehicleImg == null ||
                    configServerInfo == null
                ) {
                    // postValue is used because this runs on the IO dispatcher.
                    errorLiveData.postValue(DKErrorTable.DKCFErrorTable.DKE_CF999)
                    return@withContext true
                }
                saveOneId(responseOneId)
                saveConstantValue(responseConstantsValues)
                saveExternalSystemUrl(responseExternalSystemUrls)
                saveVehicleImg(responseVehicleImg)
                saveHelpUrl(responseHelpUrl)
                responseFwUpdate?.let { handleFwUpdate(it) }
                saveInitialValue(responseInitialValues)
            } else {
                Logger.debug("コンフィグ情報保存 - 2回目以降")
                // On later starts each response is saved on its own, and a missing one is only
                // skipped.
                responseOneId?.let { saveOneId(it) }

                responseConstantsValues?.let { saveConstantValue(it) }
                responseExternalSystemUrls?.let { saveExternalSystemUrl(it) }
                responseVehicleImg?.let { saveVehicleImg(it) }
                responseFwUpdate?.let { handleFwUpdate(it) }
                responseHelpUrl?.let { saveHelpUrl(it) }
                // Only the contact settings from the initial values are saved here, not the full
                // saveInitialValue.
                responseInitialValues?.let { repository.saveContactInfo(it.appSettingInitValue) }
                Logger.debug("requestConfigInitValues true")
            }
            Logger.debug("コンフィグ取得済みフラグ更新：true")
            // Reached only when no error was posted.
            setLoading(true)
            return@withContext false
        }
    }


}
