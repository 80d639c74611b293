/*
 * Provides the argument-free navigation action from the owner-key vehicle selection screen to the
 * registration preparation screen, exposed on the companion so callers need no instance.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_01_OwnerKeyVehicleSelect

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import jp.co.melneren.digitalkey.R

class OwnerKeyVehicleSelectFragmentDirections {
    companion object {
        fun actionToRegistrationPreparation(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_MU103_01_SelectCarFragment_to_MU103_02_RegistrationPreparationFragment)
        }
    }
}
