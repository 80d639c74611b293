/*
 * Holds one Room row per freeItem value with a license registration date and optional owner,
 * relation and service names, and gives it value equality, hashing and a string form over all five
 * properties.
 */
package app.entities

import androidx.room.Entity

/**
 * licenseRegistDate is a non-null String here rather than a Date, so no type converter is
 * involved.
 */
@Entity(primaryKeys = ["freeItem"])
class TemporaryLicenseCheckInfo(
    val freeItem: String,
    val licenseRegistDate: String,
    val ownerName: String?,
    val relationid: String?,
    val serviceName: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TemporaryLicenseCheckInfo) return false

        return freeItem == other.freeItem &&
                licenseRegistDate == other.licenseRegistDate &&
                ownerName == other.ownerName &&
                relationid == other.relationid &&
                serviceName == other.serviceName
    }

    override fun hashCode(): Int {
        var result = freeItem.hashCode()
        // licenseRegistDate is hashed directly because it cannot be null, while the three nullable
        // fields add 0 when null.
        result = 31 * result + licenseRegistDate.hashCode()
        result = 31 * result + (ownerName?.hashCode() ?: 0)
        result = 31 * result + (relationid?.hashCode() ?: 0)
        result = 31 * result + (serviceName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TemporaryLicenseCheckInfo(freeItem=$freeItem, licenseRegistDate=$licenseRegistDate, " +
                "ownerName=$ownerName, relationid=$relationid, serviceName=$serviceName)"
    }

}
