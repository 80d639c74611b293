package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import jp.co.melneren.digitalkey.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logger.Logger

class SplashViewModel : BaseViewModel() {

    private var isProcessing = false

    private var isCompleted = false

    /**
     * 初回起動フラグを取得
     */
    private suspend fun getFirstStartFlag(): Boolean {
        return withContext(Dispatchers.IO) {
            // A null library state counts as false.
            getRepository().getLibraryState().value ?: false
        }
    }

    /**
     * 初回起動フラグを保存
     */
    private suspend fun saveFirstStartFlag(firstFlag: Boolean) {
        withContext(Dispatchers.IO) {
            Logger.d("startSplash saveFirstStartFlag")
            getRepository().setUserNotificationSupport(firstFlag)
        }
    }

    /**
     * Config情報を取得
     */
    private suspend fun initConfigList() {
        withContext(Dispatchers.IO) {
            val configlistInfo = getRepository().getConfigList() ?: return@withContext
            // A later entry with the same saveTo overwrites an earlier one. A null config list
            // leaves the map unchanged.
            for (index in configlistInfo.configList) {
                getConfigMap()[index.saveTo] = index.configUrl
            }
            Logger.d(getConfigMap().toString())
        }
    }

    /**
     * 強制アップデート
     */
    private suspend fun checkShowUpdate(): Boolean {
        val updateFlag = withContext(Dispatchers.IO) {
            // With no "Android-version" entry, the result is the inverse of the login state, and a
            // null login state gives true.
            if (getConfigMap()["Android-version"] == null) {
                Logger.d("アップデートダイアログ表示有効化 ${_loginStateLiveData.value}")
                !(_loginStateLiveData.value ?: false)
            } else {
                val repo = getRepository()
                val versionInfo = repo.getConfigServerInfoVersion(getConfigMap()["Android-version"]!!)
                versionInfo?.let { version ->
                    val versionInfoCache = "1.1.12".split(".").map {
                        it.toInt()
                    }
                    val forcedUpdateVersion = version.forcedUpdate.version.split(".").map {
                        it.toInt()
                    }
                    val optionalVersion = version.optionalUpdate.version.split(".").map {
                        it.toInt()
                    }
                    Logger.d("現在のアプリケーションバージョン -- $versionInfoCache \n 強制アップデートバージョン -- $forcedUpdateVersion \n 任意アップデートバージョン -- $optionalVersion")
                    Logger.d("アップデート情報${version.forcedUpdate}")
                    val forcedUpdateContent = version.forcedUpdate.forcedUpdateTime
                    Logger.d("強制アプデ内容${forcedUpdateContent}")
                    forcedUpdateContent?.let {
                        getRepository().setForcedUpdateTime(it)
                    }
                    val formatterInfo = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm"))
                    getRepository().setLastConfigDate(formatterInfo)
                    Logger.d("保存されている最終アップデート確認時刻の値${getRepository().getStoredAddress()}")
                    val updateCompareVersionInfo =
                        compareVersions(forcedUpdateVersion, versionInfoCache)
                    // The forced update is checked first. When it applies, the optional update is
                    // never looked at.
                    if (!updateCompareVersionInfo) {
                        reportLoginState(
                            true,
                            version.forcedUpdate.captionTitle,
                            version.forcedUpdate.captionDescription,
                            version.forcedUpdate.storeButtonName,
                            version.forcedUpdate.storeUrl
                        )
                        true
                    } else {
                        val compareLabo = compareVersions(optionalVersion, versionInfoCache)
                        // The optional update dialog is reported only when both the fixed version
                        // above and getAppVersion are below optionalVersion.
                        if (!compareLabo) {
                            val appVersion =
                                getRepository().getAppVersion().split(".").map { it.toInt() }
                            val compareStore =
                                compareVersions(optionalVersion, appVersion)
                            if (!compareStore) {
                                forcedUpdateLiveData().postValue(version.optionalUpdate.version)
                                reportLoginState(
                                    false,
                                    version.optionalUpdate.captionTitle,
                                    version.optionalUpdate.captionDescription,
                                    version.optionalUpdate.storeButtonName,
                                    version.optionalUpdate.storeUrl
                                )
                                true
                            } else {
                                false
                            }
                        } else {
                            false
                        }
                    }
                } ?: false
            }
        }
        return updateFlag
    }

    /**
     * Configバージョンの比較
     */
    private fun compareVersions(configVersions: List<Int>, appVersions: List<Int>): Boolean {
        for (i in configVersions.indices) {
            if (configVersions[i] > appVersions[i]) {
                return false
            } else if (configVersions[i] < appVersions[i]) {
                return true
            }
        }

        return true
    }


}
