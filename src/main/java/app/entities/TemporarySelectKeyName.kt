package app.entities

import androidx.room.Entity

/**
 * Temporary Key Name Information
 */
@Entity(primaryKeys = ["internalMemberId", "keyName"])
data class TemporarySelectKeyName(
    val internalMemberId: String,
    val vin: String,
    val ownerName: String,
    val vehicleName: String,
    val keyName: String,
    val downloadSelectedFlag: Boolean,
    val keyNameSelectableFlag: Boolean,
    val vehicleImageUrl: String,
    val vehicleNumber: String
)
