/*
 * Backs the key request completion screen. initialize reads the stored profile from the repository
 * and posts its user name into shareUserText. goToMyPage clears that profile, then posts the
 * navigation to my page. Both LiveData fields live in the SavedStateHandle under their keys and
 * start as empty strings.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_07c_KeyShareByOwnerKeyRequestComplete

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.entities.TemporaryLicenseGranteeInfo
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import logger.Logger
import app.logging.NavGraphDirections

class KeyRequestCompleteViewModel(private val dataRepository: DataRepository, state: SavedStateHandle) : BaseViewModel(state) {
    val grantorText: MutableLiveData<String> = state.getLiveData("toGrantorText", "")
    val shareUserText: MutableLiveData<String> = state.getLiveData("shareUser", "")

    private fun loadLicenseGrantee(): TemporaryLicenseGranteeInfo? {
        return dataRepository.getProfile()
    }

    private fun resetShareState() {
        dataRepository.clearProfile()
    }

    /**
     * The profile is cleared before the navigation is posted, so it is already gone when the next
     * screen is requested.
     */
    fun goToMyPage() = runWithViewModelScope {
        resetShareState()
        navDirections.postValue(
            NavGraphDirections.toMyPage()
        )
    }

    fun initialize() = runWithViewModelScope {
        val temporaryLicenseGranteeInfo =
            loadLicenseGrantee()
        Logger.d("temporaryLicenseGranteeInfo: $temporaryLicenseGranteeInfo")
        // A profile must already be stored, because the non-null assertion throws if getProfile
        // returns null.
        shareUserText.postValue(temporaryLicenseGranteeInfo!!.userName)
    }
}
