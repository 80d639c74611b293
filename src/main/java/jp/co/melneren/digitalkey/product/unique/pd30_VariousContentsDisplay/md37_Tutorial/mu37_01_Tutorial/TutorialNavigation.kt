/*
 * Supplies the navigation action that leaves the tutorial for the splash destination, as an
 * action-only direction with no arguments.
 */
package jp.co.melneren.digitalkey.product.unique.pd30_VariousContentsDisplay.md37_Tutorial.mu37_01_Tutorial

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

class TutorialNavigation {
    companion object {
        /**
         * Tutorial画面からスプラッシュ画面に遷移する
         */
        fun actionToSplash(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_to_md21_splash_nav)
        }
    }
}
