/*
 * Records the verification result in the repository only when isTelemaProcessed() is true, and
 * records false otherwise.
 */
package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import logger.Logger

/**
 * 【mu21-01】 Verification検証 結果保持処理
 * @param verification Verificationの結果
 * @param startLoginProc ログイン処理を開始するか
 */
internal suspend fun SplashViewModel.updateVerificationResult(verification: Boolean, startLoginProc: Boolean) {
    Logger.d("updateVerificationResult $verification  " + "isTelemaProcessed: ${isTelemaProcessed()}")
    if (isTelemaProcessed()) {
        repository.updateVerificationResult(verification, startLoginProc)
    } else {
        Logger.d("not update VerificationResult")
        // startLoginProc is passed through unchanged in both branches.
        repository.updateVerificationResult(false, startLoginProc)
    }
}
