// Stands in for the SDK's report callbacks: kind 7 crash, 8 error, 9 ANR reports, on when enabled.
package jn

import java.util.concurrent.ConcurrentHashMap

class q_2(private val kind: Int) : nc.p_2 {
    override fun b(enabled: Boolean) {
        if (enabled) on += kind
    }

    companion object {
        @JvmField val on: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    }
}
