/*
 * Drives the splash startup sequence. With the tutorial checked, it returns early unless
 * permission is granted, then either runs the first SDK setup or waits for the initial SDK job and
 * requires the FW download flag. The shared tail loads the config list if needed, resets the
 * external-leave flag, updates the verification result, and reaches selectLogIn unless the startup
 * check or update dialog returns true.
 */
package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import logger.Logger

/**
 *  選択処理
 *
 * @param from 遷移元
 * */
suspend fun SplashViewModel.startSplash(from: String) {

    Logger.d("startSplash selectStart from:${from}")
    Logger.d("startSplash selectStart dataRepository.getCheckedTutorialFlag:${repository.checkedTutorialFlag}")
    Logger.d("startSplash selectStart isPermission:${isPermission}")

    Logger.d("スプラッシュ画面開始 - from:${from}")
    Logger.d("チュートリアル確認フラグ - ${repository.checkedTutorialFlag}")
    Logger.d("パーミッション確認フラグ - ${isPermission}")
    Logger.d("コンフィグ取得済みフラグ - ${loading2}")

    if (repository.checkedTutorialFlag) {

        if (!isPermission) {
            return
        }

        // A null initialSdkDone value fails this check and takes the else branch.
        if (initialSdkDone.value == false) {
            Logger.d("コンフィグリスト取得実行")
            initConfigList()
            checkAuthUserAsync()

            // A true result stops the splash flow here: DKLib's initialization result
            // (DkIfResultCoroutine) goes on to DKCtlLib, the firmware download and this flow again.
            if (initializeSdk()) {
                Logger.d("isInitialized.value == false")
                return
            }

        } else {
            Logger.d("初回のSDK初期化実施済")
            // join suspends until the initial SDK job completes.
            initialSdkJob().join()

            if (repository.isDebugEnabled()) {
                return
            }

            val imagoFwAssetsDlDone = repository.isSyncPending()
            Logger.d("FWアップデートファイル初回ダウンロード済フラグ: $imagoFwAssetsDlDone")
            if (imagoFwAssetsDlDone) {
                // 一度DLが完了したので、下記のログイン処理を続行
                Logger.d("FWファイルDL済のため、ログイン処理を続行")
            } else {
                // Without the download flag, this posts getLogoutStatus2 and stops, so the config
                // and login steps below are skipped.
                getLogoutStatus2.postValue(true)
                return
            }
        }

    }

    // コンフィグリスト取得済みなら、取得処理を飛ばす
    if (!loading2) {
        Logger.d("コンフィグリスト取得実行")
        initConfigList()
    }

    resetExternalLeaveServiceFlag(repository)

    Logger.d("ログイン状態更新実行")
    updateVerificationResult(false, true)

    Logger.d("起動時操作確認実行")

    markConfigLoaded()
    val result = checkStartupOperation()

    Logger.d("起動時チェック実行 result:" + result)


    if (result) {
        return
    }
    // アップデートダイアログを表示した場合は、ダイアログの操作を待つ
    if (checkShowUpdate()) {
        return
    }
    Logger.d("ログイン方法分岐処理実行")
    selectLogIn()

}
