/*
 * Keeps the title, message and detail text of an advice notice in LiveData backed by the
 * SavedStateHandle, so the text survives recreation under the three keys given here. initialize
 * writes all three values. Both button handlers clear resultPair and reset only title to an empty
 * string, and the dialog's onCreateView reads that empty title as "no saved text".
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_04_AdviceNotificationReleasePowerSaving

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * アドバイス通知画面（節電判定）を管理するViewModel
 *
 * @param dataRepository DataRepository
 * @param state SavedStateHandle
 */
class AdviceNotificationReleasePowerSavingViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
): BaseViewModel(state) {
    /** アドバイス内容のタイトル */
    val title: MutableLiveData<String> = state.getLiveData("mu11304adviceTitle", "")
    /** アドバイス内容のメッセージ */
    val message: MutableLiveData<String> = state.getLiveData("mu11304adviceMessage","")
    /** アドバイス内容の詳細 */
    val detail: MutableLiveData<String> = state.getLiveData("mu11304adviceDetail","")

    /**
     * 閉じるボタン押下時
     *
     */
    fun onClickCloseButton(): Job {
        // postValue queues the update for the main thread, so observers see the empty title only
        // after this coroutine has posted it.
        return viewModelScope.launch(exceptionHandler) {
            resultPair.postValue(null)
            // An empty title makes the next onCreateView ignore the stored message and detail and
            // use its own fields instead.
            title.postValue("")
        }
    }

    /**
     * OKボタン押下時
     *
     */
    fun onClickOKButton(): Job {
        return viewModelScope.launch(exceptionHandler){
            resultPair.postValue(null)
            // This does the same reset as the close button, so both buttons leave the state alike.
            title.postValue("")
        }
    }

    /**
     * 初期表示
     *
     * @param initTitle String
     * @param initMessage String
     * @param initDetail String
     * @return Job
     */
    fun initialize(initTitle:String, initMessage: String, initDetail: String): Job {
        // postValue still defers each update even on Main, so the three values reach observers
        // after this call returns.
        return viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            title.postValue(initTitle)
            message.postValue(initMessage)
            detail.postValue(initDetail)
        }
    }
}
