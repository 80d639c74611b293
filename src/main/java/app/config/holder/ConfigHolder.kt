package app.config.holder

import app.config.AppConfig

/**
 * 設定値が保持されているクラス
 */
interface ConfigHolder {

    /**
     * 接続先
     */
    fun getConfig(): AppConfig

    /**
     * データ取得から有効な時間(有効期限)
     */
    val expiryTime: Long

    /**
     * 自動更新する時間
     */
    val refreshInterval: Long

    /**
     * 最終更新時刻
     */
    fun getLastSyncTime(): Long

    /**
     * 再取得時に待機する時間([ms])
     */
    fun setRetryDelay(retryDelay: Long)
}
