// Stands in for the runtime's exception helper.
package xn

object d_2 {
    @JvmStatic
    fun b(t: Throwable): String = t.stackTraceToString()
}
