package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.TikXml
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ResponseGetMemberInfoXmlTest {
    private val tikXml = TikXml.Builder().exceptionOnUnreadXml(false).build()

    @Test
    fun memberInfoReply_readsResultAndCardInfoAndSkipsUnknownParts() {
        val xml = """<?xml version="1.0" encoding="UTF-8"?>
            <SPML>
              <RESULT><CODE>000000</CODE><EXTRA>x</EXTRA></RESULT>
              <ERRMESSAGE>ok</ERRMESSAGE>
              <CARD_INFO><CALL_RESULT>0</CALL_RESULT><REGNOTBBNAME>品川</REGNOTBBNAME><REGNOBRDNO>1234</REGNOBRDNO><NEW_TAG><A>1</A></NEW_TAG></CARD_INFO>
              <VEHICLE_NAME_INFO><VEHICLE_NAME>Car A</VEHICLE_NAME></VEHICLE_NAME_INFO>
            </SPML>"""

        val info = tikXml.read(Buffer().writeUtf8(xml), ResponseGetMemberInfo::class.java)

        assertEquals("000000", info.result.code)
        assertEquals("ok", info.errmessage)
        assertEquals("品川", info.cardInfo!!.regnotbbname)
        assertEquals("1234", info.cardInfo!!.regnobrdno)
        assertNull(info.cardInfo!!.regnocartypcls)
        assertEquals("Car A", info.vehicleNameInfo!!.vehicleName)
    }
}
