package notification.sidechannel

import android.app.Notification
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationSideChannelTest {
    private val posted = mutableListOf<String>()

    private val channel = object : NotificationSideChannel.NotificationSideChannelStub() {
        override fun postNotification(packageName: String?, id: Int, tag: String?, notification: Notification?) {
            posted += "$packageName $id $tag ${notification?.extras?.getString(Notification.EXTRA_TITLE)}"
        }
        override fun asBinder(): IBinder = this
    }

    @Test
    fun aNotificationPostedThroughTheStubReachesIt_inTheSameProcessAndThroughItsProxy() {
        val notification = Notification.Builder(ApplicationProvider.getApplicationContext(), "dk")
            .setContentTitle("キーの登録").build()
        // another process's binder: no local object, each call carried as a transaction
        val remote = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int) = channel.transact(code, data, reply, flags)
        }

        NotificationSideChannel.NotificationSideChannelStub.asInterface(channel).postNotification("app", 1, "key", notification)
        NotificationSideChannel.NotificationSideChannelStub.asInterface(remote).postNotification("app", 2, "key", notification)

        assertEquals(listOf("app 1 key キーの登録", "app 2 key キーの登録"), posted)
    }
}
