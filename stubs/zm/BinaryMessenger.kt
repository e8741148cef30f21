// Stands in for the Flutter engine's binary messenger: keeps what it is sent and answers the reply.
package zm

import java.nio.ByteBuffer

/** Each send is kept in [sent] and its reply is answered with [answer]. */
class BinaryMessenger(@JvmField var answer: ByteBuffer? = null) {
    @JvmField val sent = ArrayList<Pair<String, ByteBuffer?>>()

    fun send(channel: String, message: ByteBuffer?, reply: ((ByteBuffer?) -> Unit)?) {
        sent.add(channel to message)
        reply?.invoke(answer?.duplicate())
    }
}
