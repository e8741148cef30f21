package messaging

/** A method call from the other side of a channel: the method's name and its arguments. */
class IncomingCall(@JvmField val method: String, @JvmField val arguments: Any?)
