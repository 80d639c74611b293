/*
 * Builds the two lists for the My Page key list screen: keys that are installed and
 * BLE-registered, and keys that are installed but not BLE-registered. initialize loads the key
 * infos and keeps only those with storage records. It sorts them with TieBreakComparator wrapped
 * around KeyKindComparator, then buildKeyItems sends each one to addAvailableKeyItems or
 * addSuspendKeyItem. Both lists and three flags are shared state that initialize resets first, and
 * the results go out through listDataEvent and then completeEvent. Click handlers turn a row into
 * a key-detail navigation action.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_05_MyPageDigitalKeyList

import android.graphics.Bitmap
import androidx.lifecycle.SavedStateHandle
import app.entities.StorageKeyInfo
import app.entities.StorageShareKeyInfo
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.KeyDataRepository
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import app.livedata.LiveEvent
import logger.Logger

class MyPageDigitalKeyListViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {

    /**
     * Pairs a library key with its storage record so the comparators can use the key kind and the
     * registered date together.
     */
    data class myKeyInfoSortData(val mKey: DKLib.MyKeyInfo, val storageKey: StorageKeyInfo)
    private class KeyKindComparator : Comparator<myKeyInfoSortData> {
        override fun compare(o1: myKeyInfoSortData, o2: myKeyInfoSortData): Int {
            // Owner keys rank 1 and every other kind ranks 2, so owners sort first; two non-owner
            // kinds compare equal.
            return compareValues(
                if (o1.mKey.keyKind == DKLib.KeyKind.OWNER) 1 else 2,
                if (o2.mKey.keyKind == DKLib.KeyKind.OWNER) 1 else 2
            )
        }
    }

    private class TieBreakComparator(private val keyComparator: Comparator<myKeyInfoSortData>) :
        Comparator<myKeyInfoSortData> {
        override fun compare(o1: myKeyInfoSortData, o2: myKeyInfoSortData): Int {
            return keyComparator.compare(o1, o2).let { compare ->
                if (compare == 0) {
                    // The arguments are swapped, so the later registeredDate comes first. For
                    // example, two owner keys with dates 5 and 9 sort as 9, 5. sortWith is stable,
                    // so keys with equal dates keep their input order.
                    compareValues(o2.storageKey.registeredDate, o1.storageKey.registeredDate)
                } else {
                    compare
                }
            }
        }
    }

    /**
     * Set when at least one installed key is BLE-registered. buildKeyItems reads it to decide
     * `registered`.
     */
    var hasBleRegister = false
    /**
     * Used whenever loadCarImage returns null, so it must be assigned before initialize reaches
     * such a key. Otherwise reading this lateinit property throws.
     */
    lateinit var defaultImage: Bitmap
    var hasSuspendKey = false
    var registered = false

    private fun loadMyKeyInfoList(): List<DKLib.MyKeyInfo> = KeyDataRepository.loadKeyInfo(dataRepository).let {
        // On failure this posts the ZZ999_02_10 error and returns an empty list. initialize then
        // also takes its empty-list branch and posts ZZ999_02_12.
        if (it.result) {
            @Suppress("UNCHECKED_CAST")
            it.param as ArrayList<DKLib.MyKeyInfo>
        } else {
            dialogData.postValue(
                DKErrorTable.DKErrorFactory.create(
                    DKErrorTable.DKZZErrorTable.DKE_ZZ999_02_10
                )
            )
            ArrayList()
        }
    }

    private fun loadAllShareKeys(): List<StorageShareKeyInfo> = dataRepository.getAllShareKeys()

    fun onItemClick(item: MyPageDigitalKeyListItemData) {
        Logger.debug("onClick! --> $item")
        // Navigation happens only for rows whose isSeparator is true. In the available list, a
        // header row that has children or shares is built with false, so it is ignored here;
        // onDetailClick still navigates from it.
        if (!item.isSeparator) return
        // A null parent id is passed as an empty string. Share rows carry an empty keyInfoId, so
        // they also navigate with "".
        val action = MyPageDigitalKeyListFragmentDirections.actionToKeyDetail(
            item.keyInfoId, item.parentKeyInfoId ?: "", item.keyName
        )
        navDirections.postValue(action)
    }

    /**
     * Unlike onItemClick, this navigates for any row.
     */
    fun onDetailClick(item: MyPageDigitalKeyListItemData) {
        val action = MyPageDigitalKeyListFragmentDirections.actionToKeyDetail(
            item.keyInfoId, item.parentKeyInfoId ?: "", item.keyName
        )
        navDirections.postValue(action)
    }

    data class ListData(
        val availableKeyList: List<MyPageDigitalKeyListItemData>,
        val SuspendKeyList: List<MyPageDigitalKeyListItemData>
    )

    private fun loadCarImage(carImageUrl: String): Bitmap? =
        dataRepository.requestCarImage(carImageUrl)

    val listDataEvent = LiveEvent<ListData>()
    val completeEvent = LiveEvent<Unit>()
    val keyItemList = mutableListOf<MyPageDigitalKeyListItemData>()
    val suspendKeyItemList = mutableListOf<MyPageDigitalKeyListItemData>()

    fun initialize() = runWithViewModelScope {

        /**
         * Loading happens before the reset, so a failed load still leaves the flags and lists
         * cleared below.
         */
        val keyInfoList = loadMyKeyInfoList()

        // メンバー変数の再設定
        hasBleRegister = false
        hasSuspendKey = false
        registered = false

        Logger.debug("count ${keyInfoList.size} data --> $keyInfoList")

        /**
         * Both lists are cleared so that calling initialize again does not duplicate rows.
         */
        keyItemList.clear()
        suspendKeyItemList.clear()

        //Check すべての スマートキー が 0件の場合
        if (keyInfoList.isEmpty()) {
            dialogData.postValue(
                DKErrorTable.DKErrorFactory.create(
                    DKErrorTable.DKZZErrorTable.DKE_ZZ999_02_12
                )
            )
        } else {
            sortAllKeys(keyInfoList)
        }

        /**
         * ListData holds the same list objects as keyItemList and suspendKeyItemList, not copies.
         * A later initialize clears and refills what an observer already received.
         */
        listDataEvent.postValue(
            ListData(
                keyItemList,
                suspendKeyItemList
            )
        )

        /**
         * Posted after listDataEvent on every path, including when there are no keys.
         */
        completeEvent.postValue(Unit)
    }

    //すべて の スマートキー 情報をソートする。
    private fun sortAllKeys(keyInfoList: List<DKLib.MyKeyInfo>) {

        Logger.debug("sortAllKeys -- $keyInfoList")

        val listData = mutableListOf<myKeyInfoSortData>()

        //すべて の スマートキー 情報すべて見る。
        for (mKey in keyInfoList) {
            // A key with no storage record is dropped from sorting and display; findStorageKeyInfo
            // has already posted an error for it.
            val tmpStorageKeyInfo = findStorageKeyInfo(mKey.keyInfoId) ?: continue
            listData.add(myKeyInfoSortData(mKey, tmpStorageKeyInfo))
        }

        //・sortedするときは、key種別 → スマートな 登録順 にdescendingもの が　先に来る。
        listData.sortWith(TieBreakComparator(KeyKindComparator()))

        Logger.debug("sortedAllKeys -- $listData")

        // Only the sorted, storage-backed keys reach buildKeyItems, so both lists follow the
        // owner-first, newest-first order.
        buildKeyItems(listData)
    }

    //すべて の スマートキー 情報すべて見る（validキー　・　suspensionキー　に追加）
    private fun buildKeyItems(listData: List<myKeyInfoSortData>) {
        for (data in listData) {
            val storageKeyInfo = data.storageKey
            Logger.debug("storageKeyInfo $storageKeyInfo keyInfoId --> ${data.mKey.keyInfoId}")
            // Only INSTALLED keys are shown. Any other status is skipped and sets no flag.
            when (data.mKey.keyStatus) {
                DKLib.KeyStatus.INSTALLED -> {
                    // bleRegister chooses the list: true goes to the available list, false goes to
                    // the suspended list and sets hasSuspendKey.
                    if (data.mKey.bleRegister) {
                        hasBleRegister = true
                        addAvailableKeyItems(data.mKey, storageKeyInfo)
                    } else {
                        Logger.debug("MU102_05_MyPageDigitalKeyListViewModel: check suspension key exist")
                        hasSuspendKey = true
                        addSuspendKeyItem(data.mKey, storageKeyInfo)
                    }
                }
                else -> {
                    continue
                }
            }
        }
        // `registered` becomes true only when no key went to the available list, including when
        // every key was skipped.
        if (!hasBleRegister) {
            registered = true
        }
    }

    /**
     * Each missing record posts its own ZZ999_02_11 error. Several missing keys therefore post
     * several errors, one per call from sortAllKeys or a child lookup.
     */
    private fun findStorageKeyInfo(mKeyInfoId: String): StorageKeyInfo? {
        val storageKeyInfo = dataRepository.getStorageKeyInfo(mKeyInfoId)

        //ストレージ の キー 情報が null  の場合
        if (storageKeyInfo == null) {
            dialogData.postValue(
                DKErrorTable.DKErrorFactory.create(
                    DKErrorTable.DKZZErrorTable.DKE_ZZ999_02_11
                )
            )
            return null
        }
        return storageKeyInfo
    }


    //スマートな INS BLの状態 マイ スマートキー 情報 リストに追加する
    private fun addAvailableKeyItems(myKeyInfo: DKLib.MyKeyInfo, storageKeyInfo: StorageKeyInfo) {
        //ストレージ 情報 から車画像取得、nullの場合、デフォルト画像を設定する。
        val imgBitmap =
            loadCarImage(
                storageKeyInfo.vehicleImagePass!!
            ) ?: defaultImage
        Logger.debug("setAvailableKeyItemAdapter storageKeyInfo: $storageKeyInfo")
        Logger.debug("setAvailableKeyItemAdapter myKeyInfo:${myKeyInfo.keyInfoId} myKeyInfoChilds:${myKeyInfo.myKeyInfoChilds}  ")
        val storageShareKeyInfoList = mutableListOf<StorageShareKeyInfo>()
        // All share keys are reloaded for every available key. Each one is kept only if both its
        // VIN and its keyInfoId match this key's storage record.
        val shareKeyInfoList = loadAllShareKeys()
        for (shareKeyInfo in shareKeyInfoList) {
            if (shareKeyInfo.vin == storageKeyInfo.VIN && shareKeyInfo.keyInfoId == storageKeyInfo.keyInfoId) {
                storageShareKeyInfoList.add(shareKeyInfo)
            }
        }
        val mKeyInfoChilds = mutableListOf<DKLib.MyKeyInfoChild>()
        for (mKeyInfochild in myKeyInfo.myKeyInfoChilds) {
            // Only installed child keys get rows; children with any other status are left out.
            if (mKeyInfochild.keyStatus == DKLib.KeyStatus.INSTALLED) mKeyInfoChilds.add(
                mKeyInfochild
            )
        }
        val share =
            // 子機 キー もない、共有 キーもない。
            (mKeyInfoChilds.isEmpty() && storageShareKeyInfoList.isEmpty())

        keyItemList.add(
            MyPageDigitalKeyListItemData(
                keyInfoId = myKeyInfo.keyInfoId,
                isChildKey = false,
                keyTypeOwner = myKeyInfo.keyKind == DKLib.KeyKind.OWNER,
                keyName = storageKeyInfo.keyName,
                vehicleName = storageKeyInfo.vehicleName,
                number = storageKeyInfo.number,
                isSeparator = share,
                parentKeyInfoId = null,
                isVisible = true,
                imgBitmap = imgBitmap,
            )
        )
        // A key with nothing under it gets just the single header row.
        if (share) {
            return
        }
        // Otherwise a second row for the key itself follows the header, marked as a child and
        // clickable. For example, an owner key with two installed children and one share produces
        // 1 + 1 + 2 + 1 = 5 rows.
        keyItemList.add(
            createListItem(
                keyInfoId = myKeyInfo.keyInfoId,
                isChildKey = true,
                keyTypeOwner = myKeyInfo.keyKind == DKLib.KeyKind.OWNER,
                keyName = storageKeyInfo.keyName,
                vehicleName = storageKeyInfo.vehicleName,
                number = storageKeyInfo.number,
                isSeparator = true,
                parentKeyInfoId = null,
                imgBitmap = imgBitmap,
            )
        )

        for (item in mKeyInfoChilds) {
            // A child uses its own storage name but the parent's vehicle name, number and image. A
            // child with no storage record is skipped after an error is posted.
            val storageShareKeyInfo2 = findStorageKeyInfo(item.keyInfoId)
            Logger.debug("setAvailableKeyItemAdapter storageShareKeyInfo: $storageShareKeyInfo2")

            if (storageShareKeyInfo2 != null) {
                keyItemList.add(
                    createListItem(
                        keyInfoId = item.keyInfoId,
                        isChildKey = true,
                        keyTypeOwner = false,
                        keyName = storageShareKeyInfo2.keyName,
                        vehicleName = storageKeyInfo.vehicleName,
                        number = storageKeyInfo.number,
                        isSeparator = true,
                        parentKeyInfoId = storageKeyInfo.keyInfoId,
                        imgBitmap = imgBitmap
                    )
                )
            }
        }

        for (item in storageShareKeyInfoList) {
            Logger.debug("setAvailableKeyItemAdapter storageShareKeyInfo: $item")
            // Share rows have no key id of their own, so keyInfoId is empty and parentKeyInfoId
            // links each one to the owning key.
            keyItemList.add(
                createListItem(
                    keyInfoId = "",
                    isChildKey = true,
                    keyTypeOwner = false,
                    keyName = item.shareKeyName,
                    vehicleName = storageKeyInfo.vehicleName,
                    number = storageKeyInfo.number,
                    isSeparator = true,
                    parentKeyInfoId = storageKeyInfo.keyInfoId,
                    imgBitmap = imgBitmap
                )
            )
        }
    }

    private fun createListItem(
        keyInfoId: String,
        isChildKey: Boolean,
        keyTypeOwner: Boolean,
        keyName: String,
        vehicleName: String,
        number: String,
        isSeparator: Boolean,
        parentKeyInfoId: String?,
        imgBitmap: Bitmap,
    ): MyPageDigitalKeyListItemData {
        // isVisible is always true for rows built here.
        val item = MyPageDigitalKeyListItemData(
            keyInfoId = keyInfoId,
            isChildKey = isChildKey,
            keyTypeOwner = keyTypeOwner,
            keyName = keyName,
            vehicleName = vehicleName,
            number = number,
            isSeparator = isSeparator,
            parentKeyInfoId = parentKeyInfoId,
            isVisible = true,
            imgBitmap = imgBitmap,
        )

        Logger.debug("createMyPageDigitalKeyListItemData : $item")
        return item
    }

    /**
     * Suspended keys get one clickable row each, with no child or share rows, and the image falls
     * back the same way as for available keys.
     */
    private fun addSuspendKeyItem(mKeyInfo: DKLib.MyKeyInfo, storageKeyInfo: StorageKeyInfo) {
        //ストレージ 情報 から車画像取得、nullの場合、デフォルト画像を設定する。
        val imgBitmap = loadCarImage(storageKeyInfo.vehicleImagePass!!) ?: defaultImage

        suspendKeyItemList.add(
            MyPageDigitalKeyListItemData(
                keyInfoId = mKeyInfo.keyInfoId,
                isChildKey = false,
                keyTypeOwner = mKeyInfo.keyKind == DKLib.KeyKind.OWNER,
                keyName = storageKeyInfo.keyName,
                vehicleName = storageKeyInfo.vehicleName,
                number = storageKeyInfo.number,
                isSeparator = true,
                parentKeyInfoId = null,
                isVisible = true,
                imgBitmap = imgBitmap,
            )
        )
    }
}
