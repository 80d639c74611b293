/*
 * Builds the three navigation actions the settings portal can take: to calibration, to the battery
 * low alert screen and to the prohibit time destination. Each action is a private NavDirections
 * class that carries the same two values, keyInfoId and fromKeySetting, packs them into a Bundle
 * under those names and supplies its own action ID from R. Callers reach them only through the
 * companion factories, which return the NavDirections interface, so the concrete types stay
 * hidden. The view model posts these objects, and navigation reads getActionId and getArguments
 * from them.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_07_AppSettingsPortal

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

/**
 * The private constructor keeps this class from being instantiated; only its companion object is
 * used.
 */
class AppSettingsPortalDirections private constructor() {

    /**
     * Pairs the calibration action with its arguments; the other two classes differ from it only
     * in action ID and toString text.
     */
    private class CalibrationDirections(
        private val keyInfoId: String,
        private val fromKeySetting: Boolean
    ) : NavDirections {
        /**
         * A new Bundle is built on every call, so changes made to a returned Bundle do not reach
         * this object or later calls.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("keyInfoId", this.keyInfoId)
                result.putBoolean("fromKeySetting", this.fromKeySetting)
                return result
            }

        override fun getActionId(): Int {
                return R.id.action_MU112_07_AppSettingsPortalFragment_to_MU112_06_AppSettingsCalibrationFragment
            }

        /**
         * Equal when it is the same instance, or another CalibrationDirections with equal
         * keyInfoId and fromKeySetting; null or any other type, including the other two action
         * classes holding the same values, is unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this !== other) {
                if (other != null && other is CalibrationDirections) {
                    if (this.keyInfoId != other.keyInfoId) {
                        return false
                    } else {
                        if (this.fromKeySetting != other.fromKeySetting) {
                            return false
                        }
                    }
                } else {
                    return false
                }
            }
            return true
        }

        /**
         * Combines the ID's hash with the flag: for keyInfoId "a" (hash 97) and fromKeySetting
         * true, 97 * 31 + 1 = 3008, while false gives 3007. Int multiplication wraps on overflow
         * rather than failing.
         */
        override fun hashCode(): Int {
            var result = this.keyInfoId.hashCode()
            val base = result * 31
            return base + (if (this.fromKeySetting) 1 else 0)
        }


        override fun toString(): String {
            return "ActionMU11207AppSettingsPortalFragmentToMU11206AppSettingsCalibrationFragment(keyInfoId=" + this.keyInfoId + ", fromKeySetting=" + this.fromKeySetting + ")"
        }
    }

    private class BatteryLowAlertDirections(
        private val keyInfoId: String,
        private val fromKeySetting: Boolean
    ) : NavDirections {
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("keyInfoId", this.keyInfoId)
                result.putBoolean("fromKeySetting", this.fromKeySetting)
                return result
            }

        override fun getActionId(): Int {
                return R.id.action_MU112_07_AppSettingsPortalFragment_to_MU112_05_AppSettingsBatteryLowAlertFragment
            }

        /**
         * Same rule as the calibration class: identity first, then type, then both fields.
         */
        override fun equals(other: Any?): Boolean {
            if (this !== other) {
                if (other != null && other is BatteryLowAlertDirections) {
                    if (this.keyInfoId != other.keyInfoId) {
                        return false
                    } else {
                        if (this.fromKeySetting != other.fromKeySetting) {
                            return false
                        }
                    }
                } else {
                    return false
                }
            }
            return true
        }

        override fun hashCode(): Int {
            var result = this.keyInfoId.hashCode()
            val base = result * 31
            return base + (if (this.fromKeySetting) 1 else 0)
        }


        override fun toString(): String {
            return "ActionMU11207AppSettingsPortalFragmentToMU11205AppSettingsBatteryLowAlertFragment(keyInfoId=" + this.keyInfoId + ", fromKeySetting=" + this.fromKeySetting + ")"
        }
    }

    private class ProhibitTimeDirections(
        private val keyInfoId: String,
        private val fromKeySetting: Boolean
    ) : NavDirections {
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("keyInfoId", this.keyInfoId)
                result.putBoolean("fromKeySetting", this.fromKeySetting)
                return result
            }

        override fun getActionId(): Int {
                return R.id.action_action_MU112_07_AppSettingsPortalFragment_to_md112_appsettings_oparation_prohibit_time_nav
            }

        override fun equals(other: Any?): Boolean {
            if (this !== other) {
                if (other != null && other is ProhibitTimeDirections) {
                    if (this.keyInfoId != other.keyInfoId) {
                        return false
                    } else {
                        if (this.fromKeySetting != other.fromKeySetting) {
                            return false
                        }
                    }
                } else {
                    return false
                }
            }
            return true
        }

        override fun hashCode(): Int {
            var result = this.keyInfoId.hashCode()
            val base = result * 31
            return base + (if (this.fromKeySetting) 1 else 0)
        }

        override fun toString(): String {
            return "ActionActionMU11207AppSettingsPortalFragmentToMd112AppsettingsOparationProhibitTimeNav(keyInfoId=" + this.keyInfoId + ", fromKeySetting=" + this.fromKeySetting + ")"
        }
    }

    /**
     * Each factory returns the NavDirections interface, so callers can compare, hash and navigate
     * without seeing the private classes; each call makes a new object.
     */
    companion object {
        fun actionToCalibration(keyInfoId: String, fromKeySetting: Boolean): NavDirections {
            return AppSettingsPortalDirections.CalibrationDirections(keyInfoId, fromKeySetting)
        }

        fun actionToBatteryLowAlert(keyInfoId: String, fromKeySetting: Boolean): NavDirections {
            return AppSettingsPortalDirections.BatteryLowAlertDirections(keyInfoId, fromKeySetting)
        }

        fun actionToProhibitTime(keyInfoId: String, fromKeySetting: Boolean): NavDirections {
            return AppSettingsPortalDirections.ProhibitTimeDirections(keyInfoId, fromKeySetting)
        }
    }
}
