/*
 * Builds the navigation directions that lead away from the key download screen. Two of them are
 * fixed actions with no arguments: one to the unregistered list and one to the preparation screen.
 * The third leads to the key detail screen and carries an int "from" and a key info id. Callers
 * only ever receive the NavDirections interface.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_08_KeyShareByShareKeyDownload

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

class CompromiseSender {
    companion object {
        fun toUnRegisteredList(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_MU105_08_KeyShareByShareKeyDownloadFragment_to_MU105_02_KeyShareByShareUnRegisteredListFragment)
        }

        fun toPreparation(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_MU105_08_KeyShareByShareKeyDownloadFragment_to_MU105_05_KeyShareBySharePreparationFragment)
        }

        /**
         * Wraps both values in the private data class, so callers cannot build these arguments any
         * other way.
         */
        fun toKeyDetail(
            from: Int,
            keyInfoId: String,
        ): NavDirections {
            return ActionToKeyDetail(from, keyInfoId)
        }
    }

    /**
     * Being a data class, two instances with equal from and keyInfoId compare equal.
     */
    private data class ActionToKeyDetail(
        val from: Int,
        val keyInfoId: String,
    ) : NavDirections {
        override fun getActionId(): Int {
            return R.id.action_MU105_08_KeyShareByShareKeyDownloadFragment_to_MU105_03_KeyShareByShareKeyDetailFragment
        }

        /**
         * Builds a new Bundle on every call under the keys "from" and "keyInfoId"; a destination
         * that reads these arguments must use the same key names.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("from", this.from)
            result.putString("keyInfoId", this.keyInfoId)
            return result
        }

        override fun toString(): String {
            return "ActionMU10508KeyShareByShareKeyDownloadFragmentToMU10503KeyShareByShareKeyDetailFragment(from=$from, keyInfoId=$keyInfoId)"
        }
    }
}
