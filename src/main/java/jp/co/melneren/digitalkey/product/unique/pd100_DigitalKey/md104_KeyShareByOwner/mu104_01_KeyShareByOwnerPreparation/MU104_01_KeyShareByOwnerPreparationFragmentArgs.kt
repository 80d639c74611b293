/*
 * Navigation arguments for the key-share preparation screen: fromBundle reads the single required
 * keyInfoId string from a Bundle and wraps it in the data class.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_01_KeyShareByOwnerPreparation

import android.os.Bundle

import androidx.navigation.NavArgs

data class KeyShareByOwnerPreparationArgs(val keyInfoId: String) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): KeyShareByOwnerPreparationArgs {
            // The class loader is set before reading so the bundle unparcels with this app's
            // classes; a missing key and a null value both end in IllegalArgumentException, so
            // keyInfoId is never null.
            bundle.classLoader = KeyShareByOwnerPreparationArgs::class.java.classLoader
            val keyInfoId : String?
            if (bundle.containsKey("keyInfoId")) {
                keyInfoId = bundle.getString("keyInfoId")
                if (keyInfoId == null) {
                    throw IllegalArgumentException("Argument \"keyInfoId\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw IllegalArgumentException("Required argument \"keyInfoId\" is missing and does not have an android:defaultValue");
            }
            return KeyShareByOwnerPreparationArgs(keyInfoId)
        }
    }
}
