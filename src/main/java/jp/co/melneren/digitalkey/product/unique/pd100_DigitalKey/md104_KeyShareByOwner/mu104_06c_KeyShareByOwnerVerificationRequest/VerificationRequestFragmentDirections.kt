/*
 * Builds the NavDirections that lead away from the verification request screen. actionRefreshToken
 * and actionDetailedSetting wrap fixed action ids with no arguments. actionBack wraps keyInfoId in
 * PopToPreparationAction, which sends it under the "keyInfoId" bundle key with the pop action id.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06c_KeyShareByOwnerVerificationRequest

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

class VerificationRequestFragmentDirections {
    companion object {
        fun actionRefreshToken(): NavDirections =
            ActionOnlyNavDirections(R.id.action_MU104_06c_KeyShareByOwnerVerificationRequestFragment_MU104_06a_KeyShareByOwnerShowQRFragment)

        fun actionBack(keyInfoId: String): NavDirections =
            PopToPreparationAction(keyInfoId)

        fun actionDetailedSetting(): NavDirections =
            ActionOnlyNavDirections(R.id.action_MU104_06c_KeyShareByOwnerVerificationRequestFragment_to_MU104_05_KeyShareByOwnerVerificationRequestFragment)
    }

    /**
     * Equality and hashCode depend only on keyInfoId, so two back actions for the same key compare
     * equal.
     */
    private class PopToPreparationAction(
        private val keyInfoId: String
    ) : NavDirections {

        override fun getActionId(): Int =
            R.id.pop_MU104_06c_KeyShareByOwnerVerificationRequestFragment_to_MU104_01_KeyShareByOwnerPreparationFragment

        /**
         * A new Bundle is built on each call, so changing one result does not affect later calls.
         */
        override fun getArguments(): Bundle = Bundle().apply {
            putString("keyInfoId", keyInfoId)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PopToPreparationAction) return false

            if (keyInfoId != other.keyInfoId) return false

            return true
        }

        override fun hashCode(): Int {
            return keyInfoId.hashCode()
        }

        override fun toString(): String =
            "PopMU10406cKeyShareByOwnerVerificationRequestFragmentToMU10401KeyShareByOwnerPreparationFragment(keyInfoId=$keyInfoId)"
    }
}
