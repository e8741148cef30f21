// Stands in for a graph API request; the server is a stand-in holding response bodies by path.
package yb

import org.json.JSONObject
import results.ResultListener

class a0_2(
    @JvmField val token: Any?, @JvmField val path: String, @JvmField val params: Any?,
    @JvmField val method: e0_2, @JvmField val callback: ResultListener?,
) {
    /** Sends the request: the server keeps it and its answer goes to the callback. */
    fun d(): JSONObject {
        sent += this
        val r = JSONObject(bodies[path] ?: """{"error":{"message":"Unknown path $path"}}""")
        callback?.onResult(r)
        return r
    }

    override fun toString() = "$method $path"

    companion object {
        /** The stand-in server's response bodies by path, and the requests it has taken. */
        @JvmField val bodies = HashMap<String, String>()
        @JvmField val sent = ArrayList<a0_2>()
    }
}
