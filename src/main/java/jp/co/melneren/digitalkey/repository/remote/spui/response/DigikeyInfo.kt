/*
 * Holds one parsed DigikeyInfo response: two call-result strings and nested result content. All
 * three are nullable because any of the XML children may be missing. The annotations name the tags
 * the adapter reads and writes, and equality compares the three values.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

@Xml
class DigikeyInfo(
    @PropertyElement(name = "CALL_RESULT") val callResult: String?,
    @PropertyElement(name = "CALL_RESULT_CODE") val callResultCode: String?,
    @Element(name = "RESULT_CONTENT") val digikeyInfoResultContent: DigikeyInfoResultContent?
) {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is DigikeyInfo -> {
                when {
                    callResult != other.callResult -> return false
                    callResultCode != other.callResultCode -> return false
                    digikeyInfoResultContent != other.digikeyInfoResultContent -> return false

                    else -> true
                }
            }

            else -> false
        }
    }

    /**
     * Combines the field hashes in declaration order, counting null as 0. For example, field
     * hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
     */
    override fun hashCode(): Int =
        (((callResult?.hashCode() ?: 0) * 31 + (callResultCode?.hashCode() ?: 0)) * 31) + (digikeyInfoResultContent?.hashCode() ?: 0)

    override fun toString(): String =
        "DigikeyInfo(callResult=$callResult, callResultCode=$callResultCode, digikeyInfoResultContent=$digikeyInfoResultContent)"
}
