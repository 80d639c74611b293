/*
 * Row data for one unregistered shared key: its text fields plus an observable image. A bound row
 * reads the image through the LiveEvent, not as a plain Bitmap field. The secondary constructor
 * accepts a Bitmap and posts it into a fresh event. The primary constructor leaves the event empty
 * until something posts to it.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_02_KeyShareByShareUnRegisteredList

import android.graphics.Bitmap

import app.livedata.LiveEvent

/**
 * Range: MU105_02_共有鍵リスト画面
 *
 * 共有鍵リスト画面　＜＜リスト項目データ＞＞
 *
 */
data class UnRegisteredListItemData(val keyInfoId: String, val ownerName: String, val keyName: String, val vehicleName: String,
                                    val number: String, val keyKind: String, val vin: String,
                                    val imgBitmap: LiveEvent<Bitmap> = LiveEvent()) {

    constructor(keyInfoId: String, ownerName: String, keyName: String, vehicleName: String,
                number: String, keyKind: String, vin: String ,imgBitmap: Bitmap) : this(keyInfoId, ownerName, keyName, vehicleName, number, keyKind, vin) {
        // Posted rather than stored, so bound views receive the image through the event.
        this.imgBitmap.postValue(imgBitmap)
    }

    /**
     * imgBitmap is printed with the event's own toString, not the bitmap's contents.
     */
    override fun toString(): String =
        "MU105_02_KeyShareByShareUnRegisterdListItemData(keyInfoId=" + keyInfoId + ", ownerName=" + ownerName +
            ", keyName=" + keyName + ", vehicleName=" + vehicleName + ", number=" + number + ", keyKind=" + keyKind +
            ", vin=" + vin + ", imgBitmap=" + imgBitmap + ")"
}
