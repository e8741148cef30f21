package channels

/** Answers one method call: with a result, an error, or as not implemented. */
interface ChannelResult {
    fun success(result: Any?)

    fun error(code: String, message: String?, details: Any?)

    fun notImplemented()
}
