/*
 * Holds one argument-free navigation action from this deletion screen to the deletion-complete
 * screen, created through a companion factory.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_04_ShareKeyDeleteByOwner

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import jp.co.melneren.digitalkey.R

class OwnerShareKeyDeleteDirections {
    companion object {
        fun toDeleteComplete(): NavDirections = ActionOnlyNavDirections(R.id.action_MU107_04_OwnerShareKeyDeleteFragment_to_MU107_04c_OwnerShareKeyDeleteCompleteFragment)
    }
}
