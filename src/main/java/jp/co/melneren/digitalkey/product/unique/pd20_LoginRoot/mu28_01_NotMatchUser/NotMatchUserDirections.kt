/*
 * Supplies the action from the user-mismatch screen back to the pre-login top screen; the private
 * constructor leaves only the companion factory usable.
 */
package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.mu28_01_NotMatchUser

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import jp.co.melneren.digitalkey.R

class NotMatchUserDirections private constructor() {

    companion object {
            fun actionToBeforeLoginTop(): NavDirections = ActionOnlyNavDirections(R.id.action_mu28_01_not_match_user_fragment_to_mu23)
    }
}
