/*
 * Holds the single navigation argument for the share preparation screen and rebuilds it from a
 * Bundle; the isFooter flag defaults to false.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_05_KeyShareBySharePreparation

import android.os.Bundle
import androidx.navigation.NavArgs

data class KeyShareBySharePreparationArgs(
    val isFooter: Boolean = false
) : NavArgs {
    override fun toString(): String {
        return "MU105_05_KeyShareBySharePreparationFragmentArgs(isFooter=$isFooter)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): KeyShareBySharePreparationArgs {
            bundle.classLoader = KeyShareBySharePreparationArgs::class.java.classLoader
            // A bundle without the key gives isFooter = false, the same as the constructor
            // default, so an empty bundle equals the no-argument instance.
            val isFooter = if (bundle.containsKey("isFooter")) bundle.getBoolean("isFooter") else false
            return KeyShareBySharePreparationArgs(isFooter)
        }
    }
}
