/*
 * Backs a screen where an owner enters a phone number and requests an SMS authentication code.
 * Input and display state live in SavedStateHandle-backed LiveData, so they survive process
 * recreation. inputCheck validates the number and switches the send button on or off. sendSms
 * reads the access token and the owner's internal member ID, then asks LicenceRequester to issue a
 * code. On failure it posts the result's error dialog; on success it saves the code and navigates
 * to the verification screen with sendSMSFlag set. sendSms expects phoneNumber and the access
 * token to be non-null.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06b_KeyShareByOwnerSendSMS

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.entities.TemporaryLicenseAuthCodeInfo
import app.livedata.LiveEvent
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenceRequester
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenseExecuteResult
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.remote.oneidlicense.response.IssueAuthCodeResponse
import jp.co.melneren.digitalkey.repository.remote.oneidlicense.response.ResponseIssueAuthCode
import jp.co.melneren.digitalkey.repository.util.TelemaAuthManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MU104_06b_KeyShareByOwnerSendSMSViewModel(
    private val repository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {
    /** 入力をバインドする */
    val phoneNumber = state.getLiveData("inputPhoneNumber", "")

    /** バリデーションテキスト */
    val validationText = state.getLiveData("validationText", "")

    /** バリデーション表示 */
    val showValidation = state.getLiveData("showValidation", false)

    /** 送信ボタン活性制御 */
    val sendButtonActive = state.getLiveData("sendButtonActive", false)

    /** バリデーション種別 */
    val validation: MutableLiveData<Validation> = MutableLiveData()

    /** 送信完了 */
    val sendCompleted: LiveEvent<Unit> = LiveEvent()

    /** ライセンスリポジトリ */
    private val licenseRepository = LicenceRequester(repository)

    /**
     * 入力チェック
     */
    fun inputCheck(phoneNumber: String) = runWithViewModelScope(false) {
        // 電話番号入力チェック
        val phoneNumberValidate = validatePhoneNumber(phoneNumber)
        // ボタン活性制御
        sendButtonActive.postValue(phoneNumberValidate)
    }

    /**
     * SMS送信 (認証コード発行リクエスト)
     */
    @Suppress("unused")
    fun sendSms() = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
        // アクセストークン取得
        val accessToken = readAccessToken()
        // オーナー電話番号取得
        val ownerHashedTelemaNum = loadOwnerTelNo()

        // 認証コード発行リクエスト
        val result = requestAuthCode(
            accessToken = accessToken!!,
            grFlag = "1",
            telNo = phoneNumber.value!!,
            freeItem = ownerHashedTelemaNum
        )

        // イベント発行
        sendCompleted.postValue(Unit)

        // リクエスト失敗 →エラーダイアログ表示
        if (!result.isSuccess || result.body?.data == null) {
            // This runs both when the request fails and when it succeeds without data.
            // sendCompleted has already been posted above, so observers receive it on either
            // outcome.
            dialogData.postValue(result.dialogData)
            return@launch
        }

        // The non-null body data is stored before the navigation event is posted.
        saveAuthCode(result.body?.data!!)

        // 認証コード入力画面へ
        navDirections.postValue(
            SendSMSFragmentDirections.toVerificationRequest(
                sendSMSFlag = true
            )
        )
    }

    /**
     * アクセストークン読み込み.
     *
     * @return アクセストークン
     */
    private fun readAccessToken(): String? = repository.dkUserInfo.accessToken

    /**
     * オーナーハッシュ付きテレマ情報
     *
     * @return 内部会員ID
     */
    private fun loadOwnerTelNo(): String {
        // The key info ID of the current token selects the stored telematics entry. When no entry
        // matches, the free item sent with the request falls back to an empty string.
        val ownHashedTelemaInfo = TelemaAuthManager.findTelemaInfoByKeyId(repository.token!!.keyInfoId)
        return ownHashedTelemaInfo?.internalMemberId ?: ""
    }

    // 認証コードリクエスト
    private suspend fun requestAuthCode(
        accessToken: String,
        grFlag: String,
        telNo: String,
        freeItem: String
    ): LicenseExecuteResult<ResponseIssueAuthCode> {
        // A thin pass-through, so sendSms can call the license request with named arguments.
        return licenseRepository.requestIssueAuthCode(accessToken, grFlag, telNo, freeItem)
    }

    /**
     * 電話番号入力チェック
     *
     * @param phoneNumber 入力された電話番号
     */
    private fun validatePhoneNumber(phoneNumber: String?): Boolean {
        // 入力なし
        if (phoneNumber == null || phoneNumber.isBlank()) {
            // Null, empty or whitespace-only input shows the NOT_ENTERED message and keeps the
            // button disabled.
            showValidation.postValue(true)
            validation.postValue(Validation.NOT_ENTERED)
            // 桁数不足
        } else if (phoneNumber.length != 11) {
            // Any length other than exactly 11 characters, shorter or longer, maps to LACK_INPUT.
            // For example, a 10-character entry fails here, and hyphens count toward the length.
            showValidation.postValue(true)
            validation.postValue(Validation.LACK_INPUT)
        } else {
            // Only an 11-character non-blank string passes. The message is hidden, but validation
            // keeps the last kind it was given.
            showValidation.postValue(false)
            return true
        }

        return false
    }

    /**
     * 認証コード発行結果の永続化
     * @param response 認証コード
     */
    private fun saveAuthCode(response: IssueAuthCodeResponse) {
        // The issued code, its expiration date and its token type are stored together as one
        // TemporaryLicenseAuthCodeInfo through the repository.
        repository.saveAccount(
            TemporaryLicenseAuthCodeInfo(
                authCode = response.authCode,
                authCodeExpirationDate = response.authCodeExpirationDate,
                tokenType = response.tokenType,
            )
        )
    }

    /**
     * バリデーション種別
     */
    enum class Validation {
        /** 未入力 */
        NOT_ENTERED,

        /** 桁数不足 */
        LACK_INPUT
    }
}
