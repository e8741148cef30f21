/*
 * Maps clipboard format wire strings to entries; an unknown or null value throws
 * NoSuchFieldException.
 */
package channels

/** Clipboard content formats by wire value. */
enum class ClipboardFormat(val value: String) {
    PLAIN_TEXT("text/plain");

    companion object {
        @JvmStatic
        fun fromValue(value: String?): ClipboardFormat =
            values().firstOrNull { it.value == value } ?: throw NoSuchFieldException("No such clipboard content format: $value")
    }
}
