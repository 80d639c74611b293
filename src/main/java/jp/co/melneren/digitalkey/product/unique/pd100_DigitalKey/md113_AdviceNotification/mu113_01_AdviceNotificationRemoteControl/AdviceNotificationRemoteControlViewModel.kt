/*
 * Picks the drawable shown by the remote-control advice dialog from a position code, and reports
 * dismissal through the inherited resultPair. The dialog calls initialize once its view is
 * created, and the layout observes advicePicResource. Both button handlers post the same null
 * result.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_01_AdviceNotificationRemoteControl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import logger.Logger
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdviceNotificationRemoteControlViewModel(
    private val dataRepository: DataRepository,
    handle: SavedStateHandle,
) : BaseViewModel(handle) {

    /**
     * The value is backed by the SavedStateHandle key "advicePicResource", so the last chosen
     * image is restored with saved state; front_right is shown until initialize posts a value.
     */
    val advicePicResource: MutableLiveData<Int> = handle.getLiveData("advicePicResource", R.drawable.front_right)

    fun initialize(type: String?) = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
        Logger.log("type --- : " + type)
        // The rear codes reuse the front images: "RL" shows front_left and "RR" shows front_right.
        // A null or unrecognised code, such as "XYZ", falls to front_right, the same as the
        // default.
        when (type) {
            "FL" -> advicePicResource.postValue(R.drawable.front_left)
            "FR" -> advicePicResource.postValue(R.drawable.front_right)
            "RL" -> advicePicResource.postValue(R.drawable.front_left)
            "RR" -> advicePicResource.postValue(R.drawable.front_right)
            "TR" -> advicePicResource.postValue(R.drawable.trunk)
            "BD" -> advicePicResource.postValue(R.drawable.backdoor)
            "INSIDE" -> advicePicResource.postValue(R.drawable.inside)
            else -> advicePicResource.postValue(R.drawable.front_right)
        }
    }

    fun onClickCloseButton() = viewModelScope.launch(exceptionHandler) {
        // Close and OK post the same null result, so observers of resultPair cannot tell which
        // button was pressed.
        resultPair.postValue(null)
    }

    fun onClickOKButton() = viewModelScope.launch(exceptionHandler) {
        resultPair.postValue(null)
    }
}
