/*
 * Gives the delete screen an argument-free navigation action to the delete-complete screen; the
 * private constructor leaves only the companion function usable.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_04_OwnerKeyDelete

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

class OwnerKeyDeleteFragmentDirections private constructor() {
    companion object {
        fun actionDeleteComplete(): NavDirections = ActionOnlyNavDirections(R.id.action_MU106_04_OwnerKeyDeleteFragment_to_MU106_04_OwnerKeyDeleteCompleteFragment)
    }
}
