/*
 * Runs the verification request from SplashViewModel and marks the user logged in on success.
 */
package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import logger.Logger

internal suspend fun SplashViewModel.AuthTelemarketingAsyncCoroutine() {
        val asyncResponse = requestVerification()

        Logger.debug("authenticationTelemarketingAsync : $asyncResponse")

        // A failed verification is only logged; no error is posted here.
        if (asyncResponse.first) {
            setLoggedIn(true)
            Logger.debug("authenticationTelemarketingAsync login end")
        }
    }
