/*
 * Holds the single keyInfoId navigation argument for the share-key delete screen and rebuilds it
 * from a Bundle, using an empty string when the key is absent.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_04_ShareKeyDeleteByShare

import android.os.Bundle
import androidx.navigation.NavArgs

data class CompromiseSender(
    val keyInfoId: String = ""
) : NavArgs {
    override fun toString(): String {
        return "MU108_04_ShareKeyDeleteByShareFragmentArgs(keyInfoId=" + keyInfoId + ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CompromiseSender {
            bundle.setClassLoader(CompromiseSender::class.java.classLoader)
            val __keyInfoId : String
            if (bundle.containsKey("keyInfoId")) {
                // A key that is present but holds null throws IllegalArgumentException; only a
                // missing key falls back to the empty string.
                __keyInfoId = bundle.getString("keyInfoId") ?: throw IllegalArgumentException("Argument \"keyInfoId\" is marked as non-null but was passed a null value.")
            } else {
                __keyInfoId = ""
            }
            return CompromiseSender(
                keyInfoId = __keyInfoId
            )
        }
    }
}
