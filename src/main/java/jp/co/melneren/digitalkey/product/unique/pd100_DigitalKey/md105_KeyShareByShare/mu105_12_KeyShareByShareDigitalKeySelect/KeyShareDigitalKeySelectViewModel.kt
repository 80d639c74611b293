/*
 * Builds the list of keys a user can pick for download, grouped per member, and keeps one selected
 * key per member. The caller first calls initialize, which stores the flow flag, clears items and
 * fills them from the repository's temporary key names. The result is posted through keyListEvent.
 * onClickItem changes the selected LiveData of those same items, and onClickSelect reads them to
 * save each choice before it navigates to the download screen. An empty repository result posts an
 * error dialog instead.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_12_KeyShareByShareDigitalKeySelect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.dialog.MessageDialog
import app.entities.TemporarySelectKeyName
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.livedata.LiveEvent
import logger.Logger
import app.logging.NavGraphDirections

class KeyShareDigitalKeySelectViewModel constructor(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {

    /**
     * Set by initialize. It chooses the back navigation target and is passed to the download
     * destination.
     */
    var shareFlow: Boolean = false
        private set
    private val keyListEvent: LiveEvent<List<KeySelectViewModel>> = LiveEvent()
    /**
     * Header and key rows in display order. The same list is posted to observers and changed in
     * place by onClickItem and initialize.
     */
    private val items = ArrayList<KeySelectViewModel>()

    /** ボタン活性可否 */
    val buttonEnabled: MutableLiveData<Boolean> = state.getLiveData("buttonEnabled", true)

    fun getKeyList(): LiveEvent<List<KeySelectViewModel>> = keyListEvent
    fun getSelectItems(): List<KeySelectViewModel> = items



    private fun buildKeyList() {
        val keyPairs = dataRepository.getTemporarySelectKeyNames()
        // A null or empty result disables the button and shows the error dialog, and no list is
        // posted.
        if (keyPairs.isNullOrEmpty()) {
            Logger.debug("データベースが取得できなかった")
            buttonEnabled.postValue(false)
            dialogData.postValue(
                MessageDialog.DialogData(
                    "error",
                    MessageId.DK_E10000,
                    MessagePriority.B, arrayOf()
                )
            )
            return
        }
        // Keys are grouped by internalMemberId, and each group becomes one header followed by its
        // key rows.
        val pairedList = keyPairs.groupBy { it.internalMemberId }
        // Example: groups of 3, 1 and 2 keys come out as 3, 2, 1. sortedWith is stable, so groups
        // of equal size keep the order in which groupBy first met them.
        val sortedList = pairedList.toList().sortedWith(SizeComparator())
        Logger.debug("sortedList$sortedList")

        // Groups whose keys are all selectable come first
        sortedList.forEach { sortedPair ->
            Logger.debug("sortedPair: $sortedPair")
            // A group counts here only if none of its keys has keyNameSelectableFlag false, and
            // its header is created with true.
            val noSelectablePair = sortedPair.second.filter { !it.keyNameSelectableFlag }
            if (noSelectablePair.isEmpty()) {
                items.add(
                    KeySelectViewModel.createHeader(
                        sortedPair.second.first().vehicleName!!,
                        sortedPair.second.first().ownerName!!,
                        sortedPair.second.first().internalMemberId!!,
                        true
                    )
                )
                // Example: for keys A, B and C with no downloadSelectedFlag set, A becomes
                // selected. If B is flagged, selected starts true and each row keeps its own flag,
                // so only B is selected.
                var selected = false
                sortedPair.second.forEach {
                    if (it.downloadSelectedFlag) selected = true
                }
                // Without any selected key the first one gets selected
                sortedPair.second.forEach {
                    if (!selected) {
                        items.add(KeySelectViewModel.createItem(it.internalMemberId, it.keyName, true, true))
                        selected = true
                    } else {
                        items.add(KeySelectViewModel.createItem(it.internalMemberId, it.keyName, it.downloadSelectedFlag, true))
                    }
                }
            }
        }
        // Then the groups containing keys that are not selectable
        sortedList.forEach { sortedPair ->
            Logger.debug("sortedPair: $sortedPair")
            // This second pass uses the same sorted order, so these groups also run largest first
            // and all come after the first pass's groups.
            val noSelectablePair = sortedPair.second.filter { !it.keyNameSelectableFlag }
            if (noSelectablePair.isNotEmpty()) {
                run {
                    items.add(
                        KeySelectViewModel.createHeader(
                            sortedPair.second.first().vehicleName!!,
                            sortedPair.second.first().ownerName!!,
                            sortedPair.second.first().internalMemberId!!,
                            false
                        )
                    )
                }
                var selected = false
                sortedPair.second.forEach {
                    if(it.downloadSelectedFlag) selected = true
                }
                sortedPair.second.forEach {
                    if (!selected) {
                        // The same default-selection rule applies, with false passed as the final
                        // flag for every row and the header of these groups.
                        items.add(KeySelectViewModel.createItem(it.internalMemberId, it.keyName, true, false))
                        selected = true
                    } else {
                        items.add(KeySelectViewModel.createItem(it.internalMemberId, it.keyName, it.downloadSelectedFlag, false))
                    }
                }
            }
        }

        // The items list itself is posted, not a copy, so later changes to it reach what observers
        // hold.
        keyListEvent.postValue(items)
    }

    fun initialize(shareFlow: Boolean) {
        this.shareFlow = shareFlow
        // Clearing first stops a repeated initialize from appending a second copy of every group.
        items.clear()
        runWithViewModelScope { buildKeyList() }
    }

    fun onClickItem(item: KeySelectViewModel) {
        Logger.debug("シェアキーDLリスト onClickItem ： $item")
        if ((!item.isSelectable)) {
            return
        }
        // Within the tapped member's rows, every other key name is deselected and the tapped one
        // is selected, which leaves exactly one selection for that member.
        items.filter { it.internalMemberId == item.internalMemberId }
            .filter { it.keyName != item.keyName }
            .forEach { it.selected.value = false }

        items.filter { it.internalMemberId == item.internalMemberId }
            .filter { it.keyName == item.keyName }
            .forEach { it.selected.value = true }
    }

    /**
     * The repository is read again as a guard: an empty result shows the error dialog and skips
     * both saving and navigation.
     */
    fun onClickSelect() = runWithViewModelScope(false) {
        val keyPairs = dataRepository.getTemporarySelectKeyNames()
        if (keyPairs.isNullOrEmpty()) {
            Logger.debug("データベースが取得できなかった")
            dialogData.postValue(
                MessageDialog.DialogData(
                    "error",
                    MessageId.DK_E10000,
                    MessagePriority.B, arrayOf()
                )
            )
            return@runWithViewModelScope
        }
        items.forEach {
            // Rows that lack a member id or key name are skipped.
            if (!it.internalMemberId.isNullOrEmpty() && !it.keyName.isNullOrEmpty()) {
                val temporarySelectKeyNames =
                    dataRepository.findTemporaryKeyNamesByMemberAndKeyName(it.internalMemberId, it.keyName)!!
                // The stored record supplies vin, owner, vehicle name, image URL and vehicle
                // number. Only the selected value and the selectable flag come from the row.
                val node = temporarySelectKeyNames.first()
                dataRepository.registerTemporarySelectKeyName(TemporarySelectKeyName(
                    it.internalMemberId,
                    node.vin,
                    node.ownerName,
                    node.vehicleName,
                    it.keyName,
                    it.selected.value!!,
                    it.isKeyNameSelectableFlag,
                    node.vehicleImageUrl,
                    node.vehicleNumber))
            }
        }
        // Navigation is posted only after every row has been written, and it passes shareFlow on
        // to the download screen.
        navDirections.postValue(
            MU105_12_KeyShareByShareDigitalKeySelectFragmentDirections.actionToKeyShareByShareDownload(this@KeyShareDigitalKeySelectViewModel.shareFlow)
        )
    }

    /**
     * When shareFlow is true, back goes to the NavGraphDirections destination. When it is false,
     * back returns to the key-share nav graph. The coroutine runs on Dispatchers.IO, so navigation
     * is posted with postValue.
     */
    fun onBackPressedMotion() = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        if (this@KeyShareDigitalKeySelectViewModel.shareFlow) {
            navDirections.postValue(NavGraphDirections.navigate())
        } else {
            navDirections.postValue(MU105_12_KeyShareByShareDigitalKeySelectFragmentDirections.actionToKeyShareNavGraph())
        }
    }

    /** Orders the groups by descending number of keys. */
    private class SizeComparator : Comparator<Pair<String?, List<TemporarySelectKeyName>>> {
        override fun compare(
            p1: Pair<String?, List<TemporarySelectKeyName>>,
            p2: Pair<String?, List<TemporarySelectKeyName>>
        ): Int {
            // The arguments are swapped to sort in descending order. For sizes 2 and 5,
            // compareValues(5, 2) is positive, so the 5-key group comes first.
            return compareValues(p2.second.size, p1.second.size)
        }
    }
}
