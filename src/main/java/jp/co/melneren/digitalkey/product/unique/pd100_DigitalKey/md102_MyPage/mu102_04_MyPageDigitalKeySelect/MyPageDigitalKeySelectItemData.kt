/*
 * Holds one row of the key select list: identifiers, labels, owner and selected flags, and an
 * image kept in a LiveEvent so a row can show it when it is posted.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_04_MyPageDigitalKeySelect

import android.graphics.Bitmap
import app.livedata.LiveEvent

data class MyPageDigitalKeySelectItemData(
    val keyInfoId: String,
    val digitalKeyName: String,
    val vehicleName: String,
    val number: String,
    val keyKindOwner: Boolean,
    val isSelected: Boolean,
    val imgBitmap: LiveEvent<Bitmap> = LiveEvent()
) {
    /**
     * Used when the bitmap is already at hand: the primary constructor creates an empty LiveEvent
     * and the bitmap is then posted into it.
     */
    constructor(
        keyInfoId: String,
        digitalKeyName: String,
        vehicleName: String,
        number: String,
        keyKindOwner: Boolean,
        isSelected: Boolean,
        imgBitmap: Bitmap
    ) : this(keyInfoId, digitalKeyName, vehicleName, number, keyKindOwner, isSelected){
        this.imgBitmap.postValue(imgBitmap)
    }

    override fun toString(): String {
        return "MU102_04_MyPageDigitalKeySelectItemData(keyInfoId=$keyInfoId, digitalKeyName=$digitalKeyName, vehicleName=$vehicleName, number=$number, keyKindOwner=$keyKindOwner, isSelected=$isSelected, imgBitmap=$imgBitmap)"
    }
}
