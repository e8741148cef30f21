package messaging

import channels.ChannelEndpoint

/** Takes messages arriving on a message channel and answers each through callback. */
fun interface MessageListener {
    fun onMessage(message: Any?, callback: ChannelEndpoint)
}
