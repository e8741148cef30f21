package crashguard

import android.util.Log
import java.util.Collections

/** Remembers the classes and objects whose code has thrown, so that their work is skipped after. */
object CrashGuard {
    private val crashing: MutableSet<Any> = Collections.synchronizedSet(HashSet())

    @JvmStatic
    fun isCrashing(o: Any): Boolean = o in crashing

    @JvmStatic
    fun handleThrowable(o: Any, t: Throwable) {
        crashing.add(o)
        Log.w("CrashGuard", "Disabled after a crash: $o", t)
    }
}
