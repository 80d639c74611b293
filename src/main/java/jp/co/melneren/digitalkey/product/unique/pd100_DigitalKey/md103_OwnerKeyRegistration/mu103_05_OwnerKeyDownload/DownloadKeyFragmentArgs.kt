/*
 * Holds the one required boolean navigation argument for the owner key download screen. fromBundle
 * rebuilds it from a Bundle and throws IllegalArgumentException when the key is absent, since
 * there is no default.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload

import android.os.Bundle
import androidx.navigation.NavArgs

data class DownloadKeyFragmentArgs(
    val backMyPageFlag: Boolean
) : NavArgs {
    override fun toString(): String {
        return "MU103_05_OwnerKeyDownloadKeyFragmentArgs(backMyPageFlag=$backMyPageFlag)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DownloadKeyFragmentArgs {
            bundle.setClassLoader(DownloadKeyFragmentArgs::class.java.classLoader)
            val __backMyPageFlag: Boolean
            // A stored false counts as present, so only an absent key takes the error branch.
            if (bundle.containsKey("backMyPageFlag")) {
                __backMyPageFlag = bundle.getBoolean("backMyPageFlag")
            } else {
                throw IllegalArgumentException("Required argument \"backMyPageFlag\" is missing and does not have an android:defaultValue")
            }

            return DownloadKeyFragmentArgs(__backMyPageFlag)
        }
    }
}
