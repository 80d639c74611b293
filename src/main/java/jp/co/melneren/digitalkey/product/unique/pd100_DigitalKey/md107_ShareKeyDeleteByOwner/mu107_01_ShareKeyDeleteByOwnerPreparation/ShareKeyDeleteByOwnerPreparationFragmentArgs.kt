/*
 * Turns a navigation Bundle into typed arguments for the preparation screen. fromBundle reads
 * keyInfoId and ownerKeyInfoId, which are both required, then childKeyName, which is optional. It
 * throws IllegalArgumentException as soon as a required key is missing or any key that is present
 * holds null.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_01_ShareKeyDeleteByOwnerPreparation

import android.os.Bundle
import androidx.navigation.NavArgs

/** 画面遷移パラメータ取得スキーマ */
data class ShareKeyDeleteByOwnerPreparationFragmentArgs(
    val keyInfoId: String,
    val ownerKeyInfoId: String,
    val childKeyName: String
) : NavArgs {

    override fun toString(): String =
        "MU107_01_ShareKeyDeleteByOwnerPreparationFragmentArgs(keyInfoId=" + keyInfoId + ", ownerKeyInfoId=" + ownerKeyInfoId +
            ", childKeyName=" + childKeyName + ")"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShareKeyDeleteByOwnerPreparationFragmentArgs {
            // The class loader is set before any read, so the Bundle's contents unpack with this
            // class's loader.
            bundle.setClassLoader(ShareKeyDeleteByOwnerPreparationFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("keyInfoId")) {
                throw IllegalArgumentException("Required argument \"keyInfoId\" is missing and does not have an android:defaultValue")
            }
            // Presence and null are checked separately, so a key that is present but mapped to
            // null gets the second, non-null message rather than the missing-key one.
            val keyInfoId = bundle.getString("keyInfoId")
                ?: throw IllegalArgumentException("Argument \"keyInfoId\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("ownerKeyInfoId")) {
                throw IllegalArgumentException("Required argument \"ownerKeyInfoId\" is missing and does not have an android:defaultValue")
            }
            val ownerKeyInfoId = bundle.getString("ownerKeyInfoId")
                ?: throw IllegalArgumentException("Argument \"ownerKeyInfoId\" is marked as non-null but was passed a null value.")
            // childKeyName は省略可能（既定値は空文字）
            val childKeyName: String = if (bundle.containsKey("childKeyName")) {
                // Only a missing key falls back to the empty string; a childKeyName that is
                // present with a null value still throws.
                bundle.getString("childKeyName")
                    ?: throw IllegalArgumentException("Argument \"childKeyName\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            return ShareKeyDeleteByOwnerPreparationFragmentArgs(keyInfoId, ownerKeyInfoId, childKeyName)
        }
    }
}
