// Stands in for the Flutter engine's basic message channel: codec-encoded sends through a messenger.
package com.google.firebase.messaging

import zm.BinaryMessenger
import zm.n_2

class c0_2(
    private val messenger: BinaryMessenger,
    private val name: String,
    private val codec: n_2,
    @Suppress("UNUSED_PARAMETER") taskQueue: Any?,
) {
    /** Receives the decoded reply. */
    fun interface Reply { fun a(reply: Any?) }

    /** Sends [message]; [reply] gets the decoded answer. */
    fun M(message: Any?, reply: Reply?) =
        messenger.send(name, codec.encode(message), reply?.let { r -> { b: java.nio.ByteBuffer? -> r.a(codec.decode(b)) } })
}
