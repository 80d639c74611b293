/*
 * Handles incoming FCM messages by overriding handleIntent and also forwards refreshed tokens to
 * PushSdk. If a message's "from" extra matches the sender ID from FirebaseConfigLoader, its
 * "notifications" payload goes to PushSdk and nothing else happens. Any other message starts a
 * background coroutine that turns the extras into JSON, stores it as WaitPushData when its
 * category is in a known set, and then posts to repository.keyStateFlow. Meanwhile, if the app is
 * not in the foreground and the title is non-empty, a local notification is shown, so saving and
 * notifying run with no fixed order between them.
 */
package jp.co.melneren.digitalkey.fcm

import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import jp.co.melneren.digitalkey.application.Application
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.PushNotificationCategory
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.dklib.DKLocalNotification as LocalNotifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.inject
import unnamed.ManagementLog
import logger.Logger as AppLog
import app.entities.WaitPushData
import selrotia.PushManager as PushSdk
import firebase.FirebaseConfigLoader
import java.util.Date

class FirebaseListenerService : FirebaseMessagingService() {
    /**
     * Injected lazily through Koin and shared by onNewToken and the save coroutine.
     */
    private val repository: DataRepository by inject()

    /**
     * A missing extra becomes an empty string, so handleIntent's empty-title check also covers a
     * message with no title at all.
     */
    private fun extractTitleAndBody(intent: Intent): Pair<String, String> {
        val title = intent.extras?.getString("gcm.notification.title") ?: ""
        val body = intent.extras?.getString("gcm.notification.body") ?: ""
        return title to body
    }

    /**
     * Each extra is passed through JSONObject.wrap, and a key whose put throws JSONException is
     * left out. For example, extras {category="x", sub="y"} give {"category":"x","sub":"y"}. The
     * !! relies on handleIntent having already returned when extras is null.
     */
    private fun bundleToJson(intent: Intent): String {
        val json = JSONObject()
        val bundle = intent.extras!!
        for (key in bundle.keySet()) {
            try {
                json.put(key, JSONObject.wrap(bundle[key]))
            } catch (e: JSONException) {
            }
        }
        return json.toString()
    }

    /**
     * Only writes debug logs and has no effect on what gets stored.
     */
    private fun logMessageExtras(intent: Intent) {
        AppLog.d("message notification: ${intent.extras?.getString("notifications")}")
        AppLog.d("message notification title: ${intent.extras?.getString("gcm.notification.title")}")
        AppLog.d("message notification body: ${intent.extras?.getString("gcm.notification.body")}")
        AppLog.d("message data category : ${intent.extras?.getString("category")}")
        intent.extras?.let {
            AppLog.d("message data parameter : ${it.getString("parameter")}")
            AppLog.d("message data sub : ${it.getString("sub")}")
            AppLog.d("message data hashedInternalMemberId : ${it.getString("hashedInternalMemberId")}")
            AppLog.d("message data hashedCardId : ${it.getString("hashedCardId")}")
            AppLog.d("message data authorityType : ${it.getString("authorityType")}")
            AppLog.d("message data brandType : ${it.getString("brandType")}")
            AppLog.d("message data vehicleName : ${it.getString("vehicleName")}")
        }
        intent.extras?.let {
            AppLog.d("message data licenseParameter : ${it.getString("licenseParameter")}")
            AppLog.d("message data sub : ${it.getString("sub")}")
        }
    }

    /**
     * Overriding handleIntent routes every delivered message through this code, whether or not it
     * carries a notification part.
     */
    override fun handleIntent(intent: Intent) {
        AppLog.d("handleIntent : intent --> $intent ")
        AppLog.d("handleIntent : intent.extras --> ${intent?.extras} ")
        intent ?: return
        intent.extras ?: return
        // If the config yields no sender ID, the message is dropped before it reaches the SDK or
        // the save step.
        val senderId = FirebaseConfigLoader().load(this)?.gcmSenderId ?: return

        // Messages from the SDK's own sender are handed to the SDK
        if (intent.extras!!.getString("from") == senderId) {
            // The cast throws if the "notifications" extra is absent.
            PushSdk.getInstance(this).handleMessage(intent.extras!!.getString("notifications") as String)
            return
        }

        // Saving starts before the foreground check, so data is stored whether or not a
        // notification is shown.
        launchSavePushData(intent)

        val app = application as Application
        if (app.checkForeground()) {
            return
        }
        val (title, message) = extractTitleAndBody(intent)
        // A message without a title is stored but never shown as a local notification.
        if (title.isEmpty()) return

        val context: Context = applicationContext
        LocalNotifier.showNotification(context, title, message)
    }

    private fun recordEvent(category: String, message: String) {
        ManagementLog.addNotice(category, message)
    }

    // FCMトークン更新
    override fun onNewToken(token: String) {
        AppLog.d("SDK FirebaseMessagingService on new token : $token")
        // This flag is only logged, and the token is forwarded either way.
        val isLogin: Boolean = repository.isTermsAccepted()
        AppLog.d("FCM登録有無: $isLogin")
        // 規約同意の前後を問わずSDKへ渡す
        PushSdk.getInstance(this).setPushToken(token)
    }

    private fun launchSavePushData(intent: Intent) {
        // A new scope is created for each message and is not tied to the service's lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            val category = PushNotificationCategory.fromValue(intent.extras?.getString("category"))
            logMessageExtras(intent)
            val messageBundle = bundleToJson(intent)
            AppLog.d("messageBundle.toString --- > $messageBundle")
            val pushTime = Date().toString()
            // The first set containing the category wins. A null category or one in no set stores
            // nothing, but keyStateFlow is still posted.
            when (true) {
                PushNotificationCategory.getPushNotificationLicenseBase().contains(category) -> {
                    AppLog.d("pushNotificationLicenseBase --- >")
                    // Unlike the branches below, license-based messages add no ManagementLog
                    // notice.
                    repository.registerWaitPushData(WaitPushData(pushTime, messageBundle))
                }
                PushNotificationCategory.getPushNotificationTSCAndTSP().contains(category) -> {
                    AppLog.d("pushNotificationTSCAndTSP --- >")
                    repository.registerWaitPushData(WaitPushData(pushTime, messageBundle))
                    val (title, message) = extractTitleAndBody(intent)
                    recordEvent(title, message)
                }
                PushNotificationCategory.getPushNotificationBase().contains(category) -> {
                    AppLog.d("pushNotificationBase --- >")
                    repository.registerWaitPushData(WaitPushData(pushTime, messageBundle))
                    val (title, message) = extractTitleAndBody(intent)
                    recordEvent(title, message)
                }
                PushNotificationCategory.getPushNotificationVoluntaryNotification().contains(category) -> {
                    AppLog.d("pushNotificationVoluntaryNotification --- >")
                    repository.registerWaitPushData(WaitPushData(pushTime, messageBundle))
                    val (title, message) = extractTitleAndBody(intent)
                    recordEvent(title, message)
                }
                PushNotificationCategory.getPushNotificationOta().contains(category) -> {
                    AppLog.d("pushNotificationOta --- >")
                    repository.registerWaitPushData(WaitPushData(pushTime, messageBundle))
                    val (title, message) = extractTitleAndBody(intent)
                    recordEvent(title, message)
                }
                else -> {}
            }
            // postValue is used because this runs on an IO thread rather than the main thread.
            repository.keyStateFlow.postValue(Unit)
        }
    }

    /**
     * FCMメッセージが消失した場合に呼び出される
     */
    override fun onDeletedMessages() {
        // Only a warning is logged, and no lost message is fetched again.
        AppLog.warn("FirebaseMessagingService deleted messages")
    }
}
