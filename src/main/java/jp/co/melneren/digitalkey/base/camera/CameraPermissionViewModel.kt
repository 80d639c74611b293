/*
 * Holds the camera permission status for a screen as LiveData stored in the SavedStateHandle under
 * the key permissionStatus, so it is restored after process recreation and reads null until a
 * status is first posted.
 */
package jp.co.melneren.digitalkey.base.camera

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository

class CameraPermissionViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(
    state,
) {
    enum class PermissionStatus{
        Unconfirmed,
        Permit,
        Disallowed,
    }
    // パーミッション状況
    private var permissionStatus: MutableLiveData<PermissionStatus> = state.getLiveData("permissionStatus")

    fun getPermissionStatus(): MutableLiveData<PermissionStatus> {
        return permissionStatus
    }


}
