// Stands in for the SDK's logger.
package h2

import android.util.Log

object g_2 {
    @JvmStatic
    fun t(behavior: Any, tag: String, format: String, vararg args: Any?) {
        Log.d(tag, "$behavior: " + format.format(*args))
    }
}
