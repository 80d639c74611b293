/*
 * Holds the two navigation arguments for the carving top screen and rebuilds them from a Bundle.
 * Any missing key falls back to the same default the constructor uses.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_01_MyPageDigitalKeyTop

import android.os.Bundle
import androidx.navigation.NavArgs

data class MU102_01_MyPageDigitalKeyCarvingTopFragmentArgs(
    val isFooter: Boolean = false,
    val isAnimation: Boolean = true
) : NavArgs {

    @Suppress("DiscouragedApi", "DEPRECATION")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MU102_01_MyPageDigitalKeyCarvingTopFragmentArgs {
            bundle.classLoader = MU102_01_MyPageDigitalKeyCarvingTopFragmentArgs::class.java.classLoader
            val __isFooter : Boolean
            // An absent key gives false; a present key is read as stored, so a bundle with
            // isFooter=true makes isNavHidden return true.
            if (bundle.containsKey("isFooter")) {
                __isFooter = bundle.getBoolean("isFooter")
            } else {
                __isFooter = false
            }
            val __isAnimation : Boolean
            // Defaults to true, so a bundle without this key leads to the animated action to the
            // top screen.
            if (bundle.containsKey("isAnimation")) {
                __isAnimation = bundle.getBoolean("isAnimation")
            } else {
                __isAnimation = true
            }
            return MU102_01_MyPageDigitalKeyCarvingTopFragmentArgs(__isFooter, __isAnimation)
        }
    }
}
