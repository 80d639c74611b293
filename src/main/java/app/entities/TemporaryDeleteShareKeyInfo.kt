/*
 * Room row keyed by keyInfoId, holding one VIN per key ID.
 */
package app.entities

import androidx.room.Entity

@Entity(primaryKeys =["keyInfoId"])

data class TemporaryDeleteShareKeyInfo(
    val keyInfoId: String, //キーID
    val vin: String, //VIN
)
