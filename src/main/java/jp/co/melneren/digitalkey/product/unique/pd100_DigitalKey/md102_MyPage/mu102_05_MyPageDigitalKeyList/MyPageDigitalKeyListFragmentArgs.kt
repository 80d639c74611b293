/*
 * Carries the two boolean navigation arguments of the key list screen, with fromBundle rebuilding
 * them from a Bundle.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_05_MyPageDigitalKeyList

import android.os.Bundle
import androidx.navigation.NavArgs

data class MyPageDigitalKeyListFragmentArgs(
    val isFooter: Boolean = false,
    val fromWithdrawal:Boolean = false
) : NavArgs {
    override fun toString(): String {
        return "MU102_05_MyPageDigitalKeyListFragmentArgs(isFooter=$isFooter, fromWithdrawal=$fromWithdrawal)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyPageDigitalKeyListFragmentArgs {
            bundle.setClassLoader(MyPageDigitalKeyListFragmentArgs::class.java.classLoader)
            // A missing key falls back to false, the same as the constructor defaults; a bundle
            // holding only isFooter=true yields (true, false).
            val isFooter = if (bundle.containsKey("isFooter")) bundle.getBoolean("isFooter") else false
            val fromWithdrawal = if (bundle.containsKey("fromWithdrawal")) bundle.getBoolean("fromWithdrawal") else false
            return MyPageDigitalKeyListFragmentArgs(isFooter, fromWithdrawal)
        }
    }
}
