/*
 * Rebuilds the settings portal's single required argument, a key info ID string, from a navigation
 * Bundle, so the fragment's navArgs delegate can read it as a typed value.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_07_AppSettingsPortal

import android.os.Bundle
import androidx.navigation.NavArgs

data class AppSettingsPortalArgs(
    val keyInfoId: String
) : NavArgs {

    override fun toString(): String {
        return "MU112_07_AppSettingsPortalFragmentArgs(keyInfoId=" + keyInfoId + ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AppSettingsPortalArgs {
            bundle.classLoader = AppSettingsPortalArgs::class.java.classLoader
            // A missing key and a present but null value both end in IllegalArgumentException,
            // each with its own message, so the returned object never holds a null ID.
            val __keyInfoId : String?
            if (bundle.containsKey("keyInfoId")) {
                __keyInfoId = bundle.getString("keyInfoId")
                if (__keyInfoId == null) {
                    throw IllegalArgumentException("Argument \"keyInfoId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"keyInfoId\" is missing and does not have an android:defaultValue")
            }
            return AppSettingsPortalArgs(
                keyInfoId = __keyInfoId
            )
        }
    }
}
