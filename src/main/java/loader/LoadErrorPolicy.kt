package loader

/** How often a load of a data type may be retried. */
fun interface LoadErrorPolicy {
    fun getRetryCount(type: Int): Int
}
