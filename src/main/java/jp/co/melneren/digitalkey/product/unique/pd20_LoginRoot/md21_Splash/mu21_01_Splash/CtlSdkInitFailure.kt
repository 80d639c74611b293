/*
 * Logs a failed control SDK initialization response, then calls initDkCtlLib.
 */
package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import logger.Logger

suspend fun SplashViewModel.ctlSdkInitFailure() {

    Logger.d("制御SDK初期化 - 失敗応答")

    initDkCtlLib()
}
