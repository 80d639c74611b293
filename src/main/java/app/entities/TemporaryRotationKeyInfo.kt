/*
 * Room entity linking a keyInfoId to a vin for key rotation.
 */
package app.entities

import androidx.room.Entity

@Entity(primaryKeys = ["keyInfoId"])
data class TemporaryRotationKeyInfo(
    val keyInfoId: String,
    val vin: String
)
