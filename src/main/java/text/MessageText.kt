package text

/** Joins a message and a value into one text. */
object MessageText {
    fun join(message: String, value: Any?): String = message + value
}
