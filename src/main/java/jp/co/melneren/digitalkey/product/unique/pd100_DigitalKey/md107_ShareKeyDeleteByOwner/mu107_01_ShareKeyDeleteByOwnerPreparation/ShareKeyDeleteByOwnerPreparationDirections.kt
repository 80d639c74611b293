/*
 * Builds the navigation action that leaves the share-key delete preparation screen. The companion
 * factory wraps the key info id, owner key info id and child key name in a private NavDirections
 * data class. That class supplies a fixed action id and puts the three values into a Bundle.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_01_ShareKeyDeleteByOwnerPreparation

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

class MU107_01_ShareKeyDeleteByOwnerPreparationFragmentDirections {
    companion object {
        fun actionMU10701ToMU10702(keyInfoId: String, ownerKeyInfoId: String, childKeyName: String): NavDirections =
            ActionMU10701OwnerShareKeyDeletePreparationFragmentToMU10704OwnerShareKeyDeleteFragment(keyInfoId, ownerKeyInfoId, childKeyName)
    }

    private data class ActionMU10701OwnerShareKeyDeletePreparationFragmentToMU10704OwnerShareKeyDeleteFragment(
        private val keyInfoId: String,
        private val ownerKeyInfoId: String,
        private val childKeyName: String
        ) : NavDirections {
        override fun getActionId(): Int = R.id.action_MU107_01_OwnerShareKeyDeletePreparationFragment_to_MU107_04_OwnerShareKeyDeleteFragment

        /**
         * A new Bundle is built on each call, and each value is stored under a key spelled the
         * same as its field.
         */
        override fun getArguments(): Bundle {
            val bundle = Bundle()
            bundle.putString("keyInfoId", keyInfoId)
            bundle.putString("ownerKeyInfoId", ownerKeyInfoId)
            bundle.putString("childKeyName", childKeyName)
            return bundle
        }
    }
}
