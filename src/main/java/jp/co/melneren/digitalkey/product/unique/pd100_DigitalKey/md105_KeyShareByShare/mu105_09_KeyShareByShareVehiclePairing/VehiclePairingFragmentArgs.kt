/*
 * Holds the single keyInfoId navigation argument for the vehicle pairing screen, compares and
 * hashes by that field alone, and rebuilds it from a Bundle through fromBundle. A bundle without
 * the key gives an empty string, while a key present with a null value throws
 * IllegalArgumentException.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_09_KeyShareByShareVehiclePairing

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * MU105_09_KeyShareByShareVehiclePairingFragmentArgs
 *
 * @property keyInfoId [String]
 * @constructor
 * Create VehiclePairingFragmentArgs
 */
class VehiclePairingFragmentArgs(
    val keyInfoId: String = ""
) : NavArgs {

    /**
     * Get equals
     *
     * @param other [Any]
     * @return [Boolean]
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance never equals this one.
        if (javaClass != other?.javaClass) return false

        other as VehiclePairingFragmentArgs

        if (keyInfoId != other.keyInfoId) return false

        return true
    }

    /**
     * Get hashcode
     *
     * @return [Int]
     */
    override fun hashCode(): Int {
        // The hash uses only keyInfoId, matching what equals compares.
        var result = keyInfoId.hashCode()
        return result
    }

    /**
     * Get string
     *
     * @return [String]
     */
    override fun toString(): String {
        return "MU105_09_KeyShareByShareVehiclePairingFragmentArgs(" +
            "keyInfoId=$keyInfoId)"
    }

    companion object {
        /**
         * Create args from a bundle
         *
         * @param bundle [Bundle]
         * @return [VehiclePairingFragmentArgs]
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): VehiclePairingFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = VehiclePairingFragmentArgs::class.java.classLoader
            // For example, a bundle without keyInfoId gives "", and one holding keyInfoId = "abc"
            // gives "abc".
            val __keyInfoId: String = if (bundle.containsKey("keyInfoId")) {
                bundle.getString("keyInfoId") ?: throw IllegalArgumentException("Argument \"keyInfoId\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            return VehiclePairingFragmentArgs(__keyInfoId)
        }
    }
}
