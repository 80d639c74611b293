/*
 * Supports the share-key deletion preparation screen. initialize loads the stored key info for a
 * target key on the IO dispatcher and posts its id, key name, vehicle name and car image into
 * LiveData. Most of these LiveData fields come from SavedStateHandle, so they are kept across
 * state restoration. defaultImage must be assigned before initialize runs, because a missing key
 * and a null image fetch both post it. The next button emits "start_biometric", and
 * postNextDirection posts the navigation action that carries the target key.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_01_ShareKeyDeleteBySharePreparation

import android.graphics.Bitmap

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import app.livedata.LiveEvent

import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.util.CustomTabEventData

import logger.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareKeyDeletePreparationViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {
    val carImage = MutableLiveData<Bitmap>()
    /**
     * Holds an empty string until initialize finds stored info for the target key.
     */
    val keyInfoId: MutableLiveData<String> = state.getLiveData("keyInfoId", "")

    /**
     * key名
     */
    val keyName: MutableLiveData<String> = state.getLiveData("keyName", "")

    /**
     * vehicle名
     */
    val vehicleName: MutableLiveData<String> = state.getLiveData("vehicleName", "")

    /**
     * 次へボタン押下
     */
    val nextClickEvent = LiveEvent<String>()

    val customTabEvent = LiveEvent<CustomTabEventData>()

    /**
     * Reading it before assignment throws, so the screen must set it before calling initialize.
     */
    lateinit var defaultImage: Bitmap

    /**
     * チェック状態のフラグ
     */
    val isChecked = state.getLiveData("isChecked", true)

    /**
     * 次画面への遷移指示を設定
     */
    fun postNextDirection(targetKey: String) {
        navDirections.postValue(
            ShareKeyDeleteBySharePreparationFragmentDirections.actionToNext(
                targetKey
            )
        )
    }

    /**
     * リポジトリからキーに設定された車両イメージ写真を取得する
     * @return キーに設定された車両イメージ写真
     */
    private suspend fun getCarImage(carImageUrl: String): Bitmap? {
        return withContext(Dispatchers.IO) {
            return@withContext dataRepository.requestCarImage(carImageUrl)
        }
    }

    /**
     * 次へボタン押下時
     */
    fun onClickNextButton(): Job = viewModelScope.launch(exceptionHandler) {
        // postValue is used because launch can complete off the main thread.
        nextClickEvent.postValue("start_biometric")
    }

    /**
     * 画面初期化
     */
    fun initialize(targetKey: String): Job =
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {

            //選択したキー詳細情報の取得
            val aData = dataRepository.getStorageKeyInfo(targetKey)
            Logger.debug("initialize : $targetKey")
            // With no stored info, only the image is reset; id and names keep their saved or
            // default values.
            if (aData == null) {
                //車両イメージの初期化
                carImage.postValue(defaultImage)
                return@launch
            }
            //取得キーIDの格納
            keyInfoId.postValue(targetKey)
            //取得キー名称を格納
            keyName.postValue(aData.keyName)
            // Names are posted before the image fetch, so text can appear while the bitmap is
            // still loading.
            vehicleName.postValue(aData.vehicleName)
            //車両イメージの再設定
            carImage.postValue(getCarImage(aData.vehicleImagePass!!) ?: defaultImage)
        }
}
