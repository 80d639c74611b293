/*
 * Builds the list of keys shown on the key-selection screen and records the key the user picks.
 * initialize fetches MyKeyInfo entries and keeps those with bleRegister set. It matches them by
 * keyInfoId to stored StorageKeyInfo records and turns those into item data with car images,
 * posting the result through updateRegisteredKeyListEvent. Failures and empty fetches post to
 * dialogData instead. defaultImage must be assigned before initialize runs.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_04_MyPageDigitalKeySelect

import android.graphics.Bitmap
import androidx.lifecycle.SavedStateHandle
import app.dialog.MessageDialog
import app.entities.StorageKeyInfo
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.KeyType
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import kotlinx.coroutines.Job
import app.livedata.LiveEvent
import logger.Logger

class MyPageDigitalKeySelectViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {

    /**
     * Carries each finished item list to the fragment, whose observer adds it to the adapter.
     */
    val updateRegisteredKeyListEvent = LiveEvent<List<MyPageDigitalKeySelectItemData>>()

    lateinit var defaultImage: Bitmap

    /**
     * Owner keys come first, then share keys, each group newest first by registeredDate; records
     * of any other keyType are left out. Example: owners A (older) and B (newer) plus a sharer C
     * give B, A, C.
     */
    private fun buildItemData(storageKeyInfo: List<StorageKeyInfo>): List<MyPageDigitalKeySelectItemData> {
        // This throws if no last-used key id is stored, so the user info must hold one before the
        // list is built.
        val selectedKeyInfoId = getSelectedKeyInfoId()!!
        val list = mutableListOf<MyPageDigitalKeySelectItemData>()

        // Owners
        list.addAll(storageKeyInfo.filter { it.keyType == KeyType.OWNER.value }
            .sortedWith(OwnerKeyInfoComparator())
            .map {
                // vehicleImagePass must be non-null or !! throws; the selected flag is true only
                // for the last-used key.
                MyPageDigitalKeySelectItemData(
                    it.keyInfoId,
                    it.keyName,
                    it.vehicleName,
                    it.number,
                    it.keyType == KeyType.OWNER.value,
                    it.keyInfoId == selectedKeyInfoId,
                    loadCarImage(it.vehicleImagePass!!)
                )
            })

        // Sharers
        list.addAll(storageKeyInfo.filter { it.keyType == KeyType.SHARE.value }
            .sortedWith(ShareKeyInfoComparator())
            .map {
                // Here the owner flag is always false, since this group holds only SHARE keys.
                MyPageDigitalKeySelectItemData(
                    it.keyInfoId,
                    it.keyName,
                    it.vehicleName,
                    it.number,
                    it.keyType == KeyType.OWNER.value,
                    it.keyInfoId == selectedKeyInfoId,
                    loadCarImage(it.vehicleImagePass!!)
                )
            })

        Logger.debug("getDigitalKeyListItemData list: $list")
        return list
    }

    /**
     * Fetches the list of MyKeyInfo from DataRepository.
     */
    private fun fetchMyKeyInfoList(): List<DKLib.MyKeyInfo> {
        val apiResult = dataRepository.getAllKeyInfo()
        return if (apiResult.result) {
            apiResult.param as ArrayList<DKLib.MyKeyInfo>
        } else {
            // On failure an error dialog is posted and an empty list is returned, which also sends
            // initialize into its empty-list branch.
            dialogData.postValue(
                DKErrorTable.DKZZErrorTable.DKE_ZZ999_02_09.toDialogData()
            )
            ArrayList()
        }
    }

    /**
     * Keeps only stored records whose keyInfoId appears among the given keys; an empty input
     * yields an empty list.
     */
    private fun filterStorageKeyInfos(keyInfos: List<DKLib.MyKeyInfo>): List<StorageKeyInfo> {
        val keyIds = keyInfos.map { it.keyInfoId }
        return dataRepository.getAllStorageKeyInfo()
            .filter { keyIds.contains(it.keyInfoId) }
            .apply { Logger.debug("getAllStorageKeyInfo list: $this") }
    }

    private fun loadCarImage(carImageUrl: String): Bitmap {
        // A null from requestCarImage falls back to defaultImage, which throws if it is not yet
        // assigned.
        return dataRepository.requestCarImage(carImageUrl) ?: defaultImage
    }

    private fun getSelectedKeyInfoId(): String? {
        return dataRepository.getDKUserInfo().lastUsedKeyInfoId
    }

    fun onSelectKey(item: MyPageDigitalKeySelectItemData): Job {
        return runWithViewModelScope {
            Logger.debug("onSelectKey : $item")
            Logger.debug("onSelectKey : ${item.keyInfoId}")
            // The chosen id is written before the navigation to key detail is posted.
            dataRepository.updateDkUserInfoKeyInfoId(item.keyInfoId)
            navDirections.postValue(MyPageDigitalKeySelectDirections.toKeyDetail())
        }
    }

    fun initialize() = runWithViewModelScope {
        // Get MyKeyInfo list from repository
        val myKeyInfoList = fetchMyKeyInfoList()

        // No items, then display error message and return
        if (myKeyInfoList.isNullOrEmpty()) {
            Logger.debug("initialize: mykeyInfo empty")
            dialogData.postValue(
                MessageDialog.DialogData(
                    "error",
                    MessageId.DK_E10000,
                    MessagePriority.B,
                    arg = arrayOf()
                )
            )
            // Returning here means no list event is posted when nothing was fetched.
            return@runWithViewModelScope
        }

        // Keep only the keys with `bleRegister` set
        val keyInfoList = myKeyInfoList.filter { it.bleRegister }

        // Filter StorageKeyInfo by the ones present in MyKeyInfo and get details for displaying them
        val storageKeyList = filterStorageKeyInfos(keyInfoList)
        // If no key has bleRegister set, or none matches a stored record, an empty list is still
        // posted.
        val itemDataList = buildItemData(storageKeyList)

        // Update the UI
        updateRegisteredKeyListEvent.postValue(itemDataList)
    }
}
