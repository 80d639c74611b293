/*
 * Builds the argument-free direction for the key-share graph's action from the share-key selection
 * screen to the share preparation fragment.
 */
package app.logging

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

class KeyShareNavGraphDirections {
    companion object KeyShareDirections {
        fun keySharePreparationNav(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_MU105_12_KeyShareByShareDigitalKeySelect_to_MU105_05_KeyShareBySharePreparationFragment)
        }
    }
}
