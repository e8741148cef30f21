// Stands in for the consent plug-in's reply adapter (kind 19): a channel reply as a Result for `target`.
package qn

import com.google.firebase.messaging.c0_2

class k0(@JvmField val kind: Int, @JvmField val target: Any?) : c0_2.Reply {
    /** An empty list is success, a longer one (code, message, details) an error, anything else no connection. */
    override fun a(reply: Any?) {
        @Suppress("UNCHECKED_CAST")
        (target as (Result<Unit>) -> Unit)(
            if (reply is List<*> && reply.size <= 1) Result.success(Unit)
            else Result.failure(IllegalStateException(if (reply is List<*>) "$reply" else "No connection")))
    }
}
