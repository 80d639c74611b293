package com.dramevik.selrotia.api.log

import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.OwnerOnStandIns
import keyless.MemoryAuthTokens
import keyless.SyncManualConfigurator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rx.Observable
import rx.observables.BlockingObservable

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KeylessLogServiceTest {
    private val owner = OwnerOnStandIns()

    @After
    fun tearDown() = owner.close()

    @Test
    fun aLogSentWithTheEnrolmentSessionIsKept() {
        val tokens = MemoryAuthTokens()
        owner.sdkEnrolledOwnerKey(owner.signIn(), tokens)
        val service = KeylessLogService(owner.servers.systemProperties()["dk.sdk.analyticsUrl"]!!, tokens,
            object : SyncManualConfigurator {
                override fun <T> execute(request: Observable<T>, method: String): BlockingObservable<T> = request.toBlocking()
            })

        assertEquals(200, service.sendLog("""[{"event":"unlock"}]""").first().code())
        assertEquals(listOf("""[{"event":"unlock"}]"""), owner.servers.received("log/mobile"))
    }
}
