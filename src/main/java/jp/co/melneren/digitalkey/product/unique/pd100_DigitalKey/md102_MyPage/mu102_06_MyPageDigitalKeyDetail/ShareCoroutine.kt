/*
 * Runs the share flow for the key detail screen behind the same login gate as DeleteCoroutine.
 * After a successful login, whether direct or through ShareLoginSuccessAction, it ends in
 * validateShareKeyCount instead.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_06_MyPageDigitalKeyDetail

import kotlinx.coroutines.CoroutineScope
import logger.Logger

class ShareCoroutine(
    private val viewModel: MU102_06_MyPageDigitalKeyDetailViewModel,
    private val scope: CoroutineScope

) {

    suspend operator fun invoke() {
        viewModel.loading.postValue(true)
        Logger.d("onShare ${viewModel.verifyLogin()}")
        val verificationResult = viewModel.verifyLogin()
        // While waiting, the share step is stored in loginCallback and the loading flag is left
        // on.
        if (viewModel.isWaitingForLogin(verificationResult)) {
            Logger.d("onShare observeAppState:${viewModel.getAppState().value}")
            viewModel.loginCallback = ShareLoginSuccessAction(viewModel)
            return
        }
        val error = viewModel.loginTask(scope)
        val userInfoLiveDataVal = viewModel.verifyLogin()
        if (!userInfoLiveDataVal) {
            Logger.d("onShare : logInFailure $error")
            // needReAuth chooses the login-required dialog. Otherwise the error's dialog data goes
            // to dialogData, and loading is then turned off.
            if (error.needReAuth) {
                viewModel.showNeedLoginDialog(error.error?.toDialogData())

            } else {
                viewModel.dialogData.postValue(error.error?.toDialogData())
            }

            viewModel.loading.postValue(false)
            return
        }
        Logger.d("onShare: logInSuccess")
        viewModel.validateShareKeyCount()
    }

}
