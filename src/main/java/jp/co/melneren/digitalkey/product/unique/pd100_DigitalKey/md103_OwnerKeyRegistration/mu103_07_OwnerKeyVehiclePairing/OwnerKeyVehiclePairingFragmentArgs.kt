/*
 * Holds the pairing screen's single navigation argument, keyInfoId, which defaults to an empty
 * string. fromBundle rebuilds it from the fragment's argument bundle.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_07_OwnerKeyVehiclePairing

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Implementation for handling type-safe navigation arguments for fragment MU103_07_OwnerKeyVehiclePairingFragment.
 */
data class OwnerKeyVehiclePairingFragmentArgs(
    val keyInfoId: String = ""
) : NavArgs {
    override fun toString(): String {
        return "MU103_07_OwnerKeyVehiclePairingFragmentArgs(keyInfoId=$keyInfoId)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OwnerKeyVehiclePairingFragmentArgs {
            bundle.classLoader = OwnerKeyVehiclePairingFragmentArgs::class.java.classLoader
            val __keyInfoId : String
            if (bundle.containsKey("keyInfoId")) {
                // A key that is present but holds null is rejected. A missing key gives an empty
                // string, which the fragment treats as a new pairing.
                __keyInfoId = bundle.getString("keyInfoId") ?: throw IllegalArgumentException("Argument \"keyInfoId\" is marked as non-null but was passed a null value.")
            } else {
                __keyInfoId = ""
            }
            return OwnerKeyVehiclePairingFragmentArgs(__keyInfoId)
        }
    }
}
