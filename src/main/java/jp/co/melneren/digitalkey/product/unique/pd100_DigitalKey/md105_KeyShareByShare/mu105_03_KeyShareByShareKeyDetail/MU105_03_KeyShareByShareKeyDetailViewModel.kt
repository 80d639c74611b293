/*
 * Loads and exposes the display data for one shared key. initialize keeps the id, reads owner
 * storage info, temporary key info, the car image and MyKeyInfo from the repository, and posts the
 * results into LiveData. Most of that LiveData is backed by SavedStateHandle keys. A failed key
 * lookup becomes dialog data and no value is thrown. The pairing click reads the id that
 * initialize stored, so initialize must run first. defaultImage must be assigned before initialize
 * in case the image fetch returns null.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_03_KeyShareByShareKeyDetail

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dialog.UiState
import app.livedata.LiveEvent
import logger.Logger
import app.logging.NavGraphDirections
import java.text.SimpleDateFormat
import java.util.TimeZone
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.InstallKeyCountChecker
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.dklib.toSdErrorResult
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * mu105-03 MU105_03_KeyShareByShareKeyDetailViewModel
 */
class MU105_03_KeyShareByShareKeyDetailViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) :
    BaseViewModel(state) {

    /**
     * Gets the fetched car image, or defaultImage when the fetch returns null.
     */
    val imageBitmap = LiveEvent<Bitmap>()
    /**
     * This is read only when the image fetch returns null. Reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultImage: Bitmap

    /**
     * Each of these fields is bound to its own SavedStateHandle key, with an empty or false
     * default.
     */
    val name: MutableLiveData<String> = state.getLiveData("name", "")
    val nameLabel: MutableLiveData<String> = state.getLiveData("nameLabel", "")
    val keyName: MutableLiveData<String> = state.getLiveData("keyName", "")
    val keyNameLabel: MutableLiveData<String> = state.getLiveData("keyNameLabel", "")
    /**
     * This is a plain field and is not kept in SavedStateHandle. It stays "" until initialize sets
     * it, and onLockUnlockClick passes it on to navigation.
     */
    var keyInfoId: String = ""
    val startDateText: MutableLiveData<String> = state.getLiveData("startDateText", "")
    val expirationDateText: MutableLiveData<String> = state.getLiveData("expirationDateText", "")
    /**
     * The saved-state keys here differ from the property names, so renaming a property does not
     * change the saved key.
     */
    val engineStartStop: MutableLiveData<Boolean> = state.getLiveData("vehiclePermissionEngineStartStop", false)
    val engineStartStopText: MutableLiveData<String> = state.getLiveData("vehiclePermissionEngineStartStopText", "")
    val lockUnlock: MutableLiveData<Boolean> = state.getLiveData("vehiclePermissionLockUnlock", false)
    val lockUnlockText: MutableLiveData<String> = state.getLiveData("vehiclePermissionLockUnlockText", "")

    /**
     * 鍵情報取得結果をMyKeyInfoに変換
     */
    private fun findMyKeyInfo(keyInfoId: String): Pair<DKLib.MyKeyInfo?, UiState.DialogData?> {
        // 鍵情報取得
        val result = dataRepository.getKeyInfo(keyInfoId)
        // On success, param is cast to MyKeyInfo. A different type would throw ClassCastException.
        if (result.result) {
            return (result.param as DKLib.MyKeyInfo) to null
        } else {
            // On failure, the result is turned into dialog data and no key info is returned.
            return null to result.toSdErrorResult()
        }
    }

    /**
     * Posts a confirmation dialog with the id "cancel", so a handler can pick out its result by
     * that id.
     */
    fun showCancelDialog() {
        this.dialogData.postValue(
            UiState.DialogData(
                dialogId = "cancel",
                messageId = MessageId.DK_C00505,
                priority = MessagePriority.B,
                arg = arrayOf(),
                screenType = ScreenType.Screen_5_8eD
            )
        )
    }

    fun initialize(keyInfoId: String) {
        runWithViewModelScope {
            Logger.d("keyInfoId $keyInfoId")
            // The qualified this is needed because the parameter keyInfoId shadows the property.
            this@MU105_03_KeyShareByShareKeyDetailViewModel.keyInfoId = keyInfoId

            // ユーザー名取得
            val owner = dataRepository.getStorageKeyInfo(keyInfoId)
            // キー名取得
            val ownerDetailKeyInfo = dataRepository.getTemporaryKeyInfo(owner!!.VIN)
            // 車両画像取得
            val bmp = dataRepository.requestCarImage(owner.vehicleImagePass!!)
            // 取得できない場合はデフォルトの画像をセット
            imageBitmap.postValue(bmp ?: defaultImage)

            name.postValue(owner.userName)
            // The !! throws NullPointerException when no temporary key info exists for the owner's
            // VIN.
            keyName.postValue(ownerDetailKeyInfo!!.keyName)

            // Name, key name and image are posted before this lookup, so they stay shown even if
            // an error dialog follows.
            val (keyInfo, errorData) = findMyKeyInfo(keyInfoId)
            if (keyInfo == null) {
                dialogData.postValue(errorData)
                // Returning early leaves the permission and date fields at their earlier values.
                return@runWithViewModelScope
            }

            engineStartStop.postValue(keyInfo.myLukInfo.vehiclePermission.engineStartStop)
            // Only the lockUnlockFL flag feeds lockUnlock.
            lockUnlock.postValue(keyInfo.myLukInfo.vehiclePermission.lockUnlockFL)

            // sdf formats in the device's default time zone. jstSdf is pinned to Asia/Tokyo, so
            // the comparison below does not change with the device setting.
            val sdf = SimpleDateFormat("yyyy年M月d日 H:mm")
            val jstSdf = SimpleDateFormat("yyyy年M月d日 H:mm").apply { timeZone = TimeZone.getTimeZone("Asia/Tokyo") }
            // 有効期限がこの日時(日本時間)の場合はオーナーからの指定なしとして表示
            if ("2100年1月1日 8:59" == jstSdf.format(keyInfo.myLukInfo.expirationDate)) {
                startDateText.postValue("オーナーからの指定なし")
                expirationDateText.postValue("オーナーからの指定なし")
            } else {
                // The displayed dates use the device time zone, not Asia/Tokyo.
                startDateText.postValue(sdf.format(keyInfo.myLukInfo.startDate))
                expirationDateText.postValue(sdf.format(keyInfo.myLukInfo.expirationDate))
            }
        }
    }

    /**
     * The display text for engine start/stop is supplied from outside this class.
     */
    fun setEngineStartStopText(text: String) {
        engineStartStopText.postValue(text)
    }

    fun setLockUnlockText(text: String) {
        lockUnlockText.postValue(text)
    }

    /**
     * ペアリングボタンクリック
     */
    fun onLockUnlockClick(): Job {
        return runWithViewModelScope(false) {
            // The install-key limit is checked before navigating to pairing.
            val checker = InstallKeyCountChecker(dataRepository, 4)

            val result = checker.checkInstallKeyLimit()

            // 正常に終了した場合、以下処理を継続
            if (result.isSuccess) {

                // Navigates to pairing with the id that initialize stored.
                this@MU105_03_KeyShareByShareKeyDetailViewModel.navDirections.postValue(
                    KeyDetailFragmentDirections.actionToKeyPairing(keyInfoId)
                )
            } else if (result.dialogData != null) {
                // 異常終了時
                // ダイアログデータが取得できた場合

                // エラーダイアログ表示
                dialogData.postValue(result.dialogData)
            }
        }
    }

    fun onBackMyPage(): Job {
        // This runs on the Main dispatcher with the base class's exceptionHandler.
        return viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            navDirections.postValue(
                NavGraphDirections.toMyPage()
            )
        }
    }

}
