/*
 * Rebuilds this screen's navigation arguments from a Bundle. It reads the single fromPush flag and
 * falls back to false when the key is absent.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_12_KeyShareByShareDigitalKeySelect

import android.os.Bundle
import androidx.navigation.NavArgs

data class KeyShareByShareDigitalKeySelectFragmentArgs(
    val fromPush: Boolean = false
) : NavArgs {
    
    @Suppress("CanBeVal", "UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): KeyShareByShareDigitalKeySelectFragmentArgs {
            bundle.classLoader = KeyShareByShareDigitalKeySelectFragmentArgs::class.java.classLoader
            var __fromPush : Boolean = false
            // Checking for the key first keeps a missing entry at false, matching the constructor
            // default.
            if (bundle.containsKey("fromPush")) {
                __fromPush = bundle.getBoolean("fromPush")
            }
            return KeyShareByShareDigitalKeySelectFragmentArgs(__fromPush)
        }
    }
}
