/*
 * Supplies the only navigation action from the withdrawal screen, which leads to the
 * withdrawal-complete screen and carries no arguments.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md116_Withdrawal.mu116_01_Withdrawal

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

/**
 * (MU116-01)退会遷移画面のDirection.
 */
class WithdrawalDirections {

    companion object {
        /**
         * ActionOnlyNavDirections holds just the action id, so the destination receives an empty
         * argument bundle.
         */
        fun toWithdrawalCompleteFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_MU116_01_WithdrawalFragment_to_MU116_02_WithdrawalCompleteFragment)
    }
}
