// Stands in for the SDK feature manager's callback: told whether a feature is on.
package nc

fun interface p_2 {
    fun b(enabled: Boolean)
}
