/*
 * Wraps onDeleteLoginSuccess as a plain function value, which DeleteCoroutine stores in
 * loginCallback for later.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_06_MyPageDigitalKeyDetail

class DeleteLoginSuccessAction(
    private val viewModel: MU102_06_MyPageDigitalKeyDetailViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.onDeleteLoginSuccess()
    }

}
