/*
 * Room entity describing one stored vehicle key, with vehicle identity, registration data and BLE
 * IC software update state. DateConverter is attached so the java.util.Date fields can be written
 * to and read from columns, because Room cannot persist Date directly.
 */
package app.entities

import androidx.room.Entity
import androidx.room.TypeConverters
import app.converter.DateConverter
import java.util.Date

/**
 * keyInfoId alone is the primary key, so several keys can share one VIN.
 */
@Entity(primaryKeys = ["keyInfoId"])
@TypeConverters(DateConverter::class)
data class StorageKeyInfo (
    val keyInfoId : String,
    val keyName : String,
    val vehicleName : String,
    val vehicleImagePass: String?,
    val number : String,
    val VIN : String,

    val iconPlacementPattern : String?,
    val registeredDate : Date?,
    val userName : String?,

    val keyType : String?,
    val KeyInfoEvent : String?,
    val featureLimitCancelRetryFlag : Boolean?,

    val featureLimitHiddenExpiration : Date?,

    val bleIcSwVersion : String?,
    val lastCheckBleVersionDate : Date?,
    val bleIcSwTransferredFlag : Boolean,
    val bleIcSwUpdatingFlag : Boolean,
    val bleIcSwFirmwareUpdateDelayFlag : Boolean,
    val bleIcSwFirmwareUpdateDelayVersion : String?,

    val firstFeatureLimitAfterConnectedFlag: Boolean,
    val bleIcSwRequiredUpdateFlag: Boolean,

    val bleLinkStatusReceiveFlag: Boolean,
    val vehicleInfoUpdatedTime: Date?,
    val remoteControlEnabledFlag: Boolean,
) {
    /**
     * The empty companion object lets extension functions be declared on StorageKeyInfo.Companion.
     */
    companion object
}
