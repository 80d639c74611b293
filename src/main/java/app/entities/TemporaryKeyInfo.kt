/*
 * Stores one Room row per vehicle, keyed by VIN, with key, vehicle and member details; it is
 * Serializable, so Java serialization can write it whole.
 */
package app.entities

import androidx.room.Entity
import java.io.Serializable

@Entity(primaryKeys =["VIN"])
data class TemporaryKeyInfo(
    val VIN: String,
    val keyInfoId: String?,
    val keyName: String?,
    val vehicleName: String,
    val number: String,
    val vehicleImagePass: String?,
    val InternalMemberId: String?,
    val oldDeviceId: String?,
): Serializable {
    /**
     * Prints every field, nulls shown as null.
     */
    override fun toString(): String {
        return "TemporaryKeyInfo(VIN=$VIN, keyInfoId=$keyInfoId, keyName=$keyName, vehicleName=$vehicleName, number=$number, vehicleImagePass=$vehicleImagePass, InternalMemberId=$InternalMemberId, oldDeviceId=$oldDeviceId)"
    }
}
