/*
 * Room entity storing one row per VIN with a vehicle's contract end details and four boolean
 * notification flags; each flag column defaults to 0, so rows that lack a value for it read as
 * false.
 */
package app.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The VIN alone forms the primary key, so two rows for the same vehicle cannot coexist.
 */
@Entity(primaryKeys = ["VIN"])
data class ContractExpirationInfo(
    val VIN: String,
    val vehicleName: String,
    val serialNumber: String,
    val optionAutoContinuationType: String,
    val optionContractEndDateTime: String,
    @ColumnInfo(defaultValue = "0") val notifiedBefore7Days: Boolean = false,
    @ColumnInfo(defaultValue = "0") val notifiedBefore30Days: Boolean = false,
    @ColumnInfo(defaultValue = "0") val notifiedBefore90Days: Boolean = false,
    @ColumnInfo(defaultValue = "0") val notifiedBefore210Days: Boolean = false
)
