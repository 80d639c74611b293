/*
 * Holds the button handlers for the power-saving advice dialog. Both buttons post the same null
 * value to resultPair, and initialization launches an empty coroutine on the main dispatcher.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_03_AdviceNotificationPowerSaving

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 省電力アドバイスダイアログ ビュー モデル クラス
 *
 */
class AdviceNotificationPowerSavingViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {
    /**
     * 初期化処理
     */
    fun initialize() = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {

    }

    /** 閉じる　ボタン クリック */
    fun onClickCloseButton() = viewModelScope.launch(exceptionHandler) {
        // Posts the same null as the OK button, so an observer can't tell the two buttons apart.
        resultPair.postValue(null)
    }

    /** OKボタン クリック */
    fun onClickOKButton() = viewModelScope.launch(exceptionHandler) {
        // Identical to the close handler.
        resultPair.postValue(null)
    }
}
