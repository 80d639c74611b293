/*
 * Holds state for the owner-key deletion preparation screen. It loads stored key info by ID into
 * saved-state LiveData and posts the vehicle image, or the default one. Both the next and delete
 * actions post "start_biometric" on biometricEvent.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_01_OwnerkeyDeletePreparation

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.entities.StorageKeyInfo
import app.livedata.LiveEvent
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logger.Logger

class OwnerKeyDeletePreparationViewModel(private val dataRepository: DataRepository, state: SavedStateHandle) : BaseViewModel(state) {

    /**
     * Must be assigned before initialize runs, because both the missing-info path and the
     * image-fallback path post this bitmap.
     */
    lateinit var defaultImage: Bitmap
    val carImage = LiveEvent<Bitmap>()
    /**
     * Backed by SavedStateHandle under these key names, so the values outlive process recreation.
     */
    val keyInfoId: MutableLiveData<String> = state.getLiveData("keyInfoId", "")
    val keyName: MutableLiveData<String> = state.getLiveData("keyName", "")
    val vehicleName: MutableLiveData<String> = state.getLiveData("vehicleName", "")
    val isChecked: MutableLiveData<Boolean> = state.getLiveData("isChecked", true)
    val biometricEvent = LiveEvent<String>()

    fun initialize(args: MU106_01_OwnerkeyDeletePreparationFragmentArgs) = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        val storageKeyInfo: StorageKeyInfo? = dataRepository.getStorageKeyInfo(args.keyInfoId)
        keyInfoId.postValue(args.keyInfoId)
        Logger.debug(storageKeyInfo.toString())
        // With no stored info, only the ID and the default image are posted; keyName and
        // vehicleName keep their earlier values.
        if (storageKeyInfo == null) {
            carImage.postValue(defaultImage)
            return@launch
        }
        keyName.postValue(storageKeyInfo.keyName)
        vehicleName.postValue(storageKeyInfo.vehicleName)
        Logger.debug(storageKeyInfo.toString())
        // A null image path falls back to the default image, like a missing bitmap.
        val imageUrl = storageKeyInfo.vehicleImagePass
        val bitmap = imageUrl?.let { getCarImage(it) }
        carImage.postValue(bitmap ?: defaultImage)
    }

    /**
     * 車両画像を取得する
     *
     * @param carImageUrl String
     * @return Bitmap?
     */
    private suspend fun getCarImage(carImageUrl: String): Bitmap? = withContext(Dispatchers.IO) {
        dataRepository.requestCarImage(carImageUrl)
    }

    fun onClickNextButton() = viewModelScope.launch(exceptionHandler) {
        biometricEvent.postValue("start_biometric")
    }

    // レイアウト(データバインディング)から呼ばれる名前
    fun getKeyImage() = carImage

    /**
     * Returns the isChecked LiveData itself rather than a snapshot, so observers see every later
     * change to the checkbox value.
     */
    fun isDeleteEnabled() = isChecked

    /** 削除ボタン */
    fun onDeleteClicked() = onClickNextButton()
}
