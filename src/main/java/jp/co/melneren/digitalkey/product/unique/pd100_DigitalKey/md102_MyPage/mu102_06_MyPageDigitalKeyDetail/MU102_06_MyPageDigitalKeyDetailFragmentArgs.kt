/*
 * Reads the key detail screen's navigation arguments from a Bundle. keyInfoId must be present and
 * non-null, parentKeyInfoId must be present but may be null, and keyName is optional.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_06_MyPageDigitalKeyDetail

import android.os.Bundle
import androidx.navigation.NavArgs

data class MyPageDigitalKeyDetailFragmentArgs(
    val keyInfoId: String,
    val parentKeyInfoId: String?,
    val keyName: String = ""
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyPageDigitalKeyDetailFragmentArgs {
            val bundleClassLoader = MyPageDigitalKeyDetailFragmentArgs::class.java.classLoader
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = bundleClassLoader
            if (!bundle.containsKey("keyInfoId")) {
                throw IllegalArgumentException("Required argument \"keyInfoId\" is missing and does not have an android:defaultValue")
            }
            val keyInfoIdVal = bundle.getString("keyInfoId")
            // A key that is present but holds null or a non-String value also fails here, because
            // getString returns null in both cases.
            if (keyInfoIdVal == null) {
                throw IllegalArgumentException("Argument \"keyInfoId\" is marked as non-null but was passed a null value.")
            }
            if (!bundle.containsKey("parentKeyInfoId")) {
                throw IllegalArgumentException("Required argument \"parentKeyInfoId\" is missing and does not have an android:defaultValue")
            }
            // There is no null check here, so a key that is present but mapped to null gives a
            // null parentKeyInfoId.
            val parentKeyInfoIdVal = bundle.getString("parentKeyInfoId")
            // A missing keyName falls back to the empty string, matching the constructor default,
            // but a present null value throws.
            val keyNameVal = if (bundle.containsKey("keyName")) {

                bundle.getString("keyName") ?: throw IllegalArgumentException("Argument \"keyName\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            return MyPageDigitalKeyDetailFragmentArgs(
                keyInfoId = keyInfoIdVal,
                parentKeyInfoId = parentKeyInfoIdVal,
                keyName = keyNameVal
            )
        }
    }
}
