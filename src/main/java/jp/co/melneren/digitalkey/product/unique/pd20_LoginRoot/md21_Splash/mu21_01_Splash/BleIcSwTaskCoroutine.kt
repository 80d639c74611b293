/*
 * Runs the first download of the BLE-IC microcontroller update files. It downloads a zip into the
 * app's external documents directory, unzips it, and stores each extracted file through the
 * repository. The first-download flag is set only when every file is stored. It then deletes the
 * extracted files and the zip, disconnects BLE for Owner keys and waits for that to finish. Unless
 * isDebugEnabled returns true, every path that returns normally ends in selectLogIn.
 */
package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import logger.Logger
import android.content.Context
import android.os.Environment

import jp.co.melneren.digitalkey.repository.dklib.toResErrorResult

/** 【mu21】スプラッシュ : BLE-ICマイコンSW処理 */
internal suspend fun SplashViewModel.bleIcSwTask(context: Context) {
    Logger.d("FWアップデートファイル初回ダウンロード")
    bleIcSwDownload(context)
}

/** 【mu21-01】スプラッシュ : BLE-ICマイコンSWダウンロード処理 */
private suspend fun SplashViewModel.bleIcSwDownload(context: Context) {
    // コンフィグサーバーの保持情報から通信FW URLを取得
    val fwUrl = repository.getStoredLocale()
    // コンフィグサーバーの保持情報からアップデートファイルダウンロードタイムアウト時間を取得
    val urlDownloadTimeout = repository.config.waitTimeFwUpdateFileDownload
    Logger.d("コンフィグサーバーFWUpdateFileURL: $fwUrl")
    Logger.d("アップデートファイルダウンロードタイムアウト時間waitTimeFwUpdateFileDownload: $urlDownloadTimeout")
    // 保存先ディレクトリを指定してOTAアップデートファイル（圧縮ファイル）を取得
    val dir = "${context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)}" + "/"
    // The directory string ends in "/" so that dir + file name below builds the full paths of the
    // extracted files. A null URL is passed as an empty string, and a null timeout falls back to
    // 12000.
    val zipFileName = repository.requestGetOtaUpdateFile(fwUrl ?: "", dir, urlDownloadTimeout ?: 12000)
    Logger.d("ファイルダウンロード $zipFileName")

    // A null name skips the unzip, storage and BLE disconnect steps entirely and goes straight to
    // the login selection.
    if (zipFileName == null) {
        Logger.d("ファイルダウンロード失敗、またはタイムアウト")
        selectLogIn()
        return
    }

    // runCatching also catches an exception from the !! operators below, so the zip is still
    // deleted in onFailure.
    kotlin.runCatching {
        // 圧縮ファイルを解凍し、解凍したファイルの一覧を取得
        val downloadFilePairs = repository.unzipOtaFile(zipFileName)

        if (downloadFilePairs.isNullOrEmpty()) {
            Logger.d("ファイル解凍失敗、またはタイムアウト")
        } else {
            // Stays true only if every stored file reports success. The first failure breaks the
            // loop, leaving later files unstored and the flag unset.
            var result = true
            for (downloadFile in downloadFilePairs) {
                // アップデートファイルを保存する
                val resMessage = repository.setBleUpdSoftData(downloadFile.second!!)
                if (repository.isDebugEnabled()) {
                    result = false
                    break
                }
                if (!resMessage.result) {
                    val errRes = resMessage.toResErrorResult()!!
                    Logger.d("アップデートファイル保存失敗（%s, %s, %s）", downloadFile.first, errRes.message, errRes.errorCode)
                    result = false
                    break
                }
            }
            if (result) {
                Logger.d("初回ダウンロード済フラグ（bleIcSwUpdateFileFirstDownload）の更新: true")
                repository.setBleIcSwUpdateFileFirstDownload(true)
            }
        }
        // A null or empty list is also returned, so the cleanup below handles the unzip-failure
        // case.
        downloadFilePairs  // ダウンロードファイル後処理（ファイル削除）で削除するファイルリストをrunCatchingの戻り値とする
    }.onSuccess { downloadFilePairs ->
        Logger.d("DLファイル後処理（ファイル削除）")
        // first is treated as a name relative to dir. When unzipping returned null, only the zip
        // itself is deleted.
        if (downloadFilePairs != null) {
            for (downloadFile in downloadFilePairs) {
                repository.deleteFile(dir + downloadFile.first)
            }
        }
        repository.deleteFile("$zipFileName")
    }.onFailure {
        Logger.d("DLファイル後処理（ファイル削除）")
        repository.deleteFile("$zipFileName")  // 途中でエラーで終了した場合はzipのみファイル後処理（ファイル削除）
    }
    if (repository.isDebugEnabled()) return

    // BLE切断対象キーなしの場合、スプラッシュ画面初期化（以降の処理を行わない）
    val ownerKeys = repository.getAllStorageKeyInfo().filter { it.keyType == "Owner" }
    // Only keys whose keyType is exactly "Owner" count as disconnect targets.
    if (ownerKeys.isEmpty()) {
        Logger.d("BLE切断対象のキーなし")
        selectLogIn()
        return
    }

    Logger.d("オーナーキーのBLEを切断")
    // BLE切断処理
    val job = disconnectOwnerBle(ownerKeys)
    // Waiting here keeps selectLogIn from running before the owner BLE disconnect job has
    // finished.
    job.join()
    if (repository.isDebugEnabled()) return

    // スプラッシュ初期化
    selectLogIn()
}
