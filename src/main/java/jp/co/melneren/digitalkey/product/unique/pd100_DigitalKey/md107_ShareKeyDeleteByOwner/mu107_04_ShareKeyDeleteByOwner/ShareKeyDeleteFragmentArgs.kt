/*
 * Builds the deletion screen's three string arguments from a navigation Bundle into an immutable
 * value. keyInfoId and ownerKeyInfoId are required, and childKeyName falls back to an empty
 * string.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_04_ShareKeyDeleteByOwner

import android.os.Bundle

import androidx.navigation.NavArgs

/**
 * Arguments of the share key deletion screen.
 */
data class ShareKeyDeleteFragmentArgs(
        val keyInfoId: String,
        val ownerKeyInfoId: String,
        val childKeyName: String
) : NavArgs {

    /**
     * The label in this text uses the fragment's args name rather than this class's name.
     */
    override fun toString(): String =
            "MU107_04_ShareKeyDeleteByOwnerFragmentArgs(keyInfoId=$keyInfoId, ownerKeyInfoId=$ownerKeyInfoId, childKeyName=$childKeyName)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShareKeyDeleteFragmentArgs {
            // The class loader is set before any value is read, so the Bundle is read with this
            // class's loader.
            bundle.classLoader = ShareKeyDeleteFragmentArgs::class.java.classLoader
            val __keyInfoId : String?
            if (bundle.containsKey("keyInfoId")) {
                __keyInfoId = bundle.getString("keyInfoId")
                if (__keyInfoId == null) {
                    throw IllegalArgumentException("Argument \"keyInfoId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"keyInfoId\" is missing and does not have an android:defaultValue")
            }
            val __ownerKeyInfoId : String?
            if (bundle.containsKey("ownerKeyInfoId")) {
                __ownerKeyInfoId = bundle.getString("ownerKeyInfoId")
                if (__ownerKeyInfoId == null) {
                    throw IllegalArgumentException("Argument \"ownerKeyInfoId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ownerKeyInfoId\" is missing and does not have an android:defaultValue")
            }
            val __childKeyName : String
            // An absent childKeyName gives an empty string, but a present null value still raises
            // IllegalArgumentException.
            if (bundle.containsKey("childKeyName")) {
                __childKeyName = bundle.getString("childKeyName") ?: throw IllegalArgumentException("Argument \"childKeyName\" is marked as non-null but was passed a null value.")
            } else {
                __childKeyName = ""
            }
            return ShareKeyDeleteFragmentArgs(__keyInfoId, __ownerKeyInfoId, __childKeyName)
        }
    }
}
