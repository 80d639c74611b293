/*
 * Holds one row of the key list, which can be a key, a child key linked to its parent by
 * parentKeyInfoId, or a separator, together with a visibility flag and an image held in a
 * LiveEvent.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_05_MyPageDigitalKeyList

import android.graphics.Bitmap
import app.livedata.LiveEvent

data class MyPageDigitalKeyListItemData(
    val keyInfoId: String,
    val isChildKey: Boolean,
    val keyTypeOwner: Boolean,
    val keyName: String,
    val vehicleName: String,
    val number: String,
    val isSeparator: Boolean,
    val parentKeyInfoId: String?,
    val isVisible: Boolean = false,
    val imgBitmap: LiveEvent<Bitmap> = LiveEvent()
) {
    /**
     * Chosen when a tenth argument is given: it must pass isVisible explicitly, builds the row
     * with a new empty LiveEvent and then posts the bitmap into it, a null bitmap included.
     */
    constructor(
        keyInfoId: String,
        isChildKey: Boolean,
        keyTypeOwner: Boolean,
        keyName: String,
        vehicleName: String,
        number: String,
        isSeparator: Boolean,
        parentKeyInfoId: String?,
        isVisible: Boolean,
        imgBitmap: Bitmap?
    ) : this(
        keyInfoId,
        isChildKey,
        keyTypeOwner,
        keyName,
        vehicleName,
        number,
        isSeparator,
        parentKeyInfoId,
        isVisible
    ) {
        this.imgBitmap.postValue(imgBitmap)
    }

    override fun toString(): String {
        return "MU102_05_MyPageDigitalKeyListItemData(keyInfoId=$keyInfoId, isChildKey=$isChildKey, keyTypeOwner=$keyTypeOwner, keyName=$keyName, vehicleName=$vehicleName, number=$number, isSeparator=$isSeparator, parentKeyInfoId=$parentKeyInfoId, isVisible=$isVisible, imgBitmap=$imgBitmap)"
    }
}
