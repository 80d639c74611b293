/*
 * Supplies the single navigation action from the show-QR screen to the key-share detailed-settings
 * screen; the private constructor leaves only the companion function.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06a_KeyShareByOwnerShowQR

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

class ShowQRFragmentDirections private constructor() {
    companion object {
        fun toDetailedSettings(): NavDirections =
            ActionOnlyNavDirections(R.id.action_MU104_06a_KeyShareByOwnerShowQRFragment_to_MU104_05_KeyShareByOwnerDetailedSettingFragment)
    }
}
