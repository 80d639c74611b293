/*
 * Builds the navigation action that leads from the vehicle pairing fragment to the registration
 * complete fragment and carries a key info id. The private constructor and the private nested
 * class leave the companion factory as the only way to get this action, typed as NavDirections.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_07_KeyRotationVehiclePairingNormal

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

class CompromiseSender private constructor() {
    private class ActionToRegistrationComplete(val keyInfoId: String) : NavDirections {
        override fun getActionId(): Int = R.id.action_MU110_07_KeyRotationVehiclePairingNormalFragment_to_MU110_08_KeyRotationRegistrationCompleteFragment
        override fun getArguments(): Bundle {
                // A new Bundle is built on each call. The value is stored under the "keyInfoId"
                // key, which is the name the destination looks it up by.
                val result = Bundle()
                result.putString("keyInfoId", this.keyInfoId)
                return result
            }

        /**
         * Equality and the hash depend only on keyInfoId, so two actions with the same id compare
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToRegistrationComplete) return false
            if (keyInfoId != other.keyInfoId) return false
            return true
        }

        override fun hashCode(): Int {
            return keyInfoId.hashCode()
        }

        override fun toString(): String {
            return "ActionMU11007KeyRotationVehiclePairingNormalFragmentToMU11008KeyRotationRegistrationCompleteFragment(keyInfoId=$keyInfoId)"
        }
    }

    companion object {
        fun actionToRegistrationComplete(keyInfoId: String): NavDirections = ActionToRegistrationComplete(keyInfoId)
    }
}
