package jp.co.melneren.digitalkey.repository

internal suspend fun DataRepository.updateKeyInfoId(keyInfoId: String) {
    val dkUserInfo = getDKUserInfo()
    // Only keyInfoId changes; every other field is written back as it was read.
    updateDkUserInfo(dkUserInfo.copy(keyInfoId = keyInfoId))
}
