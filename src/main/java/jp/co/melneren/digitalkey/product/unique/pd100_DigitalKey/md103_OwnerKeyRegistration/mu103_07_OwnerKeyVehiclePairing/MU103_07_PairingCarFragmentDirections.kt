/*
 * Builds the navigation actions that leave the pairing screen. One goes to the owner key download
 * screen and carries a backMyPageFlag boolean. The other goes to the registration complete screen
 * without arguments. The private constructor means the class is only used through its companion
 * factories.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_07_OwnerKeyVehiclePairing

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

class MU103_07_PairingCarFragmentDirections private constructor() {
  private data class ActionToDownloadOwnerKey(
    val backMyPageFlag: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_MU103_07_PairingCarFragment_to_MU103_05_DownloadOwnerKeyFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The key must match the argument name that the download screen reads.
      result.putBoolean("backMyPageFlag", this.backMyPageFlag)
      return result
    }

    override fun toString(): String =
        "ActionMU10307PairingCarFragmentToMU10305DownloadOwnerKeyFragment(backMyPageFlag=$backMyPageFlag)"
  }

  companion object {
    fun actionOwnerKeyDownload(backMyPageFlag: Boolean): NavDirections =
        ActionToDownloadOwnerKey(backMyPageFlag)

    fun actionNext(): NavDirections =
        ActionOnlyNavDirections(R.id.action_MU103_07_PairingCarFragment_to_MU103_08_CompleteOwnerKeyRegistrationFragment)
  }
}
