/*
 * Maps push notification category codes to the data type each one belongs to, and groups the codes
 * by data type. fromValue turns a raw string into a category and returns UNKNOWN when nothing
 * matches. Each constant's getPushNotificationDataType override names its data type. The companion
 * lists repeat that same grouping by hand, so a new constant needs both its override and an entry
 * in the matching list.
 */
package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey

enum class PushNotificationCategory(val value: String) {
    I28("I28") {
        override fun getPushNotificationDataType(): PushNotificationDataType {
            return PushNotificationDataType.TSC_TSP
        }
    },

    I31("I31") {
        override fun getPushNotificationDataType(): PushNotificationDataType {
            return PushNotificationDataType.TSC_TSP
        }
    },

    I32("I32") {
        override fun getPushNotificationDataType(): PushNotificationDataType {
            return PushNotificationDataType.TSC_TSP
        }
    },

    I33("I33") {
        override fun getPushNotificationDataType(): PushNotificationDataType {
            return PushNotificationDataType.TSC_TSP
        }
    },

    I34("I34") {
        override fun getPushNotificationDataType(): PushNotificationDataType {
            return PushNotificationDataType.TSC_TSP
        }
    },

    I37("I37") {
        override fun getPushNotificationDataType(): PushNotificationDataType {
            return PushNotificationDataType.TSC_TSP
        }
    },

    I39("I39") {
        override fun getPushNotificationDataType(): PushNotificationDataType {
            return PushNotificationDataType.LICENSE_BASE
        }
    },

    I40("I40") {
        override fun getPushNotificationDataType(): PushNotificationDataType {
            return PushNotificationDataType.LICENSE_BASE
        }
    },

    C02("C02") {
        override fun getPushNotificationDataType(): PushNotificationDataType {
            return PushNotificationDataType.VOLUNTARY_NOTIFICATION
        }
    },

    C05("C05") {
        override fun getPushNotificationDataType(): PushNotificationDataType {
            return PushNotificationDataType.NOTIFICATION_BASE
        }
    },

    C20("C20") {
        override fun getPushNotificationDataType(): PushNotificationDataType {
            return PushNotificationDataType.OTA
        }
    },

    // 定義外
    UNKNOWN("UNKNOWN") {
        override fun getPushNotificationDataType(): PushNotificationDataType {
            return PushNotificationDataType.UNKNOWN
        }
    };

    /**
     * Because this is abstract, every constant must override it, so a new constant cannot compile
     * without choosing a data type.
     */
    abstract fun getPushNotificationDataType(): PushNotificationDataType

    companion object {
        /**
         * Each list holds exactly the constants whose override returns the matching type. For
         * example, I39 and I40 return LICENSE_BASE and form pushNotificationLicenseBase. No list
         * exists for UNKNOWN.
         */
        private val pushNotificationTSCAndTSP = listOf(I28, I31, I32, I33, I34, I37)
        private val pushNotificationLicenseBase = listOf(I39, I40)
        private val pushNotificationBase = listOf(C05)
        private val pushNotificationVoluntaryNotification = listOf(C02)
        private val pushNotificationOta = listOf(C20)

        fun fromValue(value: String?): PushNotificationCategory {
            // The scan runs from the last constant backwards, but every value string is distinct,
            // so the order does not change the result. The match is an exact, case-sensitive
            // equality, so "i28" gives UNKNOWN.
            for (category in entries.reversed()) {
                if (category.value == value) {
                    return category
                }
            }
            // This is reached for null or any unmatched string, so callers never get null back.
            return UNKNOWN
        }

        /**
         * Like the getters below, this returns the stored read-only list directly, built once with
         * the companion.
         */
        fun getPushNotificationLicenseBase(): List<PushNotificationCategory> {
            return pushNotificationLicenseBase
        }

        fun getPushNotificationBase(): List<PushNotificationCategory> {
            return pushNotificationBase
        }

        fun getPushNotificationTSCAndTSP(): List<PushNotificationCategory> {
            return pushNotificationTSCAndTSP
        }

        fun getPushNotificationVoluntaryNotification(): List<PushNotificationCategory> {
            return pushNotificationVoluntaryNotification
        }

        fun getPushNotificationOta(): List<PushNotificationCategory> {
            return pushNotificationOta
        }
    }
}
