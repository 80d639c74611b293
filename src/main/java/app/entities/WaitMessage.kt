/*
 * Room entity for a waiting message with a type, a priority and optional details.
 */
package app.entities

import androidx.room.Entity

/**
 * The date string is the primary key, so two messages with the same date share one key.
 */
@Entity(primaryKeys = ["waitMessageDate"])
data class WaitMessage(
    val waitMessageDate: String,
    val waitMessageType: String,
    val waitMessagePriority: Int,
    val waitMessageId: String?,
    val waitMessageDetail: String?,
    val waitMessageTaskId: String?
)
