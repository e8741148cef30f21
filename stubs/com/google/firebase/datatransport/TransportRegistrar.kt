// Stands in for the data transport registrar: makes transport factories from a container's context.
package com.google.firebase.datatransport

import android.content.Context
import hh.r_2

object TransportRegistrar {
    /** A transport factory for one destination, bound to the application context. */
    class Factory(@JvmField val context: Context, @JvmField val destination: String)

    private fun f(c: r_2, d: String) = Factory(c.a(Context::class.java).applicationContext, d)

    @JvmStatic fun a(c: r_2) = f(c, "legacy")
    @JvmStatic fun b(c: r_2) = f(c, "standard")
    @JvmStatic fun c(c: r_2) = f(c, "direct")
}
