package ui

import jp.co.melneren.digitalkey.repository.local.internal.entity.NotificationSetting

/**
 * 画面・通知の表示判定に使う設定
 */
interface DKeyUiApi {

    /** 通知表示設定 (未保存の場合null) */
    fun getNotificationSetting(): NotificationSetting?

    /** 端末の対応設定 */
    fun getDeviceSetting(): DeviceSetting
}

/**
 * 端末の対応設定
 * @property deviceType メイン端末判定に使う値 (0:未確認 1:対応 2,3:非対応)
 */
data class DeviceSetting(val deviceType: Int?)
