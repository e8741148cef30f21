package messaging

/** Serves method calls arriving on a method channel. */
fun interface CallHandler {
    fun onMethodCall(call: IncomingCall, result: CallResult)
}
