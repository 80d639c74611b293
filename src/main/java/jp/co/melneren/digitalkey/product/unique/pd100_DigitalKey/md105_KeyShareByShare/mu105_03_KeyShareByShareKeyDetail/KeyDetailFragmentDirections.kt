/*
 * Builds the navigation action that leaves the key detail screen for the pairing graph and carries
 * the key info id along. Callers reach the private action class only through the companion
 * factory.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_03_KeyShareByShareKeyDetail

import android.os.Bundle

import androidx.navigation.NavDirections

import jp.co.melneren.digitalkey.R

class KeyDetailFragmentDirections {
	private data class ActionToKeyPairing(
		val keyInfoId: String = ""
	) : NavDirections {
		override fun getActionId(): Int = R.id.action_MU105_03_KeyShareByShareKeyDetailFragment_to_md105_key_share_by_share_pairing_nav

		override fun getArguments(): Bundle = Bundle().apply {
			// The bundle key "keyInfoId" is the argument name the pairing destination will find in
			// its arguments.
			putString("keyInfoId", this@ActionToKeyPairing.keyInfoId)
		}

		override fun toString(): String =
		        "ActionMU10503KeyShareByShareKeyDetailFragmentToMd105KeyShareBySharePairingNav(keyInfoId=$keyInfoId)"
	}

	companion object {
		fun actionToKeyPairing(keyInfoId: String): NavDirections =
		        ActionToKeyPairing(keyInfoId)
	}
}
