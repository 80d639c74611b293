/*
 * Backs the user-mismatch screen. It loads the stored key list and raises hasAvailableKeys when
 * any key is BLE-registered, or shows a generic error if the load fails. On confirm it posts
 * DigitalKeyDirections.directions(true); navigateToNotMatchUser posts the way back to the
 * pre-login top screen.
 */
package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.mu28_01_NotMatchUser

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import navigation.DigitalKeyDirections

import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.KeyDataRepository
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.util.error.DKErrorTable

class NotMatchUserViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {

    /**
     * Kept in the SavedStateHandle under hasAvailableKeys so it survives process recreation; it
     * starts false, and this class only ever sets it to true.
     */
    val hasAvailableKeys: MutableLiveData<Boolean> =
        state.getLiveData("hasAvailableKeys", false)

    private fun postNavigateToMain() {
        navDirections.postValue(DigitalKeyDirections.directions(true))
    }

    fun navigateToNotMatchUser(){
        postNavigateToNotMatchUser()
    }

    private fun postNavigateToNotMatchUser() {
        navDirections.postValue(NotMatchUserDirections.actionToBeforeLoginTop())
    }

    fun initialize() {
        runWithViewModelScope {
            val resData = KeyDataRepository.loadKeyInfo(repository = dataRepository)
            if (resData.result) {
                // The result param is cast to a list of MyKeyInfo, and only BLE-registered keys
                // count; with none, the flag keeps its earlier value.
                val keys = (resData.param as ArrayList<DKLib.MyKeyInfo>).filter { it.bleRegister }
                if (keys.isNotEmpty()) {
                    hasAvailableKeys.postValue(true)
                }
            } else {
                // A load failure shows error DKE_ZZ999_01_03 through the base dialog data.
                dialogData.postValue(
                    DKErrorTable.DKErrorFactory.create(DKErrorTable.DKZZErrorTable.DKE_ZZ999_01_03)
                )
            }
        }
    }

    fun onConfirmClicked(){
        postNavigateToMain()
    }
}
