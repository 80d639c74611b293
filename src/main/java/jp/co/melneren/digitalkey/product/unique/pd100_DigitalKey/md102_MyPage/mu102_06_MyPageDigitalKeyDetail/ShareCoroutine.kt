package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_06_MyPageDigitalKeyDetail

import kotlinx.coroutines.CoroutineScope
import logger.Logger

class ShareCoroutine(
    private val viewModel: MU102_06_MyPageDigitalKeyDetailViewModel,
    private val scope: CoroutineScope

) {

    suspend operator fun invoke() {
        viewModel.loading.postValue(true)
        Logger.d("onShare ${viewModel.userInfoLiveData.value}")
        // Throws NullPointerException if userInfoLiveData holds no value or its verificationResult
        // is null.
        val verificationResult = viewModel.userInfoLiveData.value!!.verificationResult!!
        // When startDateText is true, observeLogin takes over and runs loginStateLiveData through
        // ShareLoginSuccessAction; loading stays true here.
        if (viewModel.startDateText(verificationResult)) {
            Logger.d("onShare observeAppState:${viewModel.observeAppState()}")
            viewModel.observeLogin(ShareLoginSuccessAction(viewModel))
            return
        }
        val error = viewModel.expirationDateText(scope)
        // Read again after expirationDateText returns instead of reusing the earlier value.
        val userInfoLiveDataVal = viewModel.userInfoLiveData.value!!
        if (!userInfoLiveDataVal.verificationResult!!) {
            Logger.d("onShare : logInFailure $error")
            if (error.success) {
                viewModel.showErrorDialog(error.errorType?.fromEntry())

            } else {
                viewModel.dialogData.postValue(error.errorType?.fromEntry())
            }

            // Loading is cleared here only on this failure path.
            viewModel.loading.postValue(false)
            return
        }
        Logger.d("onShare: logInSuccess")
        viewModel.loginStateLiveData()
    }

}
