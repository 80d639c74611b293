/*
 * Holds one Room row keyed by the Int id alone, with optional scim and userName, and compares,
 * hashes and prints it by all three fields.
 */
package app.entities

import androidx.room.Entity

/**
 * id defaults to 0 when a caller omits it; this annotation does not ask Room to generate it.
 */
@Entity(primaryKeys = ["id"])
class TemporaryLicenseGranteeInfo(
    val id: Int = 0,
    val scim: String?,
    val userName: String?
) {

    companion object {

    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TemporaryLicenseGranteeInfo) return false
        return id == other.id && scim == other.scim && userName == other.userName
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (scim?.hashCode() ?: 0)
        result = 31 * result + (userName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TemporaryLicenseGranteeInfo(id=$id, scim=$scim, userName=$userName)"
    }
}
