package app.json

import com.dramevik.selrotia.transaction.model.LogEventStatus
import com.dramevik.selrotia.transaction.model.TransactionLog
import com.dramevik.selrotia.transaction.model.TransactionType
import com.google.gson.JsonParser
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class TransactionLogJsonSerializerTest {
    @Test
    fun logsBecomeFormatEntriesInOrder() {
        val log = TransactionLog.builder()
            .timestamp(Date(1_000L))
            .addVehicleIds("v1").addVehicleIds("v2")
            .transactionType(TransactionType.CUSTOM)
            .action("Vehicle Customize")
            .status(LogEventStatus.ERROR)
            .parameter1("1706")
            .build()
        val second = TransactionLog.builder().timestamp(Date(2_000L)).transactionType(TransactionType.CUSTOM).action("second").status(LogEventStatus.ERROR).build()

        val serializer = TransactionLogJsonSerializer()
        val array = JsonParser.parseString(serializer.toJson(listOf(log, second))).asJsonArray

        assertEquals(2, array.size())
        val first = array[0].asJsonObject
        assertEquals("v1,v2", first["vehicleIds"].asString)
        assertEquals("Vehicle Customize", first["action"].asString)
        assertEquals("ERROR", first["eventType"].asString)
        assertEquals("1706", first["parameter1"].asString)
        assertFalse(first.has("parameter2"))
        assertEquals(Date(1_000L), serializer.mGson.fromJson(first["@timestamp"], Date::class.java))
        assertEquals("second", array[1].asJsonObject["action"].asString)
    }

}
