/*
 * Reads the stored user info and writes it back with only the last-used key info ID replaced.
 */
package jp.co.melneren.digitalkey.repository

import app.entities.DKUserInfo

internal suspend fun DataRepository.updateKeyInfoId(keyInfoId: String) {
    val dkUserInfo = getDKUserInfo()
    // The write starts from the record just read, so other fields keep their stored values.
    updateDkUserInfo(dkUserInfo.copy(keyInfoId = keyInfoId))
}

/** 最後に使ったキーの鍵情報IDだけを置き換えたユーザー情報 */
private fun DKUserInfo.copy(keyInfoId: String) = DKUserInfo(
    deviceId = deviceId,
    deviceToken = deviceToken,
    sub = sub,
    accessToken = accessToken,
    refreshToken = refreshToken,
    expiresToken = expiresToken,
    SPPassPort = SPPassPort,
    expiresSPPassPort = expiresSPPassPort,
    familyName = familyName,
    givenName = givenName,
    email = email,
    lastUsedKeyInfoId = keyInfoId,
    logoutStatus = logoutStatus,
    bleConnectivity = bleConnectivity,
    vibrationSensor = vibrationSensor,
    batteryInformation = batteryInformation,
    emptyInformation = emptyInformation
)
