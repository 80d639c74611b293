/*
 * Holds the navigation arguments for the calibration settings screen and rebuilds them from a
 * Bundle through fromBundle. The keyInfoId string is required and must be non-null, while
 * fromKeySetting is optional and defaults to false.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_06_AppSettingsCalibration

import android.os.Bundle
import androidx.navigation.NavArgs

data class CalibrationFragmentArgs(
        val keyInfoId: String,
        val fromKeySetting: Boolean
): NavArgs {
    override fun toString(): String {
        return "MU112_06_AppSettingsCalibrationFragmentArgs(keyInfoId=" + keyInfoId + ", fromKeySetting=" + fromKeySetting + ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) : CalibrationFragmentArgs {
            bundle.setClassLoader(CalibrationFragmentArgs::class.java.classLoader)
            val keyInfoId : String
            // An absent key and a key holding null raise different exception messages.
            if (bundle.containsKey("keyInfoId")) {
                if (bundle.getString("keyInfoId") != null) {
                    // The key is read a second time, and the null check above makes this cast
                    // succeed.
                    keyInfoId = bundle.getString("keyInfoId") as String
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
                // A missing fromKeySetting becomes false rather than raising an error.
                fromKeySetting = false
            }
            return CalibrationFragmentArgs(keyInfoId, fromKeySetting)
        }
    }
}
