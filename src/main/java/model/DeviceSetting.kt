package model

/**
 * 端末の搭載状態 (ユーザー情報のバッテリー情報・振動センサー区分)
 * @property batteryLevel バッテリー情報区分 (0:動作未確認 1:対応 2,3:非対応)
 * @property vibrationSensorLevel 振動センサー区分 (0:動作未確認 1:対応 2,3:非対応)
 */
data class DeviceSetting(
    val batteryLevel: Int?,
    val vibrationSensorLevel: Int?
)
