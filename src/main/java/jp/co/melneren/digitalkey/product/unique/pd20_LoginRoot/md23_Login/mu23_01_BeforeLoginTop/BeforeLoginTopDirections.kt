/*
 * Supplies the navigation action that leaves the pre-login top screen for the one-ID mismatch
 * graph; the private constructor leaves only the companion factory usable.
 */
package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md23_Login.mu23_01_BeforeLoginTop

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import jp.co.melneren.digitalkey.R

class BeforeLoginTopDirections private constructor() {

    companion object {
            fun actionToOneIdNotMatch(): NavDirections = ActionOnlyNavDirections(R.id.action_mu23_01_before_login_top_to_one_id_not_match_nav)
    }
}
