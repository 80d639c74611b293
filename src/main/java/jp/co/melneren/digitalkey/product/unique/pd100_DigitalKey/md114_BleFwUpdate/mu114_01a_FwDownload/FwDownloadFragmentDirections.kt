/*
 * Wraps one navigation graph action id in an ActionOnlyNavDirections, so callers can navigate
 * along that action without passing any arguments.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_01a_FwDownload

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import jp.co.melneren.digitalkey.R

class FwDownloadFragmentDirections {
    companion object {
        fun toFwUpdate(): NavDirections =
            ActionOnlyNavDirections(R.id.action_MU114_01a_ble_fw_update_fw_download_to_Mu114_02a_BleFwUpdateFwUpdate)
    }
}
