package listeners

/** The object that asked for a listener registration and is told when it completes. */
class ListenerOwner(@JvmField val registration: ListenerRegistration)
