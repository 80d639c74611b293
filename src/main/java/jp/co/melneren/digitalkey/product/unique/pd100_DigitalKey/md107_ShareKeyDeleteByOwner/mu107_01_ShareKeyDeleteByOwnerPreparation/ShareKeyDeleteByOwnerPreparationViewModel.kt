/*
 * Backs the preparation screen where an owner deletes a shared key. initialize runs on the IO
 * dispatcher: it looks up the owner and tapped key records in DataRepository, then posts the car
 * image and the key and vehicle names into LiveData kept in SavedStateHandle. The next button only
 * posts a biometric trigger for the screen to act on. changeBleConnectStatusKeyInfo depends on the
 * ownerKeyInfoId that initialize posts.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_01_ShareKeyDeleteByOwnerPreparation

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.livedata.LiveEvent
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.util.CustomTabEventData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * MU107_01_オーナ実施にてケンカユーザ削除（準備画面）のviewModel
 */
class ShareKeyDeleteByOwnerPreparationViewModel(
    private val dataRepository: DataRepository, state: SavedStateHandle
) : BaseViewModel(state) {

    /** 車両画像読み込み */
    lateinit var defaultImage: Bitmap
    /**
     * Each initialize posts to carImage once, with either the fetched bitmap or defaultImage.
     * defaultImage is lateinit, so it must be assigned before initialize runs or the fallback
     * throws.
     */
    val carImage = MutableLiveData<Bitmap>()

    /** オーナーキー情報ID */
    val ownerKeyInfoId = state.getLiveData("ownerKeyInfoId", "")

    /** キー情報ID */
    val keyInfoId = state.getLiveData("keyInfoId", "")

    /** キー名称 */
    val keyName = state.getLiveData("keyName", "")

    /** 画面表示用車両名称を更新 */
    val vehicleName = state.getLiveData("vehicleName", "")

    /** 生体認証起動 */
    val biometricEvent = LiveEvent<String>()

    /** 画面遷移用LiveData */
    val navigationEvent = LiveEvent<CustomTabEventData>()

    /** チェックボックスの状態チェック */
    val isChecked = state.getLiveData("isChecked", true)

    /**
     * 画面初期化処理
     */
    fun initialize(args: ShareKeyDeleteByOwnerPreparationFragmentArgs): Job = viewModelScope.launch(Dispatchers.IO + exceptionHandler)  {

        /** キー情報IDを更新 */
        keyInfoId.postValue(args.keyInfoId) // 押下したキーのキーID

        /** 車両に紐づくオーナーキー情報取得 */
        val ownerKeyInfo = dataRepository.getStorageKeyInfo(args.ownerKeyInfoId) // オーナーキーの情報が取得できる
        // Both lookups run before the owner null check, so the tapped key's record is fetched even
        // when the method exits early.
        val keyInfo = dataRepository.getStorageKeyInfo(args.keyInfoId) //押下したキーの情報が取得できる
        // オーナーキー情報nullチェック
        if (ownerKeyInfo == null) {
            // 車両画像に初期画像を表示
            carImage.postValue(defaultImage)
            // When the owner record is missing, keyInfoId is already posted, but ownerKeyInfoId
            // and both names keep their saved values or empty defaults.
            return@launch
        }

        // 車両画像取得
        val bitmap = getCarImage(ownerKeyInfo.vehicleImagePass!!)

        // 車両画像更新
        carImage.postValue(bitmap ?: defaultImage)

        /** オーナーキー情報を元に画面用データを更新 */
        ownerKeyInfoId.postValue(ownerKeyInfo.keyInfoId) // 車両に紐づくオーナーキーのキーIDが更新

        // If the tapped key has no stored record, the name comes from the childKeyName argument
        // (empty if it was not passed) and the vehicle name comes from the owner record.
        if (keyInfo == null) {
            keyName.postValue(args.childKeyName)
            vehicleName.postValue(ownerKeyInfo.vehicleName)
        } else {
            keyName.postValue(keyInfo.keyName!!)
            vehicleName.postValue(keyInfo.vehicleName!!)
        }
    }

    /**
     * 車両画像取得（IOスレッドで実行）
     */
    private suspend fun getCarImage(carImageUrl: String): Bitmap? = withContext(Dispatchers.IO) {
        // A null result makes initialize show defaultImage instead.
        dataRepository.requestCarImage(carImageUrl)
    }

    /**
     * 次へボタンタップ
     */
    fun onClickNextButton(): Job = viewModelScope.launch(exceptionHandler) {

        // 生体認証起動トリガーを更新
        biometricEvent.postValue("start_biometric")
    }

    /**
     * Bleの「接続解除」｢接続｣ステータス更新
     */
    fun changeBleConnectStatus(connectFlag: Boolean) = runWithViewModelScope(needLoading = false) {
        // This resolves to the two-argument overload that takes the repository, not back to this
        // one-argument method.
        changeBleConnectStatus(dataRepository, connectFlag)
    }

    /**
     * Bleの「接続中」ステータス更新
     */
    fun changeBleConnectStatusKeyInfo(connectFlag: Boolean) = runWithViewModelScope(needLoading = false) {
        // Reads ownerKeyInfoId's current value; until initialize's post is delivered, it holds the
        // saved value or the empty default.
        changeBleConnectStatusKeyInfo(dataRepository, connectFlag, ownerKeyInfoId.value!!)
    }

    // レイアウト(データバインディング)から呼ばれる名前
    fun getIsChecked() = isChecked
}
