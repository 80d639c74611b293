/*
 * Provides an argument-free navigation action from the owner key download screen to the pairing
 * navigation graph, built from a fixed action resource id.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import jp.co.melneren.digitalkey.R

class OwnerKeyDownloadFragmentDirections {
    companion object {
        fun actionFromOwnerKeyDownload(): NavDirections =
            ActionOnlyNavDirections(R.id.action_MU03_05_DownloadOwnerKeyFragment_to_md103_owner_key_registration_pairing_nav)
    }
}
