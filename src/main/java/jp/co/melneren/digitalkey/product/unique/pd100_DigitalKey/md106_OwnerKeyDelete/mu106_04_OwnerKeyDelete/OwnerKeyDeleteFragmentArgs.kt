/*
 * Rebuilds the owner key delete screen's single required keyInfoId string from a navigation Bundle
 * through fromBundle, then compares, hashes and prints instances by that one value.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_04_OwnerKeyDelete

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for the owner key delete screen.
 */
class OwnerKeyDeleteFragmentArgs(
    val keyInfoId: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OwnerKeyDeleteFragmentArgs {
            // Sets the bundle's class loader before any entry is read.
            bundle.classLoader = OwnerKeyDeleteFragmentArgs::class.java.classLoader
            // A missing key fails here, while a key present but mapped to null fails at the
            // getString elvis below.
            if (!bundle.containsKey("keyInfoId")) {
                throw java.lang.IllegalArgumentException("Required argument \"keyInfoId\" is missing and does not have an android:defaultValue")
            }
            return OwnerKeyDeleteFragmentArgs(
                bundle.getString("keyInfoId") ?: throw java.lang.IllegalArgumentException("Argument \"keyInfoId\" is marked as non-null but was passed a null value.")
            )
        }
    }

    /**
     * Equality rests only on keyInfoId, matching hashCode, which hashes just that string.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OwnerKeyDeleteFragmentArgs) return false
        if (keyInfoId != other.keyInfoId) return false
        return true
    }

    override fun hashCode(): Int {
        return keyInfoId.hashCode()
    }

    override fun toString(): String {
        return "MU106_04_OwnerKeyDeleteFragmentArgs(keyInfoId=$keyInfoId)"
    }
}
