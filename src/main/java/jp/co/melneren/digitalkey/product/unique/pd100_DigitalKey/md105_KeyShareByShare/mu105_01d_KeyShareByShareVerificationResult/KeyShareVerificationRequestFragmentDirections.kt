/*
 * Supplies the navigation actions that leave the verification request screen, leading to the
 * preparation, digital key selection and key download screens. Each one returns
 * ActionOnlyNavDirections, so none of them carries arguments.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01d_KeyShareByShareVerificationResult

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

/**
 * MU105_01d_KeyShareVerificationRequestFragmentからの遷移先
 */
class KeyShareVerificationRequestFragmentDirections private constructor() {
    /**
     * The private constructor leaves these companion functions as the only way to use the class.
     */
    companion object {
        /**
         * Navigate to preparation fragment
         */
        fun backNav(): NavDirections = ActionOnlyNavDirections(R.id.action_MU105_01_KeyShareVerificationRequestFragment_to_MU105_05_KeyShareBySharePreparationFragment)

        fun keyNameSelectNav(): NavDirections = ActionOnlyNavDirections(R.id.action_MU105_01_KeyShareVerificationRequestFragment_to_MU105_12_KeyShareByShareDigitalKeySelectFragment)

        fun keyDownloadNav(): NavDirections = ActionOnlyNavDirections(R.id.action_MU105_01_KeyShareVerificationRequestFragment_to_MU105_08_KeyShareByShareKeyDownloadFragment)
    }
}
