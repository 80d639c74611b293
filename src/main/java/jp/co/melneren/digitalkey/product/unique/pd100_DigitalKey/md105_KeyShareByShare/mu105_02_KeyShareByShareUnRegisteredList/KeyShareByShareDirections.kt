/*
 * Builds the navigation action that leads from the unregistered share list to the key detail
 * screen. Callers get a NavDirections from the companion factory. The private action class
 * supplies the destination action id and packs two arguments into a Bundle under fixed keys, which
 * the detail screen must read by the same names.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_02_KeyShareByShareUnRegisteredList

import android.os.Bundle

import androidx.navigation.NavDirections

import jp.co.melneren.digitalkey.R

class KeyShareByShareDirections {

    private data class ToKeyDetailAction(
        private val from: Int,
        private val keyInfoId: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_MU105_02_KeyShareByShareUnRegisteredListFragment_to_MU105_03_KeyShareByShareKeyDetailFragment
        override fun getArguments(): Bundle {
            return Bundle().apply {
                // The value stored under "from" is whatever the factory received as
                // unregisteredKeyShareInfoId, so the key name does not match the parameter name.
                putInt("from", from)
                putString("keyInfoId", keyInfoId)
            }
        }

        override fun toString(): String =
            "ActionMU10502KeyShareByShareUnRegisteredListFragmentToMU10503KeyShareByShareKeyDetailFragment(from=" +
                from + ", keyInfoId=" + keyInfoId + ")"
    }

    companion object DirectionsFactory {
        /**
         * The first argument becomes the "from" argument, not an argument of its own name.
         */
        fun actionItemSelected(unregisteredKeyShareInfoId: Int, keyInfoId: String): NavDirections =
            ToKeyDetailAction(unregisteredKeyShareInfoId, keyInfoId)
    }
}
