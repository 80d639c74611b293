/*
 * Holds one row of the key rotation key list, with the car image kept in a LiveEvent that a bound
 * row can observe. The secondary constructor first builds the row with a fresh empty event, then
 * posts the given bitmap into it.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_06_KeyRotationKeyList

import android.graphics.Bitmap
import app.livedata.LiveEvent

/**
 * リスト表示用データ
 *
 * @param vin                 VIN
 * @param vehicleName         車の名前
 * @param keyName             鍵の名前
 * @param keyInfoId           鍵ID
 * @param number             番号
 * @param imgBitmap          　写真Bitmap

 */
data class KeyListItemData(
    val vin: String,
    val vehicleName: String,
    val keyName: String,
    val keyInfoId: String,
    val number: String,
    val imgBitmap: LiveEvent<Bitmap> = LiveEvent()
) {
    //Bitmapを直接受け取るコンストラクタ
    constructor(
        vin: String,
        vehicleName: String,
        keyName: String,
        keyInfoId: String,
        number: String,
        imgBitmap: Bitmap
    ) : this(
        vin,
        vehicleName,
        keyName,
        keyInfoId,
        number
    ) {
        // The posted value goes into the event created by the primary constructor's default
        // argument.
        this.imgBitmap.postValue(imgBitmap)
    }

    /**
     * The printed name is not the class name, and the image is printed as the event object rather
     * than the bitmap.
     */
    override fun toString(): String =
        "MU110_06_KeyListItemData(vin=" + vin + ", vehicleName=" + vehicleName + ", keyName=" + keyName +
            ", keyInfoId=" + keyInfoId + ", number=" + number + ", imgBitmap=" + imgBitmap + ")"
}
