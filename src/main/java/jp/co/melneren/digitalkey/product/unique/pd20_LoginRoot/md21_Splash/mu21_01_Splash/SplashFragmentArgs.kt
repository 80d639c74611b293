/*
 * Holds the splash screen's three boolean navigation arguments and rebuilds them from a Bundle.
 * Each flag defaults to false, both in the constructor and when its key is missing from the
 * bundle.
 */
package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import android.os.Bundle

import androidx.navigation.NavArgs

data class SplashFragmentArgs(
    val alreadyLogin: Boolean = false,
    val needLogin: Boolean = false,
    val restartFlag: Boolean = false
) : NavArgs {
    override fun toString(): String {
        // The text names the class MU21_01_SplashFragmentArgs, not this class's own name.
        return "MU21_01_SplashFragmentArgs(alreadyLogin=" + alreadyLogin + ", needLogin="  + needLogin + ", restartFlag=" + restartFlag + ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash.SplashFragmentArgs {
            // Sets this class's own loader on the bundle before any read, so values are
            // unparcelled with it.
            bundle.classLoader = jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash.SplashFragmentArgs::class.java.classLoader
            // The third flag is read from the key restart_flag, not restartFlag. For example, a
            // bundle holding only restartFlag=true yields all three flags false.
            return jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash.SplashFragmentArgs(
                alreadyLogin= if(bundle.containsKey("alreadyLogin")) bundle.getBoolean("alreadyLogin") else false,
                needLogin = if(bundle.containsKey("needLogin")) bundle.getBoolean("needLogin") else false,
                restartFlag = if(bundle.containsKey("restart_flag")) bundle.getBoolean("restart_flag") else false
            )
        }
    }
}
