/*
 * Rebuilds the vehicle-select screen's navigation arguments from a Bundle, reading one "isFooter"
 * flag that falls back to false when the key is absent, so an empty bundle still yields valid
 * arguments.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_01_OwnerKeyVehicleSelect

import android.os.Bundle
import androidx.navigation.NavArgs

data class VehicleSelectArgs(
    val isFooter: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VehicleSelectArgs {
            bundle.classLoader = VehicleSelectArgs::class.java.classLoader
            val isFooter: Boolean = if (bundle.containsKey("isFooter")) {
                bundle.getBoolean("isFooter")
            } else {
                false
            }
            return VehicleSelectArgs(isFooter)
        }
    }
}
