/*
 * Backs the owner-key deletion screen: it loads the key's BLE registration state through the
 * repository, runs the delete through DKeyManager on an IO coroutine, and reports outcomes by
 * posting to dialogData or navDirections. Completion can reach the screen three ways: the
 * deleteKey return value, a KeyDeleteCompleted event, or a SYNC_KEY notification. The last two
 * navigate only after the delete button has set deleteInProgress. initialize must run before the
 * delete button is used, since it assigns mainViewModel.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_04_OwnerKeyDelete

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.DKeyEventNotification
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.EventType
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.DKeyManager
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId

import app.dialog.MessageDialog.DialogData as MessageDialog

import logger.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OwnerKeyDeleteViewModel(private val dataRepository: DataRepository, state: SavedStateHandle) :
    BaseViewModel(state) {


    /**
     * Assigned inside the coroutine launched by initialize, so reading it in
     * onClickDeleteStartButton before that coroutine runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainViewModel: MainViewModel
    /**
     * These LiveData are stored in the SavedStateHandle under the given keys, so their values
     * survive state restoration; the second argument is the initial value.
     */
    val descriptionText = state.getLiveData("ownerKeyDeleteDescriptionText", "")
    val bleRegister = state.getLiveData("bleRegister", false)
    val keyInfoId = state.getLiveData("keyInfoId", "")
    val showProgress = state.getLiveData("showProgress", false)
    /**
     * Receives the keyInfoId LiveData object itself rather than its current string.
     */
    private val keyRepository = DKeyManager(keyInfoId, dataRepository)
    /**
     * Set to true only when a delete starts and never reset here; it keeps key-deleted
     * notifications from navigating before the user has asked for a delete.
     */
    private var deleteInProgress = false

    fun showCancelMessage() {
        dialogData.postValue(MessageDialog("cancel", MessageId.DK_C00001, MessagePriority.B, arrayOf()))
    }

    fun onClickDeleteStartButton() {
        if (mainViewModel.isFcmRegistered()) {
            Logger.debug("削除ボタン押下")
            showProgress.postValue(true)

            viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                deleteInProgress = true
                val ret = keyRepository.deleteKey()

                Logger.debug("削除ボタン押下 ret $ret")

                // A dialog from the result takes precedence over success. Navigation happens only
                // when there is no dialog and isSuccess is true; otherwise nothing further is
                // posted.
                ret.dialogData?.also {
                    dialogData.postValue(it)
                } ?: run {
                    if (ret.isSuccess) {
                        navigateToDeleteComplete()
                    }
                }
            }
        } else {
            Logger.debug("FCM登録が処理中")
            dialogData.postValue(
                MessageDialog(
                    "error",
                    MessageId.DK_E10016,
                    MessagePriority.B,
                    arrayOf()
                )
            )
        }
    }

    fun startBackPressedJob(): Job {
        return viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            showCancelMessage()
        }
    }

    fun hideProgress() {
        showProgress.postValue(false)
    }

    fun initialize(kInfoId: String, viewModel: MainViewModel): Job {
        return viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            mainViewModel = viewModel
            // Runs before keyInfoId is posted, so for a moment the LiveData may still hold the
            // previous or empty id.
            changeBleConnectStatusKeyInfo(dataRepository, false, kInfoId)
            keyInfoId.postValue(kInfoId)
            // DKLIBの鍵情報からBLE登録状態を確認
            bleRegister.postValue(queryBleRegister(kInfoId))
        }
    }


    /**
     * Falls back to false both when the key info cannot be fetched and when its bleRegister is
     * null.
     */
    suspend fun queryBleRegister(keyInfoId: String) = withContext(Dispatchers.IO) {
        fetchKeyInfo(keyInfoId)?.bleRegister ?: false
    }

    private suspend fun fetchKeyInfo(keyInfoId: String): DKLib.MyKeyInfo? =
        withContext(Dispatchers.IO) {
            Logger.debug("MU106_04_OwnerKeyDeleteViewModel keyInfoId=%s", keyInfoId)
            with(dataRepository.getKeyInfo(keyInfoId)) {
                // A false result yields null. A true result casts param to MyKeyInfo.
                if (this.result) this.param as DKLib.MyKeyInfo else null
            }
        }

    fun onDKeyEvent(result: DKeyEventNotification) {
        Logger.debug("dkeyEventNotification")
        Logger.debug(result.toString())

        // Every event goes to keyRepository first, whatever its type, before this screen reacts to
        // it.
        keyRepository.onPostDKLibEvent(result)

        when (result.event) {
            EventType.KeyDeleteCompleted -> {
                // Expects args to be present and to hold a String under "keyInfoId".
                val keyInfoId: String = result.args!!["keyInfoId"] as String
                // Events for any other key id are ignored, as are events that arrive before a
                // delete was started here.
                if (keyInfoId == this.keyInfoId.value && deleteInProgress) {
                    navigateToDeleteComplete()
                }
            }
            else -> { }
        }
    }

    fun onSyncKeyResult(result : DKLibNotResult) {
        Logger.debug("$result")

        when(result.notType){
            DKLibNotType.SYNC_KEY ->{
                Logger.debug("syncKey result: ${result.resultCode}")
                Logger.debug("syncKey detail: ${result.detailCode}")
                Logger.debug("syncKey myKeyInfo: ${result.value1}")

                // Failed syncs, and syncs whose value1 is not a MyKeyInfo, are dropped without a
                // dialog.
                if (result.resultCode != DKLib.NOT_RESULT_CODE.SUCCESS.code) return

                val syncKey = result.value1
                if (syncKey !is DKLib.MyKeyInfo) return

                Logger.debug("syncKey keyStatus: ${syncKey.keyStatus}")

                // INSTALLED or REGISTERED means the key is still live after the sync, so an error
                // is shown. Any other status is treated as deleted; for example, a non-installed
                // status after the delete button navigates to completion.
                when(syncKey.keyStatus){
                    DKLib.KeyStatus.INSTALLED,
                    DKLib.KeyStatus.REGISTERED ->{
                        Logger.debug("deleteKeySync keyInfoResult not INACTIVE")

                        dialogData.postValue(MessageDialog("error", MessageId.DK_E10000, MessagePriority.B, arrayOf()))
                    }else ->{
                    if (deleteInProgress) {
                        navigateToDeleteComplete()
                    }
                }
                }
            }
            else ->{
                Logger.debug("dkIfResult-- 処理なし")
            }
        }
    }

    private fun navigateToDeleteComplete(){
        Logger.debug("goToDeleteComplete")
        // Navigation is posted rather than set, so it can be called from the IO coroutine as well
        // as from event callbacks.
        navDirections.postValue(OwnerKeyDeleteFragmentDirections.actionDeleteComplete())
    }

    // レイアウト(データバインディング)から呼ばれる名前
    fun getOwnerKeyDeleteDescriptionText() = descriptionText
}
