/*
 * Keeps a connection to the Chrome Custom Tabs service so URLs open in a pre-warmed tab. bind
 * starts the connection once; on connect, the callback stores the client, warms the browser and
 * opens a session, and openUrl builds each intent from that session. unbind releases the
 * connection and clears both fields, so bind must run again before a session exists.
 */
package jp.co.melneren.digitalkey.repository.util

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import logger.Logger as logger

/**
 * CustomTabs
 *
 * Customtabs 支援ヘルパー
 *
 * Chrome カスタムタブを表示する
 *
 */
class CustomTabsHelper {

    private var client: CustomTabsClient? = null
    private var session: CustomTabsSession? = null
    private var serviceConnection: CustomTabsServiceConnection? = null

    /**
     * Unbind
     *
     * Unbind CustomTabsService
     *
     * @param context コンテキスト
     */
    fun unbind(context: Context) {
        logger.d("unbindCustomTabsService")
        serviceConnection?.let {
            // Android requires unbinding with the same context that bound the service, so pass the
            // context given to bind.
            context.unbindService(it)
            serviceConnection = null
        }
        client = null
        session = null
    }

    /**
     * Bind
     *
     * Bind CustomTabsService
     *
     * @param context コンテキスト
     */
    fun bind(context: Context) {
        logger.d("bindCustomTabsService")
        // A non-null connection means bind already ran without a matching unbind, so repeated
        // calls do nothing.
        if (serviceConnection == null) {
            serviceConnection = object : CustomTabsServiceConnection() {
                override fun onCustomTabsServiceConnected(
                    componentName: ComponentName,
                    customTabsClient: CustomTabsClient
                ) {
                    logger.d("connect")
                    client = customTabsClient
                    client?.apply {
                        warmup(0L)
                        // The session is set only here, asynchronously after binding; until then
                        // it stays null.
                        session = newSession(object : CustomTabsCallback() {})
                    }
                }

                // Only logs: client and session keep their old values after a disconnect until
                // unbind clears them.
                override fun onServiceDisconnected(name: ComponentName) {
                    logger.d("disconnect")
                }
            }

            CustomTabsClient.bindCustomTabsService(
                context, "com.android.chrome", serviceConnection as CustomTabsServiceConnection
            )
        }
    }

    /**
     * Open url
     *
     * 指定のURLをChromeカスタムタブで開く
     *
     * @param context コンテキスト
     * @param uri Uri
     */
    fun openUrl(context: Context, uri: Uri) {
        // If the service has not connected yet, session is null and the tab opens without one.
        val customTabsIntent = CustomTabsIntent.Builder(session).build()
        customTabsIntent.launchUrl(context, uri)
    }

    companion object
}
