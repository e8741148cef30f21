/*
 * Writes warning messages to the Android log under a tag.
 */
package util

import android.util.Log

object Logs {
    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}
