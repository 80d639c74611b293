/*
 * Drives an owner's key-share preparation screen: it stores a share-key record for the chosen key,
 * reads back the auth-code record, and enables the confirm button only while that code's expiry is
 * still in the future. The QR and SMS request buttons either show an "already acquired" dialog or
 * fire a navigation event, and they record which path was chosen in transitionScreen.
 * onVerificationResult later reads that choice to pick the QR or SMS destination.
 * confirmRequestButton reads the expiry that refreshAuthCodeState posted, so it depends on
 * initialize having run first; it asks the license requester for grantee info and saves the
 * recipient as a profile before showing an approval or error dialog.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_01_KeyShareByOwnerPreparation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dialog.UiState
import app.entities.TemporaryLicenseAuthCodeInfo
import app.entities.TemporaryLicenseGranteeInfo
import app.entities.TemporaryShareKeyInfo
import app.livedata.LiveEvent
import java.text.SimpleDateFormat
import java.util.Date
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenceRequester
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenseExecuteResult
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.repository.remote.oneidlicense.response.RecipientGranteeInfoResponse
import jp.co.melneren.digitalkey.repository.remote.oneidlicense.response.ResponseRecipientGranteeInfo
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logger.Logger

class MU104_01_KeyShareByOwnerPreparationViewModel(
    dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {
    companion object {}

    /**
     * Records which request path the user started, so that a later successful verification result
     * can route to the matching screen.
     */
    enum class TransitionScreen {
        QR, SMS
    }

    private val dataRepository: DataRepository
    private val licenseGranteeRepository: LicenceRequester

    /**
     * Backed by the saved-state key "requestConfirmationButtonActive" with a default of false, so
     * its value is non-null even before the first refresh and it survives state restoration.
     */
    val confirmButtonEnabled : MutableLiveData<Boolean> = state.getLiveData("requestConfirmationButtonActive", false)
    /**
     * Unlike the neighbouring fields, this is not stored in SavedStateHandle, so the chosen path
     * is not restored with the saved state.
     */
    private val transitionScreen = MutableLiveData<TransitionScreen>()

    val navigationEvent = LiveEvent<Unit>()
    private val authCode: MutableLiveData<String> = state.getLiveData("authCode")
    private val authCodeExpirationDate : MutableLiveData<String> = state.getLiveData("authCodeExpirationDate", "")
    init {
        this.dataRepository = dataRepository
        this.licenseGranteeRepository = LicenceRequester(this.dataRepository)
    }

    /**
     * Compare the expiration date of the authentication code
     */
    private fun compareExpirationDate(expirationDate: String) : Int {
        // Parses an ISO-like timestamp with milliseconds and a numeric zone offset, then compares
        // it with the current time. Date.compareTo returns 1 when the expiry is later than now, 0
        // when equal, and -1 when earlier.
        val expirationDateForamtTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(expirationDate)
        val currentDateFormat = Date()
        return expirationDateForamtTime.compareTo(currentDateFormat)
    }

    /**
     * Updating Authentication Code Information and the State of the Request Confirmation Button
     */
    fun refreshAuthCodeState() {
        val authCodeInfo = this.loadAuthCodeInfo()
        when (authCodeInfo) {
            null -> {
                this.confirmButtonEnabled.postValue(false)
            }
            else -> {
                // The raw expiry string is kept so that confirmRequestButton can re-check it at
                // press time.
                authCodeExpirationDate.postValue(authCodeInfo.authCodeExpirationDate)
                val result = compareExpirationDate(authCodeInfo.authCodeExpirationDate)
                // Only a strictly future expiry (result 1) counts as valid; an expiry exactly
                // equal to now or already past disables the button and clears the key data.
                if (result == 1) {
                    this.confirmButtonEnabled.postValue(true)
                } else {
                    this.confirmButtonEnabled.postValue(false)
                    this.resetRepositoryState()
                }
            }
        }
    }

    /**
     * Clear local data
     */
    private fun clearLocalData(){
        dataRepository.clearLocalData()
    }

    /**
     * Get temporary authorization information
     */
    private fun loadAuthCodeInfo(): TemporaryLicenseAuthCodeInfo? = dataRepository.getAccount()

    /**
     * Save the temporary share key information for the key ID.
     */
    private fun requestAuthCode(keyId: String) {
        // Stores a record holding only the key ID; refreshAuthCodeState then reads the auth-code
        // information from the repository.
        this.dataRepository.saveToken(TemporaryShareKeyInfo(keyInfoId = keyId))
    }

    /**
     * Dispose repository state.
     */
    private fun resetRepositoryState() = dataRepository.clearKeyData()

    /**
     * Get access token.
     */
    private fun getAccessToken(): String? = dataRepository.getDkUserInfo().accessToken

    /**
     *Acquisition of application information
     */
    private suspend fun requestGranteeInfo(accessToken: String, grFlag: String, authCode: String, tokenType: String, notificationGroup: String?) : LicenseExecuteResult<ResponseRecipientGranteeInfo> =
        licenseGranteeRepository.fetchRecipientGranteeInfo(
            accessToken, grFlag, authCode, tokenType, notificationGroup
        )

    /**
     * Save the application information.
     */
    private suspend fun registerTemporaryLicenseGranteeInfo(recipientGranteeInfo: RecipientGranteeInfoResponse?) {
        // Writes on the IO dispatcher, mapping recipientId to scim and recipientName to userName;
        // the only caller passes data it has already checked is non-null.
        withContext(Dispatchers.IO){
            dataRepository.saveProfile(
                TemporaryLicenseGranteeInfo(
                    scim = recipientGranteeInfo!!.recipientId,
                    userName = recipientGranteeInfo.recipientName)
            )
        }
    }

    /**
     * Initialization처리
     */
    fun initialize(args: KeyShareByOwnerPreparationArgs) = runWithViewModelScope {
        // The order matters: stale local data is wiped first, then the new key's record is saved,
        // and only then is the auth-code state read back to set the button and the expiry.
        clearLocalData()
        requestAuthCode(args.keyInfoId)
        refreshAuthCodeState()
    }

    /**
     * Transition Preparation Button
     */
    fun transitionPreparation() =  runWithViewModelScope(false){
        // Key data is cleared before the navigation event fires, so the next screen starts without
        // a previous auth code.
        resetRepositoryState()
        navigationEvent.postValue(Unit)
    }

    /**
     * Temporary information deletion process
     */
    fun deleteTemporaryInfo() = runWithViewModelScope(false){
        // The button is disabled together with the data clear, so the UI cannot offer confirmation
        // for data that no longer exists.
        confirmButtonEnabled.postValue(false)
        resetRepositoryState()
    }

    /**
     * Transition to Verification Request Screen
     */
    fun goToVerificationRequest() = runWithViewModelScope(false) {
        changeBleConnectStatus(false)
        navDirections.postValue(MU104_01_KeyShareByOwnerPreparationFragmentDirections.toVerificationRequest(false))
    }

    /**
     * Request button for the QR code
     */
    fun onRequestButtonClicked() {
        // Set before branching so that the QR path is remembered even when the dialog is shown
        // instead of navigating.
        transitionScreen.postValue(TransitionScreen.QR)
        // When the button is enabled, a valid code already exists, so a dialog is shown; otherwise
        // the navigation event starts the request flow.
        when(confirmButtonEnabled.value!!){
            true -> dialogData.postValue(
                UiState.DialogData(
                    dialogId = "acquired",
                    messageId = MessageId.DK_C00403,
                    priority = MessagePriority.B,
                    arg = arrayOf(),
                    screenType = ScreenType.Screen_4_5cD
                )
            )
            false -> navigationEvent.postValue(Unit)
        }
    }

    /**
     * Only the strings "success", "cancel" and "fail" are handled; any other value, and "cancel",
     * leave the state unchanged.
     */
    fun onVerificationResult(result: String){
        when(result){
            "success" -> {
                // If no request button was pressed earlier, transitionScreen is null and a success
                // result does nothing.
                when(transitionScreen.value){
                    TransitionScreen.QR -> {
                        // The BLE connect status is set to false before each navigation away from
                        // this screen.
                        changeBleConnectStatus(false)
                        navDirections.postValue(MU104_01_KeyShareByOwnerPreparationFragmentDirections.toQrRequest())
                    }
                    TransitionScreen.SMS -> {
                        changeBleConnectStatus(false)
                        navDirections.postValue(MU104_01_KeyShareByOwnerPreparationFragmentDirections.toSmsRequest())
                    }
                    else -> {}
                }
            }
            "cancel" -> {
            }
            "fail" -> {
                dialogData.postValue(
                    UiState.DialogData(
                        dialogId = "error",
                        messageId = MessageId.DK_C00103,
                        priority = MessagePriority.B,
                        arg = arrayOf()
                    )
                )
            }
        }
    }


    /**
     * Mirrors onRequestButtonClicked for the SMS path, but runs inside a coroutine with the shared
     * exception handler.
     */
    fun sendSmsButton() = viewModelScope.launch(exceptionHandler){
        transitionScreen.postValue(TransitionScreen.SMS)
        when (confirmButtonEnabled.value!!) {
            true -> dialogData.postValue(
                UiState.DialogData(
                    dialogId = "acquired",
                    messageId = MessageId.DK_C00403,
                    priority = MessagePriority.B,
                    arg = arrayOf(),
                    screenType = ScreenType.Screen_4_5cD
                )
            )
            false -> navigationEvent.postValue(Unit)
        }
    }

    /**
     * Delegates to the inherited overload that takes the repository, running it through the base
     * scope helper.
     */
    fun changeBleConnectStatus(connectFlag: Boolean ) = runWithViewModelScope(false){
        changeBleConnectStatus(dataRepository, connectFlag)
    }

    /**
     * Click the detailed settings button.
     */
    fun goToDetailedSetting() = runWithViewModelScope(false){
         changeBleConnectStatus(false)
        navDirections.postValue(MU104_01_KeyShareByOwnerPreparationFragmentDirections.toDetailedSetting())
    }

    /**
     * Approval request confirmation; saves the application information when it is approved.
     */
    fun confirmRequestButton() = viewModelScope.launch(Dispatchers.IO+exceptionHandler){
        // The expiry is checked again at press time because the code may have lapsed since
        // refreshAuthCodeState ran. For example, if the expiry is one second in the past, the
        // result is -1 and the "expired" dialog is shown with no network call.
        val result = compareExpirationDate(authCodeExpirationDate.value!!)
        if (result != 1) {
            dialogData.postValue(
                UiState.DialogData(
                    dialogId = "expired",
                    messageId = MessageId.DK_C00406,
                    priority = MessagePriority.B,
                    arg = arrayOf(),
                    screenType = ScreenType.Screen_4_6fD,
                )
            )
            return@launch
        }
        val authCodeInfo = loadAuthCodeInfo()
        authCode.postValue(authCodeInfo?.authCode)
        // Logs only whether an auth code exists, masking its value.
        Logger.debug("confirmRequestButton authCode: ${if (authCodeInfo?.authCode == null) null else "***"}")
        // A missing access token, auth code or token type is sent as an empty string rather than
        // skipping the request; the notification group is always null here.
        val result1 = requestGranteeInfo(
            this@MU104_01_KeyShareByOwnerPreparationViewModel.getAccessToken() ?: "",
            "1",
            authCodeInfo?.authCode ?: "",
            authCodeInfo?.tokenType ?: "",
            null
        )
        // The profile is saved and the approval dialog shown only when the call succeeds and the
        // body carries data; every other outcome falls through to the error dialog below.
        if (result1.isSuccess) {
            val body = result1.body
            if (body?.data != null) {
                registerTemporaryLicenseGranteeInfo(body.data)
                this@MU104_01_KeyShareByOwnerPreparationViewModel.dialogData.postValue(
                    UiState.DialogData(
                        dialogId = "approval",
                        messageId = MessageId.DK_C00404,
                        priority = MessagePriority.B,
                        arg = arrayOf()
                    )
                )
                return@launch
            }
        }
        result1.dialogData?.id
        // A dialog supplied by the result takes precedence; the generic "unapproved" dialog is
        // used when none is given, including a successful call that returned no data.
        val dialogData = result1.dialogData ?: UiState.DialogData(
            dialogId = "unapproved",
            messageId = MessageId.DK_C00405,
            priority = MessagePriority.B,
            arg = arrayOf(),
            screenType = ScreenType.Screen_4_6eD
        )
        this@MU104_01_KeyShareByOwnerPreparationViewModel.dialogData.postValue(dialogData)
    }
}
