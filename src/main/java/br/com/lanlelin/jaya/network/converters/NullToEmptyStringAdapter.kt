/*
 * A Moshi @FromJson adapter that reads a string and maps JSON null to "".
 */
package br.com.lanlelin.jaya.network.converters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader

object NullToEmptyStringAdapter {

        @FromJson
        fun fromJson(reader: JsonReader): String {
            return if (reader.peek() != JsonReader.Token.NULL) {
                reader.nextString()
            } else {
                // Consumes the null token so the reader advances.
                reader.nextNull<Unit>()
                ""
            }
        }
    }
