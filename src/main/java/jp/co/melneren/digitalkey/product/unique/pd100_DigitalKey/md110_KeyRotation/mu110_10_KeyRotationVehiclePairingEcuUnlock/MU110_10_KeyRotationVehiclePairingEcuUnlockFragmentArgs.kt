/*
 * Holds the three navigation arguments of the ECU unlock screen and rebuilds them from a Bundle.
 * fromBundle reads keyInfoId, then vin, each of which must be present and non-null or an
 * IllegalArgumentException is thrown. isFromDigitalKeyDetail is optional and defaults to false.
 * Since the checks run in that order, a bundle lacking both strings reports only the missing
 * keyInfoId.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_10_KeyRotationVehiclePairingEcuUnlock

import android.os.Bundle

import androidx.navigation.NavArgs

data class MU110_10_KeyRotationVehiclePairingEcuUnlockFragmentArgs(
    val keyInfoId: String,
    val vin: String,
    val isFromDigitalKeyDetail: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MU110_10_KeyRotationVehiclePairingEcuUnlockFragmentArgs {
            bundle.classLoader = MU110_10_KeyRotationVehiclePairingEcuUnlockFragmentArgs::class.java.classLoader
            val __keyInfoId : String?
            if (bundle.containsKey("keyInfoId")) {
                __keyInfoId = bundle.getString("keyInfoId")
                // A key that is present but holds null gets its own message, separate from a key
                // that is absent.
                if (__keyInfoId == null) {
                    throw IllegalArgumentException("Argument \"keyInfoId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"keyInfoId\" is missing and does not have an android:defaultValue")
            }
            val __vin : String?
            if (bundle.containsKey("vin")) {
                __vin = bundle.getString("vin")
                if (__vin == null) {
                    throw IllegalArgumentException("Argument \"vin\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"vin\" is missing and does not have an android:defaultValue")
            }
            // For example, a bundle holding only keyInfoId "k1" and vin "v1" yields ("k1", "v1",
            // false).
            val __isFromDigitalKeyDetail : Boolean = if (bundle.containsKey("isFromDigitalKeyDetail")) {
                bundle.getBoolean("isFromDigitalKeyDetail")
            } else {
                false
            }
            return MU110_10_KeyRotationVehiclePairingEcuUnlockFragmentArgs(__keyInfoId,
                    __vin, __isFromDigitalKeyDetail)
        }
    }
}
