/*
 * Holds the screen's navigation arguments. There is a single flag, fromPush, which is false when
 * it is absent from the Bundle. The constructor default and fromBundle both follow that rule.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_08_KeyShareByShareKeyDownload

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the Key Share By Share Key Download screen
 * Class   : MU105_08_KeyShareByShareKeyDownloadFragmentArgs <br/>
 *
 */
data class MU105_08_KeyShareByShareKeyDownloadFragmentArgs(
    val fromPush: Boolean = false,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MU105_08_KeyShareByShareKeyDownloadFragmentArgs {
            // The class loader is set on the bundle before any value is read.
            bundle.classLoader = MU105_08_KeyShareByShareKeyDownloadFragmentArgs::class.java.classLoader
            val __fromPush: Boolean
            // Checks the key explicitly, so a missing "fromPush" falls back to false.
            if (bundle.containsKey("fromPush")) {
                __fromPush = bundle.getBoolean("fromPush")
            } else {
                __fromPush = false
            }
            return MU105_08_KeyShareByShareKeyDownloadFragmentArgs(__fromPush)
        }
    }
}
