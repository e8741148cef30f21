// Stands in for an app events module whose rules are the app settings' "gc.c".
package gc

import org.json.JSONArray

object c_2 {
    @JvmField val a = this
    @JvmField var b = false
    @JvmField var c: JSONArray? = null
}
