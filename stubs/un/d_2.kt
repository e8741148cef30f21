// Stands in for the consent plug-in's Flutter API codec: JSON messages (UTF-8) through org.json.
package un

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import java.nio.ByteBuffer
import zm.n_2

object d_2 : n_2 {
    @JvmField val b: Lazy<Any> = lazy { d_2 }

    override fun encode(message: Any?): ByteBuffer? = message?.let {
        val s = JSONArray().put(JSONObject.wrap(it)).toString()
        ByteBuffer.wrap(s.substring(1, s.length - 1).toByteArray())
    }

    override fun decode(message: ByteBuffer?): Any? = message?.let {
        when (val v = JSONTokener(Charsets.UTF_8.decode(it).toString()).nextValue()) {
            is JSONArray -> List(v.length()) { i -> v.opt(i) }
            else -> v
        }
    }
}
