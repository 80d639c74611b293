/*
 * Holds one row of a vehicle list: its identifiers, display text, image path, eligibility flags
 * and an observable image. The derived properties turn the flags into row state, and the contract
 * flag stays private, readable only through isAvailable.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_01_OwnerKeyVehicleSelect

import android.graphics.Bitmap
import app.livedata.LiveEvent

data class MU103_01_OwnerKeyVehicleSelectItemData(
    val vin: String,
    val telemaPassport: String,
    val vehicleName: String,
    val imgPath: String,
    val number: String,
    val digikeyCompatible: Boolean,
    val ownerKeyRegisterStatus: Boolean,
    private val digitalKeyContractStatus: Boolean,
    val imgBitmap: LiveEvent<Bitmap> = LiveEvent()
) {

    /**
     * Accepts an already-loaded Bitmap in place of an event, builds a fresh LiveEvent and pushes
     * the bitmap into it, so both constructors expose the same observable field.
     */
    constructor(
        vin: String,
        telemaPassport: String,
        vehicleName: String,
        imgPath: String,
        number: String,
        digikeyCompatible: Boolean,
        ownerKeyRegisterStatus: Boolean,
        digitalKeyContractStatus: Boolean,
        imgBitmap: Bitmap,
    ) : this(
        vin,
        telemaPassport,
        vehicleName,
        imgPath,
        number,
        digikeyCompatible,
        ownerKeyRegisterStatus,
        digitalKeyContractStatus,
        LiveEvent()
    ) {
        this.imgBitmap.postValue(imgBitmap)
    }

    /**
     * 選択不可(デジタルキー非対応、または登録済み)の行か
     */
    val isDisabled: Boolean get() = !digikeyCompatible || ownerKeyRegisterStatus

    /**
     * デジタルキー契約済みで利用可能な車両か
     */
    val isAvailable: Boolean get() = digitalKeyContractStatus
}
