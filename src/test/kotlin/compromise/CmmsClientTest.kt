package compromise

import com.dramevik.selrotia.api.internal.ApiServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import standins.StubServers

class CmmsClientTest {
    @Test
    fun aCompromiseReportIsKept() {
        StubServers.start().use { servers ->
            val client = CmmsClient(ApiServiceFactory().createAuthApi(servers.systemProperties()["dk.sdk.cmmsUrl"]!!))

            val response = client.reportCompromise(CompromiseMetadata.builder().setDeviceId("device-1").setCompromiseCode("ROOTED").build())
                .toBlocking().first()

            assertEquals(200, response.code())
            assertEquals(listOf("""{"deviceId":"device-1","compromiseCode":"ROOTED"}"""), servers.received("compromise"))
        }
    }
}
