/*
 * Builds the navigation action from the ECU unlock screen to the registration complete screen.
 * actionToNext wraps the key info id in a private data class, whose action id names that
 * destination and whose arguments put the id into a fresh Bundle under "keyInfoId".
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_10_KeyRotationVehiclePairingEcuUnlock

import android.os.Bundle

import androidx.navigation.NavDirections

import jp.co.melneren.digitalkey.R

class MU110_10_KeyRotationVehiclePairingEcuUnlockFragmentDirections private constructor() {
    companion object {
        fun actionToNext(
            keyInfoId: String
        ): NavDirections = ActionMU11010KeyRotationVehiclePairingEcuUnlockFragmentToMU11008KeyRotationRegistrationCompleteFragment(keyInfoId)

        /**
         * As a data class, two actions built with the same id compare equal.
         */
        private data class ActionMU11010KeyRotationVehiclePairingEcuUnlockFragmentToMU11008KeyRotationRegistrationCompleteFragment(
            val keyInfoId: String
        ) : NavDirections {
            override fun getActionId(): Int =
                R.id.action_MU110_10_KeyRotationVehiclePairingEcuUnlockFragment_to_MU110_08_KeyRotationRegistrationCompleteFragment

            override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("keyInfoId", this.keyInfoId)
                return result
            }
        }
    }
}
