/*
 * Holds the pairing fragment's three navigation arguments and rebuilds them from a Bundle.
 * keyInfoId and vin are required non-null strings, and fromBundle throws IllegalArgumentException
 * if either key is missing or holds null. isFromDigitalKeyDetail falls back to false when absent.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_07_KeyRotationVehiclePairingNormal

import android.os.Bundle
import androidx.navigation.NavArgs

data class MU110_07_KeyRotationVehiclePairingNormalFragmentArgs(
  val keyInfoId: String,
  val vin: String,
  val isFromDigitalKeyDetail: Boolean = false
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MU110_07_KeyRotationVehiclePairingNormalFragmentArgs {
      // The Bundle's class loader is set to this class's loader before any value is read.
      bundle.setClassLoader(MU110_07_KeyRotationVehiclePairingNormalFragmentArgs::class.java.classLoader)
      val __keyInfoId : String?
      if (bundle.containsKey("keyInfoId")) {
        __keyInfoId = bundle.getString("keyInfoId")
        if (__keyInfoId == null) {
          throw IllegalArgumentException("Argument \"keyInfoId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"keyInfoId\" is missing and does not have an android:defaultValue")
      }
      val __vin : String?
      if (bundle.containsKey("vin")) {
        __vin = bundle.getString("vin")
        if (__vin == null) {
          throw IllegalArgumentException("Argument \"vin\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"vin\" is missing and does not have an android:defaultValue")
      }
      val __isFromDigitalKeyDetail : Boolean
      if (bundle.containsKey("isFromDigitalKeyDetail")) {
        __isFromDigitalKeyDetail = bundle.getBoolean("isFromDigitalKeyDetail")
      } else {
        __isFromDigitalKeyDetail = false
      }
      // Example: a bundle with keyInfoId "a", vin "b" and no flag key gives Args("a", "b", false).
      return MU110_07_KeyRotationVehiclePairingNormalFragmentArgs(__keyInfoId, __vin,
          __isFromDigitalKeyDetail)
    }
  }
}
