/*
 * Room entity for one received notification, keyed by notificationId, with its receive time stored
 * as a Long through DateConverter. Its fields are mutable and are assigned after construction.
 * equals, hashCode and toString are written by hand and use all five fields, so two instances with
 * equal field values compare equal.
 */
package app.entities

import androidx.room.Entity
import androidx.room.TypeConverters
import app.converter.DateConverter
import java.util.Date

@Entity(primaryKeys = [("notificationId")])
@TypeConverters(DateConverter::class)
class NotificationInfo {
    /**
     * Reading any lateinit field before it is assigned throws, and equals, hashCode and toString
     * all read these fields.
     */
    lateinit var notificationId: String

    lateinit var notificationContents: String

    lateinit var notificationReceiveTime: Date

    var notificationWeight: Long = 0

    var alreadyRead: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationInfo) return false

        if (notificationId != other.notificationId) return false
        if (notificationContents != other.notificationContents) return false
        if (notificationReceiveTime != other.notificationReceiveTime) return false
        if (notificationWeight != other.notificationWeight) return false
        if (alreadyRead != other.alreadyRead) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with a multiplier of 31, and the Boolean adds 1 or 0.
        var result = notificationId.hashCode()
        result = 31 * result + notificationContents.hashCode()
        result = 31 * result + notificationReceiveTime.hashCode()
        result = 31 * result + notificationWeight.hashCode()
        result = 31 * result + (if (alreadyRead) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "NotificationInfo(notificationId=$notificationId, notificationContents=$notificationContents, notificationReceiveTime=$notificationReceiveTime, notificationWeight=$notificationWeight, alreadyRead=$alreadyRead)"
    }
}
