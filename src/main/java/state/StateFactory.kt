package state

/** Creates observable states. */
object StateFactory {
    /** A state holding value, whose writes count as changes only when policy calls them different. */
    @JvmStatic
    fun <T> create(value: T, policy: (Any?, Any?) -> Boolean): StateValue<T> = StateValue(value, policy)
}
