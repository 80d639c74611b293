/*
 * Holds the state of the calibration settings screen and saves a changed value. initialize loads
 * the key's stored BLE area value into calibration on an IO coroutine, or posts an error dialog
 * when it is missing, and starts observing calibration so that each change picks an image id for
 * resourceId. save writes the value through DKeyManager and, on success, disconnects and
 * reconnects BLE before posting to resultPair. release must be called to remove the forever
 * observer that initialize adds.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_06_AppSettingsCalibration

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import app.dialog.MessageDialog

import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.CalibrationRange
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.DKeyManager
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.DkeyCalibrationSetter
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import logger.Logger

class CalibrationViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {
    /**
     * Each LiveData is backed by the SavedStateHandle under its key, so values survive process
     * recreation; the defaults apply only when the key is absent.
     */
    val keyInfoId: MutableLiveData<String> = state.getLiveData("keyInfoId", "")
    val calibration: MutableLiveData<Int> = state.getLiveData("calibration", 0)
    val agreement: MutableLiveData<Boolean> = state.getLiveData("isAgreement", false)
    val resourceId = state.getLiveData("resourceId", R.drawable.mu112_06_img_calibration_0)

    private val calibrationObserver: Observer<Int> = Observer<Int> { updateResourceId(it) }

    /**
     * Null or any value outside the five CalibrationRange entries falls back to the zero image;
     * for example, a value equal to CalibrationRange.PlusOne.value selects the plus1 image.
     */
    private fun updateResourceId(it: Int?) {
        // キャリブレーション値に対応する画像を画面に表示する
        resourceId.postValue(
            when (it) {
                CalibrationRange.MinusTwo.value -> R.drawable.mu112_06_img_calibration_minus2
                CalibrationRange.MinusOne.value -> R.drawable.mu112_06_img_calibration_minus1
                CalibrationRange.Zero.value -> R.drawable.mu112_06_img_calibration_0
                CalibrationRange.PlusOne.value -> R.drawable.mu112_06_img_calibration_plus1
                CalibrationRange.PlusTwo.value -> R.drawable.mu112_06_img_calibration_plus2
                else -> R.drawable.mu112_06_img_calibration_0
            }
        )
    }

    /**
     * 初期化
     */
    fun initialize(args: CalibrationFragmentArgs) {
        // keyInfoId is posted before the lookup so that saveCalibrationCore later works on the
        // same id. If either the key info or its bleAreaValue is null, the DK_E00001 error dialog
        // is posted and calibration keeps its saved or default value.
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            keyInfoId.postValue(args.keyInfoId)
            val info = dataRepository.getPropertyKeyInfo(args.keyInfoId)
            info?.bleAreaValue?.let {
                postCalibrationValue(it)
            } ?: dialogData.postValue(
                MessageDialog.DialogData(
                    "error", MessageId.DK_E00001,
                    MessagePriority.B, arrayOf()
                )
            )
        }
        // caribrationの値に変化があったら呼ばれる
        calibration.observeForever(calibrationObserver)
    }

    private fun postCalibrationValue(value: Int) {
        calibration.postValue(value)
    }

    /**
     * スクリーン廃棄時の後処理
     */
    fun release() {
        Logger.info("onDestroy")
        // Pairs with the observeForever call in initialize; without it, the observer stays
        // registered on calibration.
        calibration.removeObserver(calibrationObserver)
    }

    /**
     * 保存 コア処理
     */
    suspend fun saveCalibrationCore() = withContext(Dispatchers.IO) {
        // The keyInfoId LiveData itself is passed, not its string, together with the current
        // calibration value; save reads isSuccess and dialogData from the returned result.
        DKeyManager(keyInfoId, dataRepository).setCalibration(
            DkeyCalibrationSetter.CalibrationArgs(
                calibrationValue = calibration.value!!,
            )
        )
    }

    /**
     * 保存
     */
    fun save() = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        val result = saveCalibrationCore()
        // On failure, only the result's dialog is shown, and the BLE connection and resultPair are
        // left untouched.
        if (result.isSuccess.not()) {
            dialogData.postValue(result.dialogData)
            return@launch
        }
        // BLE is disconnected first and then reconnected, one after the other in this coroutine,
        // before resultPair is posted with null.
        changeBleConnectStatus(dataRepository, false)
        Logger.info("切断完了")
        changeBleConnectStatus(dataRepository, true)
        Logger.info("接続完了")

        resultPair.postValue(null)
    }
}
