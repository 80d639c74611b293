/*
 * Keeps polling a license check at a fixed interval until receipts arrive, an error comes back or
 * the user's status button takes over, then reports the result through dialogData. pollingState is
 * shared by the polling coroutine and okButtonClick: STANDBY means waiting between checks, POLLING
 * means a check is running, and BUTTON_PROCESSING tells the loop to stop. initialize starts the
 * first poll without delay, while reStartPolling first waits one full interval. Receipts kept by a
 * successful check are what gotoKeyShareByShareKeyDownload later saves, uploads and uses to pick
 * the next screen.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01d_KeyShareByShareVerificationResult

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.dialog.MessageDialog
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.KeyNameSelectJudgment
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenseAuthCheckInfo
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenseCoordinator
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenseReceipt
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logger.Logger
import app.logging.NavGraphDirections

class KeyShareVerificationRequestViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {

    //ポーリングjob
    var job: Job? = null

    //ポーリング状態
    private var pollingState: Int = 0

    // ポーリング間隔 (ミリ秒)
    private var pollingIntervalMillis: Long = 0

    /**
     * Set only by a successful checkLicense with at least one receipt; while it is null,
     * gotoKeyShareByShareKeyDownload returns without doing anything.
     */
    var licenseInfoList: List<LicenseReceipt>? = null
        private set

    // リクエストボタン活性化フラグ
    val requestButtonActive: MutableLiveData<Boolean> = state.getLiveData("requestBtnActive", false)

    /**
     * Backed by SavedStateHandle under ARG_FROM_CODE, so it survives process recreation and
     * defaults to false.
     */
    val isFromCode: MutableLiveData<Boolean> = state.getLiveData(ARG_FROM_CODE, false)

    /**
     * With firstProc false, a 5000 ms interval puts the first check at about 5000 ms, otherwise at
     * 0 ms, then one check per interval. Each pass leaves the loop on success, on an error code,
     * or when the button has set BUTTON_PROCESSING.
     */
    private suspend fun pollingRequestLicenseInfo(firstProc: Boolean) {
        Logger.d("pollingRequestLicenseInfo execute ${pollingState}")
        //ポーリング状態を準備状態に切替え
        pollingState = LICENSE_INFO_STATUS_STANDBY
        if (!firstProc) {
            //ポーリング間隔ミリ秒待機
            delay(pollingIntervalMillis)
        }
        // The condition is checked again after each delay, so a button press during the wait ends
        // the job without another check.
        while (pollingState != LICENSE_INFO_STATUS_BUTTON_PROCESSING) {
            Logger.d("pollingRequestLicenseInfo execute ${pollingState}")
            //ポーリング状態をポーリング中に切替え
            pollingState = LICENSE_INFO_STATUS_POLLING

            val result = checkLicense()

            // A first value of true means receipts were found, and the DK-C00503 dialog is shown.
            if (result.first) {
                dialogData.postValue(result.second!!)
                return//ライセンス確認成功
            }
            val errorCode = result.second?.errorCode

            // With no error code the result is either "not yet licensed" or a failed check that
            // carries no code; both keep polling unless the button was pressed mid-check.
            if (errorCode.isNullOrEmpty()) {
                // okButtonClick switches POLLING to BUTTON_PROCESSING during checkLicense, so this
                // check's dialog is shown in place of a second request.
                if (pollingState == LICENSE_INFO_STATUS_BUTTON_PROCESSING && result.second != null) {
                    Logger.d("状況確認ボタン押下時はポーリング中でもメッセージを表示")
                    dialogData.postValue(result.second!!)
                    Logger.d("POLLING --> LICENSE_INFO_STATUS_BUTTON_PROCESSING")
                    return
                }
                //ポーリング状態を準備状態に切替え
                pollingState = LICENSE_INFO_STATUS_STANDBY
                //ポーリング間隔ミリ秒待機
                delay(pollingIntervalMillis)
            } else {
                Logger.d("ポーリング中はエラーを表示")
                // Failures that carry an error code are re-tagged with the "POLLING_ERROR" id so
                // observers can tell them apart from the user's own check.
                val dialogResult =
                    MessageDialog.DialogData("POLLING_ERROR", result.second!!)
                dialogData.postValue(dialogResult)
                return
            }
        }
    }

    /**
     * A new coordinator is built for each call. The result is false with the coordinator's dialog
     * on failure, true with DK-C00503 when the receipt count is above zero, and otherwise false
     * with DK-C00502 and a screen type.
     */
    private fun checkLicense(): Pair<Boolean, MessageDialog.DialogData?> {
        val licenseCtrl = LicenseCoordinator(dataRepository)
        val licenseCheck = licenseCtrl.checkLicenseState()
        Logger.d("licenseCheck --> $licenseCheck")

        if (!licenseCheck.isSuccess) {
            Logger.d("licenseCheck.isSuccess false")
            return Pair(
                false, licenseCheck.dialogData
            )
        }

        // The body is cast to LicenseAuthCheckInfo.
        val count = (licenseCheck.body as LicenseAuthCheckInfo?)?.licenseReceiptNum
        if (count!! > 0) {
            Logger.d("licenseCheck.isSuccess true")
            val data = (licenseCheck.body as LicenseAuthCheckInfo?)
            licenseInfoList = data?.licenseReceiptList
            val result = MessageDialog.DialogData(
                messageId = MessageId.DK_C00503,
                dialogId = "DK-C00503",
                priority = MessagePriority.B,
                arg = emptyArray<String>()
            )
            return Pair(true, result)
        }
        //資格未獲得ダイアログデータ
        val noLicense = MessageDialog.DialogData(
            messageId = MessageId.DK_C00502,
            dialogId = "error",
            priority = MessagePriority.B,
            arg = emptyArray<String>(),
            screenType = ScreenType.Screen_5_1fD
        )
        return Pair(false, noLicense)
    }

    /**
     * Assigns a new job without cancelling the old one.
     */
    fun reStartPolling() {
        //ポーリング再開
        pollingState = LICENSE_INFO_STATUS_STANDBY
        runWithViewModelScope(needLoading = false) {
            job = launch {
                pollingRequestLicenseInfo(false)
            }
        }
    }

    /**
     * In STANDBY, while the loop is waiting, the button runs its own check and cancels the poll
     * whenever there is a dialog to show. In POLLING it only flips the state, leaving the running
     * check to post its result.
     */
    fun okButtonClick() {
        runWithViewModelScope(needLoading = false) {
            Logger.d("ok click licenInfoStatus execute ${pollingState}")
            if (pollingState == LICENSE_INFO_STATUS_STANDBY) {
                pollingState = LICENSE_INFO_STATUS_BUTTON_PROCESSING
                Logger.d("ok click  execute")

                val result = checkLicense()
                if (result.first) {
                    dialogData.postValue(result.second!!)
                    job?.cancel()
                    return@runWithViewModelScope
                }
                // If the result has no dialog, the state stays BUTTON_PROCESSING and the polling
                // loop stops once its delay ends.
                if (result.second != null) {
                    job?.cancel()
                    dialogData.postValue(result.second!!)
                    return@runWithViewModelScope
                }
            } else if (pollingState == LICENSE_INFO_STATUS_POLLING) {
                //ポーリング状態を状況確認ボタン処理中に切替え
                pollingState = LICENSE_INFO_STATUS_BUTTON_PROCESSING
                Logger.d("ok LICENSE_INFO_STATUS_POLLING to LICENSE_INFO_STATUS_BUTTON_PROCESSING")
            }
        }
    }

    /**
     * Runs on the main dispatcher with exceptionHandler. It resets the state to STANDBY before
     * posting the back navigation.
     */
    fun onBackPressedMotion(): Job {
        return viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            pollingState = LICENSE_INFO_STATUS_STANDBY
            navDirections.postValue(
                KeyShareVerificationRequestFragmentDirections.backNav()
            )
        }
    }

    /**
     * The polling interval is read from dataRepository.storedTimestamp on every initialize.
     * Polling runs in a nested scope without the loading indicator, so it does not hold the outer
     * loading state.
     */
    fun initialize() {
        runWithViewModelScope {
            pollingIntervalMillis = dataRepository.storedTimestamp
            // リクエストボタンを非活性化
            requestButtonActive.postValue(false)
            pollingState = LICENSE_INFO_STATUS_STANDBY
            runWithViewModelScope(needLoading = false) {
                job = launch {
                    pollingRequestLicenseInfo(true)
                }
            }
        }
    }

    fun gotoKeyShareByShareKeyDownload(): Job {
        return runWithViewModelScope {
            Logger.d("シェアキー名称選択表示判断")
            // Does nothing until a check has stored receipts.
            val licenseReceipts = licenseInfoList ?: return@runWithViewModelScope
            val licensePresenter = LicenseCoordinator(dataRepository)
            // Receipts are saved locally before they are uploaded, and the upload's judgment picks
            // the next screen.
            licensePresenter.saveLicenseReceipts(licenseReceipts)
            Logger.d("保存されたtemporaryLicenseCheckInfoの確認: ${dataRepository.allMessages}")
            val judgmentResponse =
                licensePresenter.uploadLicenseReceipts(licenseReceipts)
            if (!judgmentResponse.isSuccess) {
                Logger.d("キー名称選択画面表示判断失敗")
                dialogData.postValue(judgmentResponse.dialogData!!)

                return@runWithViewModelScope
            }
            val judgment = judgmentResponse.body
            // A missing body counts as false and leads to key download.
            if (judgment?.goKeyNameSelect == true) {
                navDirections.postValue(
                    KeyShareVerificationRequestFragmentDirections.keyNameSelectNav()
                )
            } else {
                navDirections.postValue(
                    KeyShareVerificationRequestFragmentDirections.keyDownloadNav()
                )
            }
        }
    }

    /**
     * Posts a graph-level navigation action and leaves isFromCode itself unchanged.
     */
    fun resetIsFromCode() {
        navDirections.postValue(
            NavGraphDirections.resetFromCodeNav()
        )
    }

    /**
     * The state values are plain Ints and are compared only with each other.
     */
    companion object {
        private const val ARG_FROM_CODE = "isFromCode"

        // ポーリング状態: 準備状態
        private const val LICENSE_INFO_STATUS_STANDBY = 0

        // ポーリング状態: 状況確認ボタン処理中
        private const val LICENSE_INFO_STATUS_BUTTON_PROCESSING = 1

        // ポーリング状態: ポーリング中
        private const val LICENSE_INFO_STATUS_POLLING = 2
    }

    // バインディング(KeyShareVerificationResultBinding)が読む名前
    fun getIsFromCode() = isFromCode
}
