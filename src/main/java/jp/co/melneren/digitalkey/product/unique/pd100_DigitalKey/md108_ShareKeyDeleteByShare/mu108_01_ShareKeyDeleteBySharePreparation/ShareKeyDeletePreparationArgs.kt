/*
 * Holds the single navigation argument for the share-key deletion preparation screen. fromBundle
 * reads it, uses an empty keyInfoId when the key is missing, and throws when the key is present
 * but maps to null.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_01_ShareKeyDeleteBySharePreparation

import android.os.Bundle

import androidx.navigation.NavArgs

data class ShareKeyDeletePreparationArgs(
    val keyInfoId: String = ""
) : NavArgs {
    override fun toString(): String =
        "MU108_01_ShareKeyDeleteBySharePreparationFragmentArgs(keyInfoId=$keyInfoId)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShareKeyDeletePreparationArgs {
            // Sets this class's loader on the bundle before any value is read from it.
            bundle.setClassLoader(ShareKeyDeletePreparationArgs::class.java.classLoader)
            val __keyInfoId : String
            if (bundle.containsKey("keyInfoId")) {
                __keyInfoId = bundle.getString("keyInfoId") ?: throw IllegalArgumentException("Argument \"keyInfoId\" is marked as non-null but was passed a null value.")
            } else {
                // An absent key is not an error: the field falls back to the same empty default as
                // the constructor.
                __keyInfoId = ""
            }
            return ShareKeyDeletePreparationArgs(__keyInfoId)
        }
    }
}
