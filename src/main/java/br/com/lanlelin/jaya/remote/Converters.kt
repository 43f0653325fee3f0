/*
 * Lets Room store Date values as epoch-millisecond Long columns and read them back, with null
 * passing through unchanged.
 */
package br.com.lanlelin.jaya.remote

import androidx.room.TypeConverter
import java.util.Date

object Converters {
    @JvmStatic
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @JvmStatic
    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }
}
