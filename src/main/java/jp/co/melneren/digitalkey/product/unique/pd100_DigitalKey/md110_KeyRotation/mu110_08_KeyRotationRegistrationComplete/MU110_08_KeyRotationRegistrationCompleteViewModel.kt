/*
 * Backs the complete screen with two LiveData values kept in the SavedStateHandle, so they survive
 * process recreation. initialize stores the key id and sets isKeyList. The two click handlers then
 * delete temporary key data through DataRepository and post a destination to navDirections, all on
 * the IO dispatcher with the shared exceptionHandler.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_08_KeyRotationRegistrationComplete

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import navigation.DigitalKeyDirections
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class KeyRotationRegistrationCompleteViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {
    val keyInfoId: MutableLiveData<String> = state.getLiveData("keyInfoId", "")
    var isKeyList: MutableLiveData<Boolean> = state.getLiveData("isKeyList", true)

    fun initialize(argsKeyInfoId: String) {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            keyInfoId.postValue(argsKeyInfoId)
            val list = dataRepository.getTemporaryKeyInfos()
            // True when the repository holds zero or one temporary key info; for example, a list
            // of 2 entries gives false.
            isKeyList.postValue(list.size <= 1)
        }
    }

    fun onClickKeyList(): Job = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        // Removes only the temporary entry whose VIN matches the stored key looked up by
        // keyInfoId, the id posted in initialize.
        dataRepository.deleteTemporaryKeyInfo(
            dataRepository.getStorageKeyInfo(keyInfoId.value!!)!!.VIN)
        navDirections.postValue(MU110_08_KeyRotationRegistrationCompleteFragmentDirections.actionToKeyList())
    }

    fun onClickMypage(): Job = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        // Clears every temporary key info before going to My Page, unlike the key list path, which
        // removes one entry.
        dataRepository.deleteAllTemporaryKeyInfo()
        navDirections.postValue(DigitalKeyDirections.toMyPage())
    }

    // レイアウト(データバインディング)から呼ばれる名前
    fun getKeyListLiveData() = isKeyList

    /** キー一覧ボタン */
    fun onKeyListButtonClicked() = onClickKeyList()

    /** マイページボタン */
    fun postNavigateToMain() = onClickMypage()
}
