// Stands in for an SDK module whose rules a background task loads.
package ac

object b_2 {
    @JvmField var c: Set<String>? = null
}
