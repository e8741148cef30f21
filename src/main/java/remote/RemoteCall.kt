package remote

/** A call made on a connected client, completing the given completion source with its result. */
interface RemoteCall {
    fun accept(client: Any?, completion: Any?)
}
