/*
 * Turns SDK notification results into local Android notifications and an analytics event.
 * notification switches to the IO dispatcher and picks a message builder by notType. It sends the
 * absolute values of value2 to value4 as a comma-separated KPI parameter, merged with the common
 * analytics parameters. It then calls showNotification only when the built message asks to be
 * shown. showNotification registers the channel and posts under a fixed id, so each new
 * notification replaces the previous one.
 */
package jp.co.melneren.digitalkey.repository.dklib

import app.advice.notification.AdviceNotificationMapper
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import jp.co.melneren.digitalkey.activity.MainActivity
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.util.FirebaseAnalyticsHelper
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logger.Logger
import org.koin.core.KoinComponent

object DKLocalNotification : KoinComponent {

    /**
     * The repository is fetched from Koin on first use, not when the object is initialised.
     */
    private val serviceLazy: Lazy<DataRepository> = lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get(DataRepository::class, null, null)
    }

    private val service by serviceLazy

    fun showNotification(myContext: Context, title: String?, message: String?) {
    	// Returns only when both are empty; either one alone is enough to post.
    	if (title.isNullOrEmpty() && message.isNullOrEmpty()) {
    		return
    	}

    	val CHANNEL_ID = "NOTIFICATION_CHANNEL"

    	val intent = Intent(myContext, MainActivity::class.java)
    	// A fixed request code with FLAG_UPDATE_CURRENT means every notification reuses the same
    	// PendingIntent, which opens MainActivity.
    	val pIntent = PendingIntent.getActivity(myContext, 999, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    	val builder = NotificationCompat.Builder(myContext, CHANNEL_ID).apply {
    		setSmallIcon(2131230852)
    		setContentTitle(title)
    		setContentText(message)
    		priority = NotificationCompat.PRIORITY_DEFAULT // 優先度
    		setContentIntent(pIntent)
    		// BigTextStyle lets a long message expand beyond one line.
    		setStyle(NotificationCompat.BigTextStyle().bigText(message))
    		setAutoCancel(true)
    	}

    	val channel = NotificationChannel(
    		CHANNEL_ID, "Advice",
    		NotificationManager.IMPORTANCE_HIGH // 重要性・通知音有
    	).apply {
    		description = "Advice Notification"
    		// Clearing the sound makes the channel silent even though its importance is high.
    		setSound(null, null) // 通知音無
    	}

    	// チャンネルを登録
    	val notificationManager = myContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    	// The channel is registered on every call before notify, always under the same id.
    	notificationManager.createNotificationChannel(channel)

    	// 通知を表示
    	val notificationManagerCompat = NotificationManagerCompat.from(myContext)
    	// The fixed id 1000000 makes each call replace the notification already on screen.
    	notificationManagerCompat.notify(1000000, builder.build())
    }

    /**
     * ローカルプッシュ用
     * @param result DKLibNotResult
     */
    suspend fun notification(myContext: Context, result: DKLibNotResult) {
        withContext(Dispatchers.IO){
            Logger.debug("DKLocalNotification.notification inner $result")
            val messageInfo = when (result.notType) {
                DKLibNotType.VEHICLE_INFO_ADVICE -> {
                    Logger.debug("DKLocalNotification.notification --> VEHICLE_INFO_ADVICE")
                    AdviceNotificationMapper(service).buildVehicleInfoNotification(result)
                }
                DKLibNotType.BATTERY_LOW_ALARM -> {
                    Logger.debug("DKLocalNotification.notification --> BATTERY_LOW_ALARM")
                    AdviceNotificationMapper(service).buildBatteryLowNotification(result)
                }
                else -> {
                    Logger.debug("DKLocalNotification.notification --> else")
                    AdviceNotificationMapper(service).buildDigitalKeyNotification(result)
                }
            }
            Logger.debug("ここ通って")

            // An Int is kept, a Byte is widened with its sign, and any other type or null becomes
            // 0. For example, value2=5, value3=(Byte)-3 and value4=null give "5,3,0" after abs.
            val value2Int = when (val value2 = result.value2) {
                is Int -> value2
                is Byte -> value2.toInt()
                else -> 0
            }
            val value3Int = when (val value3 = result.value3) {
                is Int -> value3
                is Byte -> value3.toInt()
                else -> 0
            }
            val value4Int = when (val value4 = result.value4) {
                is Int -> value4
                is Byte -> value4.toInt()
                else -> 0
            }
            Logger.debug("KPIで送るデータ")
            val valueString = "${
                abs(value2Int)
            },${
                abs(value3Int)
            },${
                abs(value4Int)
            }"
            val bundle = Bundle()
            // KPI 車両アドバイス通知送信
            bundle.putString("sdk_advice_notification_par", valueString)
            FirebaseAnalyticsHelper.createCommonParameter().apply {
                // Common parameters are added only for keys not yet present, so
                // sdk_advice_notification_par is never overwritten.
                for (k in keys) {
                    if (!bundle.containsKey(k)) {
                        bundle.putString(k, get(k))
                    }
                }
            }
            // The event is sent for every result, even when no notification is shown below.
            FirebaseAnalyticsHelper.sendAnalyticsEvent(
                Pair(
                    "sdk_advice_notification", bundle
                )
            )

            // The body text prefers the mapper's title and falls back to the message id's text;
            // the notification title comes from localPushTitle.
            val title = messageInfo.title ?: messageInfo.messageId?.message
            if (messageInfo.shouldShow && messageInfo.messageId != null) {
                showNotification(myContext, messageInfo.messageId!!.localPushTitle, title)
            }
        }
    }
}
