// Stands in for androidx.lifecycle's dispatch queue: runnables queued on d run in order through a().
package androidx.lifecycle

import java.util.ArrayDeque
import java.util.Queue

class m_2(@JvmField val d: Queue<Runnable> = ArrayDeque()) {
    private var draining = false

    /** Runs the queued runnables; one queued while draining runs in the same pass. */
    fun a() {
        if (draining) return
        draining = true
        try {
            while (true) (d.poll() ?: break).run()
        } finally {
            draining = false
        }
    }
}
