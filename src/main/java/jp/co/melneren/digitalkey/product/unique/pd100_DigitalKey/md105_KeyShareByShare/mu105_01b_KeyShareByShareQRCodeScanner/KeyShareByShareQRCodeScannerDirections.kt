/*
 * Builds the navigation action that moves from the QR scanner screen to the verification request
 * screen, carrying one Boolean, isFromCode, in the argument Bundle. The action class is private,
 * so the companion factory is the only way to create it, and callers see only NavDirections.
 * Equality and hashing depend only on the flag.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01b_KeyShareByShareQRCodeScanner

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

class KeyShareByShareQRCodeScannerDirections {

    /**
     * The isFromCode flag is the whole identity of the action and the only argument it carries.
     */
    private class ActionToVerificationRequest(
        private val isFromCode: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_MU105_01_KeyShareByShareQRCodeFragment_to_MU105_01_KeyShareVerificationRequestFragment

        override fun getArguments(): Bundle {
                // A new Bundle is built on each call, and the destination must read the same
                // "isFromCode" key.
                val result = Bundle()
                result.putBoolean("isFromCode", isFromCode)
                return result
            }

        /**
         * Two actions are equal exactly when their flags match, and any other type is unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ActionToVerificationRequest) {
                return false
            }
            if (isFromCode != other.isFromCode) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            // Gives 1 for true and 0 for false, which keeps the hash consistent with equals.
            val result = if (isFromCode) 1 else 0
            return result
        }

        override fun toString(): String {
            return "ActionMU10501KeyShareByShareQRCodeFragmentToMU10501KeyShareVerificationRequestFragment(isFromCode=" +
                    "${isFromCode})"
        }
    }

    companion object {
        fun actionToKeyShareByShareAuthCode(isFromCode: Boolean): NavDirections =
                ActionToVerificationRequest(isFromCode)
    }
}
