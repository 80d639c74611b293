/*
 * Sends the login-selection analytics event through FirebaseAnalyticsHelper, tagged with the
 * stored user's key type.
 */
package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import jp.co.melneren.digitalkey.util.FirebaseAnalyticsHelper

/**
 * ログセレクト処理
 * */
suspend fun SplashViewModel.logSelectLogIn() {
    FirebaseAnalyticsHelper.logSelectLogIn(repository.dkUserInfo.keyType)
}
