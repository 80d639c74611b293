/*
 * Maps integer setting codes to a display label and support flag, and a device type to a
 * main-device flag.
 */
package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.util

/**
 * 搭載状態（BatteryInformation / VibrationSensor）
 * */
object DeviceSettingMapper {
    /**
     * Only 1 is supported; 0 is labelled as not yet verified, 2 and 3 share the unsupported label,
     * and any other value gives empty text.
     */
    fun mapBatteryInformation(batteryInformation: Int): deviceSettingResult {
        return when (batteryInformation) {
            0 -> { deviceSettingResult("動作未確認" , false) }
            1 -> { deviceSettingResult("対応", true) }
            2 -> { deviceSettingResult("非対応", false) }
            3 -> { deviceSettingResult("非対応", false) }
            else -> { deviceSettingResult("", false) }
        }
    }

    /**
     * Uses the same code table as mapBatteryInformation.
     */
    fun mapVibrationSensor(vibrationSensor: Int): deviceSettingResult {
        return when (vibrationSensor) {
            0 -> { deviceSettingResult("動作未確認", false) }
            1 -> { deviceSettingResult("対応", true) }
            2 -> { deviceSettingResult("非対応", false) }
            3 -> { deviceSettingResult("非対応", false) }
            else -> { deviceSettingResult("", false) }
        }
    }

    /**
     * メイン端末判定（mapBatteryInformation と同じ区分で、1 のみメイン端末）
     */
    fun mapMainDevice(deviceType: Int): mainDeviceResult {
        return mainDeviceResult(deviceType == 1)
    }

    data class deviceSettingResult(val text: String, val isSupport: Boolean)

    /**
     * The flag is private, so callers read it only through isMainDevice.
     */
    data class mainDeviceResult(private val mainDevice: Boolean) {
        fun isMainDevice(): Boolean = mainDevice
    }
}
