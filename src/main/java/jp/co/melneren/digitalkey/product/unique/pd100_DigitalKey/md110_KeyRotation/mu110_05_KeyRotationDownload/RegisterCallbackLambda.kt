/*
 * Registers the download view model as a listener for library results on the shared main view
 * model, then sends an analytics event. The observer is added under a fixed string key, and every
 * result it receives is forwarded to model.onResult.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_05_KeyRotationDownload

import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.util.FirebaseAnalyticsHelper
import kotlinx.coroutines.CoroutineScope
import logger.Logger

/**
 * Used as a (CoroutineScope) -> Unit callback; its argument is ignored.
 */
internal class RegisterCallbackLambda(
    private val model: MU110_05_KeyRotationDownloadViewModel
) :
    (CoroutineScope) -> Unit {
    /**
     * コールバック登録
     */
    override fun invoke(it: CoroutineScope) {
        Logger.d("コールバック登録")
        //コールバック登録
        model.mainViewModel.addResultObserver(
            "MU110_05_KeyRotationDownloadViewModel"
        ) { dkIfResult: DKLibNotResult ->
            Logger.d("dkIfResultが走っている")

            // The result is passed on unchanged, so all handling of the library outcome happens in
            // the view model.
            model.onResult(dkIfResult)
        }

        //ログのイベント発火
        FirebaseAnalyticsHelper.sendRegisterCallback()

    }
}
