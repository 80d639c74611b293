// Stand-in for the phone's Google Play services push registration (the instance-ID service that hands the Firebase
// client library its FCM token), which these machines lack: one token minted per app instance and kept.
package standins

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Message
import android.os.Messenger
import java.security.SecureRandom
import java.util.Base64
import org.robolectric.Shadows.shadowOf

/**
 * The Play services package as the cloud-messaging library (`com.google.android.gms.cloudmessaging.Rpc`) finds it:
 * installed, holding `c2dm.permission.SEND`, an older version (below 12000000), so a token request is the broadcast
 * `com.google.iid.TOKEN_REQUEST` carrying the library's `google.messenger` and request id `kid` ("|ID|n|"). The answer
 * goes back through that messenger as a `c2dm.intent.REGISTRATION` intent whose `registration_id` is the request id
 * followed by the token. Each app instance (the request's `appid`, the installation id) and sender keep their token.
 */
object PushRegistration {
    private const val PLAY_SERVICES = "com.google.android.gms"
    private val tokens = HashMap<String, String>()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val kid = intent.getStringExtra("kid") ?: return
            val token = synchronized(tokens) {
                tokens.getOrPut("${intent.getStringExtra("appid")}/${intent.getStringExtra("sender")}") {
                    val bytes = ByteArray(105).also { SecureRandom().nextBytes(it) }
                    "${intent.getStringExtra("appid")}:APA91b" + Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
                }
            }
            val answer = Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", kid + token)
            intent.getParcelableExtra<Messenger>("google.messenger")!!.send(Message.obtain().apply { obj = answer })
        }
    }

    fun install(app: Application) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = PLAY_SERVICES
            applicationInfo = ApplicationInfo().apply { packageName = PLAY_SERVICES }
            requestedPermissions = arrayOf("com.google.android.c2dm.permission.SEND")
            requestedPermissionsFlags = intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED)
        })
        app.registerReceiver(receiver, IntentFilter("com.google.iid.TOKEN_REQUEST"), Context.RECEIVER_EXPORTED)
    }
}
