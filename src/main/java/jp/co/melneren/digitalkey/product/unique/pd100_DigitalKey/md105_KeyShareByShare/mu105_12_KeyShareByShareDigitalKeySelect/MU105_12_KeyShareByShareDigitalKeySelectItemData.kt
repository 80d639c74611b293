package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_12_KeyShareByShareDigitalKeySelect

import androidx.lifecycle.MutableLiveData

/**
 * One row of the key selection list. isKeyData tells a key row apart from a vehicle row, and each
 * factory below fills in only the fields its kind uses.
 */
data class MU105_12_KeyShareByShareDigitalKeySelectItemData(
    val vehicleName: String,
    val ownerName: String,
    val internalMemberId: String,
    val digitalKeyName: String,
    val isSelected: MutableLiveData<Boolean>,
    val selectable: Boolean,
    val isKeyData: Boolean
) {
    companion object {
        /**
         * Vehicle rows always start unselected and carry an empty key name.
         */
        fun forVehicle(
            vehicleName: String,
            ownerName: String,
            internalMemberId: String,
            selectable: Boolean
        ): MU105_12_KeyShareByShareDigitalKeySelectItemData =
            MU105_12_KeyShareByShareDigitalKeySelectItemData(vehicleName, ownerName, internalMemberId, "", MutableLiveData(false), selectable = selectable, isKeyData = false)

        /**
         * Key rows leave vehicle and owner names empty, so getDisplayName gives only "さんの" for
         * them.
         */
        fun forKey(
            internalMemberId: String,
            digitalKeyName: String,
            isSelected: Boolean,
            selectable: Boolean
        ): MU105_12_KeyShareByShareDigitalKeySelectItemData =
            MU105_12_KeyShareByShareDigitalKeySelectItemData("", "", internalMemberId, digitalKeyName, MutableLiveData(isSelected), selectable, true)
    }

    /**
     * Example: owner "A" and vehicle "B" give "AさんのB".
     */
    fun getDisplayName() = "${ownerName}さんの${vehicleName}"

}
