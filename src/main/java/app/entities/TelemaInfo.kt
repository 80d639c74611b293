/*
 * Holds one Room row per vehicle, keyed by VIN, with service, member, passport and plan fields
 * plus the passport's expiry Date, and gives it value equality, hashing and a readable string over
 * all eight properties.
 */
package app.entities

import androidx.room.Entity
import androidx.room.TypeConverters
import app.converter.DateConverter
import java.util.Date

/**
 * Only VIN is non-null; every other column may be null, including expiresTelemaPassPort, which
 * DateConverter stores.
 */
@Entity(primaryKeys = ["VIN"])
@TypeConverters(DateConverter::class)
class TelemaInfo(
    val VIN: String,
    val Service: String?,
    val internalMemberId: String?,
    val telemaPassPort: String?,
    val expiresTelemaPassPort: Date?,
    val authorityType: String?,
    val platformVersion: String?,
    val specialPlanDivision: String?
) {
    /**
     * Compares all eight properties, so two objects with the same VIN but any other differing
     * column are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TelemaInfo) return false

        return VIN == other.VIN &&
                Service == other.Service &&
                internalMemberId == other.internalMemberId &&
                telemaPassPort == other.telemaPassPort &&
                expiresTelemaPassPort == other.expiresTelemaPassPort &&
                authorityType == other.authorityType &&
                platformVersion == other.platformVersion &&
                specialPlanDivision == other.specialPlanDivision
    }

    /**
     * Uses the same eight properties and order as equals, so equal objects hash alike; each null
     * property adds 0.
     */
    override fun hashCode(): Int {
        var result = VIN.hashCode()
        result = 31 * result + (Service?.hashCode() ?: 0)
        result = 31 * result + (internalMemberId?.hashCode() ?: 0)
        result = 31 * result + (telemaPassPort?.hashCode() ?: 0)
        result = 31 * result + (expiresTelemaPassPort?.hashCode() ?: 0)
        result = 31 * result + (authorityType?.hashCode() ?: 0)
        result = 31 * result + (platformVersion?.hashCode() ?: 0)
        result = 31 * result + (specialPlanDivision?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "TelemaInfo(VIN=$VIN, Service=$Service, internalMemberId=$internalMemberId, " +
                "telemaPassPort=$telemaPassPort, expiresTelemaPassPort=$expiresTelemaPassPort, " +
                "authorityType=$authorityType, platformVersion=$platformVersion, " +
                "specialPlanDivision=$specialPlanDivision)"
    }

}
