package app.registration

import keyless.AsyncRequestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response
import rx.Observable
import standins.StubServers

class RetrofitDeviceRegistrarTest {
    @Test
    fun theSdkPushTokenIsKeptForItsDevice() {
        StubServers.start().use { servers ->
            val registrar = RetrofitDeviceRegistrar(object : AsyncRequestRunner {
                override fun <T> runAsync(request: Observable<Response<T>>, method: String) = request
            }, servers.systemProperties()["dk.sdk.backendUrl"]!!, "1.0")

            registrar.registerDevice("message-1", FcmRegistrationData("device-1", "ns://notificationserver", "fcm-token-1", "acct"))
                .toBlocking().first()

            assertEquals("fcm-token-1", servers.pushToken("device-1"))
        }
    }
}
