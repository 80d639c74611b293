/*
 * Builds the navigation requests that the key-rotation key list screen hands to the Navigation
 * component to reach one of two vehicle-pairing destinations. Callers use only the companion
 * factories, and each returns a private data class that pairs a fixed action ID with a Bundle of
 * three arguments. Both routes send the same keys, so a receiving screen reads keyInfoId, vin and
 * isFromDigitalKeyDetail whichever route was taken.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_06_KeyRotationKeyList

import android.os.Bundle

import androidx.navigation.NavDirections

import jp.co.melneren.digitalkey.R

class KeyRotationKeyListFragmentDirections {
    /**
     * As a data class, two instances built from equal arguments compare equal.
     */
    private data class ActionMU11006KeyRotationKeyListFragmentToMU11007KeyRotationVehiclePairingNormalFragment(
        val keyInfoId: String,
        val vin: String,
        val isFromDigitalKeyDetail: Boolean
    ) : NavDirections {
        override fun getActionId() = R.id.action_MU110_06_KeyRotationKeyListFragment_to_MU110_07_KeyRotationVehiclePairingNormalFragment

        /**
         * The Bundle keys must match the argument names the destination reads, so a misspelled key
         * would leave that value missing on arrival.
         */
        override fun getArguments() = Bundle().apply {
            putString("keyInfoId", this@ActionMU11006KeyRotationKeyListFragmentToMU11007KeyRotationVehiclePairingNormalFragment.keyInfoId)
            putString("vin", this@ActionMU11006KeyRotationKeyListFragmentToMU11007KeyRotationVehiclePairingNormalFragment.vin)
            putBoolean("isFromDigitalKeyDetail", this@ActionMU11006KeyRotationKeyListFragmentToMU11007KeyRotationVehiclePairingNormalFragment.isFromDigitalKeyDetail)
        }
    }

    private data class ActionMU11006KeyRotationKeyListFragmentToMU11010KeyRotationVehiclePairingEcuUnlockFragment(
        val keyInfoId: String,
        val vin: String,
        val isFromDigitalKeyDetail: Boolean
    ) : NavDirections {
        override fun getActionId() = R.id.action_MU110_06_KeyRotationKeyListFragment_to_MU110_10_KeyRotationVehiclePairingEcuUnlockFragment

        override fun getArguments() = Bundle().apply {
            putString("keyInfoId", this@ActionMU11006KeyRotationKeyListFragmentToMU11010KeyRotationVehiclePairingEcuUnlockFragment.keyInfoId)
            putString("vin", this@ActionMU11006KeyRotationKeyListFragmentToMU11010KeyRotationVehiclePairingEcuUnlockFragment.vin)
            putBoolean("isFromDigitalKeyDetail", this@ActionMU11006KeyRotationKeyListFragmentToMU11010KeyRotationVehiclePairingEcuUnlockFragment.isFromDigitalKeyDetail)
        }
    }

    companion object {
        /**
         * Leads to the normal pairing destination, storing inputKeyInfoId under keyInfoId and
         * isKeyRotation under isFromDigitalKeyDetail.
         */
        fun actionToKeyRotationDetail(
            inputKeyInfoId: String,
            vin: String,
            isKeyRotation: Boolean
        ): NavDirections = ActionMU11006KeyRotationKeyListFragmentToMU11007KeyRotationVehiclePairingNormalFragment(inputKeyInfoId, vin, isKeyRotation)

        /**
         * Takes the same arguments as actionToKeyRotationDetail, but its action ID routes to the
         * ECU-unlock pairing destination instead.
         */
        fun actionToKeyRotationInput(
            inputKeyInfoId: String,
            vin: String,
            isKeyRotation: Boolean
        ): NavDirections = ActionMU11006KeyRotationKeyListFragmentToMU11010KeyRotationVehiclePairingEcuUnlockFragment(inputKeyInfoId, vin, isKeyRotation)
    }
}
