/*
 * Backs the screen where a share-key confirmation code is entered. validateAuthCode checks only
 * whether the text is empty, and sets the required-error flag, its message and the apply button
 * state together. onClickApplyForKeyShareButton sends the entered code to
 * LicenseCoordinator.executeLicenseAuth with "2". A failed call that carries dialog data posts an
 * error dialog and stops; otherwise navigation to the verification result screen is posted. All
 * screen state except the navigation event is kept in SavedStateHandle LiveData, so it survives
 * recreation.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01c_KeyShareByShareAuthCode

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenseCoordinator
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.util.ScreenType
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import app.livedata.LiveEvent

class KeyShareByShareAuthCodeViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle,
) : BaseViewModel(state) {

    /**
     * Controls whether the required-input error is shown; it is restored from saved state and is
     * false on first creation.
     */
    var requiredVisibility: MutableLiveData<Boolean> = state.getLiveData("requiredVisibility", false)
        private set

    /**
     * 確認コードチェックテキスト
     *
     */
    var verificationCheckText: MutableLiveData<String> = state.getLiveData("verificationCheckText", "")
        private set

    /**
     * 認証コードEditText
     *
     */
    var verificationEditText: MutableLiveData<String> = state.getLiveData<String>("verificationEditText")
        /**
         * This has no default, so its value stays null until the bound input writes to it.
         */
        private set

    /**
     * シェアキー申請ボタン有効
     *
     */
    var applyForKeyShareButtonActive: MutableLiveData<Boolean> =
        state.getLiveData("applyForKeyShareButtonActive", false)
        private set


    /**
     *画面遷移Event
     */
    var navigateEvent = LiveEvent<Unit>()
        private set

    /**
     * シェアキー申請ボタンを押した
     */
    fun onClickApplyForKeyShareButton() = runWithViewModelScope {
        // The navigation event is posted before the license request runs. The request reads
        // verificationEditText, which must already hold a value at this point.
        navigateEvent.postValue(Unit)
        requestKeyShare(verificationEditText.value!!)
    }

    /**
     * シェアキー申請予約要求
     * @param _certificationId 確認コード
     */
    private fun requestKeyShare(_certificationId: String) {
        val result = LicenseCoordinator(this.dataRepository).executeLicenseAuth(_certificationId, "2")
        // A failure that carries dialog data posts that dialog and returns, so no navigation is
        // posted in that case.
        if (result.isSuccess.not() && result.dialogData != null) {
            // DKE_LC028の場合はDKE_LC048のエラーとして表示する
            val dialogData = if (result.dialogData.errorCode == DKErrorTable.DKONLErrorTable.DKE_LC028.errorCode) {
                DKErrorTable.DKErrorFactory.create(DKErrorTable.DKONLErrorTable.DKE_LC048, ScreenType.Screen_5_1hD)
            } else {
                result.dialogData
            }
            this.dialogData.postValue(dialogData)
            return
        }
        //遷移
        val nav = KeyShareByShareAuthCodeFragmentDirections.toVerificationResultFragment(true)
        navDirections.postValue(nav)
    }

    /**
     * 確認コードチェック
     */
    fun validateAuthCode(verificationText: String, context: Context){
        if (verificationText == "") {
            //確認コードが未入力の場合、処理を中断してエラーメッセージ表示する
            requiredVisibility.postValue(true)
            applyForKeyShareButtonActive.postValue(false)
            verificationCheckText.postValue(context.getString(R.string.mu105_01c_input_auth_code_required))
        } else {
            // Any non-empty text, even only spaces, enables the button. verificationCheckText
            // keeps whatever message it last held.
            requiredVisibility.postValue(false)
            applyForKeyShareButtonActive.postValue(true)
        }

    }
}
