/*
 * Mutable record for one linked device used in key rotation. Every field is nullable and starts
 * null, so readers must handle absent values.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_01_KeyRotationDeviceSelect

class KeyRotationDevice {
    /***
     * デバイスID
     */
    var deviceId: String? = null

    /***
     * キー情報ID
     */
    var keyInfoId: String? = null

    /**
     * Registration time as a nullable Long; this class neither checks nor converts its unit.
     */
    var registeredAt: Long? = null

    /***
     * VIN
     */
    var vin: String? = null

    /***
     * シリアルナンバー
     */
    var serialNumber: String? = null

    /***
     * モデル名
     */
    var modelName: String? = null

    /***
     * ラベル
     */
    var label: String? = null

    /***
     * ニックネーム
     */
    var nickname: String? = null

    /***
     * スマートフォンユーザー名
     */
    var ownerName: String? = null

}
