/*
 * A Room entity storing notification settings as JSON text. The secondary constructor builds that
 * JSON from server-supplied initial values under a fixed id.
 */
package jp.co.melneren.digitalkey.repository.local.internal.entity

import androidx.room.Entity
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseInitialValue

@Entity(primaryKeys = ["id"])
internal data class SettingInfo(
    val id: Int,
    val notificationSetting: String?
) {
    companion object {
        /**
         * Every row built from a ResponseInitialValue gets this id as its primary key.
         */
        const val ONLY_ONE_ID = 0
    }

    /**
     * Each of the five values is concatenated without quotes, so a value of true yields
     * "notificationPowerSaving":true inside the nested digitalKeyAppConfig object.
     */
    constructor(
        value: ResponseInitialValue
    ) : this(
        id = ONLY_ONE_ID,
        notificationSetting = "{" + "\"digitalKeyAppConfig\": {" +
                "\"notificationRemoteControlFailure\":" + value.appSettingInitValue.notificationRemoteControlFailure +
                ",\"notificationDigitalKeyNoOperation\":" + value.appSettingInitValue.notificationDigitalKeyNoOperation +
                ",\"notificationStoppedState\":" + value.appSettingInitValue.notificationStoppedState +
                ",\"notificationPowerSaving\":" + value.appSettingInitValue.notificationPowerSaving +
                ",\"notificationBatteryLowAlarm\":" + value.appSettingInitValue.notificationBatteryLowAlarm +
                "}" + "}"
    )
}
