/*
 * Backs the QR code scanner screen for key sharing: it reads a repository flag into permission
 * state, sends a scanned code to license authorization and turns the result into navigation or an
 * error dialog. The flag is read two ways. getCameraPermission stores it in navigated, which
 * hasPermission returns, clearMessages resets and startScan sets. loadCameraPermission posts it
 * into cameraPermission, which permissionEvent exposes.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01b_KeyShareByShareQRCodeScanner

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenseCoordinator
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.util.ScreenType
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import kotlinx.coroutines.Job
import app.livedata.LiveEvent
import logger.Logger

class KeyShareByShareQRCodeScannerViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {

    val closeEvent = LiveEvent<Boolean>()
    val backEvent = LiveEvent<Boolean>()
    /**
     * Kept in the saved state under "isCameraPermission" with false as its default, so the value
     * survives recreation of the ViewModel.
     */
    val cameraPermission : MutableLiveData<Boolean> = state.getLiveData("isCameraPermission", false)
    var navigated = false

    fun getCameraPermission(): Job = runWithViewModelScope {
        navigated = dataRepository.isFlagF()
    }

    fun loadCameraPermission(): Job = runWithViewModelScope {
        // postValue lets the flag be set from whatever thread runWithViewModelScope runs this on.
        cameraPermission.postValue(dataRepository.isFlagF())
    }

    fun afterBarcodeResult(qrCode: String) = runWithViewModelScope {
        authorizeLicense(qrCode)
    }

    private fun authorizeLicense(qrResult: String) {
        val licenseResult = LicenseCoordinator(dataRepository).executeLicenseAuth(qrResult, "1")
        // Navigates to the auth code screen on success, and also on failure when no dialog data
        // came back, since then there is no dialog to show.
        if (licenseResult.isSuccess || licenseResult.dialogData == null) {
            // 成功
            navDirections.postValue(
                KeyShareByShareQRCodeScannerDirections.actionToKeyShareByShareAuthCode(true)
            )
            return
        }

        // エラーの場合
        var displayDialogData = licenseResult.dialogData
        // An error whose code equals DKE_LC028's is shown as the DKE_LC048 dialog for
        // Screen_5_1hD; any other error dialog is posted unchanged.
        if (displayDialogData !=  null && displayDialogData.errorCode == DKErrorTable.DKONLErrorTable.DKE_LC028.errorCode) {
            displayDialogData = DKErrorTable.DKErrorType.create(DKErrorTable.DKONLErrorTable.DKE_LC048, ScreenType.Screen_5_1hD)
        }

        dialogData.postValue(displayDialogData)
        return
    }

    /**
     *  カメラ起動して、カメラのボタン押下した場合
     */
    fun onCloseClick() {
        Logger.withTag("QRCode").d("closeButtonClick")

        closeEvent.postValue(true)
        return
    }

    /**
     * セキュアモード設定します。
     */
    fun enableSecureMode() {
        dataRepository.setSecureMode(true)
    }

    /** フォールバック(認証コード入力への切替)イベント */
    val fallbackEvent = LiveEvent<Boolean>()

    /** 権限確認イベント (観測されたカメラ権限フラグ。画面が開くと現在値が届き、権限確認が始まる) */
    val permissionEvent: MutableLiveData<Boolean> get() = cameraPermission

    /**
     * カメラ権限を取得済みか。getCameraPermission で読み込んだフラグ(navigated)を返す。
     */
    fun hasPermission(): Boolean = navigated

    /**
     * 読み込み済みの権限フラグをクリアする。続く getCameraPermission で読み直す。
     */
    fun clearMessages() {
        navigated = false
    }

    /**
     * 権限がある状態で読み取りを開始する。権限取得済みフラグを保存する。
     */
    fun startScan() {
        Logger.withTag("QRCode").d("startScan")
        // Secure mode is switched on before the flag is set, so a later hasPermission call returns
        // true.
        enableSecureMode()
        navigated = true
    }
}
