/*
 * Carries the single boolean isFromCode into the verification request screen; fromBundle rebuilds
 * it from a navigation Bundle.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01d_KeyShareByShareVerificationResult

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * MU105_01d_KeyShareVerificationRequestFragmentの引数
 */
data class KeyShareVerificationRequestFragmentArgs(val isFromCode:Boolean) : NavArgs {

    override fun toString(): String =
        "MU105_01d_KeyShareVerificationRequestFragmentArgs(isFromCode=$isFromCode)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): KeyShareVerificationRequestFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = KeyShareVerificationRequestFragmentArgs::class.java.classLoader
            // The key must be present, because getBoolean alone would quietly return false for a
            // missing key; a missing key throws instead.
            if (!bundle.containsKey("isFromCode")) {
                throw IllegalArgumentException("Required argument \"isFromCode\" is missing and does not have an android:defaultValue")
            }
            val isFromCode = bundle.getBoolean("isFromCode")
            return KeyShareVerificationRequestFragmentArgs(
                isFromCode
            )
        }
    }
}
