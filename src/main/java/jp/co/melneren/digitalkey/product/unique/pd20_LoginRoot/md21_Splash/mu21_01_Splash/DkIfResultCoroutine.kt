package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

/** 【mu21】スプラッシュ : DK-IF結果受信 */
internal suspend fun SplashViewModel.dkIfResult() {
    // 一時的なキー情報の削除処理
    deleteTemporaryKeyInfo().join()
    if (repository.isDebugEnabled()) return

    // Read only after the temporary key info has been fully deleted.
    val isFotaUpdateFileFirstDownload = repository.isBleIcSwUpdateFileFirstDownload()
    logger.d("FWアップデートファイル初回ダウンロード済フラグ: $isFotaUpdateFileFirstDownload")
    // Without a finished first download, logout status is posted instead of starting
    // initialization.
    if (!isFotaUpdateFileFirstDownload) {
        logoutStatus2.postValue(true)
    } else {
        dispatch("dkIfResult -> CTL_INITIALIZATION")
    }
}
