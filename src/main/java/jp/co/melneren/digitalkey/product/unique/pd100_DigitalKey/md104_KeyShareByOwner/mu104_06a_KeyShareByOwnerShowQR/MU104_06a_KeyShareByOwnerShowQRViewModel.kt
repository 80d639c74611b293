/*
 * Drives a screen that issues a share auth code, shows it as a QR code with its expiry time, and
 * then checks whether a recipient has confirmed it. getAuthCode requests the code, saves it
 * through the repository, reads it back into LiveData and renders the bitmap. Confirmation is
 * checked in two ways: a repeating Timer started by pollingTimer, and the confirm button. Both go
 * through the shared confirmRequestProcess state, so a poll and a button request do not both show
 * a result dialog. A successful check stops the timer, saves the recipient and posts an approval
 * dialog.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06a_KeyShareByOwnerShowQR

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.dialog.MessageDialog
import app.entities.TemporaryLicenseAuthCodeInfo
import app.entities.TemporaryLicenseGranteeInfo
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.journeyapps.barcodescanner.BarcodeEncoder
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenceRequester
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenseExecuteResult
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.repository.remote.oneidlicense.response.IssueAuthCodeResponse
import jp.co.melneren.digitalkey.repository.remote.oneidlicense.response.RecipientGranteeInfoResponse
import jp.co.melneren.digitalkey.repository.remote.oneidlicense.response.ResponseIssueAuthCode
import jp.co.melneren.digitalkey.repository.remote.oneidlicense.response.ResponseRecipientGranteeInfo
import jp.co.melneren.digitalkey.repository.util.TelemaAuthManager
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import logger.Logger as logger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import kotlin.concurrent.timerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MU104_06a_KeyShareByOwnerShowQRViewModel(dataRepository: DataRepository, state: SavedStateHandle) :
    BaseViewModel(state) {

    /**
     * True while getAuthCode's coroutine runs and false once it finishes; getAuthCodeFlag exposes
     * it to the binding.
     */
    val flag: MutableLiveData<Boolean> = state.getLiveData("flag", false)

    val isShowQRCode: MutableLiveData<Boolean> = state.getLiveData("isShowQRCode", false)
    val isShowExpirationDate: MutableLiveData<Boolean> = state.getLiveData("isShowExpirationDate", false)
    val isShowQRNothing: MutableLiveData<Boolean> = state.getLiveData("isShowQRNothing", false)
    /**
     * Tracks the issue request: GETTING while issuing, then SUCCESS or FAILURE as set by
     * getAuthCode.
     */
    val isGetAuthCode = state.getLiveData<GetQRCodeState>("isGetAuthCode")
    val stateDescriptionText = state.getLiveData<String>("stateDescriptionText")

    val confirmRequestButtonActive: MutableLiveData<Boolean> = state.getLiveData("confirmRequestButtonActive", false)
    val confirmRequestProcess = MutableLiveData<ConfirmRequestProcess>()
    /**
     * Posted false when issuing starts and true only after a code is issued; nothing in this class
     * reads it.
     */
    val pollingFlag = state.getLiveData("pollingFlag", false)
    /**
     * Formatted text for display; the raw server string is kept separately in
     * authCodeExpirationDate.
     */
    val expirationDateText = state.getLiveData("expirationDateText", "----/--/--:--:--")
    /**
     * Only one Timer is kept at a time: pollingTimer cancels the old one before making a new one,
     * and resetTimer and onCleared cancel it and drop the reference.
     */
    var timer: Timer? = null
    val QrCodeBitmap = MutableLiveData<Bitmap>()
    val authCode: MutableLiveData<String> = state.getLiveData("authCode", "")
    /**
     * Raw expiry in the server's ISO-like format; compareExpirationDate parses it, so it must be
     * set before any confirm check runs.
     */
    private val authCodeExpirationDate = state.getLiveData<String>("authCodeExpirationDate")

    private val dataRepository: DataRepository

    private val licenseApi: LicenceRequester

    init {
        this.dataRepository = dataRepository
        // The requester is built from the same repository this class saves to and reads from.
        this.licenseApi = LicenceRequester(dataRepository)
    }

    /**
     * Stored through saveAccount; getAuthCodeInfo reads it back through getAccount, which
     * getAuthCode uses to fill authCode and authCodeExpirationDate.
     */
    private fun saveAuthCodeResponse(response: IssueAuthCodeResponse) {
        dataRepository.saveAccount(
            TemporaryLicenseAuthCodeInfo(
                authCode = response.authCode,
                authCodeExpirationDate = response.authCodeExpirationDate,
                tokenType = response.tokenType
            )
        )
    }

    /**
     * The response's recipientId is stored as scim and recipientName as userName.
     */
    private fun saveRecipientGranteeInfo(response: RecipientGranteeInfoResponse) {
        dataRepository.saveProfile(
            TemporaryLicenseGranteeInfo(
                scim = response.recipientId,
                userName = response.recipientName
            )
        )
    }

    /**
     * Both callers below pass "1" as grFlag and "" as telNo.
     */
    private suspend fun requestAuthCodeIssue(
        accessToken: String, grFlag: String, telNo: String,
        freeItem: String
    ): LicenseExecuteResult<ResponseIssueAuthCode> {
        return licenseApi.requestIssueAuthCode(accessToken, grFlag, telNo, freeItem)
    }

    private suspend fun requestRecipientGranteeInfo(
        accessToken: String, grFlag: String,
        authCode: String,
        tokenType: String, notificationGroup: String?
    ): LicenseExecuteResult<ResponseRecipientGranteeInfo> {
        return licenseApi.fetchRecipientGranteeInfo(accessToken, grFlag, authCode, tokenType, notificationGroup)
    }

    /**
     * May return null, in which case getAuthCode posts null into authCode and
     * authCodeExpirationDate.
     */
    private fun getAuthCodeInfo(): TemporaryLicenseAuthCodeInfo? {
        return dataRepository.getAccount()
    }

    /**
     * May be null; every caller applies !!, so a missing token throws inside the coroutine and the
     * exception goes to exceptionHandler.
     */
    private fun readAccessToken(): String? {
        return dataRepository.getDKUserInfo().accessToken
    }

    /**
     * Parses a value like yyyy-MM-ddTHH:mm:ss.SSS plus a numeric offset, then prints year, month,
     * day, hour and minute without leading zeros, in the device's default time zone.
     */
    private fun formatExpirationDate(expirationDate: String): String {
        val dateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        val date = dateFormatter.parse(expirationDate)

        val dateFormatter2 = SimpleDateFormat("yyyy年M月d日 H:mm")
        return dateFormatter2.format(date)
    }

    /**
     * Encodes a 180 by 180 pixel QR code with a quiet zone of 2 modules; any encoder exception is
     * logged and null is returned, so QrCodeBitmap can receive null.
     */
    private fun createQrCode(authCode: String?): Bitmap? {
        try {
            val barcodeEncoder = BarcodeEncoder()
            val hints = mapOf(EncodeHintType.MARGIN to 2)
            val bitmap = barcodeEncoder.encodeBitmap(authCode, BarcodeFormat.QR_CODE, 180, 180, hints)
            return bitmap
        } catch (e: Exception) {
            logger.debug("create qr code error : $e")
            return null
        }
    }

    /**
     * Issues a new code on IO. Progress flags are set first, and the request goes out with grFlag
     * "1" and the member id from fetchAccessToken as freeItem. On success, everything needed for
     * display and polling is posted, ending with confirmRequestProcess UNTREATED, the state that
     * lets timer ticks poll. On failure, only the failure state, the disabled button and the
     * empty-QR view are posted.
     */
    fun getAuthCode(): Job {
        return viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            flag.postValue(true)
            isGetAuthCode.postValue(GetQRCodeState.GETTING)
            confirmRequestProcess.postValue(ConfirmRequestProcess.QRLOADING)
            pollingFlag.postValue(false)
            val accessToken = readAccessToken()
            val tokenType = fetchAccessToken()
            logger.debug("getAuthCode")
            val response = requestAuthCodeIssue(accessToken!!, "1", "", tokenType)
            val responseAuthCode = if (response.isSuccess) response.body?.data else null
            if (responseAuthCode != null) {
                saveAuthCodeResponse(responseAuthCode)
                // Values are read back from the repository after saving, not taken straight from
                // the response.
                authCode.postValue(getAuthCodeInfo()?.authCode)
                authCodeExpirationDate.postValue(getAuthCodeInfo()?.authCodeExpirationDate)
                val qrCodeBitmap = createQrCode(responseAuthCode.authCode)
                QrCodeBitmap.postValue(qrCodeBitmap)
                expirationDateText.postValue(formatExpirationDate(responseAuthCode.authCodeExpirationDate))
                isGetAuthCode.postValue(GetQRCodeState.SUCCESS)
                isShowQRCode.postValue(true)
                isShowQRNothing.postValue(false)
                isShowExpirationDate.postValue(true)
                confirmRequestButtonActive.postValue(true)
                confirmRequestProcess.postValue(ConfirmRequestProcess.UNTREATED)
                pollingFlag.postValue(true)
            } else {
                isGetAuthCode.postValue(GetQRCodeState.FAILURE)
                confirmRequestButtonActive.postValue(false)
                isShowQRNothing.postValue(true)
            }
            // Runs on both outcomes, but not when an exception ends the coroutine early.
            flag.postValue(false)
        }
    }

    private suspend fun deleteTemporaryLicenseAuthCodeInfo() {
        withContext(Dispatchers.IO) {
            dataRepository.clearKeyData()
        }
    }

    /**
     * getAuthCode starts its own coroutine in viewModelScope, so the Job returned here completes
     * without waiting for the new code.
     */
    fun reissueProcess(): Job {
        return viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // Stored key data is cleared on IO before the new code is requested.
            deleteTemporaryLicenseAuthCodeInfo()
            expirationDateText.postValue("----/--/-- --:--:--")
            isGetAuthCode.postValue(GetQRCodeState.GETTING)
            confirmRequestButtonActive.postValue(false)
            getAuthCode()
        }
    }

    /**
     * Same as reissueProcess, except stored key data is not cleared first.
     */
    fun onIssueLayoutClick(): Job {
        return runWithViewModelScope(false) {
            expirationDateText.postValue("----/--/-- --:--:--")
            isGetAuthCode.postValue(GetQRCodeState.GETTING)
            confirmRequestButtonActive.postValue(false)
            getAuthCode()
        }

    }

    fun onConfirmButtonClick(): Job {
        // Checked and set here on the main thread (the click's), where the poll checks it too, so
        // the poll's UNTREATED cannot overwrite this BUTTON.
        val pollRunning = confirmRequestProcess.value == ConfirmRequestProcess.POLLING
        if (pollRunning) confirmRequestProcess.value = ConfirmRequestProcess.BUTTON
        return viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // The button is disabled for every outcome below, including when a poll is already
            // running.
            confirmRequestButtonActive.postValue(false)
            // A poll is in flight and the state is now BUTTON, so when that poll finds no
            // recipient it posts the unapproval dialog instead of going back to UNTREATED.
            if (pollRunning) {
                return@launch
            }
            val authCodeExpirationDate = authCodeExpirationDate.value!!
            // Anything other than 1 means the expiry is at or before now; an expiry equal to now
            // counts as expired.
            if (compareExpirationDate(authCodeExpirationDate) != 1) {
                resetTimer()
                dialogData.postValue(
                    MessageDialog.DialogData(
                        "auth code expired",
                        MessageId.DK_C00406,
                        MessagePriority.B,
                        emptyArray(),
                        ScreenType.Screen_4_6fD
                    )
                )
                return@launch
            }
            // While the state is BUTTON, timer ticks skip polling, since they only act on
            // UNTREATED. It stays BUTTON after a failed check, so polling pauses until something
            // posts UNTREATED again.
            confirmRequestProcess.postValue(ConfirmRequestProcess.BUTTON)
            val accessToken = readAccessToken()!!
            val authCode = (authCode.value!!)
            val response = requestRecipientGranteeInfo(accessToken, "1", authCode, "1", null)
            val recipientGranteeInfoResponse = response.takeIf { it.isSuccess }?.body?.data
            if (recipientGranteeInfoResponse != null) {
                resetTimer()
                saveRecipientGranteeInfo(recipientGranteeInfoResponse)
                dialogData.postValue(
                    MessageDialog.DialogData(
                        "approval",
                        MessageId.DK_C00404,
                        MessagePriority.B,
                        emptyArray()
                    )
                )
                return@launch
            }
            // The error or unapproval dialog is shown only when no poll has taken over the state.
            if (confirmRequestProcess.value != ConfirmRequestProcess.POLLING) {
                if (!response.isSuccess) {
                    dialogData.postValue(response.dialogData)
                } else {
                    dialogData.postValue(
                        MessageDialog.DialogData(
                            "unapproval",
                            MessageId.DK_C00405,
                            MessagePriority.B,
                            emptyArray(),
                            ScreenType.Screen_4_6eD
                        )
                    )
                }
            }
        }
    }

    /**
     * Returns Date.compareTo of expiry against the current time: 1 when the expiry is later, 0
     * when equal, -1 when earlier.
     */
    private fun compareExpirationDate(expirationDate: String): Int {
        val dateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        val expiryDate = dateFormatter.parse(expirationDate)
        val loginDate = Date()
        return expiryDate.compareTo(loginDate)
    }

    fun resetTimer() {
        logger.debug("resetTimer")
        // FAILURE is posted even when no timer exists, so any tick still queued skips polling.
        confirmRequestProcess.postValue(ConfirmRequestProcess.FAILURE)
        timer?.let {
            it.cancel()
            timer = null
            logger.debug("polling timer stop")
        }
    }

    /**
     * The Timer thread would otherwise keep firing after the ViewModel is gone.
     */
    override fun onCleared() {
        timer?.cancel()
        timer = null
        super.onCleared()
    }

    /**
     * UNTREATED means idle and pollable, BUTTON means a manual check owns the result, POLLING
     * means a timer check is in flight, FAILURE means polling has stopped, and QRLOADING means a
     * code is being issued.
     */
    enum class ConfirmRequestProcess {
        UNTREATED,
        BUTTON,
        POLLING,
        FAILURE,
        QRLOADING
    }

    /**
     * One poll, run for a timer tick. It follows the same expiry check and success path as the
     * button, but a failed request also stops the timer.
     */
    private fun confirmRequestPolling(): Job {
        return viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // A manual check is in progress, so this tick does nothing.
            if (confirmRequestProcess.value == ConfirmRequestProcess.BUTTON) {
                return@launch
            }
            val authCodeExpirationDate = authCodeExpirationDate.value!!
            if (compareExpirationDate(authCodeExpirationDate) != 1) {
                resetTimer()
                dialogData.postValue(
                    MessageDialog.DialogData(
                        "auth code expired",
                        MessageId.DK_C00406,
                        MessagePriority.B,
                        emptyArray(),
                        ScreenType.Screen_4_6fD
                    )
                )
                return@launch
            }
            confirmRequestProcess.postValue(ConfirmRequestProcess.POLLING)
            val accessToken = readAccessToken()!!
            val authCode = (authCode.value!!)
            val response = requestRecipientGranteeInfo(accessToken, "1", authCode, "1", null)
            val recipientGranteeInfoData = response.takeIf { it.isSuccess }?.body?.data
            if (recipientGranteeInfoData != null) {
                resetTimer()
                saveRecipientGranteeInfo(recipientGranteeInfoData)
                dialogData.postValue(
                    MessageDialog.DialogData(
                        "approval",
                        MessageId.DK_C00404,
                        MessagePriority.B,
                        emptyArray()
                    )
                )
                return@launch
            }
            if (!response.isSuccess) {
                dialogData.postValue(response.dialogData)
                resetTimer()
            } else withContext(Dispatchers.Main) {
                if (confirmRequestProcess.value == ConfirmRequestProcess.BUTTON) {
                    dialogData.postValue(
                        MessageDialog.DialogData(
                            "unapproval",
                            MessageId.DK_C00405,
                            MessagePriority.B,
                            emptyArray(),
                            ScreenType.Screen_4_6eD
                        )
                    )
                } else {
                    // checked and set on the main thread, so a BUTTON set there is not overwritten
                    confirmRequestProcess.value = ConfirmRequestProcess.UNTREATED
                }
            }
        }
    }


    // Member id of the telematics info for the current key, or empty when none is found
    private fun fetchAccessToken(): String {
        // getToken() must return non-null; otherwise the !! throws inside getAuthCode's coroutine
        // before the issue request is sent.
        val keyId = dataRepository.getToken()!!.keyInfoId
        return TelemaAuthManager.findTelemaInfoByKeyId(keyId)?.internalMemberId
            ?: ""
    }

    enum class GetQRCodeState {
        GETTING,
        SUCCESS,
        FAILURE
    }

    /**
     * Starts polling on a daemon Timer. The stored value is used as both the first delay and the
     * period, in milliseconds. UNTREATED is posted before scheduling so the first tick can poll.
     */
    fun pollingTimer(): Job {
        return viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            logger.debug("polling timer start")
            val timerPeriodic = dataRepository.getStoredTimestamp()
            confirmRequestProcess.postValue(ConfirmRequestProcess.UNTREATED)
            timer?.cancel()
            timer = Timer(true)
            // Polls for the recipient's confirmation while no request is in progress
            timer!!.schedule(
                timerTask {
                    // Each tick reads the state from the timer thread and launches a new poll
                    // coroutine only when the state is idle.
                    if (confirmRequestProcess.value!! == ConfirmRequestProcess.UNTREATED) {
                        logger.debug("polling process untreated")
                        logger.debug("ここでタイマーが走っている")
                        confirmRequestPolling()
                    }
                },
                timerPeriodic,
                timerPeriodic
            )
        }
    }

    fun goToDetailedSetting(): Job {
        return runWithViewModelScope(false) {
            // Navigation is posted as LiveData for the Fragment to observe.
            navDirections.postValue(ShowQRFragmentDirections.toDetailedSettings())
        }
    }

    // バインディング(ShowQRBinding)が読む名前
    val getAuthCodeFlag: MutableLiveData<Boolean> get() = flag
    /**
     * Returns the same instance as QrCodeBitmap, so bitmaps posted by getAuthCode reach the
     * binding.
     */
    val authCodeQRCode: MutableLiveData<Bitmap> get() = QrCodeBitmap
}
