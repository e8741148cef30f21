// Stands in for the SDK's obfuscated crash guard name (b = is crashing, a = handle throwable),
// joined to crashguard.CrashGuard.
package sc

import crashguard.CrashGuard

object a_2 {
    @JvmStatic
    fun b(o: Any): Boolean = CrashGuard.isCrashing(o)

    @JvmStatic
    fun a(o: Any, t: Throwable) = CrashGuard.handleThrowable(o, t)
}
