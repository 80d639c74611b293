/*
 * Binds as the app's Custom Tabs service. It accepts sessions and URL hints by returning true, and
 * it refuses warmup, visuals, messaging, relationship and file requests by returning false, -1 or
 * null.
 */
package jp.co.melneren.digitalkey.repository.util

import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsSessionToken

/**
 * The Custom Tabs Connection service.
 * No request is handled; every call answers with a fixed value.
 */
class CustomTabsConnectionService: CustomTabsService() {
    /**
     * Returning false tells the client that no warmup took place.
     */
    override fun warmup(flags: Long): Boolean {
        // no-op
        return false
    }

    /**
     * Accepts every session token without storing it.
     */
    override fun newSession(sessionToken: CustomTabsSessionToken): Boolean {
        // no-op
        return true
    }

    override fun mayLaunchUrl(
        sessionToken: CustomTabsSessionToken,
        url: Uri?,
        extras: Bundle?,
        otherLikelyBundles: MutableList<Bundle>?
    ): Boolean {
        // no-op
        return true
    }

    /**
     * Returns no result bundle for any command name.
     */
    override fun extraCommand(commandName: String, args: Bundle?): Bundle? {
        //no-op
        return null
    }

    override fun updateVisuals(sessionToken: CustomTabsSessionToken, bundle: Bundle?): Boolean {
        //no-op
        return false
    }

    override fun requestPostMessageChannel(
        sessionToken: CustomTabsSessionToken,
        postMessageOrigin: Uri
    ): Boolean {
        //no-op
        return false
    }

    /**
     * -1 equals CustomTabsService.RESULT_FAILURE_DISALLOWED, so every message is rejected.
     */
    override fun postMessage(
        sessionToken: CustomTabsSessionToken,
        message: String,
        extras: Bundle?
    ): Int {
        //no-op
        return -1
    }

    override fun validateRelationship(
        sessionToken: CustomTabsSessionToken,
        relation: Int,
        origin: Uri,
        extras: Bundle?
    ): Boolean {
        //no-op
        return false
    }

    override fun receiveFile(
        sessionToken: CustomTabsSessionToken,
        uri: Uri,
        purpose: Int,
        extras: Bundle?
    ): Boolean {
        //no-op
        return false
    }
}
