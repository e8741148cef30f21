package remote

/** Names one registered listener: the listener object and the kind of events it takes. */
data class ListenerKey(val listener: Any, val type: String)
