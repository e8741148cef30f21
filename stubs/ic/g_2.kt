// Stands in for an SDK module whose rules a background task loads.
package ic

object g_2 {
    @JvmField var c: Set<String>? = null
}
