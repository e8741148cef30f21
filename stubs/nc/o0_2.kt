// Stands in for the SDK's JSON utility.
package nc

import org.json.JSONArray

object o0_2 {
    /** The strings of [array] as a set, or null for no array. */
    @JvmStatic
    fun f(array: JSONArray?): Set<String>? = array?.let { (0 until it.length()).map(it::getString).toSet() }
}
