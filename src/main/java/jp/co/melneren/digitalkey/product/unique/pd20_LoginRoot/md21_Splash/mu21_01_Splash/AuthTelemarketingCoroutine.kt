/*
 * Verifies the session for the splash flow and takes one of three paths: success sets the login
 * state, sends analytics and posts the default status; failure with an error reports it; failure
 * without one falls back to login selection.
 */
package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import android.os.Bundle
import jp.co.melneren.digitalkey.util.FirebaseAnalyticsHelper
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import kotlin.jvm.internal.Ref
import logger.Logger

/**
 * ret is written only on a failure with an error; otherwise it keeps the caller's value.
 */
internal suspend fun SplashViewModel.AuthTelemarketingCoroutine(
        ret: Ref.ObjectRef<DKErrorTable.DKErrorType?>,
        callbySplash: Boolean,
) {
    val (isAuth, errorType) = requestVerification()
    Logger.debug("authenticationTelemarketing : $isAuth")

    // Because the check is != true, a null result also counts as a failure.
    if (isAuth != true) {
        // エラーが発生した
        if (errorType != null) {
            ret.element = errorType
            // Only splash callers get an error dialog; other callers learn of the error only
            // through ret.
            if (callbySplash) {
                val error = DKErrorTable.DKErrorType.DKErrorFactory.createDialogData(errorType)
                dialogData.postValue(error)
            }
        } else {
            selectLogIn()
        }

    } else {
        setLoggedIn(true)
        Logger.debug("authenticationTelemarketing istelemaProcessed: ${isTelemaProcessed()}")
        //FirebaseAnalyticsのイベント通知
        Logger.debug("sendAnalyticsEvent FirebaseAnalytics.Event.LOGIN ")
        val params = Bundle()
        getAnalyticsEvent().postValue(Pair("login", params))

        // ストアURIをFA送信
        FirebaseAnalyticsHelper.logStoreUri(
            storeUri = repository.dkInfo().storeUri
        )

        postDefaultStatus()
    }
}
