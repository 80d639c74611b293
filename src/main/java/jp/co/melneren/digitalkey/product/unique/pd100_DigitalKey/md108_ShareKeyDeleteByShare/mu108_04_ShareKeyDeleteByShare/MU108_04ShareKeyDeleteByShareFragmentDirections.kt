/*
 * Builds the navigation action from the share-key delete screen to its completion screen; the
 * action carries no arguments.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_04_ShareKeyDeleteByShare

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

class MU108_04ShareKeyDeleteByShareFragmentDirections {
  companion object {
    fun actionToComplete(): NavDirections =
        ActionOnlyNavDirections(R.id.action_MU108_04_ShareKeyDeleteByShareFragment_to_MU108_04c_ShareKeyDeleteByShareCompleteFragment)
  }
}
