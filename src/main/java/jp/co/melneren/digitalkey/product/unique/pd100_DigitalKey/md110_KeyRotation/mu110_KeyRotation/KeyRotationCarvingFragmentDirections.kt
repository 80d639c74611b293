/*
 * Builds the navigation targets for leaving the carving screen: the key list with no arguments, or
 * one of two pairing screens that each receive keyInfoId, vin and isFromDigitalKeyDetail. The
 * constructor is private, so callers use only the companion factories. Each private data class
 * pairs a fixed action id with a Bundle built from its fields.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_KeyRotation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

class KeyRotationCarvingFragmentDirections private constructor() {
  private data class ActionToVehiclePairingNormal(
    public val keyInfoId: String,
    public val vin: String,
    public val isFromDigitalKeyDetail: Boolean
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_MU110_KeyRotationCarving_to_MU110_07_KeyRotationVehiclePairingNormalFragment

    /**
     * A new Bundle is built on each call, and its key names must match those the destination's
     * arguments class reads.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("keyInfoId", this.keyInfoId)
        result.putString("vin", this.vin)
        result.putBoolean("isFromDigitalKeyDetail", this.isFromDigitalKeyDetail)
        return result
      }
  }

  private data class ActionToEcuUnlock(
    public val keyInfoId: String,
    public val vin: String,
    public val isFromDigitalKeyDetail: Boolean
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_MU110_KeyRotationCarving_to_MU110_110_KeyRotationVehiclePairingEcuUnlockFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("keyInfoId", this.keyInfoId)
        result.putString("vin", this.vin)
        result.putBoolean("isFromDigitalKeyDetail", this.isFromDigitalKeyDetail)
        return result
      }
  }

  public companion object {
    /**
     * This carries only the action id, so the key list screen gets an empty argument Bundle.
     */
    public fun actionToKeyList(): NavDirections =
        ActionOnlyNavDirections(R.id.action_MU110_KeyRotationCarving_to_MU110_06_KeyRotationKeyListFragment)

    public
        fun actionToVehiclePairingNormal(keyInfoId: String, vin: String, isFromDigitalKeyDetail: Boolean): NavDirections
        = ActionToVehiclePairingNormal(keyInfoId, vin, isFromDigitalKeyDetail)

    /**
     * It takes non-null strings, so the view model checks keyInfoId and vin for blank values
     * before calling it.
     */
    public fun actionToEcuUnlock(
      keyInfoId: String,
      vin: String,
      isFromDigitalKeyDetail: Boolean
    ): NavDirections = ActionToEcuUnlock(keyInfoId, vin, isFromDigitalKeyDetail)
  }
}
