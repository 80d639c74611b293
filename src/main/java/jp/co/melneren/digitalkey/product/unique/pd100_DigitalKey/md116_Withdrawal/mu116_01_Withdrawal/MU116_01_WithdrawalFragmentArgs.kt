/*
 * Holds the withdrawal screen's single navigation argument and rebuilds it from a Bundle. A
 * missing value defaults to false.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md116_Withdrawal.mu116_01_Withdrawal

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * (MU116-01)退会画面Fragmentの引数.
 */
data class MU116_01_WithdrawalFragmentArgs(
    val externalLeaveServiceFlag: Boolean = false
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): MU116_01_WithdrawalFragmentArgs {
            // Sets this class's loader so unparcelling the bundle can resolve its types.
            bundle.classLoader = MU116_01_WithdrawalFragmentArgs::class.java.classLoader
            val externalLeaveServiceFlag: Boolean
            // A missing key gives false, the same as the constructor default, so an absent flag
            // and an explicit false cannot be told apart.
            externalLeaveServiceFlag = if (bundle.containsKey("externalLeaveServiceFlag")) {
                bundle.getBoolean("externalLeaveServiceFlag")
            } else {
                false
            }
            return MU116_01_WithdrawalFragmentArgs(externalLeaveServiceFlag)
        }
    }
}
