package dialog

import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import app.livedata.LiveEvent
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import logger.Logger

/**
 * 画面をまたいで共有するダイアログ用ViewModel(AppModuleではRepositoryBackedViewModelFactoryの組)
 */
class DialogViewModel(
    val repository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {

    /**
     * 再認証結果("success":認証成功 / "cancel":利用者の中止 / "fail":認証失敗)
     */
    val reauthResult = LiveEvent<String>()

    /**
     * 再認証(生体認証、または端末の画面ロック)を表示し、結果を[reauthResult]に通知する
     */
    fun startReauthentication(fragment: Fragment) {
        Logger.d("再認証開始")
        val executor = ContextCompat.getMainExecutor(fragment.requireContext())
        val prompt = BiometricPrompt(fragment, executor, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                reauthResult.postValue("success")
            }

            // 認証不一致(onAuthenticationFailed)では画面が残り再試行できるため、終了時のエラーのみ失敗とする
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                Logger.d("再認証エラー : $errorCode $errString")
                val cancelled = errorCode == BiometricPrompt.ERROR_USER_CANCELED || errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON
                reauthResult.postValue(if (cancelled) "cancel" else "fail")
            }
        })
        prompt.authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(fragment.getString(R.string.reauthentication_title))
                .setAllowedAuthenticators(BIOMETRIC_STRONG or BIOMETRIC_WEAK or DEVICE_CREDENTIAL)
                .build()
        )
    }
}
