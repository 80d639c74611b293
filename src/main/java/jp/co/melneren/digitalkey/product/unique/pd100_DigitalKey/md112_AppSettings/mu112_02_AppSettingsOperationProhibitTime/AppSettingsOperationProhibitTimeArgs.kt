/*
 * Turns a navigation Bundle into a typed argument object for the operation prohibit time screen,
 * in which keyInfoId is required and fromKeySetting is optional.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_02_AppSettingsOperationProhibitTime

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * This class represents the arguments for when the navigation graph is executed to the
 * MU112_02_AppSettingsOperationProhibitTime screen.
 */
data class MU112_02_AppSettingsOperationProhibitTimeFragmentArgs(
    val keyInfoId: String,
    val fromKeySetting: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MU112_02_AppSettingsOperationProhibitTimeFragmentArgs {
            // Sets the class loader on the bundle before any value is read, so reads from it
            // resolve classes through this class's loader.
            bundle.classLoader = MU112_02_AppSettingsOperationProhibitTimeFragmentArgs::class.java.classLoader
            val keyInfoId : String?
            if (bundle.containsKey("keyInfoId")) {
                keyInfoId = bundle.getString("keyInfoId")
                if (keyInfoId == null) {
                    throw IllegalArgumentException("Argument \"keyInfoId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"keyInfoId\" is missing and does not have an android:defaultValue")
            }
            // A missing fromKeySetting falls back to false instead of failing, so navigations may
            // leave it out.
            val fromKeySetting = if (bundle.containsKey("fromKeySetting")) bundle.getBoolean("fromKeySetting") else false
            return MU112_02_AppSettingsOperationProhibitTimeFragmentArgs(keyInfoId, fromKeySetting)
        }
    }
}
