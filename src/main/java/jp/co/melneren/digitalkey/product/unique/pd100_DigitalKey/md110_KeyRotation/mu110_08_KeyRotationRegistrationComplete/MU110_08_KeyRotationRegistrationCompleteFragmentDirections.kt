/*
 * Supplies the navigation action from the complete screen to the key rotation key list screen as a
 * NavDirections that carries no arguments. The view model posts it to navDirections.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_08_KeyRotationRegistrationComplete

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

@Suppress("UNUSED_PARAMETER")
class MU110_08_KeyRotationRegistrationCompleteFragmentDirections {

    companion object {
        fun actionToKeyList(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_MU110_08_KeyRotationRegistrationCompleteFragment_to_MU110_06_KeyRotationKeyListFragment)
        }
    }
}
