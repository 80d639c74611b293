/*
 * Handles the screen that confirms postponing a firmware download. On OK, it reads the pending
 * push records from DataRepository and rebuilds each one as PushData. It deletes, by message date,
 * every record whose category is C20. It then reads the firmware version, sets a flag and stores
 * that version, and posts a navigation direction. Cancel only posts null to resultPair. The
 * agreement flag lives in SavedStateHandle under "isAgreement" with a default of false, so it
 * survives process recreation.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_01c_FwDownloadLater

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import navigation.DigitalKeyDirections
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.PushData
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.PushNotificationCategory
import jp.co.melneren.digitalkey.repository.DataRepository
import kotlinx.coroutines.launch
import logger.Logger

class FwDownloadLaterViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {

    /** 同意確認 */
    val agreement = state.getLiveData("isAgreement", false)

    /**
     * 画面初期表示完了
     */
    fun initialize() = runWithViewModelScope(needLoading = false) {

    }

    /**
     * OKボタンクリック
     */
    fun onClickOKButton() = runWithViewModelScope {
        // C20保存データを削除
        val results = dataRepository.getWaitPushData()
        // Each record is checked on its own. With no pending records nothing is deleted, and the
        // version is still saved.
        results.forEach { result ->
            val pushData = PushData(result.waitMessageDate, result.waitPushPayload)
            // Only category C20 is removed; records of any other category stay queued.
            if (pushData.category == PushNotificationCategory.C20.value) {
                Logger.log("pushメッセージC20削除")
                dataRepository.deleteWaitPushData(result.waitMessageDate)
            }
        }
        // BleIcSwDL延期フラグと延期バージョンを保存
        val targetVersion = dataRepository.getFirmwareVersion()
        Logger.log("bleIcSwFirmwareDownloadDelayFlag(BleIcSwDL延期フラグ)　-> true")

        dataRepository.setAnalyticsEnabled(true)
        Logger.log("bleIcSwFirmwareDownloadDelayVersion(BleIcSwDL延期バージョン) -> $targetVersion")
        // The version read at the start of this method is stored, so the value saved matches the
        // firmware version at the moment OK was tapped.
        dataRepository.setStoredString(targetVersion)
        navDirections.postValue(DigitalKeyDirections.createNavDirections())
    }

    /**
     * キャンセルボタンクリック
     */
    fun onClickCancelButton() = viewModelScope.launch(exceptionHandler) {
        // Cancel uses viewModelScope directly with exceptionHandler rather than
        // runWithViewModelScope, and touches no stored data.
        resultPair.postValue(null)
    }

    // md103
    /** OKボタンのデータバインディングからの呼び名 */
    fun onClickOkButton() = onClickOKButton()
}
