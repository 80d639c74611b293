/*
 * For each given key in order, calls setVehicleConnectAcceptSupportUninitialized with false,
 * waiting 100 ms before every key but the first; an empty list does nothing.
 */
package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import app.entities.StorageKeyInfo
import kotlinx.coroutines.delay
import logger.Logger

/**
 * オーナーキーのBLE切断（2件目以降は100ms待機してから処理する）
 */
suspend fun SplashViewModel.ownerKeyBleDisconnect(
    targetKeys: List<StorageKeyInfo>,
) {
    targetKeys.forEachIndexed { index, keyInfo ->
        if (index != 0) {
            Logger.d("100ms待機")
            delay(100)
            Logger.d("100ms待機完了")
        }
        repository.setVehicleConnectAcceptSupportUninitialized(keyInfo.keyInfoId, false)
        // In debug mode the loop stops after the first key.
        if (repository.isDebugEnabled()) {
            return
        }
    }
}
