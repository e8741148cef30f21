/*
 * Reads fall back to the default while the key is unset; writes pick the editor call by the
 * value's runtime type.
 */
package analytics

import android.content.SharedPreferences

/** One stored Long, Boolean or String under [key]. */
class Pref<T>(private val sp: SharedPreferences, private val key: String, private val default: T) {
    @Suppress("UNCHECKED_CAST")
    fun get(): T = (sp.all[key] ?: default) as T

    fun set(value: T) {
        val editor = sp.edit()
        // Null, and any value that is neither Long nor Boolean, is written with putString.
        when (value) {
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value as String?)
        }
        editor.apply()
    }
}
