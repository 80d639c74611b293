/*
 * Rebuilds the carving screen's four navigation arguments from a Bundle. The keyInfoId and vin
 * keys must be present or fromBundle throws IllegalArgumentException, yet a present key may still
 * hold null, which the view model later treats as a route to the key list. The two Boolean flags
 * fall back to false when their keys are absent.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_KeyRotation

import android.os.Bundle
import androidx.navigation.NavArgs

data class KeyRotationCarvingFragmentArgs(
    val keyInfoId: String?,
    val vin: String?,
    val ecuPairingFlag: Boolean,
    val isFromDigitalKeyDetail: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): KeyRotationCarvingFragmentArgs {
            // This is set before any read so the Bundle's values are unparcelled with this app's
            // class loader.
            bundle.classLoader = KeyRotationCarvingFragmentArgs::class.java.classLoader
            val __keyInfoId : String?
            if (bundle.containsKey("keyInfoId")) {
                __keyInfoId = bundle.getString("keyInfoId")
            } else {
                throw IllegalArgumentException("Required argument \"keyInfoId\" is missing and does not have an android:defaultValue")
            }
            val __vin : String?
            if (bundle.containsKey("vin")) {
                __vin = bundle.getString("vin")
            } else {
                throw IllegalArgumentException("Required argument \"vin\" is missing and does not have an android:defaultValue")
            }
            val __ecuPairingFlag : Boolean
            // An absent flag becomes false, so a Bundle holding only keyInfoId and vin gives
            // ecuPairingFlag false and the normal pairing route.
            if (bundle.containsKey("ecuPairingFlag")) {
                __ecuPairingFlag = bundle.getBoolean("ecuPairingFlag")
            } else {
                __ecuPairingFlag = false
            }
            val __isFromDigitalKeyDetail : Boolean
            if (bundle.containsKey("isFromDigitalKeyDetail")) {
                __isFromDigitalKeyDetail = bundle.getBoolean("isFromDigitalKeyDetail")
            } else {
                __isFromDigitalKeyDetail = false
            }
            return KeyRotationCarvingFragmentArgs(__keyInfoId, __vin, __ecuPairingFlag, __isFromDigitalKeyDetail)
        }
    }
}
