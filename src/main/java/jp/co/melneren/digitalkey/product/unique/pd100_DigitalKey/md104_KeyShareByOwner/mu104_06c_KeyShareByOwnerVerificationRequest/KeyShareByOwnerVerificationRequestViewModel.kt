/*
 * Runs the owner-side screen that waits for a key-share recipient to be approved through an auth
 * code. It checks the grantee info on a repeating timer and on a button press, then posts dialogs
 * and navigation for the fragment. initialize must run first: it loads the auth code and its
 * expiry from the stored account and starts a daemon Timer. Each timer tick launches a poll only
 * while the shared confirmRequestProcess state is UNTREATED. Polls and button presses set that
 * state to POLLING or BUTTON while a request is in flight, then back to UNTREATED, and each one
 * skips or defers to the other based on it. An approved response stops the timer, saves the
 * recipient as a profile and shows the approval dialog.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06c_KeyShareByOwnerVerificationRequest

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.dialog.MessageDialog
import app.entities.TemporaryLicenseAuthCodeInfo
import app.entities.TemporaryLicenseGranteeInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenceRequester
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06a_KeyShareByOwnerShowQR.MU104_06a_KeyShareByOwnerShowQRViewModel.ConfirmRequestProcess
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.repository.remote.oneidlicense.response.RecipientGranteeInfoResponse
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logger.Logger as logger

class KeyShareByOwnerVerificationRequestViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {

    // 確認依頼の状態変化監視
    private val confirmRequestProcess = MutableLiveData<ConfirmRequestProcess>()

    // 有効期限欄
    val expirationDate = state.getLiveData<String>("expirationDate", "")

    // 認証コード
    val authCode: MutableLiveData<String> = state.getLiveData<String>("authCode", "")
    /**
     * Copied from the account in initialize and compared with the current time on each button
     * press; Delegates.notNull makes any read before initialize throw IllegalStateException.
     */
    private var authCodeExpirationDate: String by Delegates.notNull()

    // 認証コードの有効期限
    val authCodeExpirationDateLiveData: MutableLiveData<String> =
        state.getLiveData<String>("authCodeExpirationDate", "")

    // 共有依頼欄のテキストと画像
    val confirmRequestText: MutableLiveData<String> = state.getLiveData<String>("confirmRequestText")
    val confirmRequestImage: MutableLiveData<Boolean> = state.getLiveData<Boolean>("confirmRequestImage")

    /**
     * Non-null only between startPollingTimer and stopPolling; the null checks before each
     * stopPolling call rely on this.
     */
    var pollingTimer: Timer? = null

    // 所有者によるキー共有API
    private val licenseRepository = LicenceRequester(dataRepository)
    /**
     * Both callers send grFlag "1" and a null notification group. The token type comes from the
     * stored account, and the !! throws NullPointerException when there is no account or it has no
     * token type.
     */
    private suspend fun requestGranteeInfo(
            accessToken: String,
            grFlag: String,
            authCode: String,
            notificationGroup: String?
    ) = licenseRepository.fetchRecipientGranteeInfo(
            accessToken,
            grFlag,
            authCode,
            getRecipientInfo()?.tokenType!!,
            notificationGroup
    )

    /**
     * Set from the fragment argument's sendSMSFlag in initialize; reading it earlier throws
     * IllegalStateException.
     */
    private var shareBySMS: Boolean by Delegates.notNull()


    /**
     * Parses a timestamp whose zone is in the Z form (such as +0900) and returns Date.compareTo
     * against now. The result is 1 only when the expiry is strictly in the future, so callers
     * treat 0 and -1 alike as expired. An unparseable string throws ParseException.
     */
    private fun compareWithNow(expirationDate: String): Int {
        val expirationLong = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(expirationDate)
        val nowLong = Date()
        return expirationLong.compareTo(nowLong)
    }

    /**
     * Stores the approved recipient's id and name as a profile. Callers pass body.data only after
     * checking that it is non-null, since the !! would otherwise throw.
     */
    private fun saveGranteeInfo(response: RecipientGranteeInfoResponse?) {
        val information = TemporaryLicenseGranteeInfo(
            scim = response!!.recipientId,
            userName = response.recipientName
        )
        dataRepository.saveProfile(information)
    }

    /**
     * 認証コードの有効期限を日本語に変換
     */
    fun formatExpirationDate(expirationDate: String): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(expirationDate)
            .let {
                // Renders the parsed instant in the device's default time zone, with no zero
                // padding for month, day or hour.
                SimpleDateFormat("yyyy年M月d日 H:mm").format(it)
            }

    /**
     * ポーリングを止める
     */
    fun stopPolling() {
        logger.debug("resetTimer")
        // FAILURE is not UNTREATED, so a tick that still runs after this point launches no poll.
        confirmRequestProcess.postValue(ConfirmRequestProcess.FAILURE)
        pollingTimer?.cancel()
        pollingTimer = null
        logger.debug("polling timer stop")
    }

    /**
     * The daemon timer does not keep the process alive. storedTimestamp is both the first delay
     * and the period in milliseconds: for example, 5000 gives a check every 5 seconds, starting 5
     * seconds after this call.
     */
    private fun startPollingTimer() = runWithViewModelScope(false) {
        logger.debug("polling timer start")
        val interval: Long = dataRepository.storedTimestamp
        confirmRequestProcess.postValue(ConfirmRequestProcess.UNTREATED)
        pollingTimer = Timer(true)
        pollingTimer!!.schedule(object : TimerTask() {
            override fun run() {
                // Runs on the timer thread. Only UNTREATED launches a poll, so a request in flight
                // (POLLING or BUTTON) or a stopped state (FAILURE) turns the tick into a no-op.
                when (confirmRequestProcess.value!!) {
                    ConfirmRequestProcess.UNTREATED -> {
                        logger.debug("polling process untreated")
                        // Launches a coroutine and returns at once, so the tick never waits for
                        // the network request.
                        startConfirmRequestPolling()
                    }
                    else -> {
                        // nop
                    }
                }
            }
        }, interval, interval)
    }

    private fun getRecipientInfo(): TemporaryLicenseAuthCodeInfo? {
        return dataRepository.getAccount()
    }

    private fun getSharedKeyId(): String {
        return dataRepository.token!!.keyInfoId
    }

    private fun startConfirmRequestPolling() = viewModelScope.launch(
        Dispatchers.IO + exceptionHandler
    ) {
        // A button request in flight already owns the check, so this poll yields to it.
        if (confirmRequestProcess.value == ConfirmRequestProcess.BUTTON) {
            logger.debug("処理中なので、表示させないようにした")
            return@launch
        }
        // Without a stored account the poll ends with the state unchanged, so the next tick tries
        // again.
        val recipientInfo = getRecipientInfo() ?: return@launch
        logger.debug("ここは通る")
        // An expired code ends polling for good and shows the expired-code dialog tagged
        // Screen_4_6fD.
        if (compareWithNow(recipientInfo.authCodeExpirationDate) != 1) {
            logger.debug("有効期限切れ")
            if (pollingTimer != null) {
                stopPolling()
            }
            dialogData.postValue(MessageDialog.DialogData(
                "auth code expired",
                MessageId.DK_C00406,
                MessagePriority.B,
                arrayOf(),
                ScreenType.Screen_4_6fD
            ))
            return@launch
        }
        // Marks a request as in flight: ticks now skip, and a button press switches the state to
        // BUTTON instead of sending its own request.
        confirmRequestProcess.postValue(ConfirmRequestProcess.POLLING)
        val accessToken = getAccessTokenValue()!!
        val authCode = recipientInfo.authCode
        // Uses the auth code from the account, whereas the button uses the authCode LiveData.
        val requestBool = requestGranteeInfo(accessToken, "1", authCode, null)
        logger.debug("granteeInfoは通っている")
        if (requestBool.isSuccess &&
            requestBool.body?.data != null
        ) {
            // 正常フロー 承認されたときの処理
            logger.debug("なんかここは通る")
            if (pollingTimer != null) {
                stopPolling()
            }
            saveGranteeInfo(requestBool.body!!.data)
            dialogData.postValue(MessageDialog.DialogData(
                "approval",
                MessageId.DK_C00404,
                MessagePriority.B,
                arrayOf()
            ))
            return@launch
        }
        // A failed poll stops the timer. DKE_LC047 is shown as the expired-code dialog; any other
        // error shows the response's dialog data unchanged.
        if (!requestBool.isSuccess) {
            logger.debug("granteeInfoは失敗")
            if (requestBool.dialogData?.errorCode == DKErrorTable.DKONLErrorTable.DKE_LC047.errorCode) {
                val authCodeExpired = MessageDialog.DialogData(
                    "auth code expired",
                    requestBool.dialogData,
                    ScreenType.Screen_4_6fD
                )
                logger.debug("MU104_06C_DIALOG_AUTH_CODE_EXPIRED")
                dialogData.postValue(authCodeExpired)
            } else {
                dialogData.postValue(requestBool.dialogData)
            }
            stopPolling()
            confirmRequestProcess.postValue(ConfirmRequestProcess.UNTREATED)
            return@launch
        }
        // Success without data means the recipient has not approved yet. The state stays POLLING
        // unless the button was pressed meanwhile, and only then is the unapproved dialog shown,
        // answering that press.
        if (confirmRequestProcess.value != ConfirmRequestProcess.POLLING) {
            logger.debug("あああああ")
            dialogData.postValue(
                MessageDialog.DialogData(
                    "unapproved",
                    MessageId.DK_C00405,
                    MessagePriority.B,
                    arrayOf(),
                    ScreenType.Screen_4_6eD
                )
            )
        }
        // Lets the next tick poll again.
        confirmRequestProcess.postValue(ConfirmRequestProcess.UNTREATED)
    }

    private fun clearRepository() {
        dataRepository.clearKeyData()
    }

    private fun getAccessTokenValue() = dataRepository.getDKUserInfo().accessToken

    /**
     * 確認依頼ボタン押下時のリスナ
     */
    fun confirmRequestButton(): Job = viewModelScope.launch(
        Dispatchers.IO + exceptionHandler
    ) {
        logger.debug("confirmRequestButton confirmRequestProcess.value --> " + confirmRequestProcess.value)
        // A poll is in flight: switch to BUTTON so that poll shows the unapproved dialog for this
        // press, and send no second request.
        if (confirmRequestProcess.value == ConfirmRequestProcess.POLLING) {
            logger.debug("confirmRequestButton confirmRequestProcess.value -->ConfirmRequestProcess.BUTTON")
            confirmRequestProcess.postValue(ConfirmRequestProcess.BUTTON)
            return@launch
        }
        if (compareWithNow(authCodeExpirationDate) != 1) {
            logger.debug("confirmRequestButton ポーリング処理終了 リクエストが有効期限外の場合")
            if (pollingTimer != null) {
                stopPolling()
            }
            dialogData.postValue(
                MessageDialog.DialogData(
                    "auth code expired",
                    MessageId.DK_C00406,
                    MessagePriority.B,
                    arrayOf(),
                    ScreenType.Screen_4_6fD
                )
            )
            return@launch
        }

        // BUTTON makes ticks and any newly launched poll skip while this request runs.
        confirmRequestProcess.postValue(ConfirmRequestProcess.BUTTON)
        val accessToken = getAccessTokenValue()!!
        // Relies on initialize having posted the code and on that post having been applied on the
        // main thread.
        val authCode = authCode.value!!
        val requestBool = requestGranteeInfo(accessToken, "1", authCode, null)
        logger.debug("confirmRequestButton recipientGranteeInfo --> $requestBool")
        if (requestBool.isSuccess &&
            (requestBool.body?.data != null)
        ) {
            // 正常フロー 承認されたときの処理
            logger.debug("confirmRequestButton ポーリング処理終了 --> $requestBool")
            if (pollingTimer != null) {
                stopPolling()
            }
            saveGranteeInfo(requestBool.body!!.data)
            dialogData.postValue(
                MessageDialog.DialogData(
                    "approval",
                    MessageId.DK_C00404,
                    MessagePriority.B,
                    arrayOf()
                )
            )
            return@launch
        }
        // A non-approval result shows a dialog unless the state reads POLLING here. A failure
        // shows the response's error, with DKE_LC047 shown as the expired-code dialog; a success
        // without data shows the unapproved dialog.
        if (confirmRequestProcess.value != ConfirmRequestProcess.POLLING) {
            if (!requestBool.isSuccess) {
                if (requestBool.dialogData?.errorCode == DKErrorTable.DKONLErrorTable.DKE_LC047.errorCode) {
                    val authCodeExpired = MessageDialog.DialogData(
                        "auth code expired",
                        requestBool.dialogData,
                        ScreenType.Screen_4_6fD
                    )
                    logger.debug("MU104_06C_DIALOG_AUTH_CODE_EXPIRED")
                    dialogData.postValue(authCodeExpired)
                } else {
                    dialogData.postValue(requestBool.dialogData)
                }
            } else {
                dialogData.postValue(
                    MessageDialog.DialogData(
                        "unapproved",
                        MessageId.DK_C00405,
                        MessagePriority.B,
                        arrayOf(),
                        ScreenType.Screen_4_6eD
                    )
                )
            }
        }
        // Unlike a failed poll, a failed button request leaves the timer running, and UNTREATED
        // lets its ticks poll again.
        confirmRequestProcess.postValue(ConfirmRequestProcess.UNTREATED)
    }

    /**
     * アクセストークンのリフレッシュ要求を実行する。
     */
    fun refreshToken(): Job = runWithViewModelScope(false) {
        // Runs in order: refresh the token, then clear the key data, then navigate through the
        // refresh-token action.
        dataRepository.refreshAccessToken()
        // リポジトリ内部のデータのクリア
        clearRepository()
        navDirections.postValue(VerificationRequestFragmentDirections.actionRefreshToken())
    }

    /**
     * 戻る操作時の遷移
     */
    fun onBackPreparation(): Job = runWithViewModelScope(false) {
        // A repeated press reported by isDoublePress is ignored, so a double tap posts only one
        // navigation.
        if (isDoublePress()) return@runWithViewModelScope
        // The key id comes from the repository token; the !! throws if no token is stored.
        val sharedKeyId = getSharedKeyId()
        navDirections.postValue(VerificationRequestFragmentDirections.actionBack(sharedKeyId))
    }

    /**
     * 再発行
     */
    fun reissueProcess(): Job = runWithViewModelScope(false) {
            // リポジトリ内部のデータのクリア
            clearRepository()
            // After the key data is cleared, resultPair is set to null for its observers.
            resultPair.postValue(null)
    }

    /**
     * 詳細設定へ遷移
     */
    fun goToDetailedSetting(): Job = runWithViewModelScope(false) {
        navDirections.postValue(VerificationRequestFragmentDirections.actionDetailedSetting())
    }

    /**
     * Must run before confirmRequestButton, which reads authCodeExpirationDate. The !! throws if
     * there is no account or no expiry. The expiry is posted raw, not passed through
     * formatExpirationDate.
     */
    fun initialize(args: MU104_06c_KeyShareByOwnerVerificationRequestFragmentArgs, context: Context) = runWithViewModelScope {
        shareBySMS = args.sendSMSFlag
        authCode.postValue(getRecipientInfo()?.authCode)
        authCodeExpirationDate = getRecipientInfo()?.authCodeExpirationDate!!
        authCodeExpirationDateLiveData.postValue(authCodeExpirationDate)
        startPollingTimer()
    }

    // バインディング(KeyVerificationRequestBinding)が読む名前
    val confirmRequestTextLiveData: MutableLiveData<String> get() = confirmRequestText
    val confirmRequestImageLiveData: MutableLiveData<Boolean> get() = confirmRequestImage
    val expirationDateTextLiveData: MutableLiveData<String> get() = expirationDate
}
