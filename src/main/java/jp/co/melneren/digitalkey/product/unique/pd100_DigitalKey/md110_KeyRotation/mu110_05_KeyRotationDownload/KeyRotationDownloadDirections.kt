/*
 * Builds the navigation action from the key rotation download screen to the key rotation pairing
 * graph. It carries keyInfoId and vin as string arguments. Callers can only get this action as a
 * NavDirections through actionDefault, because the constructor and the data class are private.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_05_KeyRotationDownload

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

class KeyRotationDownloadDirections private constructor() {
    private data class ActionToKeyRotationPairing(
        val keyInfoId: String?,
        val vin: String?
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.action_MU110_05_KeyRotationDownloadFragment_to_md110_key_rotation_pairing_nav

        /**
         * Both keys are written even when their value is null, so the receiving side finds each
         * key present.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("keyInfoId", this.keyInfoId)
            result.putString("vin", this.vin)
            return result
        }

        override fun toString(): String =
            "ActionMU11005KeyRotationDownloadFragmentToMd110KeyRotationPairingNav(keyInfoId=" + keyInfoId +
                ", vin=" + vin + ")"
    }

    companion object {
        fun actionDefault(keyInfoId: String?, vin: String?): NavDirections =
            ActionToKeyRotationPairing(
                keyInfoId,
                vin
            )
    }
}
