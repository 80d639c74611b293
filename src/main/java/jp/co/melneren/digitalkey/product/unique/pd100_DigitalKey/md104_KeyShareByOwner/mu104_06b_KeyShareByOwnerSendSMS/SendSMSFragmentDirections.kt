/*
 * Builds the navigation action from the SMS send screen to the verification request screen. The
 * private constructor leaves the companion factory as the only entry point. The action's data
 * class equality compares only the flag.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06b_KeyShareByOwnerSendSMS

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

class SendSMSFragmentDirections private constructor() {
  private data class ActionMU10406bKeyShareByOwnerSendSMSFragmentToMU10406cKeyShareByOwnerVerificationRequestFragment(
    val sendSMSFlag: Boolean
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_MU104_06b_KeyShareByOwnerSendSMSFragment_to_MU104_06c_KeyShareByOwnerVerificationRequestFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The flag is stored under the key "sendSMSFlag", and a false value is written too rather
      // than left out.
      result.putBoolean("sendSMSFlag", this.sendSMSFlag)
      return result
    }
  }

  companion object {
    fun toVerificationRequest(sendSMSFlag: Boolean): NavDirections =
        ActionMU10406bKeyShareByOwnerSendSMSFragmentToMU10406cKeyShareByOwnerVerificationRequestFragment(sendSMSFlag)
  }
}
