package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey

import app.entities.ContractExpirationInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * Held here until DkeyContractExpirationUtility builds (it needs DataRepository and
 * FirebaseAnalyticsHelper); move to src/test/kotlin then. These paths never reach the repository.
 */
class DkeyContractExpirationUtilityTest {

    private val utility = DkeyContractExpirationUtility()

    private fun info(endInDays: Long, autoContinuation: String) = ContractExpirationInfo(
        "VIN1", "Car", "1234567", autoContinuation,
        LocalDateTime.now(ZoneOffset.UTC).plusDays(endInDays).withNano(0).toString()
    )

    @Test
    fun linksAreSplitIntoLabelAndUrl() {
        val parts = utility.extractLinks("更新は【こちら】｛https://example.test/p｝から")

        assertEquals(
            listOf("更新は" to null, "こちら" to "https://example.test/p", "から" to null),
            parts
        )
    }

    @Test
    fun autoContinuedContractIsNeverNotified() {
        assertFalse(utility.notifyIfDue(info(3, DkeyContractExpirationUtility.AutoContinuationType.Continue.value)))
    }

    @Test
    fun contractBeyond210DaysIsNotNotified() {
        assertFalse(utility.notifyIfDue(info(300, DkeyContractExpirationUtility.AutoContinuationType.Cancel.value)))
    }
}
