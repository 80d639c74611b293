/*
 * Holds the one required navigation argument, keyInfoId, and rebuilds it from a Bundle. A bundle
 * that lacks the key, or maps it to null, is rejected, so the field is always a non-null String.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_08_KeyRotationRegistrationComplete

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * 鍵再発行 引数
 */
data class MU110_08_KeyRotationRegistrationCompleteFragmentArgs(
    val keyInfoId: String
) : NavArgs {

    /**
     * 引数
     */
    @Suppress("UNCHECKED_CAST")
    companion object {
        // keyInfoId : デジタルキーのID
        @JvmStatic
        fun fromBundle(bundle: Bundle): MU110_08_KeyRotationRegistrationCompleteFragmentArgs {
            // Sets the class loader before any read so the bundle unparcels its contents with this
            // class's loader.
            bundle.classLoader = MU110_08_KeyRotationRegistrationCompleteFragmentArgs::class.java.classLoader
            val __keyInfoId : String?
            if (bundle.containsKey("keyInfoId")) {
                __keyInfoId = bundle.getString("keyInfoId")
                if (__keyInfoId == null) {
                    throw IllegalArgumentException("Argument \"keyInfoId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"keyInfoId\" is missing and does not have an android:defaultValue")
            }
            return MU110_08_KeyRotationRegistrationCompleteFragmentArgs(__keyInfoId)
        }
    }
}
