/*
 * Room entity storing an available token count for each keyInfoId.
 */
package app.entities

import androidx.room.Entity

@Entity(primaryKeys = ["keyInfoId"])
data class StorageMyKeyInfo(
    val keyInfoId: String,
    val availableTokenNumber: Int
)
