package keyinfo

import app.keyinfo.event.KeyInfoEvent
import com.dramevik.selrotia.api.KeyInfoState
import keyinfo.command.KeyInfoCommand
import keyinfo.command.KeyInfoEndRecoverCommand
import keyinfo.command.KeyInfoProcessVdpCommand
import keyinfo.command.KeyInfoRecoverCommand
import keyinfo.command.KeyInfoRequestVdpCommand
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class KeyInfoAggregateTest {

    @Test
    fun recoveryReplacesPendingVdpsAndItsVdpsAreDroppedWhenItEnds() {
        val events = mutableListOf<KeyInfoEvent>()
        fun run(command: KeyInfoCommand) = events.addAll(KeyInfoAggregate.produceEvents(events, command))

        run(KeyInfoProcessVdpCommand(1L, "80C10000", 3))
        run(KeyInfoRecoverCommand(2L, listOf("80C20000"), 4))
        run(KeyInfoRequestVdpCommand())
        val recovering = KeyInfoAggregate.fromEvents(events)
        assertEquals(1, recovering.vdps.size)
        assertTrue(recovering.isRecoveryInProgress && recovering.isFirstSent)
        assertArrayEquals(byteArrayOf(0x80.toByte(), 0xC2.toByte(), 0, 0), recovering.firstRawApdu.get())

        run(KeyInfoEndRecoverCommand(3L, 4))
        val recovered = KeyInfoAggregate.fromEvents(events)
        assertTrue(recovered.vdps.isEmpty())
        assertEquals(4, recovered.mvkVersion)
        assertEquals(KeyInfoState.REGISTERED, recovered.state)
    }
}
