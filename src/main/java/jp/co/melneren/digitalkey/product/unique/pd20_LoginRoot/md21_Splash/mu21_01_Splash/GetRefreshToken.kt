package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import logger.Logger

/**
 *  リフレッシュトークン取得処理
 * */
suspend fun SplashViewModel.getRefreshToken(): String? {
    Logger.d("getRefreshToken")

    // Returns the stored refresh token as is (null when none is stored); nothing is fetched here.
    return repository.getDKUserInfo().refreshToken
}
