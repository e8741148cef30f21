// Stands in for the data transport registrar: makes transport factories from a container's context.
package com.google.firebase.datatransport

import android.content.Context
import hh.r_2

object TransportRegistrar {
    /** A transport factory for one destination, bound to the application context. */
    class Factory(@JvmField val context: Context, @JvmField val destination: String)

    private fun factory(container: r_2, destination: String) =
        Factory(container.a(Context::class.java).applicationContext, destination)

    @JvmStatic fun a(container: r_2) = factory(container, "legacy")
    @JvmStatic fun b(container: r_2) = factory(container, "standard")
    @JvmStatic fun c(container: r_2) = factory(container, "direct")
}
