/*
 * Parses the first line of a time server's response as an ISO 8601 offset date-time, giving epoch
 * milliseconds.
 */
package dash

import android.net.Uri
import java.io.InputStream
import java.time.DateTimeException
import java.time.OffsetDateTime
import loader.Parser
import parsing.ContentParseException

/** A time server's ISO 8601 answer, in epoch ms. */
class IsoTimeParser : Parser {
    override fun parse(uri: Uri, input: InputStream): Long {
        // An empty stream gives an empty line, which fails to parse and ends as
        // ContentParseException.
        val line = input.bufferedReader().readLine().orEmpty()
        return try {
            OffsetDateTime.parse(line).toInstant().toEpochMilli()
        } catch (e: DateTimeException) {
            throw ContentParseException("Invalid time: $line", e)
        }
    }
}
