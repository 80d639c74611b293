package jp.co.melneren.digitalkey.util.error

// Held in build/pending-tests until DKErrorTable builds (it waits on app.dialog.MessageDialog and
// DKLib); then it moves to src/test/kotlin/jp/co/melneren/digitalkey/util/error/.

import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.repository.dklib.DKLibResResult
import jp.co.melneren.digitalkey.util.MessageId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class DKErrorTableTest {

    @Test
    fun serverCodes_mapToTheirTableOrTheTypeDefault() {
        assertSame(DKErrorTable.DKTSErrorTable.DKE_TS076, DKErrorTable.ErrorTableLookup.lookup("SP014", 1, 200, "TS076"))
        assertSame(DKErrorTable.DKSPErrorTable.DKE_SP999, DKErrorTable.ErrorTableLookup.lookup("SP014", 1, 200, "XX000"))
        assertSame(DKErrorTable.DKONErrorTable.DKE_ON003, DKErrorTable.findErrorItem("ON002", 3, 400, "invalid_grant"))
        assertSame(DKErrorTable.DKFSErrorTable.DKE_FS998, DKErrorTable.errorLookup("FS004", 0, 500, null))
    }

    @Test
    fun dkLibResults_successHasNoEntryAndFailuresCarryTheirCodes() {
        assertNull(DKErrorTable.ErrorTableLookup.findResErrorTable("SD001", DKLibResResult(true, DKLib.RES_RESULT_CODE.SUCCESS.code, 0)))

        val entry = DKErrorTable.ErrorTableLookup.findResErrorTable(
            "SD001", DKLibResResult(false, DKLib.RES_RESULT_CODE.ERROR_BLE_FUNCTION_OFF.code, 0)
        )!!

        assertEquals("DKE_SD001_52_0000", entry.errorCode)
        assertEquals(MessageId.DK_E20003, entry.messageId)
    }
}
