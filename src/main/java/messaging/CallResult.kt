package messaging

/** The same answer interface under the name the method handlers use. */
typealias CallResult = channels.ChannelResult
