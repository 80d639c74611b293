package com.dramevik.selrotia.api.log

import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.OwnerOnStandIns
import keyless.MemoryAuthTokens
import keyless.onTheCallersThread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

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
            onTheCallersThread)

        assertEquals(200, service.sendLog("""[{"event":"unlock"}]""").first().code())
        assertEquals(listOf("""[{"event":"unlock"}]"""), owner.servers.received("log/mobile"))
    }
}
