/*
 * Builds the one navigation action out of this screen, to the splash graph, as directions with no
 * arguments.
 */
package jp.co.melneren.digitalkey.product.unique.pd30_VariousContentsDisplay.md39_PermissionUsageExplanation.mu39_01_PermissionUsageExplanation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

class PermissionUsageDirections {

    companion object ActionFactory {
        /**
         * Each call returns a new instance holding only the action id.
         */
        fun actionToSplash(): NavDirections =
                ActionOnlyNavDirections(R.id.action_to_md21_splash_nav)
    }
}
