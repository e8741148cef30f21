// Stands in for the Flutter engine's restoration data channel state: the data and a request waiting for it.
package androidx.appcompat.widget

import channels.ChannelResult

/** d: the framework's "get" waits for the engine's data; e: the engine has provided it. */
class w_2(@JvmField val d: Boolean) {
    @JvmField
    var c: ChannelResult? = null
    @JvmField
    var e = false
    /** Whether the framework has asked for the data. */
    @JvmField
    var f = false
    @JvmField
    var g: ByteArray? = null

    /** The engine provides data: it is stored, and a "get" kept waiting for it is answered. */
    fun a(data: ByteArray?) {
        g = data
        e = true
        c?.success(Companion.g(data))
        c = null
    }

    companion object {
        /** The restoration data as the framework reads it. */
        @JvmStatic
        fun g(data: ByteArray?): Map<String, Any?> = hashMapOf("enabled" to true, "data" to data)
    }
}
