/*
 * Rebuilds MU104_06c_KeyShareByOwnerVerificationRequestFragmentArgs from a Bundle. sendSMSFlag is
 * required, and fromBundle throws IllegalArgumentException when the key is missing.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06c_KeyShareByOwnerVerificationRequest

import android.os.Bundle
import androidx.navigation.NavArgs

data class MU104_06c_KeyShareByOwnerVerificationRequestFragmentArgs(
    val sendSMSFlag: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MU104_06c_KeyShareByOwnerVerificationRequestFragmentArgs {
            // The bundle's class loader is set before any value is read from it.
            bundle.classLoader =
                MU104_06c_KeyShareByOwnerVerificationRequestFragmentArgs::class.java.classLoader
            val __kirakiraSendSMSFlag : Boolean
            // containsKey is needed because getBoolean returns false both for a missing key and
            // for a stored false.
            if (!bundle.containsKey("sendSMSFlag")) {
                throw kotlin.IllegalArgumentException("Required argument \"sendSMSFlag\" is missing and does not have an android:defaultValue")
            } else {
                __kirakiraSendSMSFlag = bundle.getBoolean("sendSMSFlag")
            }
            return MU104_06c_KeyShareByOwnerVerificationRequestFragmentArgs(__kirakiraSendSMSFlag)
        }
    }
}
