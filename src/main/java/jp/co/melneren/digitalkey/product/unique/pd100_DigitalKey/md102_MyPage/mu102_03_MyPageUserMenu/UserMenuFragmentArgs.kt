/*
 * Holds the fromDeepLink flag for the user menu screen and reads it from a navigation Bundle. The
 * fragment passes it to its view model on every resume.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_03_MyPageUserMenu

import android.os.Bundle
import androidx.navigation.NavArgs

data class UserMenuFragmentArgs(
    val fromDeepLink: Boolean = false
) : NavArgs {
    override fun toString(): String {
        return "MU102_03_MyPageUserMenuFragmentArgs(fromDeepLink=$fromDeepLink)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserMenuFragmentArgs {
            bundle.classLoader = UserMenuFragmentArgs::class.java.classLoader
            // A missing fromDeepLink key means false, matching the constructor default.
            val fromDeepLink : Boolean =
                if (bundle.containsKey("fromDeepLink")) {
                    bundle.getBoolean("fromDeepLink")
                } else false

            return UserMenuFragmentArgs(fromDeepLink)
        }
    }
}
