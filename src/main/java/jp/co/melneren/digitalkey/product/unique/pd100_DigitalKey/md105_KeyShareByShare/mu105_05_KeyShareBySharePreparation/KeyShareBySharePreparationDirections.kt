/*
 * Builds the NavDirections for leaving the share preparation screen. Four factories return
 * argument-free ActionOnlyNavDirections with fixed action ids. The verification request factory
 * returns a private action that puts one boolean into its arguments Bundle under the key
 * isFromCode. Callers can get directions only through the companion factories, because the outer
 * constructor is private.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_05_KeyShareBySharePreparation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

class KeyShareBySharePreparationFragmentDirections private constructor() {
    /**
     * Behaves as a value: equality depends only on isFromCode, and hashCode maps true to 1 and
     * false to 0, so equal flags give equal hashes.
     */
    private class ToVerificationRequestAction(
        private val isFromCode: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_MU105_05_KeyShareBySharePreparationFragment_to_MU105_01_KeyShareVerificationRequestFragment

        override fun getArguments(): Bundle {
                // A new Bundle is built on every call, so a caller that changes it does not affect
                // later calls.
                val result = Bundle()
                result.putBoolean("isFromCode", this.isFromCode)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ToVerificationRequestAction) {
                return false
            }

            return isFromCode == other.isFromCode
        }

        override fun hashCode(): Int {
            return if (isFromCode) 1 else 0
        }

        override fun toString(): String {
            return "ActionMU10505KeyShareBySharePreparationFragmentToMU10501KeyShareVerificationRequestFragment(isFromCode=$isFromCode)"
        }
    }

    companion object {
        fun actionToAuthCode(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_MU105_05_KeyShareBySharePreparationFragment_to_MU105_01_KeyShareByShareAuthCodeFragment)
        }

        /**
         * This is the only factory that takes an argument; the action id is fixed, and the flag
         * reaches the destination as isFromCode.
         */
        fun actionWithFlag(
            isFromCode: Boolean
        ): NavDirections {
            return ToVerificationRequestAction(isFromCode)
        }

        fun actionToQrCode(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_MU105_05_KeyShareBySharePreparationFragment_to_MU105_01_KeyShareByShareQRCodeFragment)
        }

        fun actionSkipKeyNameSelect(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_MU105_05_KeyShareBySharePreparationFragment_to_MU105_08_KeyShareByShareKeyDownloadFragment)
        }

        fun actionToKeyNameSelect(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_MU105_05_KeyShareBySharePreparationFragment_to_MU105_12_KeyShareByShareDigitalKeySelectFragment)
        }
    }
}
