/*
 * Builds the navigation action from the auth code screen to the verification request screen,
 * carrying a single isFromCode flag.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01c_KeyShareByShareAuthCode

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

/**
 * The private constructor leaves the companion factory as the only way to obtain these directions.
 */
class KeyShareByShareAuthCodeFragmentDirections private constructor() {
    private data class ActionMU10501KeyShareByShareAuthCodeFragmentToMU10501KeyShareVerificationRequestFragment(
        val isFromCode: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_MU105_01_KeyShareByShareAuthCodeFragment_to_MU105_01_KeyShareVerificationRequestFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // Each call returns a new Bundle holding the flag under the key "isFromCode".
            result.putBoolean("isFromCode", this.isFromCode)
            return result
        }
    }

    companion object {
        fun toVerificationResultFragment(
            isFromCode: Boolean
        ): NavDirections = ActionMU10501KeyShareByShareAuthCodeFragmentToMU10501KeyShareVerificationRequestFragment(isFromCode)
    }
}
