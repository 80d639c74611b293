/*
 * Holds the BLE serial values of one result-content element: five numbered ones and one
 * unnumbered. Each is nullable because the adapter leaves a field null when its tag is missing.
 * The annotations tie each property to its tag, and equality, hashing and text form cover all six
 * in constructor order.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

@Xml
class DigikeyInfoResultContent(
    @PropertyElement(name = "BLE_SERIAL_NUMBER1") val bleSerial1: String?,
    @PropertyElement(name = "BLE_SERIAL_NUMBER2") val bleSerial2: String?,
    @PropertyElement(name = "BLE_SERIAL_NUMBER3") val bleSerial3: String?,
    @PropertyElement(name = "BLE_SERIAL_NUMBER4") val bleSerial4: String?,
    @PropertyElement(name = "BLE_SERIAL_NUMBER5") val bleSerial5: String?,
    @PropertyElement(name = "BLE_SERIAL_NUMBER") val bleSerial: String?
) {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is DigikeyInfoResultContent -> {
                when {
                    bleSerial1 != other.bleSerial1 -> return false
                    bleSerial2 != other.bleSerial2 -> return false
                    bleSerial3 != other.bleSerial3 -> return false
                    bleSerial4 != other.bleSerial4 -> return false
                    bleSerial5 != other.bleSerial5 -> return false
                    bleSerial != other.bleSerial -> return false

                    else -> true
                }
            }

            else -> false
        }
    }

    /**
     * Folds the six hashes by 31 in constructor order, counting null as 0. With only bleSerial1
     * set, to a value whose hash is 1, the result is 31^5 = 28629151. With only bleSerial set to
     * such a value, the result is 1.
     */
    override fun hashCode(): Int =
        ((((((bleSerial1?.hashCode() ?: 0) * 31 + (bleSerial2?.hashCode() ?: 0)) * 31 + (bleSerial3?.hashCode()
            ?: 0)) * 31 + (bleSerial4?.hashCode() ?: 0)) * 31) + (bleSerial5?.hashCode()
            ?: 0)) * 31 + (bleSerial?.hashCode() ?: 0)

    override fun toString(): String =
        "DigikeyInfoResultContent(bleSerial1=" + bleSerial1 +
                ", bleSerial2=" + bleSerial2 + ", bleSerial3=" + bleSerial3 + ", bleSerial4=" + bleSerial4 +
                ", bleSerial5=" + bleSerial5 + ", bleSerial=" + bleSerial + ")"
}
