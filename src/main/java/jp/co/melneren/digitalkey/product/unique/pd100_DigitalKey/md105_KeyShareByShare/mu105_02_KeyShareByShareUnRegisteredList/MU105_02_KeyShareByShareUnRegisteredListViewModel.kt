/*
 * Builds the list of shared keys that are not yet registered and turns taps on it into navigation.
 * initialize() pairs each temporary key from the repository with the stored key that has the same
 * keyInfoId. It loads that vehicle's image, or uses defaultImage if none comes back, and adds the
 * rows to adapterUnRegisterd. Both lateinit fields must be set before initialize() runs or a row
 * is tapped. Taps, cancel and back only post to navDirections or dialogData.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_02_KeyShareByShareUnRegisteredList

import android.graphics.Bitmap
import android.widget.AdapterView
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.dialog.MessageDialog
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logger.Logger
import navigation.DigitalKeyDirections

class MU105_02_KeyShareByShareUnRegisteredListViewModel(
    private val dataRepository: DataRepository, state: SavedStateHandle
) : BaseViewModel(state) {

    /**
     * initialize() fills this adapter, and onClickItem() reads the tapped row back from it by
     * position.
     */
    lateinit var adapterUnRegisterd: UnRegisteredListAdapter
    /**
     * Used for any row whose image request returns null.
     */
    lateinit var defaultImage: Bitmap

    val onItemClickListener: AdapterView.OnItemClickListener =
        AdapterView.OnItemClickListener { _, _, position, _ ->
            onClickItem(position)
        }

    /**
     * Each temporary key needs a stored key with the same keyInfoId, plus a non-null image path,
     * keyInfoId and keyName; otherwise first() or !! throws. A missing userName becomes an empty
     * string. Rows keep the order of getTemporaryKeyInfos(), and an empty result gives an empty
     * list.
     */
    private fun buildUnRegisteredList(): List<UnRegisteredListItemData> {
        val listItem: MutableList<UnRegisteredListItemData> = mutableListOf()
        val storageKeys = dataRepository.allStorageKeyInfo
        Logger.log("storageKeys $storageKeys")
        dataRepository.getTemporaryKeyInfos().forEach {
            val keyInfo = storageKeys.first { key ->
                key.keyInfoId == it.keyInfoId
            }
            val carImageUrl = keyInfo.vehicleImagePass!!
            val carBitmap = carImageUrl.loadCarImage() ?: defaultImage
            listItem.add(
                UnRegisteredListItemData(
                    it.keyInfoId!!,
                    keyInfo.userName ?: "",
                    it.keyName!!,
                    it.vehicleName,
                    it.number,
                    "シェア",
                    it.VIN,
                    carBitmap,
                )
            )
        }
        return listItem
    }

    private fun onClickItem(position: Int) {
        // A repeated tap is ignored while isDoublePress() holds.
        if (isDoublePress()) {
            return
        }
        val keyInfo = adapterUnRegisterd.getItem(position)
        // If the adapter returns null for the position, the tap does nothing.
        keyInfo?.let {
            viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
                // Passes 0 as unregisteredKeyShareInfoId, so only keyInfoId identifies the chosen
                // key.
                navDirections.postValue(
                    KeyShareByShareDirections.actionItemSelected(
                        unregisteredKeyShareInfoId = 0, keyInfoId = it.keyInfoId
                    )
                )
            }
        }

    }

    fun onCancelClicked() {
        if (isDoublePress()) {
            return
        }
        // Nothing is closed here; the dialog with id "cancel" is only posted for the screen to
        // show.
        dialogData.postValue(
            MessageDialog.DialogData(
                dialogId = "cancel",
                messageId = MessageId.DK_C00505,
                priority = MessagePriority.B,
                arg = arrayOf(),
                screenType = ScreenType.Screen_5_8eD
            )
        )
    }

    private fun String.loadCarImage(): Bitmap? {
        return dataRepository.requestCarImage(this)
    }

    fun initialize() {
        viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            // The list is built on the main dispatcher, so the image requests inside it run there
            // as well.
            val listKeyData = buildUnRegisteredList()
            runMainThread {
                adapterUnRegisterd.addAll(listKeyData)
            }
        }
    }

    fun onBackMyPage() = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
        navDirections.postValue(
            DigitalKeyDirections.actionToMyPage()
        )
    }
}
