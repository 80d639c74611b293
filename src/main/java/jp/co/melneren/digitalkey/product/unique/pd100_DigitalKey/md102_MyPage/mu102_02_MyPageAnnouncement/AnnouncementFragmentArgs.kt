/*
 * Holds the isFooter5Btn flag for the announcement list screen and reads it back from a navigation
 * Bundle.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_02_MyPageAnnouncement

import android.os.Bundle
import androidx.navigation.NavArgs

data class MU102_02_MyPageAnnouncementFragmentArgs(
    val isFooter5Btn: Boolean = true
) : NavArgs {
    override fun toString(): String {
        return "MU102_02_MyPageAnnouncementFragmentArgs(isFooter5Btn=$isFooter5Btn)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MU102_02_MyPageAnnouncementFragmentArgs {
            bundle.classLoader = MU102_02_MyPageAnnouncementFragmentArgs::class.java.classLoader
            // A bundle without the isFooter5Btn key yields true, the same as the constructor
            // default, so only an explicit false turns the flag off.
            val isFooter5Btn : Boolean =
                if (bundle.containsKey("isFooter5Btn")) {
                    bundle.getBoolean("isFooter5Btn")
                } else true

            return MU102_02_MyPageAnnouncementFragmentArgs(isFooter5Btn)
        }
    }
}
