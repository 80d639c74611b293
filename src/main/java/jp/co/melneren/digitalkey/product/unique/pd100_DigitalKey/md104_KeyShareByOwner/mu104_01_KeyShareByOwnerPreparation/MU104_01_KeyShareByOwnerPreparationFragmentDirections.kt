/*
 * Builds the navigation actions that leave the key-share preparation screen. Three destinations
 * take no arguments and use ActionOnlyNavDirections with a fixed action id. The
 * verification-request route carries one Boolean, so it uses a private NavDirections data class
 * that puts that value in the bundle.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_01_KeyShareByOwnerPreparation

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import jp.co.melneren.digitalkey.R

  class MU104_01_KeyShareByOwnerPreparationFragmentDirections private constructor() {

  private data class ActionMU10401KeyShareByOwnerPreparationFragmentToMU10406cKeyShareByOwnerVerificationRequestFragment(
    private val sendSMSFlag: Boolean) : NavDirections {

    override fun getActionId(): Int = R.id.action_MU104_01_KeyShareByOwnerPreparationFragment_to_MU104_06c_KeyShareByOwnerVerificationRequestFragment

    /**
     * Each call builds a fresh Bundle holding only sendSMSFlag under that key name, which the
     * destination has to read with the same key.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
        result.putBoolean("sendSMSFlag", this.sendSMSFlag)
      return result
    }
  }

    companion object {

      fun toDetailedSetting(): NavDirections = ActionOnlyNavDirections(R.id.action_MU104_01_KeyShareByOwnerPreparationFragment_to_MU104_05_KeyShareByOwnerDetailedSettingFragment)

      fun toSmsRequest(): NavDirections = ActionOnlyNavDirections(R.id.action_MU104_01_KeyShareByOwnerPreparationFragment_to_MU104_06b_KeyShareByOwnerSendSMSFragment)

      fun toQrRequest(): NavDirections = ActionOnlyNavDirections(R.id.action_MU104_01_KeyShareByOwnerPreparationFragment_to_MU104_06a_KeyShareByOwnerShowQRFragment)

      /**
       * This is the only way callers can obtain the private direction class.
       */
      fun toVerificationRequest(sendSMSFlag: Boolean): NavDirections = ActionMU10401KeyShareByOwnerPreparationFragmentToMU10406cKeyShareByOwnerVerificationRequestFragment(sendSMSFlag)
      }
  }
