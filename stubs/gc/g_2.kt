// Stands in for an app events module with two rule lists from the app settings.
package gc

import nc.b0_2

object g_2 {
    @JvmField val a = this
    @JvmField var b = false
    @JvmField var c: Set<String>? = null
    @JvmField var d: Set<String>? = null

    fun a() {
        c = b0_2.l("gc.g.c")
        d = b0_2.l("gc.g.d")
    }
}
