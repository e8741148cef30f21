package results

/** Receives the result of an asynchronous call. */
fun interface ResultListener {
    fun onResult(result: Any?)
}
