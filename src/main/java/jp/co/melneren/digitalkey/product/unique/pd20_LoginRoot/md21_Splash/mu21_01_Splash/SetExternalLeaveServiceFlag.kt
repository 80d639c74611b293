/*
 * Logs the given flag, then stores it in the repository through setWakeupEnabled.
 */
package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import logger.Logger

/**
 * 外部ブラウザ起動フラグ管理
 * */
suspend fun SplashViewModel.setExternalLeaveServiceFlag(flag:Boolean){
    Logger.d("外部ブラウザ起動フラグ管理: $flag")
    repository.setWakeupEnabled(flag)
}
