/*
 * Builds the navigation action from the preparation screen to the owner-key download screen,
 * carrying one boolean, backMyPageFlag, as a Bundle argument. Callers obtain it only through the
 * companion factory, since the action class is private.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_02_OwnerKeyPreparationRegistration

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

class OwnerKeyPreparationRegistrationFragmentDirections {
    private class ActionMU10302RegistrationPreparationFragmentToMU10305DownloadOwnerKeyFragment(
        private val backMyPageFlag: Boolean
    ) : NavDirections {
        /**
         * Creates a new Bundle on each call, under the key "backMyPageFlag" that the destination
         * reads.
         */
        override fun getArguments(): Bundle = Bundle().apply {
            putBoolean("backMyPageFlag", backMyPageFlag)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionMU10302RegistrationPreparationFragmentToMU10305DownloadOwnerKeyFragment) return false
            return backMyPageFlag == other.backMyPageFlag
        }

        override fun getActionId(): Int =
            R.id.action_MU103_02_RegistrationPreparationFragment_to_MU103_05_DownloadOwnerKeyFragment

        /**
         * Maps true to 1 and false to 0, consistent with equals, which compares only the flag.
         */
        override fun hashCode(): Int = if (backMyPageFlag) 1 else 0

        override fun toString(): String =
            "ActionMU10302RegistrationPreparationFragmentToMU10305DownloadOwnerKeyFragment(backMyPageFlag=$backMyPageFlag)"
    }

    companion object {
        fun actionMU10302RegistrationPreparationFragmentToMU10305DownloadOwnerKeyFragment(
            backMyPageFlag: Boolean,
        ): NavDirections =
            ActionMU10302RegistrationPreparationFragmentToMU10305DownloadOwnerKeyFragment(backMyPageFlag)
    }
}
