/*
 * Handles DKLib notifications during splash. A successful core SDK init calls initDkCtlLib, whose
 * CTL_INITIALIZATION notification completes the sequence. On success it marks the SDK ready, sets
 * user notification, runs dkIfResult, then schedules authenticationTelemarketing 300 ms later on
 * the main looper. Failed inits post a retry dialog, or call ctlSdkInitFailure when the result
 * cannot become error info. Init notifications that arrive while common or in-progress
 * initialization is flagged are ignored, and the matching in-progress flag is cleared.
 */
package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import android.os.Handler
import android.os.Looper
import app.dialog.MessageDialog
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import jp.co.melneren.digitalkey.repository.dklib.toErrorResult
import logger.Logger

/** 【mu21】スプラッシュ : DK-IF結果受信 */
internal suspend fun SplashViewModel.dkIfResult() {
    // 一時的なキー情報の削除処理
    deleteTemporaryKeyInfo().join()
    // In debug mode the flow stops after the temporary keys are deleted.
    if (repository.isDebugEnabled()) return

    val isFotaUpdateFileFirstDownload = repository.isBleIcSwUpdateFileFirstDownload()
    Logger.d("FWアップデートファイル初回ダウンロード済フラグ: $isFotaUpdateFileFirstDownload")
    // A false flag means the first update-file download has not happened, so getLogoutStatus2 is
    // posted. Otherwise the flow continues with a CTL_INITIALIZATION dispatch.
    if (!isFotaUpdateFileFirstDownload) {
        getLogoutStatus2.postValue(true)
    } else {
        dispatchFrom("dkIfResult -> CTL_INITIALIZATION")
    }
}

internal suspend fun SplashViewModel.DkIfResultCoroutine(result: DKLibNotResult) {
    Logger.debug("startSplash dkIfResult")
    Logger.debug("dkIfResult -- $result")
    when (result.notType) {
        DKLibNotType.INITIALIZATION -> {
            Logger.debug("InitializationResult(DKLib): $result")
            // 共通機能でDKSDK初期化処理を行っている場合は、スプラッシュ画面側では処理を行わない
            if (repository.isCommonInitializing() || repository.isDkInitializing()) {
                Logger.debug("共通機能でSDK初期化処理を行っている場合は、スプラッシュ画面側では処理しない")
                // Cleared even when isCommonInitializing caused the skip, so only the first
                // matching notification is swallowed.
                repository.setDkInitializing(false)
                return
            }

            val resultCode = result.resultCode
            // A null result code and any non-success code both take the error branch.
            val errorType = if (resultCode != null && resultCode == DKLib.NOT_RESULT_CODE.SUCCESS.code) {
                Logger.debug("コアSDK初期化 - 成功通知")
                null
            } else {
                val error = result.toErrorResult()
                if (error == null) {
                    // エラー情報に変換できない場合
                    ctlSdkInitFailure()
                    return
                }
                error
            }

            if (errorType != null) {
                Logger.debug("イニシャライズをリトライします。")
                // The converted error is shown under the "sdkinitializationerror" dialog key so
                // that the user can retry.
                dialogData.postValue(MessageDialog.DialogData("sdkinitializationerror", errorType))
            } else {
               // コアSDK初期化成功後、制御SDKを初期化する (結果は CTL_INITIALIZATION)
               initDkCtlLib()
            }
        }
        DKLibNotType.CTL_INITIALIZATION -> {
            Logger.debug("InitializationResult(DKCtlLib): $result")
            // 共通機能で制御SDK初期化処理を行っている場合は、スプラッシュ画面側では処理しない
            if (repository.isCommonInitializing() || repository.isCtlInitializing()) {
                Logger.debug("共通機能でSDK初期化処理を行っている場合は、スプラッシュ画面側では処理しない")
                repository.setCtlInitializing(false)
                return
            }

            val resultCode = result.resultCode
            val errorType = if (resultCode != null && resultCode == DKLib.NOT_RESULT_CODE.SUCCESS.code) {
                Logger.debug("制御SDK初期化 - 成功通知")
                null
            } else {
                Logger.debug("制御SDK初期化 - 失敗")
                val error = result.toErrorResult()
                if (error == null) {
                    // エラー情報に変換できない場合
                    ctlSdkInitFailure()
                    return
                }
                error
            }

            if (errorType != null) {
                Logger.debug("イニシャライズをリトライします。")
                dialogData.postValue(MessageDialog.DialogData("sdkinitializationerror", errorType))
            } else {
                // Marks the SDK ready before the repository flag and the notification setup that
                // depend on it.
                with(initialSdkDone) {
                    value = true
                }

                repository.setCtlInitialized(true)
                // ライブラリの準備ができたので、ユーザ通知を設定する (BLE機能ON、ビーコン受信サービス開始)
                setUserNotification().join()
                // FWアップデートファイルの初回ダウンロード確認後、スプラッシュ処理を続ける
                dkIfResult()
                // Posted only after dkIfResult has returned, so telemarketing authentication
                // starts 300 ms after the splash decision.
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    runWithViewModelScope(false) {
                        authenticationTelemarketing(true)
                    }
                }, 300)
            }
        }
        DKLibNotType.SYNC_ALL_KEYS -> {
            val resultCode = result.resultCode
            // Only a successful sync is handled. Any other code silently ends the notification.
            if (resultCode == null || resultCode != DKLib.NOT_RESULT_CODE.SUCCESS.code) {
                return
            }
            // A null value1 returns without saving any keys.
            saveKeys(result.value1 ?: return)
        }
        else -> {}
    }
}
