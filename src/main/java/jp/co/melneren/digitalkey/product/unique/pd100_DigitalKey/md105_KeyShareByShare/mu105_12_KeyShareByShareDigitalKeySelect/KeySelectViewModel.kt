package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_12_KeyShareByShareDigitalKeySelect

import androidx.lifecycle.MutableLiveData

/**
 * One row of the key selection list. isKeyData tells a key row apart from a vehicle row, and each
 * factory below fills in only the fields its kind uses.
 * (KeySelectAdapter, KeyShareDigitalKeySelectViewModel and the KeySelectItemBinding row name it
 * KeySelectViewModel; the names they read are at the end.)
 */
data class KeySelectViewModel(
    val vehicleName: String,
    val ownerName: String,
    val internalMemberId: String,
    val digitalKeyName: String,
    val dataSelected: MutableLiveData<Boolean>,
    val selectable: Boolean,
    val isKeyData: Boolean
) {
    companion object {
        /**
         * Vehicle rows always start unselected and carry an empty key name.
         */
        fun createHeader(
            vehicleName: String,
            ownerName: String,
            internalMemberId: String,
            selectable: Boolean
        ): KeySelectViewModel =
            KeySelectViewModel(vehicleName, ownerName, internalMemberId, "", MutableLiveData(false), selectable = selectable, isKeyData = false)

        /**
         * Key rows leave vehicle and owner names empty, so getDisplayName gives only "さんの" for
         * them.
         */
        fun createItem(
            internalMemberId: String,
            digitalKeyName: String,
            isSelected: Boolean,
            selectable: Boolean
        ): KeySelectViewModel =
            KeySelectViewModel("", "", internalMemberId, digitalKeyName, MutableLiveData(isSelected), selectable, true)
    }

    /**
     * Example: owner "A" and vehicle "B" give "AさんのB".
     */
    fun getDisplayName() = "${ownerName}さんの${vehicleName}"

    // 一覧のViewModelが読む名前
    val keyName: String get() = digitalKeyName
    val selected: MutableLiveData<Boolean> get() = dataSelected
    val isSelectable: Boolean get() = selectable
    val isKeyNameSelectableFlag: Boolean get() = selectable

    // 行のバインディング(KeySelectItemBinding)が読む名前: キー行ならチェックボックス、車両行なら見出し
    fun isSelected(): Boolean = isKeyData
    fun isMessageAvailable(): Boolean = selectable
    fun getSubjectText(): String = getDisplayName()
    fun getPassword(): String = digitalKeyName

}
