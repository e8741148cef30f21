/*
 * Static helpers: equality that accepts nulls, and parsing of xs:dateTime text into epoch
 * milliseconds.
 */
package util

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeParseException
import parsing.ContentParseException

object Utils {
    @JvmStatic
    fun areEqual(a: Any?, b: Any?): Boolean = a == b

    /** An xs:dateTime ("2014-06-10T12:00:00.5+01:00"; no offset means UTC) in epoch milliseconds. */
    @JvmStatic
    fun parseDateTime(value: String): Long = try {
        // Text with an offset or Z parses here; text without one fails and falls through to the
        // UTC reading.
        OffsetDateTime.parse(value).toInstant().toEpochMilli()
    } catch (e: DateTimeParseException) {
        try {
            LocalDateTime.parse(value).toInstant(ZoneOffset.UTC).toEpochMilli()
        } catch (e: DateTimeParseException) {
            // When neither form parses, the raw text becomes the message, with the last parse
            // error as the cause.
            throw ContentParseException(value, e)
        }
    }
}
