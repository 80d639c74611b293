/*
 * Holds the linked device list and a device name, both null until assigned.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_01_KeyRotationDeviceSelect

class DeviceSelectState {
    /**
     * 連携デバイスリスト
     */

    var devices: List<KeyRotationDevice>? = null

    var deviceName: String? = null
}
