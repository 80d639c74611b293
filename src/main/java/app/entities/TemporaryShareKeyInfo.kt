/*
 * Room entity holding share settings for one keyInfoId, with every setting nullable and defaulting
 * to null.
 */
package app.entities

import androidx.room.Entity
import androidx.room.TypeConverters
import app.converter.StringListConverter

/**
 * StringListConverter lets Room store permissionList, and because id defaults to 0, rows created
 * without an id share one key.
 */
@Entity(primaryKeys = ["id"])
@TypeConverters(value = [StringListConverter::class])
data class TemporaryShareKeyInfo(
    val id: Int = 0,
    val keyInfoId: String,
    val shareKeyName: String? = null,
    val permissionList: List<String>? = null,
    val enableVehicleExpirationDate: Boolean? = null,
    val startDate: String? = null,
    val expirationDate: String? = null
) {
    companion object {

    }
}
