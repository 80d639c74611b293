/*
 * Backs an advice-notification user-authentication screen with LiveEvents and repository calls.
 * The release button first asks the view to start biometrics, and the view is then expected to
 * call postClickReleaseButton once authentication succeeds. That call fetches key info, retrying
 * on failure. If remote control is possible it sends an unlock request; if not, it sets a retry
 * flag on the stored key info. Either way it posts null to resultPair, which the code's comments
 * describe as closing the screen.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_13_AdviceNotificationUserAuthentication

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.livedata.LiveEvent
import logger.Logger

class AdviceNotificationAuthViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {
    /***********************************************
     * Public property
     ***********************************************/

    /** 生体認証ボタンイベント */
    val biometricEvent = LiveEvent<String>()

    /** リモート操作(解錠)イベント */
    val remoteControlEvent = LiveEvent<String>()

    /***********************************************
     * Private property
     ***********************************************/

    private val maxRetryCount = 3
    /**
     * Worked example: starting from errorCount 0, getKeyInfo runs at counts 0, 1, 2 and 3. That is
     * at most four calls with three 500 ms waits, about 1.5 s, before canRemoteControl gives up
     * and returns false.
     */
    private val retryDelayMillis = 500L

    /***********************************************
     * Public method
     ***********************************************/

    /**
     *  初期化
     */
    fun initialize() = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
    }

    /**
     *  あとでボタン押下イベント
     */
    fun onClickLaterButton() = viewModelScope.launch(exceptionHandler) {
        // 画面を閉じる
        resultPair.postValue(null)
    }

    /**
     * 別端末から解錠ボタン押下イベント
     * ユーザ認証画面へ遷移する
     */
    fun onClickReleaseButton() = viewModelScope.launch(exceptionHandler) {
        // The view observes this fixed token to launch biometric authentication.
        biometricEvent.postValue("start_biometric")
    }

    /**
     *  別端末から解錠ボタン押下後処理(ユーザ認証成功イベント)
     */
    fun postClickReleaseButton(keyInfoId: String) =
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {

            // Starting the count at 0 gives the full retry budget; this runs on Dispatchers.IO
            // because it makes repository calls.
            val isRemoteControlEnabled = canRemoteControl(keyInfoId, 0)

            // リモート操作可能な場合
            if (isRemoteControlEnabled) {
                // リモート操作(解錠)実施
                if (isRemoteControlEnabled) {
                    Logger.debug("postClickReleaseButton keyInfoId --> $keyInfoId")
                    // The screen closes right after this call, whatever it returns.
                    dataRepository.sendRemoteControl(
                        keyInfoId, 2,
                        2, null, null)
                }
                Logger.debug("アドバイス通知を閉じる")
                // 画面を閉じる
                resultPair.postValue(null)
                // Returning here keeps the fallback flag update from running and keeps resultPair
                // from being posted twice.
                return@launch
            }

            // リモート操作不可の場合
            dataRepository.runWithKeyLockWait("updateStorageKeyInfo") {

                // ストレージ鍵情報取得
                dataRepository.getStorageKeyInfo(keyInfoId)?.let { storageKeyInfo ->
                    Logger.debug("機能制限解除失敗後のstorageKeyInfo $storageKeyInfo")
                    // copy changes only featureLimitCancelRetryFlag and keeps the other fields.
                    // The read and the write both run inside runWithKeyLockWait, so they happen
                    // together under that lock.
                    Logger.debug("アドバイス通知 ユーザー認証成功時にリトライフラグ更新")

                    // 機能制限解除済みフラグ変更
                    dataRepository.registerStorageKeyInfo(
                        storageKeyInfo.copy(
                            featureLimitCancelRetryFlag = true
                        )
                    )
                }

            }

            // This is reached even when getStorageKeyInfo returned null, in which case nothing is
            // written.
            Logger.debug("アドバイス通知を閉じる")
            // 画面を閉じる
            resultPair.postValue(null)

        }

    /**
     * BLEイベント
     */
    fun dkIfResult(
        result: DKLibNotResult
    ) = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
        Logger.debug(result.toString())
        // Only REMOTE_CONTROL notifications are forwarded; every other type is logged and ignored.
        when (result.notType) {
            // BLE通信(リモート操作)
            DKLibNotType.REMOTE_CONTROL -> {
                // The payload is empty, so observers react to the event itself, not to its value.
                remoteControlEvent.postValue("")
            }
            else -> {
            }
        }
    }

    /***********************************************
     * private method
     ***********************************************/

    /**
     *  リモート操作(解錠)状態確認
     */
    private suspend fun canRemoteControl(keyInfoId: String, errorCount: Int): Boolean {
        // 鍵情報取得
        val apiResult = dataRepository.getKeyInfo(keyInfoId)

        // On success the cast assumes param is a DKLib.MyKeyInfo, and bleConnectFlg alone decides
        // the result.
        return if (apiResult.result) {
            Logger.debug("postClickReleaseButton canRemoteControl 成功")
            (apiResult.param as DKLib.MyKeyInfo).bleConnectFlg

        } else {

            // エラー回数が上限に達している
            return if (errorCount >= maxRetryCount) {

                // 失敗
                Logger.debug("postClickReleaseButton canRemoteControl 失敗")
                // 処理ここで終了
                false

            } else {

                // 遅延実行 (500msec)
                delay(retryDelayMillis)
                // リトライ回数インクリメント
                val retryCount =  errorCount + 1

                // リトライ
                Logger.debug("postClickReleaseButton canRemoteControl retry : $retryCount")
                // The recursion depth is bounded by maxRetryCount, because each call raises
                // errorCount by one.
                canRemoteControl(keyInfoId, retryCount)

            }
        }
    }
}
