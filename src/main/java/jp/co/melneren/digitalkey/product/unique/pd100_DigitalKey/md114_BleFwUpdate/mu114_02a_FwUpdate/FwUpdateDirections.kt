/*
 * Supplies the argument-free navigation action that leads from the firmware-update screen to the
 * firmware-download screen.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_02a_FwUpdate

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

class FwUpdateDirections {

    companion object Directions {

        fun getFwDownloadDirections(): NavDirections = ActionOnlyNavDirections(R.id.action_MU114_02a_BleFwUpdateFwUpdate_to_md114_ble_fw_update_fw_download)
    }
}
