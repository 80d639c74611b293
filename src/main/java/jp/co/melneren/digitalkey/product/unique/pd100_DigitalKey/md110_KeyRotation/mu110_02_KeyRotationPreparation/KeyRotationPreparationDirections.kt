/*
 * Supplies the navigation action that leads from the key rotation preparation screen to the key
 * rotation download screen, as an action-only direction carrying no arguments.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_02_KeyRotationPreparation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import jp.co.melneren.digitalkey.R

/**
 * MU110_02画面からの遷移先
 */
class KeyRotationPreparationDirections {

   companion object {
      /**
       * MU110_05_KeyRotationDownload画面に遷移する
       */
      fun actionToKeyRotationDownload(): NavDirections {
         return ActionOnlyNavDirections(R.id.action_MU110_02_KeyRotationPreparationFragment_to_MU110_05KeyRotationDownloadFragment)
      }
   }
}
