/*
 * Room entity of app state, keyed by an id that defaults to 0.
 */
package app.entities

import androidx.room.Entity

@Entity(primaryKeys = [("id")])
data class AppState(
    val id: Int = 0,

    val lastActiveTime: Long,

    val loginProcessing: Boolean,

    val offLine: Boolean?,
) {
    companion object {
        // NOP
    }
}
