/*
 * Room converters that store a list of strings as one comma-joined string and split it back into a
 * list.
 */
package app.converter

import androidx.room.TypeConverter

class StringListConverter {
    @TypeConverter
    fun String.splitList(): List<String> =
        if (isBlank()) emptyList() else split(',')

    @TypeConverter
    fun List<String>?.joinList(): String {
        val list = this
        // Null and empty lists are both stored as an empty string, and a blank string reads back
        // as an empty list.
        return if (list.isNullOrEmpty()) ""
        else StringBuilder().apply {
            append(list[0])
            for (i in 1 until list.size) {
                append(',').append(list[i])
            }
        }.toString()
    }

    companion object {
    }
}
