package channel

/** Where a platform call's answer goes: a success value or an error. */
interface ResultSink {
    fun success(result: Any?)
    fun error(code: String, message: String?, details: Any?)
}
