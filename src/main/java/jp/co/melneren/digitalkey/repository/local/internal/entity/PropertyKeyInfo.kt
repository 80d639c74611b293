/*
 * Defines a Room row of per-key operating settings keyed by keyInfoId, with a secondary
 * constructor that copies initial values from a remote ResponseInitialValue. That constructor
 * always uses FIRST_SETTING_ID as the key, so every row built from remote initial values shares
 * one primary key.
 */
package jp.co.melneren.digitalkey.repository.local.internal.entity

import androidx.room.Entity
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseInitialValue

/**
 * property key info.
 */
@Entity(primaryKeys = ["keyInfoId"])
data class PropertyKeyInfo(
    val keyInfoId: String,
    val enableOpeProhibitTime: Boolean,
    val startTime: String?,
    val endTime: String?,
    val batteryLowAlarmTwentyPer: String?,
    val batteryLowAlarmTenPer: String?,
    val bleAreaValue: Int?,
    val permitDoorLock: Boolean?,
    val permitStartEngine: Boolean?,
    val permitTrunkLock: Boolean?,
    val settingVehicleExpirationDate: Boolean?,
) {
    /**
     * Generate property key info from responseInitialValue data.
     *
     * @param value
     */
    constructor(value: ResponseInitialValue) : this(
        FIRST_SETTING_ID,
        value.appSettingInitValue.enableOpeProhibitTime,
        value.appSettingInitValue.startTime,
        value.appSettingInitValue.endTime,
        value.appSettingInitValue.batteryLowAlarmTwentyPer,
        value.appSettingInitValue.batteryLowAlarmTenPer,
        value.appSettingInitValue.bleAreaValue,
        value.appSettingInitValue.permitDoorLock,
        value.appSettingInitValue.permitStartEngine,
        value.appSettingInitValue.permitTrunkLock,
        value.appSettingInitValue.settingVehicleExpirationDate,
    )

    /**
     * The fixed key for rows built from remote initial values; the times and battery thresholds
     * are kept as the Strings received.
     */
    companion object {
        /** Primary Key. */
        const val FIRST_SETTING_ID = "0"
    }
}
