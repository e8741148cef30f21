// Stands in for the consent SDK's stream helper.
package dk

import java.io.InputStream

object a_2 {
    /** Reads the whole stream as UTF-8 text and closes it. */
    @JvmStatic
    fun b(input: InputStream): String = input.bufferedReader().use { it.readText() }
}
