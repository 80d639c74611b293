package keyinfo.event

import app.keyinfo.event.KeyInfoVdpReceivedEvent
import org.junit.Assert.assertEquals
import org.junit.Test

class KeyInfoEventMapperTest {

    @Test
    fun storedEventIsReadBackAsItsOwnEventClass() {
        val mapper = KeyInfoEventMapper()
        val stored = KeyInfoEventEntity("k1", mapper.gson.toJson(KeyInfoVdpReceivedEvent(7L, "80C10000", true, 3)))

        val event = mapper.toEvent(stored) as KeyInfoVdpReceivedEvent

        assertEquals("80C10000", event.vdp)
        assertEquals(true, event.isRecovery)
        assertEquals(3, event.intMvkVersion)
    }

}
