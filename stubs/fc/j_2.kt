// Stands in for an SDK module that loads its rules only while its flag is on.
package fc

import java.util.concurrent.atomic.AtomicBoolean

object j_2 {
    @JvmField val b = AtomicBoolean()
    @JvmField var c: Set<String>? = null

    @JvmStatic
    fun a() {
        if (b.get()) c = nc.b0_2.l("fc.j")
    }
}
