// Stands in for the SDK's background tasks: kind 0 loads ac.b_2's rules, any other ic.g_2's.
package ac

class a_2(private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) b_2.c = nc.b0_2.l("ac.b") else ic.g_2.c = nc.b0_2.l("ic.g")
    }
}
