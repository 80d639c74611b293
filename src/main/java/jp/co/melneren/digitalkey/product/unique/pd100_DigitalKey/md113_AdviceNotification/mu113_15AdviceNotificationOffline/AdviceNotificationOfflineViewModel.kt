/*
 * Holds the title and sub text for the offline advice dialog in LiveData backed by
 * SavedStateHandle, so the values survive recreation. The dialog calls initialize to fill them.
 * Either button posts null to resultPair and empties the title.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_15AdviceNotificationOffline

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * ViewModel
 *
 * @property dataRepository リポジトリ
 * @param state SavedStateHandle
 */
class AdviceNotificationOfflineViewModel (
        private val dataRepository: DataRepository,
        state: SavedStateHandle
) : BaseViewModel(state) {

    // タイトルの文字
    var title = state.getLiveData("title", "")
        /**
         * Starts as an empty string when the saved state has no title, and the dialog treats an
         * empty title as having nothing stored.
         */
        private set
    // タイトルの文字（サブ）
    var text  = state.getLiveData("text", "")
        private set

    /**
     * [OK]ボタン押下用処理
     *
     * @return Job
     */
    fun onClickOKButton(): Job = viewModelScope.launch(exceptionHandler) {
        resultPair.postValue(null)
        // An empty title makes the next onCreateView use the strings chosen from the message ID
        // instead.
        title.postValue("")
    }

    /**
     * 表示情報の初期化
     *
     * @param ti タイトルの文字
     * @param tx タイトルの文字（サブ）
     * @return Job
     */
    fun initialize(ti: String,tx: String): Job = viewModelScope.launch(context=Dispatchers.IO+exceptionHandler) {
        title.postValue(ti)
        text.postValue(tx)
    }

    /**
     * [閉じる]ボタン押下用処理
     *
     * @return Job
     */
    fun onClickCloseButton(): Job = viewModelScope.launch(exceptionHandler) {
        resultPair.postValue(null)
        title.postValue("")
    }
}
