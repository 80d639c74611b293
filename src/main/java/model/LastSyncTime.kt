package model

/**
 * キー情報の最終同期時刻
 * @property time 同期が成功した時刻 (エポックミリ秒)
 */
data class LastSyncTime(val time: Long)
