/*
 * Holds the two navigation arguments for the key detail screen and rebuilds them from a Bundle. A
 * missing key, or a keyInfoId that is present but null, is rejected with IllegalArgumentException
 * and no partial object is built.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_03_KeyShareByShareKeyDetail

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * mu105-03 KeyShareByShareKeyDetailFragment arguments
 * @property from number
 * @property keyInfoId String
 */
data class KeyShareByShareKeyDetailFragmentArgs(
    val from: Int,
    val keyInfoId: String
) : NavArgs {

    companion object {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        @JvmStatic
        fun fromBundle(bundle: Bundle): KeyShareByShareKeyDetailFragmentArgs {
            // The class loader is set before any value is read, so the Bundle is unpacked with
            // this class's loader.
            bundle.classLoader = KeyShareByShareKeyDetailFragmentArgs::class.java.classLoader
            val __from : Int
            // containsKey must be checked first, because getInt returns 0 for an absent key and
            // the caller could not tell that apart from a real 0.
            if (bundle.containsKey("from")) {
                __from = bundle.getInt("from")
            } else {
                throw IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue")
            }
            val __keyInfoId : String?
            if (bundle.containsKey("keyInfoId")) {
                __keyInfoId = bundle.getString("keyInfoId")
                // A key can be present with a null value, and getString then returns null, so
                // presence alone does not make the non-null field safe.
                if (__keyInfoId == null) {
                    throw IllegalArgumentException("Argument \"keyInfoId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"keyInfoId\" is missing and does not have an android:defaultValue")
            }
            return KeyShareByShareKeyDetailFragmentArgs(from = __from,
                keyInfoId = __keyInfoId)
        }
    }
}
