// Stands in for Google Play services' call status: a status code, 0 for success.
package com.google.android.gms.common.api

class Status(@JvmField val code: Int) {
    companion object {
        /** Internal error. */
        @JvmField
        val g = Status(8)
    }
}
