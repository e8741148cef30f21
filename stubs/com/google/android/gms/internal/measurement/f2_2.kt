// Stands in for Play services' string helper that starts a message around a number.
package com.google.android.gms.internal.measurement

object f2_2 {
    /** A builder holding prefix, value and suffix, for the caller to go on appending to. */
    @JvmStatic
    fun p(value: Long, prefix: String, suffix: String): StringBuilder = StringBuilder(prefix).append(value).append(suffix)
}
