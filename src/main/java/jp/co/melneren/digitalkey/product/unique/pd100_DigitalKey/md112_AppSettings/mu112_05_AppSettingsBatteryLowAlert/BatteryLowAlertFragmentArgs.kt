/*
 * Holds the navigation arguments for the battery-low-alert settings screen and rebuilds them from
 * a Bundle through fromBundle. The keyInfoId string is required and must be non-null, while
 * fromKeySetting is optional and falls back to false.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_05_AppSettingsBatteryLowAlert

import android.os.Bundle
import androidx.navigation.NavArgs

data class BatteryLowAlertFragmentArgs(
        val keyInfoId: String,
        val fromKeySetting: Boolean
): NavArgs {
    override fun toString(): String {
        return "MU112_05_AppSettingsBatteryLowAlertFragmentArgs(keyInfoId=" + keyInfoId + ", fromKeySetting=" + fromKeySetting + ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) : BatteryLowAlertFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read
            // from it.
            bundle.setClassLoader(BatteryLowAlertFragmentArgs::class.java.classLoader)
            val keyInfoId : String
            if (bundle.containsKey("keyInfoId")) {
                // A key that is present but holds null gets its own exception, so the message
                // tells it apart from a missing key.
                if (bundle.getString("keyInfoId") != null) {
                    keyInfoId = bundle.getString("keyInfoId")!!
                } else {
                    throw IllegalArgumentException("Argument \"keyInfoId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"keyInfoId\" is missing and does not have an android:defaultValue")
            }
            val fromKeySetting: Boolean
            if (bundle.containsKey("fromKeySetting")) {
                fromKeySetting = bundle.getBoolean("fromKeySetting")
            } else {
                // An absent flag becomes false, so callers may leave it out of the bundle.
                fromKeySetting = false
            }
            return BatteryLowAlertFragmentArgs(keyInfoId, fromKeySetting)
        }
    }
}
