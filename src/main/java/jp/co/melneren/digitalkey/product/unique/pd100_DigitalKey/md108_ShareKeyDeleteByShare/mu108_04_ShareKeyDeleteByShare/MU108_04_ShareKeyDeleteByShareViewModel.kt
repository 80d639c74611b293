/*
 * Runs deletion of a shared digital key from the sharing side. initialize stores the main view
 * model, passes false to the key's BLE connection status, publishes the key id and its BLE
 * registration flag, and creates the DKeyManager that later calls use. Pressing delete start
 * checks FCM registration, shows progress and runs deleteKey on the IO dispatcher; a returned
 * dialog is shown, and success opens the completion screen. Library events go to the manager, and
 * a KeyDeleteCompleted event for this key also navigates once deletion has started. initialize
 * must run first, because registered and mainViewModel are only set there.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_04_ShareKeyDeleteByShare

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
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId

import app.dialog.MessageDialog
import logger.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * シェア鍵削除（共有側）のViewModelクラス
 */
class ShareKeyDeleteByShareViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) :
    BaseViewModel(state) {

    /**
     * Null until initialize. Event forwarding skips it while null, but the delete button
     * dereferences it with !!.
     */
    private var registered: DKeyManager? = null

    /**
     * These three are backed by SavedStateHandle; keyInfoId stays "" until initialize posts the
     * argument.
     */
    val bleRegister: MutableLiveData<Boolean?> = state.getLiveData("bleRegister", false)
    var keyInfoId: MutableLiveData<String> = state.getLiveData("keyInfoId", "")
        private set
    val showProgress: MutableLiveData<Boolean?> =
        state.getLiveData("showProgress", false)
    /**
     * Turns true only after deletion starts, so a KeyDeleteCompleted event that arrives earlier
     * does not leave the screen.
     */
    private var bleConnected = false
    lateinit var mainViewModel: MainViewModel
    /**
     * Returns null when the repository reports failure or gives a null param.
     */
    private fun findKeyInfo(keyInfoId: String): DKLib.MyKeyInfo? {
        Logger.debug("getKeyInfo keyInfoId=%s", keyInfoId)
        val dkResult = dataRepository.getKeyInfo(keyInfoId)
        return if (dkResult.result) {
            dkResult.param as DKLib.MyKeyInfo?
        } else {
            null
        }
    }

    private fun goToDeleteComplete() {
        Logger.debug("goToDeleteComplete")
        navDirections.postValue(
            MU108_04ShareKeyDeleteByShareFragmentDirections.actionToComplete()
        )
    }

    /**
     * キャンセル確認ダイアログを表示する
     */
    fun showCancelDialog() {
        dialogData.postValue(
            MessageDialog.DialogData(
                "cancel", MessageId.DK_C00001,
                MessagePriority.B, arrayOf()
            )
        )
    }

    /**
     * このアプリでDigitalKeyManagerを使用するための起点
     */
    fun onDKeyEventNotification(result: DKeyEventNotification) {
        Logger.debug("dkeyEventNotification")
        Logger.debug(result.toString())
        registered?.onPostDKLibEvent(result)
        when (result.event) {
            EventType.KeyDeleteCompleted -> {
                val deletedKeyInfoId =
                    result.args!!["keyInfoId"] as String
                if (deletedKeyInfoId == keyInfoId.value && bleConnected) {
                    goToDeleteComplete()
                }
            }
            else -> {
                // do_nothing
            }
        }
    }

    /**
     * 「削除開始」押下
     */
    fun onClickDeleteStartButton() {

        if (mainViewModel.isFcmRegistered()) {
            Logger.debug("削除開始ボタン押下")

            showProgress.postValue(true)

            viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                // Set inside the coroutine just before deleteKey runs.
                bleConnected = true

                registered!!.deleteKey().also {
                    // A dialog takes precedence over isSuccess and hides progress; when neither is
                    // set, progress stays up and completion relies on the KeyDeleteCompleted
                    // event.
                    if (it.dialogData != null) {
                        dialogData.postValue(it.dialogData)
                        showProgress.postValue(false)
                    } else if (it.isSuccess) {
                        goToDeleteComplete()
                    }
                }
            }
        } else {
            Logger.debug("FCM登録が処理中")
            // Without FCM registration no deletion starts and only error DK_E10016 is shown.
            dialogData.postValue(
                MessageDialog.DialogData(
                    "error",
                    MessageId.DK_E10016,
                    MessagePriority.B, arrayOf()
                )
            )
        }

    }

    fun initialize(args: CompromiseSender, viewModel: MainViewModel) = runWithViewModelScope {
        mainViewModel = viewModel

        changeBleConnectStatusKeyInfo(dataRepository, false, args.keyInfoId)

        keyInfoId.postValue(args.keyInfoId)

        val keyInfo = findKeyInfo(args.keyInfoId)

        // Posts null when the key info could not be found.
        bleRegister.postValue(keyInfo?.bleRegister)

        // The manager receives the LiveData itself rather than the id string.
        registered = DKeyManager(keyInfoId, dataRepository)
    }

    /**
     * 物理バックボタン押下時にキャンセル確認ダイアログを表示する
     */
    fun onBackPressedMotion() = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        showCancelDialog()
    }


}
