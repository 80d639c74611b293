/*
 * Room converters that map a nullable Date to its epoch-millisecond Long and back, passing null
 * through unchanged.
 */
package app.converter

import androidx.room.TypeConverter
import java.util.Date

class DateConverter {
    @TypeConverter
    fun Long?.toDate(): Date? {
        return this?.let { Date(it) }
    }

    @TypeConverter
    fun Date?.toTimestamp(): Long? {
        return this?.time
    }
}
