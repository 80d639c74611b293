/*
 * Supplies the navigation action from the vehicle pairing screen to the registration complete
 * screen. actionFinish builds an ActionOnlyNavDirections, which carries only that action id and no
 * arguments.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_09_KeyShareByShareVehiclePairing

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

class VehiclePairingNavDirections {

    companion object {
        /**
         * Action to MU105_10_KeyShareByShareRegistrationCompleteFragment
         */
        fun actionFinish(): NavDirections =
            ActionOnlyNavDirections(R.id.action_MU105_09_KeyShareByShareVehiclePairingFragment_to_MU105_10_KeyShareByShareRegistrationCompleteFragment)
    }
}
