/*
 * Room entity storing a version string under id, which defaults to 0.
 */
package app.cache

import androidx.room.Entity

@Entity(primaryKeys = ["id"])
data class CONF005_VersionCache(
    val id: Int = 0,
    val version: String
) {
    companion object {}
}
