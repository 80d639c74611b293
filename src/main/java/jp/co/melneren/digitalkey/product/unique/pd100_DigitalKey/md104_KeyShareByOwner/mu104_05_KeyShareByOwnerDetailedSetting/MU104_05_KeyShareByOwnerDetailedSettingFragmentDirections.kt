/*
 * Provides the single navigation action from the detailed-setting screen to the key-information
 * screen, with no arguments and a fixed action id.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_05_KeyShareByOwnerDetailedSetting

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import jp.co.melneren.digitalkey.R

  class KeyShareByOwnerDetailedSettingDirections private constructor() {

    companion object {

      fun keyInformation(): NavDirections = ActionOnlyNavDirections(R.id.action_MU104_05_KeyShareByOwnerDetailedSettingFragment_to_MU104_07a_KeyShareByOwnerKeyInformationFragment)
      }
  }
