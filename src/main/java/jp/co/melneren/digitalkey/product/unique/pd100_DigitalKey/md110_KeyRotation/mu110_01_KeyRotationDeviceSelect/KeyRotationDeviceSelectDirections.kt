/*
 * Factory for the navigation actions that leave the key rotation device select screen. The private
 * constructor means callers use only the companion functions.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_01_KeyRotationDeviceSelect

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

class KeyRotationDeviceSelectDirections private constructor() {
    companion object {
        fun actionToNext(): NavDirections {
            // ActionOnlyNavDirections carries just the action ID with no arguments, so the target
            // screen receives nothing from here.
            return ActionOnlyNavDirections(
                R.id.action_MU110_01_KeyRotationDeviceSelectFragment_to_md102_05_my_page_digital_key_list_nav
            )
        }
        fun actionToRegisterPreparation(): NavDirections {
            return ActionOnlyNavDirections(
                R.id.action_Mu110_01_KeyRotationDeviceSelectFragment_to_MU110_02_KeyRotationPreparationFragment
            )
        }
    }
}
