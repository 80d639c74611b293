/*
 * Wraps validateShareKeyCount as a plain function value, which ShareCoroutine stores in
 * loginCallback for later.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_06_MyPageDigitalKeyDetail

class ShareLoginSuccessAction(
    private val viewModel: MU102_06_MyPageDigitalKeyDetailViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.validateShareKeyCount()
    }

}
